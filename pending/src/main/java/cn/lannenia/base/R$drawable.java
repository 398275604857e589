/*
 * Holds a flat table of named int constants, one per drawable entry, that other code reads by
 * field name instead of writing the numbers out. There are no methods, no instance state and no
 * order of calls: every member is a public static final int fixed at compile time. The values rise
 * strictly from the first line to the last, in the same order as the names, which run
 * alphabetically by character code, so no two names share a value. Because each field is a
 * compile-time constant, any class that reads one gets the number copied into its own bytecode
 * when it is compiled.
 */
package cn.lannenia.base;

/**
 * Declared final and given only static fields, so it cannot be subclassed and an instance would
 * carry nothing; the implicit public constructor still exists because none is declared. Editing a
 * value here without recompiling the classes that read it leaves those classes using the old
 * number, since the constant was copied into them.
 */
public final class R$drawable {
    /**
     * The first entry and the lowest value. Entries from here through abc_vector_test run without
     * gaps, each one above the last, so the 86 names give abc_vector_test the value 2131231026
     * plus 85, which is 2131231111.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231026;
    public static final int abc_action_bar_item_background_material = 2131231027;
    public static final int abc_btn_borderless_material = 2131231028;
    public static final int abc_btn_check_material = 2131231029;
    public static final int abc_btn_check_material_anim = 2131231030;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231031;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231032;
    public static final int abc_btn_colored_material = 2131231033;
    public static final int abc_btn_default_mtrl_shape = 2131231034;
    public static final int abc_btn_radio_material = 2131231035;
    public static final int abc_btn_radio_material_anim = 2131231036;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231037;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231038;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231039;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231040;
    public static final int abc_cab_background_internal_bg = 2131231041;
    public static final int abc_cab_background_top_material = 2131231042;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231043;
    public static final int abc_control_background_material = 2131231044;
    public static final int abc_dialog_material_background = 2131231045;
    public static final int abc_edit_text_material = 2131231046;
    public static final int abc_ic_ab_back_material = 2131231047;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231048;
    public static final int abc_ic_clear_material = 2131231049;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231050;
    public static final int abc_ic_go_search_api_material = 2131231051;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231052;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231053;
    public static final int abc_ic_menu_overflow_material = 2131231054;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231055;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231056;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231057;
    public static final int abc_ic_search_api_material = 2131231058;
    public static final int abc_ic_star_black_16dp = 2131231059;
    public static final int abc_ic_star_black_36dp = 2131231060;
    public static final int abc_ic_star_black_48dp = 2131231061;
    public static final int abc_ic_star_half_black_16dp = 2131231062;
    public static final int abc_ic_star_half_black_36dp = 2131231063;
    public static final int abc_ic_star_half_black_48dp = 2131231064;
    public static final int abc_ic_voice_search_api_material = 2131231065;
    public static final int abc_item_background_holo_dark = 2131231066;
    public static final int abc_item_background_holo_light = 2131231067;
    public static final int abc_list_divider_material = 2131231068;
    public static final int abc_list_divider_mtrl_alpha = 2131231069;
    public static final int abc_list_focused_holo = 2131231070;
    public static final int abc_list_longpressed_holo = 2131231071;
    public static final int abc_list_pressed_holo_dark = 2131231072;
    public static final int abc_list_pressed_holo_light = 2131231073;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231074;
    public static final int abc_list_selector_background_transition_holo_light = 2131231075;
    public static final int abc_list_selector_disabled_holo_dark = 2131231076;
    public static final int abc_list_selector_disabled_holo_light = 2131231077;
    public static final int abc_list_selector_holo_dark = 2131231078;
    public static final int abc_list_selector_holo_light = 2131231079;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231080;
    public static final int abc_popup_background_mtrl_mult = 2131231081;
    public static final int abc_ratingbar_indicator_material = 2131231082;
    public static final int abc_ratingbar_material = 2131231083;
    public static final int abc_ratingbar_small_material = 2131231084;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231085;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231086;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231087;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231088;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231089;
    public static final int abc_seekbar_thumb_material = 2131231090;
    public static final int abc_seekbar_tick_mark_material = 2131231091;
    public static final int abc_seekbar_track_material = 2131231092;
    public static final int abc_spinner_mtrl_am_alpha = 2131231093;
    public static final int abc_spinner_textfield_background_material = 2131231094;
    public static final int abc_switch_thumb_material = 2131231095;
    public static final int abc_switch_track_mtrl_alpha = 2131231096;
    public static final int abc_tab_indicator_material = 2131231097;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231098;
    public static final int abc_text_cursor_material = 2131231099;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131231100;
    public static final int abc_text_select_handle_left_mtrl_light = 2131231101;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131231102;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131231103;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131231104;
    public static final int abc_text_select_handle_right_mtrl_light = 2131231105;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231106;
    public static final int abc_textfield_default_mtrl_alpha = 2131231107;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231108;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231109;
    public static final int abc_textfield_search_material = 2131231110;
    public static final int abc_vector_test = 2131231111;
    /**
     * The run breaks here: 2131231112 and 2131231113 are skipped after abc_vector_test. Code
     * therefore must not derive one constant from another by adding an offset; reference the named
     * field instead.
     */
    public static final int audio_playing_anim = 2131231114;
    public static final int avd_hide_password = 2131231115;
    public static final int avd_show_password = 2131231116;
    public static final int bar_icon_back_black = 2131231117;
    public static final int bar_icon_back_white = 2131231118;
    public static final int bar_icon_back_white_with_bg = 2131231119;
    public static final int bar_icon_close_white_with_bg = 2131231120;
    public static final int bar_icon_more_black = 2131231121;
    public static final int bar_icon_set_white = 2131231122;
    /**
     * Another jump, from 2131231122 on the line above to 2131231161, which leaves 38 numbers
     * between them that no field in this class uses.
     */
    public static final int blank = 2131231161;
    /**
     * The two footer entries are adjacent numbers, 2131231163 and 2131231164, with 2131231162 left
     * out between blank and them.
     */
    public static final int brvah_sample_footer_loading = 2131231163;
    public static final int brvah_sample_footer_loading_progress = 2131231164;
    /**
     * The checkbox and radio entries are one contiguous block from 2131231165 to 2131231172. Each
     * control has a plain entry for each state and an animation entry for each direction of the
     * change between them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231165;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231166;
    public static final int btn_checkbox_unchecked_mtrl = 2131231167;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231168;
    public static final int btn_radio_off_mtrl = 2131231169;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231170;
    public static final int btn_radio_on_mtrl = 2131231171;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231172;
    /**
     * The value jumps from 2131231172 to 2131231180 here, and again from 2131231180 to 2131231184
     * on the next line.
     */
    public static final int default_img_no_message = 2131231180;
    public static final int design_bottom_navigation_item_background = 2131231184;
    public static final int design_fab_background = 2131231185;
    public static final int design_ic_visibility = 2131231186;
    public static final int design_ic_visibility_off = 2131231187;
    public static final int design_password_eye = 2131231188;
    public static final int design_snackbar_background = 2131231189;
    /**
     * The widest gap so far: gray_radius sits 311 above design_snackbar_background at 2131231189.
     */
    public static final int gray_radius = 2131231500;
    /**
     * The ic_ entries form one block of 20 with no gaps, from 2131231503 here to 2131231522 at
     * ic_preview_radio_on, so each is one above the line before it.
     */
    public static final int ic_arrow_drop_down_white_24dp = 2131231503;
    public static final int ic_calendar_black_24dp = 2131231504;
    public static final int ic_check_white_18dp = 2131231505;
    public static final int ic_clear_black_24dp = 2131231506;
    public static final int ic_edit_black_24dp = 2131231507;
    public static final int ic_empty_dracula = 2131231508;
    public static final int ic_empty_zhihu = 2131231509;
    public static final int ic_gif = 2131231510;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131231511;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131231512;
    public static final int ic_menu_arrow_down_black_24dp = 2131231513;
    public static final int ic_menu_arrow_up_black_24dp = 2131231514;
    public static final int ic_mtrl_checked_circle = 2131231515;
    public static final int ic_mtrl_chip_checked_black = 2131231516;
    public static final int ic_mtrl_chip_checked_circle = 2131231517;
    public static final int ic_mtrl_chip_close_circle = 2131231518;
    public static final int ic_photo_camera_white_24dp = 2131231519;
    public static final int ic_play_circle_outline_white_48dp = 2131231520;
    public static final int ic_preview_radio_off = 2131231521;
    public static final int ic_preview_radio_on = 2131231522;
    /**
     * The play and stop entries are listed next to each other but their values differ by 3,
     * 2131231544 against 2131231547. Position in this list says nothing about numeric distance.
     */
    public static final int icon_audio_fate_play = 2131231544;
    public static final int icon_audio_fate_stop = 2131231547;
    /**
     * The three avatar entries are contiguous again, 2131231564 to 2131231566, after a gap of 16
     * from the stop entry.
     */
    public static final int icon_avatar_default = 2131231564;
    public static final int icon_avatar_default_square = 2131231565;
    public static final int icon_avatar_dress = 2131231566;
    /**
     * The tag entries skip 2131231869 between the boy and girl names, then the group member title
     * takes the next number, 2131231871.
     */
    public static final int icon_tag_boy = 2131231868;
    public static final int icon_tag_girl = 2131231870;
    public static final int icon_tag_group_member_title = 2131231871;
    /**
     * The mtrl_ entries are a contiguous block of nine, 2131232094 to 2131232102. The jump of 223
     * from the last tag entry is the largest step from one line to the next so far.
     */
    public static final int mtrl_dialog_background = 2131232094;
    public static final int mtrl_dropdown_arrow = 2131232095;
    public static final int mtrl_ic_arrow_drop_down = 2131232096;
    public static final int mtrl_ic_arrow_drop_up = 2131232097;
    public static final int mtrl_ic_cancel = 2131232098;
    public static final int mtrl_ic_error = 2131232099;
    public static final int mtrl_popupmenu_background = 2131232100;
    public static final int mtrl_popupmenu_background_dark = 2131232101;
    public static final int mtrl_tabs_default_indicator = 2131232102;
    public static final int navigation_empty_icon = 2131232116;
    /**
     * The notification entries and notify_panel_notification_icon_bg that follows them form a
     * contiguous block of 12, from 2131232122 to 2131232133. Alphabetical order places notify
     * after notification because c sorts before y.
     */
    public static final int notification_action_background = 2131232122;
    public static final int notification_bg = 2131232123;
    public static final int notification_bg_low = 2131232124;
    public static final int notification_bg_low_normal = 2131232125;
    public static final int notification_bg_low_pressed = 2131232126;
    public static final int notification_bg_normal = 2131232127;
    public static final int notification_bg_normal_pressed = 2131232128;
    public static final int notification_icon_background = 2131232129;
    public static final int notification_template_icon_bg = 2131232130;
    public static final int notification_template_icon_low_bg = 2131232131;
    public static final int notification_tile_bg = 2131232132;
    public static final int notify_panel_notification_icon_bg = 2131232133;
    public static final int permission_shape_wait_background = 2131232138;
    /**
     * From here the entries are mostly isolated values: selector_background at 2131232163 and
     * shadow_left at 2131232194 each stand alone, 25 and 31 above the previous line.
     */
    public static final int selector_background = 2131232163;
    public static final int shadow_left = 2131232194;
    /**
     * The largest jump in the file: test_custom_background is 390 above shadow_left. The two
     * tooltip entries then follow directly at 2131232585 and 2131232586.
     */
    public static final int test_custom_background = 2131232584;
    public static final int tooltip_frame_dark = 2131232585;
    public static final int tooltip_frame_light = 2131232586;
    /**
     * trans skips 2131232587. Its name sorts after tooltip because o comes before r.
     */
    public static final int trans = 2131232588;
    /**
     * The wbcf_ entries are a contiguous block of 16, from 2131232609 here to 2131232624 at
     * wbcf_round_corner_dialog_bg. Each one is one above the line before it, in alphabetical order
     * of the names.
     */
    public static final int wbcf_button_bg = 2131232609;
    public static final int wbcf_checkbox_style = 2131232610;
    public static final int wbcf_custom_auth_btn_checked = 2131232611;
    public static final int wbcf_custom_auth_btn_unchecked = 2131232612;
    public static final int wbcf_custom_long_tip_bg = 2131232613;
    public static final int wbcf_custom_result_cancel_btn = 2131232614;
    public static final int wbcf_custom_result_yes_btn = 2131232615;
    public static final int wbcf_customer_long_tip_bg = 2131232616;
    public static final int wbcf_customer_long_tip_bg_white = 2131232617;
    public static final int wbcf_protocol_btn_checked = 2131232618;
    public static final int wbcf_protocol_btn_unchecked = 2131232619;
    public static final int wbcf_round_corner_bg = 2131232620;
    public static final int wbcf_round_corner_bg_cancel = 2131232621;
    public static final int wbcf_round_corner_bg_cancel_white = 2131232622;
    public static final int wbcf_round_corner_bg_press = 2131232623;
    public static final int wbcf_round_corner_dialog_bg = 2131232624;
    /**
     * The last entry and the highest value, with 2131232625 skipped before it. The values must
     * stay distinct. If two fields shared a number and both were used as case labels in the same
     * switch, that switch would fail to compile. Comparisons with == would also stop telling the
     * two entries apart.
     */
    public static final int white_radius = 2131232626;
}
