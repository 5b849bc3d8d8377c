package com.cs.bd.album;

/**
 * String resource ids resolved through getString; the localized text lives in resource files, so
 * these names stay stable across languages.
 */
public final class R$string {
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
