package com.cs.bd.camera.beAnimal;

/**
 * Layout IDs for the two screens bound below.
 */
public final class R$layout {
    public static final int activity_be_animal = 2131427374;
    public static final int activity_pre_be_animal = 2131427379;
}
