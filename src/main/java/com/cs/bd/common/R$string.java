package com.cs.bd.common;

/**
 * String resource identifiers from the Android build; look up text through Context.getString with
 * these values.
 */
public final class R$string {
    /**
     * Identifiers are grouped by type, so values rise in name order within this class.
     */
    public static final int DC_HomeDetailPage_LoadFail = 2131755009;
    public static final int DC_HomePage_UseCount = 2131755010;
    public static final int DC_Home_Cell_useBtn_title = 2131755011;
    public static final int DC_MainEditor_ok = 2131755016;
    public static final int DC_SpecialEffects_reselectPhoto = 2131755032;
    public static final int DC_SpecialEffects_reselectTakePhoto = 2131755033;
    public static final int DC_SpecialEffects_scanFaceError = 2131755034;
    public static final int DC_SpecialEffects_scanFaceTooMuch = 2131755035;
    public static final int DC_animal_analysing_face = 2131755058;
    public static final int DC_face_aging_get_result = 2131755069;
    public static final int DC_face_aging_reset = 2131755070;
    public static final int DC_face_aging_result_tips = 2131755071;
    public static final int DC_face_aging_years_old = 2131755074;
    public static final int DC_home_title = 2131755078;
    public static final int DC_request_fail = 2131755084;
    public static final int DC_save_success = 2131755090;
    /**
     * Permission dialog texts are referenced together by the permission-denied layouts.
     */
    public static final int album_permission_button = 2131755126;
    public static final int album_permission_desc = 2131755127;
    public static final int album_permission_setting_button = 2131755128;
    public static final int album_permission_setting_label = 2131755129;
    public static final int effect_failure_ok = 2131755331;
    public static final int effect_failure_tip = 2131755332;
    public static final int face_fake_use = 2131755338;
    public static final int guide_change_model = 2131755349;
    public static final int guide_try_my_photo = 2131755350;
}
