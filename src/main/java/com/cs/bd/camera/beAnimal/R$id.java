package com.cs.bd.camera.beAnimal;

/**
 * View IDs for this feature's layouts. Each value is an int resource ID that has to match the
 * packaged resources.
 */
public final class R$id {
    /**
     * Classes that read these constants hold a copy of the value, so a changed ID takes effect
     * there only after those classes are rebuilt.
     */
    public static final int backButton = 2131231087;
    public static final int bottom_func = 2131231099;
    public static final int btn_home = 2131231109;
    public static final int btn_restart = 2131231110;
    public static final int btn_save = 2131231111;
    public static final int cl_background = 2131231142;
    public static final int cl_photo = 2131231143;
    public static final int cl_pre_animal_scanning = 2131231144;
    public static final int fcv_unlock = 2131231230;
    public static final int fl_ad_container = 2131231242;
    public static final int fl_surface_container = 2131231253;
    public static final int guideline14 = 2131231278;
    public static final int guideline9 = 2131231279;
    public static final int iv_original = 2131231338;
    public static final int iv_original_begin = 2131231339;
    public static final int iv_resul = 2131231343;
    public static final int iv_scanning = 2131231345;
    public static final int lav_scanning = 2131232012;
    public static final int ll_desc = 2131232034;
    public static final int sl_original = 2131232247;
    public static final int top_layout = 2131232329;
    public static final int tv_animal = 2131232367;
    public static final int tv_desc = 2131232376;
    public static final int tv_pre_animal_scanning = 2131232392;
    public static final int tv_title = 2131232400;
    public static final int v_space = 2131232409;
}
