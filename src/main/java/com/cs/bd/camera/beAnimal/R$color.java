package com.cs.bd.camera.beAnimal;

/**
 * Color resource IDs. These static final ints are copied into every class that reads them.
 */
public final class R$color {
    public static final int mainThemeColor = 2131034649;
    public static final int whiteColor = 2131034946;
}
