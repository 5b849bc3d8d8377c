package com.cs.bd.camera.beAnimal;

/**
 * Mipmap resource IDs for icons and backgrounds on these screens.
 */
public final class R$mipmap {
    public static final int btn_edit_nav_save = 2131558402;
    public static final int camera_scanning = 2131558403;
    public static final int ic_next_vip = 2131558433;
    public static final int ic_reset = 2131558440;
    public static final int nav_btn_back = 2131558472;
    public static final int video_background = 2131558481;
    public static final int video_frame = 2131558482;
}
