package com.cs.bd.common;

/**
 * Resource identifiers for drawables; values come from the Android resource build and must not be
 * hand-edited.
 */
public final class R$drawable {
    public static final int bg_func_home = 2131165562;
    public static final int bg_round_r22 = 2131165576;
    public static final int bg_round_r24 = 2131165577;
}
