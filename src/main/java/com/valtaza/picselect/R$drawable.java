/*
 * Maps drawable resource names to the int IDs that Android resource APIs take, as one class
 * holding only public static final int constants, with no methods and no mutable state. Each value
 * follows the standard package, type and entry layout: the top byte 0x7f marks the app package,
 * the next byte 0x08 marks the drawable type, and the low 16 bits select the entry. Callers pass a
 * field to calls such as Resources.getDrawable or ImageView.setImageResource, which resolve it
 * against the packaged resource table. Nothing runs here beyond constant initialisation, so there
 * is no call order to keep.
 */
package com.valtaza.picselect;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it.
 * A value changed here reaches those callers only after they are recompiled as well.
 */
public final class R$drawable {
  /**
   * The upper half 0x7f08 is shared by every constant in the class, and only the low 16 bits vary.
   * Here they are 0x0006, which is entry 6.
   */
  public static final int _xpopup_shadow = 0x7f080006;
  public static final int aa_spjj_jz = 0x7f080007;
  /**
   * IDs are not contiguous. The line above holds 0x7f080007 and this one holds 0x7f08003a, a step
   * of 0x33, or 51. No ID may be derived by adding an offset to another one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08003a;
  public static final int abc_action_bar_item_background_material = 0x7f08003b;
  public static final int abc_btn_borderless_material = 0x7f08003c;
  public static final int abc_btn_check_material = 0x7f08003d;
  public static final int abc_btn_check_material_anim = 0x7f08003e;
  /**
   * The _000 and _015 names are two separate constants whose values are one apart, 0x7f08003f and
   * 0x7f080040. They are distinct entries, not the ends of a range that can be walked by counting.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003f;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080040;
  public static final int abc_btn_colored_material = 0x7f080041;
  public static final int abc_btn_default_mtrl_shape = 0x7f080042;
  public static final int abc_btn_radio_material = 0x7f080043;
  public static final int abc_btn_radio_material_anim = 0x7f080044;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080045;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080046;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080047;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080048;
  public static final int abc_cab_background_internal_bg = 0x7f080049;
  public static final int abc_cab_background_top_material = 0x7f08004a;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004b;
  public static final int abc_control_background_material = 0x7f08004c;
  public static final int abc_dialog_material_background = 0x7f08004d;
  public static final int abc_edit_text_material = 0x7f08004e;
  public static final int abc_ic_ab_back_material = 0x7f08004f;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080050;
  public static final int abc_ic_clear_material = 0x7f080051;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080052;
  public static final int abc_ic_go_search_api_material = 0x7f080053;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080054;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080055;
  public static final int abc_ic_menu_overflow_material = 0x7f080056;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080057;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080058;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080059;
  public static final int abc_ic_search_api_material = 0x7f08005a;
  public static final int abc_ic_star_black_16dp = 0x7f08005b;
  public static final int abc_ic_star_black_36dp = 0x7f08005c;
  public static final int abc_ic_star_black_48dp = 0x7f08005d;
  public static final int abc_ic_star_half_black_16dp = 0x7f08005e;
  public static final int abc_ic_star_half_black_36dp = 0x7f08005f;
  public static final int abc_ic_star_half_black_48dp = 0x7f080060;
  public static final int abc_ic_voice_search_api_material = 0x7f080061;
  public static final int abc_item_background_holo_dark = 0x7f080062;
  public static final int abc_item_background_holo_light = 0x7f080063;
  public static final int abc_list_divider_material = 0x7f080064;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080065;
  public static final int abc_list_focused_holo = 0x7f080066;
  public static final int abc_list_longpressed_holo = 0x7f080067;
  public static final int abc_list_pressed_holo_dark = 0x7f080068;
  public static final int abc_list_pressed_holo_light = 0x7f080069;
  /**
   * Fields appear in name order, with a leading underscore sorting first, and their values rise
   * strictly in that same order from the first line to the last. A lookup by name and a lookup by
   * value over the list as shown therefore land on the same field.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08006a;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08006b;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f08006c;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08006d;
  public static final int abc_list_selector_holo_dark = 0x7f08006e;
  public static final int abc_list_selector_holo_light = 0x7f08006f;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080070;
  public static final int abc_popup_background_mtrl_mult = 0x7f080071;
  public static final int abc_ratingbar_indicator_material = 0x7f080072;
  public static final int abc_ratingbar_material = 0x7f080073;
  public static final int abc_ratingbar_small_material = 0x7f080074;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080075;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080076;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080077;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080078;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080079;
  public static final int abc_seekbar_thumb_material = 0x7f08007a;
  public static final int abc_seekbar_tick_mark_material = 0x7f08007b;
  public static final int abc_seekbar_track_material = 0x7f08007c;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08007d;
  public static final int abc_spinner_textfield_background_material = 0x7f08007e;
  public static final int abc_switch_thumb_material = 0x7f08007f;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080080;
  public static final int abc_tab_indicator_material = 0x7f080081;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080082;
  public static final int abc_text_cursor_material = 0x7f080083;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080084;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080085;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080086;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080087;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080088;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080089;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008a;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08008b;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008c;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08008d;
  public static final int abc_textfield_search_material = 0x7f08008e;
  /**
   * 0x7f08008f has entry index 0x008f, which is 143 in decimal. Logs usually print IDs in this hex
   * form, so match on all eight hex digits rather than on the decimal entry alone.
   */
  public static final int abc_vector_test = 0x7f08008f;
  public static final int ajiantouheh = 0x7f080090;
  public static final int avd_hide_password = 0x7f080091;
  public static final int avd_show_password = 0x7f080092;
  public static final int bar_arrows_left_black = 0x7f080093;
  public static final int bar_arrows_left_white = 0x7f080094;
  /**
   * Another gap appears here. The value goes from 0x7f080094 on the line above to 0x7f0800a2,
   * skipping 0x0d, or 13 values.
   */
  public static final int bg_text_switch_item = 0x7f0800a2;
  public static final int brvah_sample_footer_loading = 0x7f0800a7;
  public static final int brvah_sample_footer_loading_progress = 0x7f0800a8;
  public static final int btn_checkbox_checked_mtrl = 0x7f0800a9;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800aa;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ab;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ac;
  public static final int btn_radio_off_mtrl = 0x7f0800ad;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ae;
  public static final int btn_radio_on_mtrl = 0x7f0800af;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b0;
  public static final int cb_agreement_read = 0x7f0800b3;
  public static final int check_box_selector = 0x7f0800b5;
  public static final int custom_progress_circle_pbar = 0x7f0800c4;
  public static final int design_bottom_navigation_item_background = 0x7f0800c5;
  public static final int design_fab_background = 0x7f0800c6;
  public static final int design_ic_visibility = 0x7f0800c7;
  public static final int design_ic_visibility_off = 0x7f0800c8;
  public static final int design_password_eye = 0x7f0800c9;
  public static final int design_snackbar_background = 0x7f0800ca;
  public static final int dialog_loading_bg = 0x7f0800cb;
  /**
   * The value jumps from 0x7f0800cb to 0x7f0800f6 here, a step of 0x2b, or 43.
   */
  public static final int horizontal_progress_bar_bg = 0x7f0800f6;
  public static final int ic_com_agree_check_n = 0x7f0800f9;
  public static final int ic_com_agree_check_s = 0x7f0800fa;
  public static final int ic_common_corner_spike = 0x7f080105;
  public static final int ic_mtrl_checked_circle = 0x7f08011d;
  public static final int ic_mtrl_chip_checked_black = 0x7f08011e;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08011f;
  public static final int ic_mtrl_chip_close_circle = 0x7f080120;
  public static final int icon_checkbox_selection_01 = 0x7f080140;
  public static final int icon_checkbox_selection_02 = 0x7f080141;
  /**
   * This is the widest step in the class. It runs from 0x7f080141 to 0x7f080252, a difference of
   * 0x111, or 273.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080252;
  public static final int material_ic_clear_black_24dp = 0x7f080253;
  public static final int material_ic_edit_black_24dp = 0x7f080254;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080255;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080256;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080257;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080258;
  /**
   * The value steps from 0x7f080258 to 0x7f0802f9 here, a gap of 0xa1, or 161.
   */
  public static final int mtrl_dialog_background = 0x7f0802f9;
  public static final int mtrl_dropdown_arrow = 0x7f0802fa;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0802fb;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0802fc;
  public static final int mtrl_ic_cancel = 0x7f0802fd;
  public static final int mtrl_ic_error = 0x7f0802fe;
  public static final int mtrl_popupmenu_background = 0x7f0802ff;
  public static final int mtrl_popupmenu_background_dark = 0x7f080300;
  public static final int mtrl_tabs_default_indicator = 0x7f080301;
  /**
   * Every value here is nonzero, so 0 never collides with a field. Android resource APIs treat 0
   * as the null resource ID.
   */
  public static final int navigation_empty_icon = 0x7f080302;
  public static final int notification_action_background = 0x7f080303;
  public static final int notification_bg = 0x7f080304;
  public static final int notification_bg_low = 0x7f080305;
  public static final int notification_bg_low_normal = 0x7f080306;
  public static final int notification_bg_low_pressed = 0x7f080307;
  public static final int notification_bg_normal = 0x7f080308;
  public static final int notification_bg_normal_pressed = 0x7f080309;
  public static final int notification_icon_background = 0x7f08030a;
  public static final int notification_template_icon_bg = 0x7f08030b;
  public static final int notification_template_icon_low_bg = 0x7f08030c;
  public static final int notification_tile_bg = 0x7f08030d;
  public static final int notify_panel_notification_icon_bg = 0x7f08030e;
  /**
   * No two fields share a value, because the values rise strictly down the list. A switch whose
   * case labels are these constants therefore compiles without duplicate-case errors.
   */
  public static final int picture_select_btn_selector = 0x7f080310;
  public static final int picture_select_tab_selector = 0x7f080311;
  public static final int shape_check_box_bg = 0x7f080323;
  public static final int shape_handler_video_dialog_bg = 0x7f080324;
  public static final int shape_select_item_bg = 0x7f080325;
  /**
   * The trailing digits in names such as _6, _1, _2 and _3 are only part of the identifier. They
   * play no part in the ID, which for this field is 0x7f080339.
   */
  public static final int stk_agreement_no_agree_6 = 0x7f080339;
  public static final int stk_dlg_close = 0x7f08033a;
  public static final int stk_xpopup_confirm_1 = 0x7f08033b;
  public static final int stk_xpopup_confirm_2 = 0x7f08033c;
  public static final int stk_xpopup_confirm_3 = 0x7f08033d;
  public static final int stk_xpopup_header_1 = 0x7f08033e;
  public static final int stk_xpopup_header_2 = 0x7f08033f;
  public static final int stk_xpopup_header_3 = 0x7f080340;
  /**
   * The next field is 0x7f080343, two above this 0x7f080341. Even neighbouring names cannot be
   * assumed to differ by exactly one.
   */
  public static final int test_custom_background = 0x7f080341;
  public static final int tooltip_frame_dark = 0x7f080343;
  public static final int tooltip_frame_light = 0x7f080344;
  /**
   * This is the highest value in the class, 0x7f080358, with entry index 0x0358, or 856. Every
   * constant is a positive int, because a top byte of 0x7f keeps the sign bit clear. Signed
   * comparisons and sorting of these IDs therefore match their hex order.
   */
  public static final int utils_toast_bg = 0x7f080358;
}
