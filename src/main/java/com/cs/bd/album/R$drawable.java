package com.cs.bd.album;

/**
 * Drawable resource ids for this package; the values are fixed ints assigned at build time, so
 * code should refer to the names rather than copying the numbers.
 */
public final class R$drawable {
	public static final int album_bg=2131165304;
	public static final int album_icon_close=2131165305;
	public static final int album_tips_pic01=2131165306;
	public static final int album_tips_pic02=2131165307;
	public static final int album_tips_pic03=2131165308;
	public static final int bg_album_waterfall_ad_container=2131165545;
	public static final int bg_camera_btn_shape=2131165548;
	public static final int bg_camera_close_shape=2131165549;
	/**
	 * Names in this family encode color and corner size in the name itself, so changing the
	 * drawable's look without renaming leaves the name misleading.
	 */
	public static final int bg_round_6b23ff_13=2131165568;
	public static final int bg_round_6b23ff_17=2131165569;
	public static final int bg_round_6b23ff_19=2131165570;
	public static final int bg_round_6b23ff_22=2131165571;
	public static final int bg_round_6b23ff_24=2131165572;
	public static final int bg_round_6b23ff_28=2131165573;
	public static final int bg_round_b26b23ff_13=2131165574;
	public static final int bg_round_text_color_22=2131165579;
	public static final int bg_stroke_514c59_r20_w1=2131165582;
	public static final int effect_btn_pause=2131165602;
	public static final int effect_btn_play=2131165603;
	public static final int nav_btn_back=2131165934;
	public static final int nav_btn_close=2131165935;
	public static final int nav_btn_home=2131165936;
	public static final int nav_btn_pull_down=2131165937;
	public static final int nav_btn_pull_up=2131165938;
	public static final int nav_btn_send=2131165939;
	public static final int nav_btn_send_disable=2131165940;
	public static final int nav_btn_set=2131165941;
	public static final int place_holder=2131165956;
	public static final int privacy_dialog_bg=2131165957;
	public static final int privacy_dialog_bg_new=2131165958;
	public static final int ring_selected=2131165959;
	public static final int ring_unselected=2131165960;
	public static final int splash_screen=2131165962;
}
