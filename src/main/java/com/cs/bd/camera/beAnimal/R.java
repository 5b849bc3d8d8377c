package com.cs.bd.camera.beAnimal;

public final class R {
    /**
     * Color resource IDs. These static final ints are copied into every class that reads them.
     */
    public static final class color {
        public static final int mainThemeColor = 2131034649;
        public static final int whiteColor = 2131034946;
    }

    /**
     * Drawable resource IDs. The names stand as they are and are not parsed anywhere in this code.
     */
    public static final class drawable {
        public static final int bg_gradient_4ab2ff_624aff_aa25fe_r0_radial = 2131165563;
        public static final int bg_gradient_s4ab2ff_e624aff_a45_r24_linear = 2131165565;
        public static final int bg_gradient_s4ab2ff_e624aff_a45_r28_linear = 2131165566;
        public static final int bg_stroke_1a000000_w1 = 2131165581;
    }

    /**
     * View IDs for this feature's layouts. Each value is an int resource ID that has to match the
     * packaged resources.
     */
    public static final class id {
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

    /**
     * Layout IDs for the two screens bound below.
     */
    public static final class layout {
        public static final int activity_be_animal = 2131427374;
        public static final int activity_pre_be_animal = 2131427379;
    }

    /**
     * Mipmap resource IDs for icons and backgrounds on these screens.
     */
    public static final class mipmap {
        public static final int btn_edit_nav_save = 2131558402;
        public static final int camera_scanning = 2131558403;
        public static final int ic_next_vip = 2131558433;
        public static final int ic_reset = 2131558440;
        public static final int nav_btn_back = 2131558472;
        public static final int video_background = 2131558481;
        public static final int video_frame = 2131558482;
    }

    /**
     * String resource IDs for animal names and the retain and subscribe texts.
     */
    public static final class string {
        /**
         * The text is looked up for the device's current configuration, so one ID can give a different
         * translation per locale.
         */
        public static final int DC_animal_Alpaca = 2131755044;
        public static final int DC_animal_Cattle = 2131755045;
        public static final int DC_animal_Deer = 2131755046;
        public static final int DC_animal_Fox = 2131755047;
        public static final int DC_animal_Goat = 2131755048;
        public static final int DC_animal_Gorilla = 2131755049;
        public static final int DC_animal_Hamster = 2131755050;
        public static final int DC_animal_Lion = 2131755051;
        public static final int DC_animal_Monkey = 2131755052;
        public static final int DC_animal_Panda = 2131755053;
        public static final int DC_animal_Rabbit = 2131755054;
        public static final int DC_animal_Raccoon = 2131755055;
        public static final int DC_animal_Sheep = 2131755056;
        public static final int DC_animal_Tiger = 2131755057;
        public static final int DC_animal_analysing_face = 2131755058;
        public static final int DC_animal_cat = 2131755059;
        public static final int DC_animal_dog = 2131755060;
        public static final int DC_animal_koala = 2131755061;
        public static final int DC_animal_owl = 2131755062;
        public static final int DC_animal_squirrel = 2131755063;
        /**
         * Separate from the animal names above. These IDs hold the unlock and prompt texts for the
         * result screen.
         */
        public static final int DC_animal_unlock_now = 2131755064;
        public static final int DC_animal_you_like_generate = 2131755065;
        public static final int DC_animal_you_most_like = 2131755066;
        public static final int DC_change_photo = 2131755067;
        public static final int DC_retain_animal = 2131755085;
        public static final int DC_retain_price = 2131755086;
        public static final int DC_retain_price_desc = 2131755087;
        public static final int DC_retain_title = 2131755088;
        public static final int DC_retain_try_for_free = 2131755089;
        public static final int DC_subscribe_s3s4_title = 2131755091;
    }
}
