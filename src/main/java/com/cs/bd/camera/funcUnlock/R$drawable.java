package com.cs.bd.camera.funcUnlock;

/**
 * Drawable resource IDs for the unlock screen.
 */
public final class R$drawable {
    public static final int bg_btn_r24 = 2131165547;
    public static final int bg_video_frame = 2131165584;
}
