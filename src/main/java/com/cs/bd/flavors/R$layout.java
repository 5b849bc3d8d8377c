package com.cs.bd.flavors;

/**
 * Layout resource identifiers from the Android resource build for the loading views.
 */
public final class R$layout {
    public static final int custom_center_impl_loading = 2131427502;
    public static final int custom_center_impl_loading_textcontent = 2131427503;
}
