package com.cs.bd.album;

public final class R {
    /**
     * Drawable resource ids for this package; the values are fixed ints assigned at build time, so
     * code should refer to the names rather than copying the numbers.
     */
    public static final class drawable {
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

    /**
     * View ids used with findViewById; each constant must match an id declared in a layout, and a
     * lookup with an id absent from the inflated layout returns null.
     */
    public static final class id {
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

    /**
     * Layout resource ids passed to inflate or setContentView; removing a layout file without removing
     * its use here breaks the build.
     */
    public static final class layout {
    	public static final int activity_album=2131427373;
    	public static final int dialog_check_face_tips=2131427520;
    	public static final int dialog_common_confirm=2131427521;
    	public static final int dialog_need_permission_tips=2131427524;
    	/**
    	 * The flavors_ prefix marks layouts that parallel the unprefixed dialog above; both ids exist
    	 * side by side.
    	 */
    	public static final int flavors_dialog_check_face_camera_tips=2131427528;
    	public static final int flavors_dialog_check_face_tips=2131427529;
    	public static final int fragment_album_enter_tip=2131427532;
    	public static final int fragment_app_camera=2131427533;
    	public static final int fragment_camera=2131427534;
    	public static final int item_album_camera=2131427537;
    	public static final int item_album_content=2131427538;
    	public static final int item_album_demo=2131427539;
    	public static final int item_album_recent=2131427540;
    	public static final int item_bottom_selector=2131427541;
    	public static final int item_folder_selector=2131427542;
    	public static final int item_loading_view=2131427543;
    	public static final int layout_album_guild=2131427720;
    }

    /**
     * Mipmap resource ids for icons and images; like the other R classes these are build-assigned
     * constants and must not be edited by hand.
     */
    public static final class mipmap {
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

    /**
     * String resource ids resolved through getString; the localized text lives in resource files, so
     * these names stay stable across languages.
     */
    public static final class string {
    	public static final int DC_DownLoad_Effect_Fail_tips=2131755008;
    	public static final int DC_Home_Select_Camera_title=2131755012;
    	public static final int DC_Home_Select_PhotoRoll_title=2131755013;
    	public static final int DC_MainEditor_CancelBtn_title=2131755014;
    	public static final int DC_MainEditor_cancel=2131755015;
    	public static final int DC_PhotoPick_Loading_title=2131755017;
    	public static final int DC_PhotoSelect_Recently_title=2131755018;
    	public static final int DC_PhotoSelect_Title=2131755019;
    	public static final int DC_PhotoSelect_btn_title=2131755020;
    	public static final int DC_Photo_Tips_btn_title=2131755021;
    	public static final int DC_Photo_Tips_content=2131755022;
    	public static final int DC_Photo_Tips_title=2131755023;
    	public static final int DC_PickPhotoTipsView_title=2131755024;
    	public static final int DC_PickPhotoTips_btn_title=2131755025;
    	public static final int DC_PickPhotoTips_content1=2131755026;
    	public static final int DC_PickPhotoTips_content2=2131755027;
    	public static final int DC_PickPhotoTips_content3=2131755028;
    	public static final int DC_Save=2131755029;
    	public static final int DC_SpecialEffects_networkError=2131755030;
    	public static final int DC_SpecialEffects_noTemplate=2131755031;
    	public static final int DC_SpecialEffects_reselectPhoto=2131755032;
    	/**
    	 * Calcel is spelled as it stands in the resource name; renaming it means changing every
    	 * reference and the resource key together.
    	 */
    	public static final int DC_TakePhoto_Calcel=2131755036;
    	public static final int DC_TakePhoto_Setting=2131755037;
    	public static final int DC_TakePhoto_center_confirm=2131755038;
    	public static final int DC_TakePhoto_center_face=2131755039;
    	public static final int DC_TakePhoto_center_tips=2131755040;
    	public static final int DC_TakePhoto_center_title=2131755041;
    	public static final int DC_TakePhoto_notuseCamera=2131755042;
    	public static final int DC_TakePhoto_tips=2131755043;
    	public static final int DC_pop_export_fail_cancel=2131755079;
    	public static final int DC_pop_export_fail_retry=2131755080;
    	public static final int DC_pop_export_fail_title=2131755081;
    	public static final int DC_pop_save_fail_cancel=2131755082;
    	public static final int DC_pop_save_fail_title=2131755083;
    	public static final int album_create_now=2131755119;
    	public static final int album_demo=2131755120;
    	public static final int album_fake_dialog_agree=2131755121;
    	public static final int album_fake_dialog_denied=2131755122;
    	public static final int album_fake_dialog_tips_desc=2131755123;
    	public static final int album_fake_dialog_tips_title=2131755124;
    	public static final int album_history=2131755125;
    	public static final int album_tips_cartoon=2131755130;
    	public static final int camera_permission_tips_top=2131755303;
    	public static final int default_folder=2131755328;
    	/**
    	 * These two names embed the permission string with dots replaced by underscores, so they can
    	 * be built from a permission name at run time; keep that pattern if more are added.
    	 */
    	public static final int permission_android_permission_CAMERA_DENIED_DESC=2131755506;
    	public static final int permission_android_permission_READ_EXTERNAL_STORAGE_DENIED_DESC=2131755507;
    	public static final int permission_go_to_setting=2131755508;
    }
}
