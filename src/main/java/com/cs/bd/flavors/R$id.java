package com.cs.bd.flavors;

/**
 * View identifiers from the Android resource build for this flavor module.
 */
public final class R$id {
    public static final int lav_loading = 2131232011;
    public static final int tv_title = 2131232400;
}
