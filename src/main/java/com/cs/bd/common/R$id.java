package com.cs.bd.common;

/**
 * View identifiers from the Android resource build; each matches an android:id used in layouts.
 */
public final class R$id {
    public static final int fl_permission_denied = 2131231251;
    public static final int fl_permission_denied_forever = 2131231252;
    public static final int tv_permission_navigate = 2131232389;
    public static final int tv_permission_request = 2131232390;
}
