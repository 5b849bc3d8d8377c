package com.cs.bd.commerce.utils;

public final class R {
    /**
     * Holds drawable resource IDs as compile-time int constants. Callers inline these values when they
     * compile, so editing a value here does not reach code that was already built against it.
     */
    public static final class drawable {
        /**
         * Each ID splits into three parts: the top byte is the package (0x7f), the next byte is the
         * resource type (0x07 for every entry here), and the low 16 bits are the entry index. For
         * example, 0x7f070029 has entry index 0x0029, which is 41. These IDs must match the resource
         * table built with the app, or lookups will resolve to the wrong drawable or fail.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070029;
        public static final int abc_action_bar_item_background_material = 0x7f07002a;
        public static final int abc_btn_borderless_material = 0x7f07002b;
        public static final int abc_btn_check_material = 0x7f07002c;
        public static final int abc_btn_check_material_anim = 0x7f07002d;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002e;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002f;
        public static final int abc_btn_colored_material = 0x7f070030;
        public static final int abc_btn_default_mtrl_shape = 0x7f070031;
        public static final int abc_btn_radio_material = 0x7f070032;
        public static final int abc_btn_radio_material_anim = 0x7f070033;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070034;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070035;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070036;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070037;
        public static final int abc_cab_background_internal_bg = 0x7f070038;
        public static final int abc_cab_background_top_material = 0x7f070039;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003a;
        public static final int abc_control_background_material = 0x7f07003b;
        public static final int abc_dialog_material_background = 0x7f07003c;
        public static final int abc_edit_text_material = 0x7f07003d;
        public static final int abc_ic_ab_back_material = 0x7f07003e;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003f;
        public static final int abc_ic_clear_material = 0x7f070040;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070041;
        public static final int abc_ic_go_search_api_material = 0x7f070042;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070043;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070044;
        public static final int abc_ic_menu_overflow_material = 0x7f070045;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070046;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070047;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070048;
        public static final int abc_ic_search_api_material = 0x7f070049;
        public static final int abc_ic_voice_search_api_material = 0x7f07004a;
        public static final int abc_item_background_holo_dark = 0x7f07004b;
        public static final int abc_item_background_holo_light = 0x7f07004c;
        public static final int abc_list_divider_material = 0x7f07004d;
        public static final int abc_list_divider_mtrl_alpha = 0x7f07004e;
        public static final int abc_list_focused_holo = 0x7f07004f;
        public static final int abc_list_longpressed_holo = 0x7f070050;
        public static final int abc_list_pressed_holo_dark = 0x7f070051;
        public static final int abc_list_pressed_holo_light = 0x7f070052;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f070053;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f070054;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f070055;
        public static final int abc_list_selector_disabled_holo_light = 0x7f070056;
        public static final int abc_list_selector_holo_dark = 0x7f070057;
        public static final int abc_list_selector_holo_light = 0x7f070058;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070059;
        public static final int abc_popup_background_mtrl_mult = 0x7f07005a;
        public static final int abc_ratingbar_indicator_material = 0x7f07005b;
        public static final int abc_ratingbar_material = 0x7f07005c;
        public static final int abc_ratingbar_small_material = 0x7f07005d;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005e;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005f;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070060;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070061;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f070062;
        public static final int abc_seekbar_thumb_material = 0x7f070063;
        public static final int abc_seekbar_tick_mark_material = 0x7f070064;
        public static final int abc_seekbar_track_material = 0x7f070065;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f070066;
        public static final int abc_spinner_textfield_background_material = 0x7f070067;
        public static final int abc_star_black_48dp = 0x7f070068;
        public static final int abc_star_half_black_48dp = 0x7f070069;
        public static final int abc_switch_thumb_material = 0x7f07006a;
        public static final int abc_switch_track_mtrl_alpha = 0x7f07006b;
        public static final int abc_tab_indicator_material = 0x7f07006c;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006d;
        public static final int abc_text_cursor_material = 0x7f07006e;
        public static final int abc_text_select_handle_left_mtrl = 0x7f07006f;
        public static final int abc_text_select_handle_middle_mtrl = 0x7f070070;
        public static final int abc_text_select_handle_right_mtrl = 0x7f070071;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f070072;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f070073;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070074;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070075;
        public static final int abc_textfield_search_material = 0x7f070076;
        public static final int abc_vector_test = 0x7f070077;
        /**
         * The entry index jumps here from 0x0077 to 0x010f, so the IDs are not contiguous. Never
         * derive one ID by adding an offset to another, and never loop over a numeric range expecting
         * each value to be one of these constants.
         */
        public static final int avd_hide_password = 0x7f07010f;
        public static final int avd_show_password = 0x7f070110;
        public static final int btn_checkbox_checked_mtrl = 0x7f070193;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070194;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f070195;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070196;
        public static final int btn_radio_off_mtrl = 0x7f070197;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070198;
        public static final int btn_radio_on_mtrl = 0x7f070199;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07019a;
        public static final int design_fab_background = 0x7f07019d;
        public static final int design_ic_visibility = 0x7f07019e;
        public static final int design_ic_visibility_off = 0x7f07019f;
        public static final int design_password_eye = 0x7f0701a0;
        public static final int design_snackbar_background = 0x7f0701a1;
        public static final int ic_clock_black_24dp = 0x7f0701b1;
        public static final int ic_keyboard_black_24dp = 0x7f0701b2;
        public static final int ic_mtrl_checked_circle = 0x7f0701b6;
        public static final int ic_mtrl_chip_checked_black = 0x7f0701b7;
        public static final int ic_mtrl_chip_checked_circle = 0x7f0701b8;
        public static final int ic_mtrl_chip_close_circle = 0x7f0701b9;
        /**
         * Another gap follows, from 0x01b9 to 0x02bf. Ordering by name matches ordering by value in
         * this class, but only the listed values are valid IDs.
         */
        public static final int material_cursor_drawable = 0x7f0702bf;
        public static final int material_ic_calendar_black_24dp = 0x7f0702c0;
        public static final int material_ic_clear_black_24dp = 0x7f0702c1;
        public static final int material_ic_edit_black_24dp = 0x7f0702c2;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0702c3;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0702c4;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0702c5;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0702c6;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0702c7;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0702c8;
        public static final int mtrl_dialog_background = 0x7f0702d4;
        public static final int mtrl_dropdown_arrow = 0x7f0702d5;
        public static final int mtrl_ic_arrow_drop_down = 0x7f0702d6;
        public static final int mtrl_ic_arrow_drop_up = 0x7f0702d7;
        public static final int mtrl_ic_cancel = 0x7f0702d8;
        public static final int mtrl_ic_error = 0x7f0702dc;
        public static final int mtrl_navigation_bar_item_background = 0x7f0702de;
        public static final int mtrl_popupmenu_background = 0x7f0702df;
        public static final int mtrl_tabs_default_indicator = 0x7f0702ed;
        public static final int navigation_empty_icon = 0x7f0702f6;
        public static final int notification_action_background = 0x7f0702f7;
        public static final int notification_bg = 0x7f0702f8;
        public static final int notification_bg_low = 0x7f0702f9;
        public static final int notification_bg_low_normal = 0x7f0702fa;
        public static final int notification_bg_low_pressed = 0x7f0702fb;
        public static final int notification_bg_normal = 0x7f0702fc;
        public static final int notification_bg_normal_pressed = 0x7f0702fd;
        public static final int notification_icon_background = 0x7f0702fe;
        public static final int notification_template_icon_bg = 0x7f070300;
        public static final int notification_template_icon_low_bg = 0x7f070301;
        public static final int notification_tile_bg = 0x7f070302;
        public static final int notify_panel_notification_icon_bg = 0x7f070303;
        public static final int tooltip_frame_dark = 0x7f07030c;
        public static final int tooltip_frame_light = 0x7f07030d;
    }
}
