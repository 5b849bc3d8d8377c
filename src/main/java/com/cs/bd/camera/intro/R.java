package com.cs.bd.camera.intro;

public final class R {
    /**
     * View IDs for the intro screen's video and its buttons.
     */
    public static final class id {
        public static final int btn_shadow = 2131231112;
        public static final int imageView_close = 2131231297;
        public static final int tv_try = 2131232402;
        public static final int video_container = 2131232414;
    }
}
