package com.cs.bd.album;

/**
 * Mipmap resource ids for icons and images; like the other R classes these are build-assigned
 * constants and must not be edited by hand.
 */
public final class R$mipmap {
	public static final int camera_scanning=2131558403;
	public static final int ic_add_local_face=2131558404;
	public static final int ic_album_arrow_on=2131558406;
	public static final int ic_album_folder_check=2131558407;
	public static final int ic_arrow_home_waterfall=2131558408;
	public static final int ic_bad_example=2131558411;
	public static final int ic_camera=2131558412;
	public static final int ic_change_face=2131558415;
	public static final int ic_check_vip=2131558416;
	public static final int ic_close2=2131558418;
	public static final int ic_demo_guide_close=2131558421;
	public static final int ic_feat_check=2131558422;
	public static final int ic_good_example=2131558423;
	/**
	 * Some icon names refer to other screens, yet they are listed here because this package
	 * references them.
	 */
	public static final int ic_login_unchecked=2131558431;
	public static final int ic_next=2131558432;
	public static final int ic_next_vip=2131558433;
	public static final int ic_reset_no_shadow=2131558441;
	public static final int ic_save_success=2131558443;
	public static final int ic_subscribe_close=2131558447;
	public static final int ic_switch_camera=2131558448;
	public static final int ic_tip=2131558449;
	public static final int ic_user_agreement_checked=2131558451;
	public static final int ic_warning=2131558453;
	public static final int photo_btn_album=2131558473;
	public static final int pic_guide_stroke=2131558474;
	public static final int pop_btn_close=2131558479;
	public static final int portrait_default=2131558480;
	public static final int video_background=2131558481;
	public static final int video_frame=2131558482;
}
