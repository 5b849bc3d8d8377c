package com.cs.bd.camera.funcUnlock;

public final class R {
    /**
     * Drawable resource IDs for the unlock screen.
     */
    public static final class drawable {
        public static final int bg_btn_r24 = 2131165547;
        public static final int bg_video_frame = 2131165584;
    }

    /**
     * View IDs for the unlock fragment and its container. They must match the IDs declared in the
     * unlock layouts.
     */
    public static final class id {
        public static final int btn_unlock = 2131231113;
        public static final int btn_unlock_back = 2131231114;
        public static final int cl_retain_dialog_style1_grid = 2131231145;
        public static final int fl_loading = 2131231248;
        public static final int fl_unlock_video = 2131231254;
        public static final int fragment_container_view = 2131231262;
        public static final int lav_loading = 2131232011;
        public static final int tv_pre_animal_unlock_title = 2131232393;
        public static final int vc_unlock_video = 2131232411;
    }

    /**
     * Layout IDs for the unlock fragment and its container.
     */
    public static final class layout {
        public static final int frag_container_func_ad_unlock = 2131427530;
        public static final int frag_func_ad_unlock = 2131427531;
    }

    /**
     * String resource ID for the text on the unlock button.
     */
    public static final class string {
        public static final int func_unlock_get_result = 2131755343;
    }
}
