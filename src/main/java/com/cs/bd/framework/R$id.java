package com.cs.bd.framework;

/**
 * View identifiers from the Android resource build; circle, none and round are ids, not shapes
 * defined here.
 */
public final class R$id {
    public static final int circle = 2131231139;
    public static final int none = 2131232127;
    public static final int round = 2131232193;
    public static final int tv_toast = 2131232401;
}
