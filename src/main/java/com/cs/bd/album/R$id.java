package com.cs.bd.album;

/**
 * View ids used with findViewById; each constant must match an id declared in a layout, and a
 * lookup with an id absent from the inflated layout returns null.
 */
public final class R$id {
	public static final int album_image_recycler=2131230796;
	public static final int album_tips_permission=2131230797;
	public static final int album_tips_select_pic=2131230798;
	/**
	 * Ids are not grouped by screen: the numbers jump where other packages' ids sit in between, so
	 * gaps carry no meaning.
	 */
	public static final int bottom_layout=2131231100;
	public static final int bottom_selector=2131231101;
	public static final int bottom_selector_recycler=2131231102;
	public static final int camera_tips_permission=2131231121;
	public static final int camera_view=2131231122;
	public static final int ck_selector=2131231141;
	public static final int display_function_layout=2131231200;
	public static final int fl_ad_container=2131231242;
	public static final int fl_camera_save_mask=2131231243;
	public static final int fl_container=2131231244;
	public static final int fl_content=2131231245;
	public static final int fl_face_align=2131231246;
	public static final int fl_guild=2131231247;
	public static final int fl_mask_full=2131231249;
	public static final int fl_permission=2131231250;
	public static final int fl_permission_denied=2131231251;
	public static final int fl_permission_denied_forever=2131231252;
	public static final int folder_recycler=2131231258;
	public static final int folder_recycler_container=2131231259;
	public static final int function_layout=2131231268;
	public static final int image_content=2131231299;
	public static final int item_camera=2131231309;
	public static final int iv_album=2131231311;
	public static final int iv_album_video=2131231312;
	public static final int iv_cancel=2131231318;
	public static final int iv_capture=2131231319;
	public static final int iv_change=2131231320;
	public static final int iv_close=2131231321;
	public static final int iv_confirm=2131231322;
	public static final int iv_cover=2131231324;
	public static final int iv_demo_content=2131231325;
	public static final int iv_display=2131231327;
	public static final int iv_folder_checker=2131231328;
	public static final int iv_icon=2131231329;
	public static final int iv_icon2=2131231330;
	public static final int iv_icon3=2131231331;
	public static final int iv_icon4=2131231332;
	public static final int iv_image=2131231333;
	public static final int iv_image2=2131231334;
	public static final int iv_image3=2131231335;
	public static final int iv_image4=2131231336;
	public static final int iv_preview=2131231340;
	public static final int iv_recent_content=2131231342;
	public static final int iv_selected_img=2131231346;
	public static final int iv_selector=2131231347;
	/**
	 * The large step from the previous value shows ids are shared app-wide; never assume adjacent
	 * names have adjacent numbers.
	 */
	public static final int lav_scroll=2131232013;
	public static final int ll_album_recent=2131232029;
	public static final int ll_fake_permission_dialog=2131232036;
	public static final int ll_top_demo=2131232038;
	public static final int loading_view_stub=2131232045;
	public static final int lv_demo_list=2131232049;
	public static final int nav_back=2131232112;
	public static final int nav_close_img=2131232113;
	public static final int relativeLayout=2131232175;
	public static final int rl_confirm=2131232187;
	public static final int rv_album_recent=2131232196;
	public static final int selector_layout=2131232236;
	public static final int textView2=2131232303;
	public static final int top_layout=2131232329;
	public static final int tv_cancel=2131232373;
	public static final int tv_confirm=2131232374;
	public static final int tv_content=2131232375;
	public static final int tv_fake_dialog_denied=2131232379;
	public static final int tv_fake_dialog_request_permission=2131232380;
	public static final int tv_fake_dialog_tips_desc=2131232381;
	public static final int tv_fake_dialog_tips_title=2131232382;
	public static final int tv_folder_name=2131232383;
	public static final int tv_ok=2131232386;
	public static final int tv_permission_navigate=2131232389;
	public static final int tv_permission_request=2131232390;
	public static final int tv_selected_num=2131232396;
	public static final int tv_tip=2131232398;
	public static final int tv_tips=2131232399;
	public static final int tv_title=2131232400;
	public static final int vb_guide=2131232410;
	public static final int view2=2131232416;
}
