/*
 * Maps drawable resource names to the integer IDs that Android resource lookups take, such as
 * Resources.getDrawable or ImageView.setImageResource. The class only holds constants, with no
 * state or methods, and nothing in it runs at run time. Each value follows the platform's
 * 0xPPTTEEEE layout. The high byte 0x7f is the application package, the next byte 0x08 is the
 * drawable type, and the low 16 bits are the entry index within that type.
 */
package stark.app.adbd;

/**
 * Every field is a static final int that is initialised with a literal, so javac treats it as a
 * compile-time constant and copies the number into each class that reads it. If a value here
 * changes, any class compiled against the old value keeps the old number until it is recompiled.
 * The IDs rise strictly in declaration order and no two are equal, but they are not contiguous.
 * Never compute one ID from another by adding an offset.
 */
public final class R$drawable {
        /**
         * This is the lowest ID here. Split 0x7f080006 into package 0x7f, type 0x08 and entry
         * 0x0006, which is entry 6. In decimal it is 2131230726, which is 2130706432 for the
         * package byte, plus 524288 for the type byte, plus 6.
         */
        static public final int _xpopup_shadow=0x7f080006;
        /**
         * The next field jumps from entry 0x0006 to 0x003a (58). The entries in between are not
         * declared in this class, so a lookup by one of those numbers finds no name here.
         */
        static public final int abc_ab_share_pack_mtrl_alpha=0x7f08003a;
        static public final int abc_action_bar_item_background_material=0x7f08003b;
        static public final int abc_btn_borderless_material=0x7f08003c;
        static public final int abc_btn_check_material=0x7f08003d;
        static public final int abc_btn_check_material_anim=0x7f08003e;
        /**
         * The numeric suffixes 000 and 015 are part of the resource names. They sit on consecutive
         * entries 0x3f and 0x40, and they are not offsets that code can add to a base ID.
         */
        static public final int abc_btn_check_to_on_mtrl_000=0x7f08003f;
        static public final int abc_btn_check_to_on_mtrl_015=0x7f080040;
        static public final int abc_btn_colored_material=0x7f080041;
        static public final int abc_btn_default_mtrl_shape=0x7f080042;
        static public final int abc_btn_radio_material=0x7f080043;
        static public final int abc_btn_radio_material_anim=0x7f080044;
        static public final int abc_btn_radio_to_on_mtrl_000=0x7f080045;
        static public final int abc_btn_radio_to_on_mtrl_015=0x7f080046;
        /**
         * The two switch names end in 00001 and 00012 but take adjacent entries 0x47 and 0x48.
         * This shows that the entry index follows declaration order and not the digits in a name.
         */
        static public final int abc_btn_switch_to_on_mtrl_00001=0x7f080047;
        static public final int abc_btn_switch_to_on_mtrl_00012=0x7f080048;
        static public final int abc_cab_background_internal_bg=0x7f080049;
        static public final int abc_cab_background_top_material=0x7f08004a;
        static public final int abc_cab_background_top_mtrl_alpha=0x7f08004b;
        static public final int abc_control_background_material=0x7f08004c;
        static public final int abc_dialog_material_background=0x7f08004d;
        static public final int abc_edit_text_material=0x7f08004e;
        static public final int abc_ic_ab_back_material=0x7f08004f;
        static public final int abc_ic_arrow_drop_right_black_24dp=0x7f080050;
        static public final int abc_ic_clear_material=0x7f080051;
        static public final int abc_ic_commit_search_api_mtrl_alpha=0x7f080052;
        static public final int abc_ic_go_search_api_material=0x7f080053;
        static public final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080054;
        static public final int abc_ic_menu_cut_mtrl_alpha=0x7f080055;
        static public final int abc_ic_menu_overflow_material=0x7f080056;
        static public final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080057;
        static public final int abc_ic_menu_selectall_mtrl_alpha=0x7f080058;
        static public final int abc_ic_menu_share_mtrl_alpha=0x7f080059;
        static public final int abc_ic_search_api_material=0x7f08005a;
        static public final int abc_ic_star_black_16dp=0x7f08005b;
        static public final int abc_ic_star_black_36dp=0x7f08005c;
        static public final int abc_ic_star_black_48dp=0x7f08005d;
        static public final int abc_ic_star_half_black_16dp=0x7f08005e;
        static public final int abc_ic_star_half_black_36dp=0x7f08005f;
        static public final int abc_ic_star_half_black_48dp=0x7f080060;
        static public final int abc_ic_voice_search_api_material=0x7f080061;
        static public final int abc_item_background_holo_dark=0x7f080062;
        static public final int abc_item_background_holo_light=0x7f080063;
        static public final int abc_list_divider_material=0x7f080064;
        static public final int abc_list_divider_mtrl_alpha=0x7f080065;
        static public final int abc_list_focused_holo=0x7f080066;
        static public final int abc_list_longpressed_holo=0x7f080067;
        static public final int abc_list_pressed_holo_dark=0x7f080068;
        static public final int abc_list_pressed_holo_light=0x7f080069;
        static public final int abc_list_selector_background_transition_holo_dark=0x7f08006a;
        static public final int abc_list_selector_background_transition_holo_light=0x7f08006b;
        static public final int abc_list_selector_disabled_holo_dark=0x7f08006c;
        static public final int abc_list_selector_disabled_holo_light=0x7f08006d;
        static public final int abc_list_selector_holo_dark=0x7f08006e;
        static public final int abc_list_selector_holo_light=0x7f08006f;
        static public final int abc_menu_hardkey_panel_mtrl_mult=0x7f080070;
        static public final int abc_popup_background_mtrl_mult=0x7f080071;
        static public final int abc_ratingbar_indicator_material=0x7f080072;
        static public final int abc_ratingbar_material=0x7f080073;
        static public final int abc_ratingbar_small_material=0x7f080074;
        static public final int abc_scrubber_control_off_mtrl_alpha=0x7f080075;
        static public final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080076;
        static public final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080077;
        static public final int abc_scrubber_primary_mtrl_alpha=0x7f080078;
        static public final int abc_scrubber_track_mtrl_alpha=0x7f080079;
        static public final int abc_seekbar_thumb_material=0x7f08007a;
        static public final int abc_seekbar_tick_mark_material=0x7f08007b;
        static public final int abc_seekbar_track_material=0x7f08007c;
        static public final int abc_spinner_mtrl_am_alpha=0x7f08007d;
        static public final int abc_spinner_textfield_background_material=0x7f08007e;
        static public final int abc_switch_thumb_material=0x7f08007f;
        static public final int abc_switch_track_mtrl_alpha=0x7f080080;
        static public final int abc_tab_indicator_material=0x7f080081;
        static public final int abc_tab_indicator_mtrl_alpha=0x7f080082;
        static public final int abc_text_cursor_material=0x7f080083;
        static public final int abc_text_select_handle_left_mtrl_dark=0x7f080084;
        static public final int abc_text_select_handle_left_mtrl_light=0x7f080085;
        static public final int abc_text_select_handle_middle_mtrl_dark=0x7f080086;
        static public final int abc_text_select_handle_middle_mtrl_light=0x7f080087;
        static public final int abc_text_select_handle_right_mtrl_dark=0x7f080088;
        static public final int abc_text_select_handle_right_mtrl_light=0x7f080089;
        static public final int abc_textfield_activated_mtrl_alpha=0x7f08008a;
        static public final int abc_textfield_default_mtrl_alpha=0x7f08008b;
        static public final int abc_textfield_search_activated_mtrl_alpha=0x7f08008c;
        static public final int abc_textfield_search_default_mtrl_alpha=0x7f08008d;
        static public final int abc_textfield_search_material=0x7f08008e;
        /**
         * The run of consecutive entries that starts at 0x3a ends here, at 0x8f.
         */
        static public final int abc_vector_test=0x7f08008f;
        /**
         * The name is used exactly as declared. Code that refers to this drawable must spell the
         * field name the same way, since the name is the only link to entry 0x90.
         */
        static public final int ajiantouheh=0x7f080090;
        static public final int avd_hide_password=0x7f080091;
        static public final int avd_show_password=0x7f080092;
        static public final int bar_arrows_left_black=0x7f080093;
        static public final int bar_arrows_left_white=0x7f080094;
        /**
         * The entry index jumps from 0x94 to 0xa2, so 13 entries (0x95 through 0xa1) have no field
         * in this class.
         */
        static public final int bg_text_switch_item=0x7f0800a2;
        static public final int brvah_sample_footer_loading=0x7f0800a7;
        static public final int brvah_sample_footer_loading_progress=0x7f0800a8;
        static public final int btn_checkbox_checked_mtrl=0x7f0800a9;
        static public final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800aa;
        static public final int btn_checkbox_unchecked_mtrl=0x7f0800ab;
        static public final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800ac;
        static public final int btn_radio_off_mtrl=0x7f0800ad;
        static public final int btn_radio_off_to_on_mtrl_animation=0x7f0800ae;
        static public final int btn_radio_on_mtrl=0x7f0800af;
        static public final int btn_radio_on_to_off_mtrl_animation=0x7f0800b0;
        /**
         * The gap before this field is two entries: 0xb0 is followed by 0xb3.
         */
        static public final int cb_agreement_read=0x7f0800b3;
        static public final int design_bottom_navigation_item_background=0x7f0800c5;
        static public final int design_fab_background=0x7f0800c6;
        static public final int design_ic_visibility=0x7f0800c7;
        static public final int design_ic_visibility_off=0x7f0800c8;
        static public final int design_password_eye=0x7f0800c9;
        static public final int design_snackbar_background=0x7f0800ca;
        static public final int dialog_loading_bg=0x7f0800cb;
        /**
         * The index jumps from 0xcb to 0xf9. The two ic_com_agree_check fields then take the
         * adjacent entries 0xf9 and 0xfa.
         */
        static public final int ic_com_agree_check_n=0x7f0800f9;
        static public final int ic_com_agree_check_s=0x7f0800fa;
        /**
         * The single entry 0x105 stands alone between 0xfa and the 0x11d group that follows.
         */
        static public final int ic_common_corner_spike=0x7f080105;
        static public final int ic_mtrl_checked_circle=0x7f08011d;
        static public final int ic_mtrl_chip_checked_black=0x7f08011e;
        static public final int ic_mtrl_chip_checked_circle=0x7f08011f;
        static public final int ic_mtrl_chip_close_circle=0x7f080120;
        /**
         * This is the widest jump in the class, from entry 0x120 to 0x252, which skips 305
         * indices. The seven material_ic fields then run without gaps up to 0x258.
         */
        static public final int material_ic_calendar_black_24dp=0x7f080252;
        static public final int material_ic_clear_black_24dp=0x7f080253;
        static public final int material_ic_edit_black_24dp=0x7f080254;
        static public final int material_ic_keyboard_arrow_left_black_24dp=0x7f080255;
        static public final int material_ic_keyboard_arrow_right_black_24dp=0x7f080256;
        static public final int material_ic_menu_arrow_down_black_24dp=0x7f080257;
        static public final int material_ic_menu_arrow_up_black_24dp=0x7f080258;
        /**
         * A new run starts at 0x2f9 and continues with no gaps through 0x30e, near the end of the
         * notification names.
         */
        static public final int mtrl_dialog_background=0x7f0802f9;
        static public final int mtrl_dropdown_arrow=0x7f0802fa;
        static public final int mtrl_ic_arrow_drop_down=0x7f0802fb;
        static public final int mtrl_ic_arrow_drop_up=0x7f0802fc;
        static public final int mtrl_ic_cancel=0x7f0802fd;
        static public final int mtrl_ic_error=0x7f0802fe;
        static public final int mtrl_popupmenu_background=0x7f0802ff;
        static public final int mtrl_popupmenu_background_dark=0x7f080300;
        static public final int mtrl_tabs_default_indicator=0x7f080301;
        static public final int navigation_empty_icon=0x7f080302;
        static public final int notification_action_background=0x7f080303;
        static public final int notification_bg=0x7f080304;
        static public final int notification_bg_low=0x7f080305;
        static public final int notification_bg_low_normal=0x7f080306;
        static public final int notification_bg_low_pressed=0x7f080307;
        static public final int notification_bg_normal=0x7f080308;
        static public final int notification_bg_normal_pressed=0x7f080309;
        static public final int notification_icon_background=0x7f08030a;
        static public final int notification_template_icon_bg=0x7f08030b;
        static public final int notification_template_icon_low_bg=0x7f08030c;
        static public final int notification_tile_bg=0x7f08030d;
        static public final int notify_panel_notification_icon_bg=0x7f08030e;
        /**
         * The index jumps from 0x30e to 0x339. The stk fields then take consecutive entries up to
         * 0x340.
         */
        static public final int stk_agreement_no_agree_6=0x7f080339;
        static public final int stk_dlg_close=0x7f08033a;
        /**
         * The three confirm names and the three header names each end in 1, 2 and 3, and all six
         * sit on consecutive entries 0x33b to 0x340. Code that picks one by number has to map each
         * digit to its field name, because an offset added to one ID does not give the next.
         */
        static public final int stk_xpopup_confirm_1=0x7f08033b;
        static public final int stk_xpopup_confirm_2=0x7f08033c;
        static public final int stk_xpopup_confirm_3=0x7f08033d;
        static public final int stk_xpopup_header_1=0x7f08033e;
        static public final int stk_xpopup_header_2=0x7f08033f;
        static public final int stk_xpopup_header_3=0x7f080340;
        static public final int test_custom_background=0x7f080341;
        /**
         * Entry 0x342 is skipped between test_custom_background (0x341) and this field (0x343).
         */
        static public final int tooltip_frame_dark=0x7f080343;
        static public final int tooltip_frame_light=0x7f080344;
        /**
         * From here, the tt_appdownloader and ttdownloader fields fill entries 0x345 to 0x356 with
         * no gaps.
         */
        static public final int tt_appdownloader_action_bg=0x7f080345;
        static public final int tt_appdownloader_action_new_bg=0x7f080346;
        static public final int tt_appdownloader_ad_detail_download_progress=0x7f080347;
        static public final int tt_appdownloader_detail_download_success_bg=0x7f080348;
        static public final int tt_appdownloader_download_progress_bar_horizontal=0x7f080349;
        static public final int tt_appdownloader_download_progress_bar_horizontal_new=0x7f08034a;
        static public final int tt_appdownloader_download_progress_bar_horizontal_night=0x7f08034b;
        static public final int ttdownloader_bg_appinfo_btn=0x7f08034c;
        static public final int ttdownloader_bg_appinfo_dialog=0x7f08034d;
        static public final int ttdownloader_bg_button_blue_corner=0x7f08034e;
        static public final int ttdownloader_bg_kllk_btn1=0x7f08034f;
        static public final int ttdownloader_bg_kllk_btn2=0x7f080350;
        static public final int ttdownloader_bg_transparent=0x7f080351;
        static public final int ttdownloader_bg_white_corner=0x7f080352;
        static public final int ttdownloader_dash_line=0x7f080353;
        static public final int ttdownloader_icon_back_arrow=0x7f080354;
        static public final int ttdownloader_icon_download=0x7f080355;
        static public final int ttdownloader_icon_yes=0x7f080356;
        /**
         * This is the highest ID here. Entry 0x357 is skipped, so this value is 0x7f080358, which
         * is 2131231576 in decimal.
         */
        static public final int utils_toast_bg=0x7f080358;
    }
