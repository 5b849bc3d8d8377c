package com.cs.bd.album;

/**
 * Layout resource ids passed to inflate or setContentView; removing a layout file without removing
 * its use here breaks the build.
 */
public final class R$layout {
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
