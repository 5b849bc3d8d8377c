package com.cs.bd.camera.funcUnlock;

/**
 * Layout IDs for the unlock fragment and its container.
 */
public final class R$layout {
    public static final int frag_container_func_ad_unlock = 2131427530;
    public static final int frag_func_ad_unlock = 2131427531;
}
