package com.cs.bd.camera.funcUnlock;

/**
 * String resource ID for the text on the unlock button.
 */
public final class R$string {
    public static final int func_unlock_get_result = 2131755343;
}
