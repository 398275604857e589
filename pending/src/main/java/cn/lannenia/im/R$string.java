/*
 * Maps each named text entry of the app to a fixed int identifier, held as public static final
 * constants in one final holder class. No code runs here. Every field is a constant variable, so
 * other classes get the number at compile time instead of reading a field at run time. Values rise
 * strictly in declaration order, from 2131755013 to 2131756153. That keeps every name's value
 * unique, but the sequence skips some numbers, so callers must always use the names and never
 * compute one identifier from another by arithmetic.
 */
package cn.lannenia.im;

/**
 * Marked final and holding only static constants, so it is never extended and gives nothing by
 * being instantiated. Each field is a constant variable, so a use such as R$string.app_name
 * compiles to the literal 2131755071 in the calling class, and that use does not cause this class
 * to be initialized. Editing a value here therefore has no effect on a caller until that caller is
 * compiled again.
 */
public final class R$string {
    /**
     * First and smallest value in the class. Even the largest, 2131756153 at the end, is below
     * Integer.MAX_VALUE (2147483647) by 15727494, so every value stays positive in an int. From
     * here, each next constant usually adds one: abc_action_bar_up_description is 2131755014.
     */
    public static final int abc_action_bar_home_description = 2131755013;
    public static final int abc_action_bar_up_description = 2131755014;
    public static final int abc_action_menu_overflow_description = 2131755015;
    public static final int abc_action_mode_done = 2131755016;
    public static final int abc_activity_chooser_view_see_all = 2131755017;

    public static final int abc_activitychooserview_choose_application = 2131755018;
    public static final int abc_capital_off = 2131755019;
    public static final int abc_capital_on = 2131755020;
    public static final int abc_menu_alt_shortcut_label = 2131755021;
    public static final int abc_menu_ctrl_shortcut_label = 2131755022;
    public static final int abc_menu_delete_shortcut_label = 2131755023;
    public static final int abc_menu_enter_shortcut_label = 2131755024;
    public static final int abc_menu_function_shortcut_label = 2131755025;
    public static final int abc_menu_meta_shortcut_label = 2131755026;
    public static final int abc_menu_shift_shortcut_label = 2131755027;
    public static final int abc_menu_space_shortcut_label = 2131755028;
    public static final int abc_menu_sym_shortcut_label = 2131755029;
    public static final int abc_prepend_shortcut_label = 2131755030;
    public static final int abc_search_hint = 2131755031;

    public static final int abc_searchview_description_clear = 2131755032;

    public static final int abc_searchview_description_query = 2131755033;
    public static final int abc_searchview_description_search = 2131755034;
    public static final int abc_searchview_description_submit = 2131755035;
    public static final int abc_searchview_description_voice = 2131755036;
    public static final int abc_shareactionprovider_share_with = 2131755037;
    public static final int abc_shareactionprovider_share_with_application = 2131755038;
    /**
     * Closes the abc_ run, which spans 2131755013 through 2131755039 with no skipped number. That
     * is 27 values for the 27 abc_ names above (2131755039 − 2131755013 + 1 = 27).
     */
    public static final int abc_toolbar_collapse_description = 2131755039;
    /**
     * Numbering runs straight on from the abc_ run, so about_us takes 2131755040, one past
     * abc_toolbar_collapse_description.
     */
    public static final int about_us = 2131755040;
    public static final int accept = 2131755041;
    public static final int accept_audio_chat_award = 2131755042;
    public static final int accept_invite = 2131755043;
    public static final int accept_video_chat_award = 2131755044;
    public static final int accepted = 2131755045;
    public static final int accepting_appointments = 2131755046;
    /**
     * These three names are used exactly as declared. Their values, 2131755047 to 2131755049,
     * continue the run from accepting_appointments (2131755046) to account_safe (2131755050)
     * without a skip.
     */
    public static final int sollatix_text = 2131755047;
    public static final int sollatix_title = 2131755048;
    public static final int sollatix_title_hint = 2131755049;
    public static final int account_safe = 2131755050;
    public static final int achievement = 2131755051;
    /**
     * The sequence skips a number here: achievement is 2131755051 and add_attention is 2131755053,
     * so 2131755052 has no name. Neighbouring names are not guaranteed neighbouring values.
     */
    public static final int add_attention = 2131755053;
    public static final int add_friend_holder = 2131755054;
    public static final int add_pickup_msg = 2131755055;
    public static final int add_tag = 2131755056;
    public static final int affirm_delete_text = 2131755057;
    public static final int affirm_leave_text = 2131755058;

    public static final int age = 2131755059;
    public static final int age_2 = 2131755060;
    public static final int agree = 2131755061;
    public static final int album_name_all = 2131755062;
    public static final int alipay = 2131755063;
    public static final int already_apply_join_group = 2131755064;
    public static final int already_auth = 2131755065;
    public static final int already_in_join_group = 2131755066;
    public static final int already_in_voice_room_tips = 2131755067;
    public static final int already_opened = 2131755068;
    public static final int anew_img_hint = 2131755069;
    public static final int apk_error = 2131755070;
    public static final int app_name = 2131755071;
    /**
     * Another single skip: app_name is 2131755071 and appbar_scrolling_view_behavior is
     * 2131755073, so 2131755072 has no name in this class.
     */
    public static final int appbar_scrolling_view_behavior = 2131755073;
    public static final int apply_fail = 2131755074;
    public static final int apply_join_group = 2131755075;
    public static final int apply_un_register = 2131755076;
    public static final int arranged = 2131755077;
    public static final int at_chat = 2131755078;
    public static final int at_ta = 2131755079;
    public static final int attention = 2131755080;
    public static final int attention_success = 2131755081;
    public static final int audio_chat = 2131755082;
    public static final int audio_chat_request_desc = 2131755083;
    public static final int audio_chat_request_title = 2131755084;
    public static final int audio_chat_with_bracket = 2131755085;
    public static final int audio_invite_send = 2131755086;
    public static final int auth_alipay_tips = 2131755087;
    public static final int auth_wechat_tips = 2131755088;
    public static final int av_beauty_fail_tips = 2131755089;

    /**
     * av_beauty_fail_tips holds 2131755089 and this holds 2131755091, skipping 2131755090.
     */
    public static final int av_chat_invalid_notice = 2131755091;
    public static final int av_chat_time = 2131755092;
    public static final int av_chatting = 2131755093;
    public static final int av_chatting_tip = 2131755094;
    public static final int avatar = 2131755095;
    public static final int balance_tips = 2131755096;
    public static final int basic_data = 2131755097;
    public static final int birthday = 2131755098;
    public static final int body_height = 2131755099;
    public static final int bottom_sheet_behavior = 2131755100;
    public static final int boy = 2131755101;
    /**
     * The four brvah_ names hold the consecutive values 2131755102 through 2131755105.
     */
    public static final int brvah_app_name = 2131755102;
    public static final int brvah_load_end = 2131755103;
    public static final int brvah_load_failed = 2131755104;
    public static final int brvah_loading = 2131755105;

    public static final int btn_cancel = 2131755106;
    /**
     * btn_ok (2131755107) and button_ok (2131755112) are separate constants with distinct values.
     * A comparison of an identifier against one of them never matches the other, so code that
     * tests identifiers has to name the exact constant it was given.
     */
    public static final int btn_ok = 2131755107;
    public static final int btn_save = 2131755108;
    public static final int button_apply = 2131755109;

    public static final int button_apply_default = 2131755110;
    public static final int button_back = 2131755111;
    public static final int button_ok = 2131755112;

    public static final int button_original = 2131755113;
    public static final int button_preview = 2131755114;
    public static final int button_sure = 2131755115;
    public static final int button_sure_default = 2131755116;
    public static final int buy_vip = 2131755117;
    public static final int call_audio = 2131755118;
    public static final int call_av_chat_charge = 2131755119;
    public static final int call_back = 2131755120;
    public static final int call_connecting = 2131755121;
    public static final int call_video = 2131755122;

    /**
     * Names are ordered by character code, and values follow that order. Uppercase N (code 78) is
     * below lowercase c (code 99), so canNotNull comes before cancel and gets the smaller value,
     * 2131755123 against 2131755124.
     */
    public static final int canNotNull = 2131755123;
    /**
     * Because values rise strictly, no two names share a value. Any set of these constants can be
     * case labels in one switch without a duplicate-label compile error.
     */
    public static final int cancel = 2131755124;
    public static final int cancel_account_notice = 2131755125;
    public static final int cancel_appellation = 2131755126;
    public static final int cancel_star_sign = 2131755127;

    public static final int cancel_text = 2131755128;
    public static final int cancel_un_register = 2131755129;
    public static final int cancel_wx_auth = 2131755130;
    public static final int cannot_create_voice_room = 2131755131;
    public static final int cars_state = 2131755132;
    public static final int change_img = 2131755133;
    public static final int change_one = 2131755134;
    public static final int character_counter_content_description = 2131755135;
    public static final int character_counter_overflowed_content_description = 2131755136;
    public static final int character_counter_pattern = 2131755137;
    public static final int charm_level = 2131755138;
    public static final int charming_parts = 2131755139;
    public static final int chat = 2131755140;
    public static final int chat_call_cover = 2131755141;
    public static final int chat_input_max_length = 2131755142;

    public static final int chat_price_cost = 2131755143;
    public static final int chat_with_he = 2131755144;
    public static final int chatted_user_online = 2131755145;
    public static final int check = 2131755146;
    public static final int check_net = 2131755147;
    public static final int check_new_version = 2131755148;
    public static final int checkin_success = 2131755149;
    public static final int chip_text = 2131755150;
    public static final int clear_cache = 2131755151;
    public static final int clear_text_end_icon_content_description = 2131755152;
    public static final int click_to_upload = 2131755153;
    public static final int close = 2131755154;
    public static final int close_end = 2131755155;
    public static final int close_game_tips = 2131755156;
    public static final int close_teen_mode_tip = 2131755157;
    public static final int coin = 2131755158;
    public static final int coin_is_not_enough = 2131755159;
    public static final int comment_text = 2131755160;
    public static final int commit = 2131755161;
    public static final int commit_evaluate = 2131755162;

    public static final int common_create = 2131755163;
    public static final int common_emotion = 2131755164;
    public static final int common_hot = 2131755165;
    public static final int common_join = 2131755166;
    public static final int common_login = 2131755167;
    public static final int common_phone = 2131755168;
    public static final int common_publish = 2131755169;
    public static final int common_publish_success = 2131755170;
    public static final int common_questions = 2131755171;

    public static final int common_read = 2131755172;

    /**
     * The numeric suffixes sort as characters, not as numbers, giving the order 10, 12, 150, 30,
     * 350, 50. Under '1', the digits after it order as '0' < '2' < '5', and then come '3' and '5'.
     * So common_text_length_150 is 2131755175 while common_text_length_30 is 2131755176. Nothing
     * about the suffix can be read from the identifier.
     */
    public static final int common_text_length_10 = 2131755173;
    public static final int common_text_length_12 = 2131755174;
    public static final int common_text_length_150 = 2131755175;
    public static final int common_text_length_30 = 2131755176;
    public static final int common_text_length_350 = 2131755177;
    public static final int common_text_length_50 = 2131755178;
    public static final int compile_succeed_audit = 2131755179;
    public static final int compile_succeed_text = 2131755180;
    public static final int complete = 2131755181;
    public static final int confirm = 2131755182;
    public static final int confirm_block = 2131755183;
    public static final int confirm_close = 2131755184;
    public static final int confirm_delete_text = 2131755185;

    public static final int confirm_leave_text = 2131755186;

    public static final int confirm_open = 2131755187;
    public static final int connect_server_failed = 2131755188;
    public static final int constellation = 2131755189;
    public static final int contact_service = 2131755190;
    public static final int cooking_level = 2131755191;
    public static final int copy = 2131755192;
    public static final int countdown_to_leave = 2131755193;
    public static final int couples_of_a_week = 2131755194;
    public static final int create_group = 2131755195;
    public static final int create_transaction = 2131755196;
    public static final int current_play = 2131755197;
    public static final int current_version = 2131755198;
    public static final int degree = 2131755199;
    public static final int delete = 2131755200;
    public static final int delete_confirm = 2131755201;
    public static final int delete_failed = 2131755202;
    public static final int delete_friend = 2131755203;
    public static final int delete_recent_contact = 2131755204;
    public static final int delete_success = 2131755205;

    public static final int delete_template = 2131755206;

    public static final int delete_text = 2131755207;
    public static final int description = 2131755208;
    public static final int detailed_info = 2131755209;
    public static final int diamond = 2131755210;
    public static final int diamond_count = 2131755211;
    public static final int diamond_count_input = 2131755212;
    public static final int diamond_is_not_enough = 2131755213;
    /**
     * A name that is a prefix of another sorts first. So diamond_less_count_down_finish takes
     * 2131755214 and diamond_less_count_down_finish2 takes the next value, 2131755215.
     */
    public static final int diamond_less_count_down_finish = 2131755214;
    public static final int diamond_less_count_down_finish2 = 2131755215;
    public static final int disband_group_cancel = 2131755216;
    public static final int disband_group_title = 2131755217;
    public static final int dispatch = 2131755218;
    public static final int diversion_cd_time = 2131755219;
    public static final int diversion_new_guy = 2131755220;
    public static final int donate_failed = 2131755221;
    public static final int donate_group = 2131755222;
    public static final int donate_success = 2131755223;

    public static final int down_load_holder = 2131755224;

    public static final int edit = 2131755225;
    public static final int edit_content = 2131755226;
    public static final int edit_group_info = 2131755227;
    public static final int edit_nick = 2131755228;
    public static final int education = 2131755229;
    public static final int emotion_no_data = 2131755230;
    public static final int emotional_state = 2131755231;
    public static final int empty_call_record = 2131755232;
    public static final int empty_data = 2131755233;
    public static final int empty_golden = 2131755234;
    public static final int empty_task = 2131755235;
    public static final int empty_text = 2131755236;
    public static final int empty_view_content = 2131755237;
    public static final int empyt_detail = 2131755238;
    public static final int empyt_member = 2131755239;
    public static final int enable_send_msg = 2131755240;
    public static final int enter = 2131755241;
    /**
     * Same character-code rule as canNotNull: 'P' (code 80) is below '_' (code 95), so
     * errorPhoneNum gets 2131755242, just ahead of error_auth at 2131755243.
     */
    public static final int errorPhoneNum = 2131755242;

    public static final int error_auth = 2131755243;
    public static final int error_file_type = 2131755244;
    public static final int error_icon_content_description = 2131755245;
    public static final int error_no_video_activity = 2131755246;
    public static final int error_over_count = 2131755247;
    public static final int error_over_count_default = 2131755248;
    public static final int error_over_original_count = 2131755249;
    public static final int error_over_original_size = 2131755250;

    public static final int error_over_quality = 2131755251;
    public static final int error_type_conflict = 2131755252;
    public static final int error_under_quality = 2131755253;
    public static final int et_template_manifesto = 2131755254;
    public static final int et_template_title = 2131755255;
    public static final int event_type = 2131755256;
    public static final int example_title = 2131755257;
    public static final int exit_app = 2131755258;
    public static final int expand = 2131755259;
    public static final int exposed_dropdown_menu_content_description = 2131755260;
    public static final int express = 2131755261;
    public static final int expressed = 2131755262;
    public static final int fab_transformation_scrim_behavior = 2131755263;
    public static final int fab_transformation_sheet_behavior = 2131755264;
    public static final int face_verify_fail = 2131755265;

    public static final int face_verity_success = 2131755266;
    public static final int fail = 2131755267;
    public static final int family_apply_for_title = 2131755268;
    public static final int family_info = 2131755269;
    /**
     * This is the widest skip in the class. family_info holds 2131755269 and finished holds
     * 2131755570, so 300 numbers in between have no name (2131755570 − 2131755269 − 1 = 300).
     */
    public static final int finished = 2131755570;
    public static final int fishpond_title = 2131755571;
    public static final int fishpond_title_number = 2131755572;
    public static final int fold = 2131755573;
    public static final int game_message = 2131755574;
    /**
     * game_message is 2131755574 and get_reward_success is 2131755576, so 2131755575 has no name.
     */
    public static final int get_reward_success = 2131755576;
    public static final int get_verify_code = 2131755577;
    public static final int gift_wall = 2131755578;
    public static final int girl = 2131755579;
    public static final int give_appellation = 2131755580;
    public static final int give_task = 2131755581;
    public static final int give_up = 2131755582;
    public static final int go_finish = 2131755583;
    public static final int go_verify_real_auth = 2131755584;
    public static final int golden_donate = 2131755585;
    public static final int golden_donate_tip = 2131755586;
    public static final int greet = 2131755587;
    public static final int group_auto_join = 2131755588;
    public static final int group_chat_create = 2131755589;
    public static final int group_chat_member = 2131755590;
    public static final int group_chat_mute_all_notice = 2131755591;
    public static final int group_create = 2131755592;
    public static final int group_data = 2131755593;
    public static final int group_disband = 2131755594;
    public static final int group_info = 2131755595;
    public static final int group_invite = 2131755596;
    public static final int group_member = 2131755597;
    public static final int group_member_list = 2131755598;
    public static final int group_mute_all_notice = 2131755599;
    public static final int group_voice_room = 2131755600;
    public static final int group_wealth = 2131755601;
    public static final int group_wealth_detail = 2131755602;
    public static final int guard_hint = 2131755603;
    public static final int guard_top = 2131755604;
    public static final int had_add_friend = 2131755605;
    public static final int has_attention = 2131755606;
    public static final int has_done = 2131755607;
    public static final int has_shared = 2131755608;
    public static final int has_task_tip = 2131755609;
    public static final int head_version = 2131755610;
    /**
     * head_version holds 2131755610 and this holds 2131755612, skipping 2131755611.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131755612;
    public static final int hint = 2131755613;
    public static final int hint_open_voice_or_audio_switch = 2131755614;
    public static final int his_trend_title = 2131755615;
    public static final int holder_99 = 2131755616;
    public static final int home_town = 2131755617;
    public static final int house_state = 2131755618;
    public static final int icon_content_description = 2131755619;
    public static final int identify_again = 2131755620;
    public static final int identify_fail = 2131755621;
    public static final int identify_ing = 2131755622;
    public static final int identify_login = 2131755623;
    public static final int identify_sending = 2131755624;
    public static final int im_send_message_cost = 2131755625;
    public static final int im_send_message_cost_return = 2131755626;
    public static final int image_post_ing = 2131755627;
    public static final int import_template_title = 2131755628;
    public static final int improve_user_info = 2131755629;
    public static final int improved = 2131755630;
    public static final int income = 2131755631;
    public static final int input_coin_tips = 2131755632;
    public static final int input_donate_amount = 2131755633;
    public static final int input_golden_number = 2131755634;
    public static final int input_hint = 2131755635;
    public static final int input_make_friend_sign = 2131755636;
    public static final int input_member_title = 2131755637;
    public static final int input_nick_name = 2131755638;
    public static final int input_phone_number = 2131755639;
    public static final int input_verify_code = 2131755640;
    public static final int interactive_notice = 2131755641;
    public static final int intimate = 2131755642;
    public static final int is_living = 2131755643;
    public static final int is_mute = 2131755644;
    public static final int is_mute_enable_send_msg = 2131755645;
    public static final int is_uploading = 2131755646;
    public static final int jewel_deficiency_text = 2131755647;
    public static final int join_chat_room_failed = 2131755648;
    public static final int join_group = 2131755649;
    public static final int keep_secret = 2131755650;
    public static final int keep_shake = 2131755651;
    public static final int know = 2131755652;
    public static final int leave_group = 2131755653;
    public static final int leave_group_cancel = 2131755654;
    public static final int leave_group_title = 2131755655;
    public static final int letter_hint = 2131755656;
    public static final int like = 2131755657;

    public static final int live_room_join = 2131755658;
    public static final int live_time = 2131755659;
    public static final int live_time_count_exit = 2131755660;

    public static final int living = 2131755661;
    public static final int load_data_failed_rejoin = 2131755662;

    public static final int loading_retry = 2131755663;
    public static final int login_type_other = 2131755664;
    public static final int login_type_phone = 2131755665;
    public static final int lose_change_text = 2131755666;
    public static final int make_friend_sign = 2131755667;
    public static final int make_greet = 2131755668;

    public static final int manor = 2131755669;
    public static final int manor_confirm_buy_goods = 2131755670;
    public static final int manor_exchange = 2131755671;
    public static final int manor_group_land = 2131755672;
    public static final int manor_no_empty_land = 2131755673;
    public static final int manor_shop = 2131755674;
    public static final int mark = 2131755675;
    public static final int match_auto_stop_tips = 2131755676;
    public static final int max_definition_twenty_sollatix_msg = 2131755677;
    public static final int message = 2131755678;
    public static final int message_notice = 2131755679;
    public static final int mine_bag = 2131755680;
    public static final int mine_golden = 2131755681;
    public static final int mine_like = 2131755682;
    public static final int mine_trend_title = 2131755683;
    public static final int modify_user_avatar = 2131755684;
    public static final int more = 2131755685;
    public static final int more_user_info = 2131755686;
    /**
     * The mtrl_ run spans 2131755687 through 2131755720 with no skip. That is 34 values for the 34
     * mtrl_ names that follow, up to mtrl_picker_toggle_to_year_selection.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755687;
    public static final int mtrl_chip_close_icon_content_description = 2131755688;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755689;
    public static final int mtrl_picker_a11y_next_month = 2131755690;
    public static final int mtrl_picker_a11y_prev_month = 2131755691;

    public static final int mtrl_picker_announce_current_selection = 2131755692;
    public static final int mtrl_picker_cancel = 2131755693;
    public static final int mtrl_picker_confirm = 2131755694;
    public static final int mtrl_picker_date_header_selected = 2131755695;
    public static final int mtrl_picker_date_header_title = 2131755696;
    public static final int mtrl_picker_date_header_unselected = 2131755697;
    public static final int mtrl_picker_day_of_week_column_header = 2131755698;
    public static final int mtrl_picker_invalid_format = 2131755699;
    public static final int mtrl_picker_invalid_format_example = 2131755700;
    public static final int mtrl_picker_invalid_format_use = 2131755701;
    public static final int mtrl_picker_invalid_range = 2131755702;
    public static final int mtrl_picker_navigate_to_year_description = 2131755703;
    public static final int mtrl_picker_out_of_range = 2131755704;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755705;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755706;
    public static final int mtrl_picker_range_header_selected = 2131755707;
    public static final int mtrl_picker_range_header_title = 2131755708;
    public static final int mtrl_picker_range_header_unselected = 2131755709;
    public static final int mtrl_picker_save = 2131755710;
    public static final int mtrl_picker_text_input_date_hint = 2131755711;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755712;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755713;
    public static final int mtrl_picker_text_input_day_abbr = 2131755714;
    public static final int mtrl_picker_text_input_month_abbr = 2131755715;
    public static final int mtrl_picker_text_input_year_abbr = 2131755716;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755717;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755718;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755719;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755720;
    public static final int mute = 2131755721;
    public static final int mute_all = 2131755722;
    public static final int mute_cancel = 2131755723;
    public static final int mute_cancel_success = 2131755724;
    public static final int mute_message = 2131755725;
    public static final int mute_success = 2131755726;
    public static final int my_friends = 2131755727;
    public static final int my_tags = 2131755728;
    public static final int my_trend = 2131755729;
    public static final int my_wallet = 2131755730;
    public static final int need_improve = 2131755731;
    public static final int net_error = 2131755732;
    public static final int net_error_end = 2131755733;
    public static final int net_request_error = 2131755734;
    public static final int new_flock_info_hint = 2131755735;
    public static final int new_flock_name_hint = 2131755736;
    public static final int new_group_info_hint = 2131755737;
    public static final int new_group_name_hint = 2131755738;

    public static final int new_user = 2131755739;
    public static final int next_deduct_text = 2131755740;
    public static final int next_step = 2131755741;
    public static final int nick_name = 2131755742;
    /**
     * noData also sorts before no_friend by character code: 'D' (code 68) is below '_' (code 95),
     * giving 2131755743 against 2131755744.
     */
    public static final int noData = 2131755743;
    public static final int no_friend = 2131755744;
    public static final int no_heat = 2131755745;
    public static final int no_location_tips = 2131755746;
    public static final int no_manor_funds_rank = 2131755747;
    public static final int no_message = 2131755748;
    public static final int no_more_show = 2131755749;
    public static final int no_pickup_msg = 2131755750;
    public static final int no_recommend_group = 2131755751;
    public static final int no_vip = 2131755752;
    public static final int not_agree = 2131755753;
    public static final int not_dynamic_condition = 2131755754;

    public static final int not_friend_relation = 2131755755;
    public static final int not_group_info = 2131755756;
    public static final int not_now = 2131755757;
    public static final int not_open_video_chat_tips = 2131755758;
    public static final int not_reply_message = 2131755759;
    public static final int not_shield_user = 2131755760;
    public static final int null_intimate_friend = 2131755761;
    public static final int null_star_mark = 2131755762;
    public static final int occupation = 2131755763;
    public static final int off_line = 2131755764;
    public static final int offer_failed = 2131755765;
    public static final int offer_success = 2131755766;
    public static final int official = 2131755767;
    public static final int on_line = 2131755768;
    public static final int on_living = 2131755769;
    public static final int on_room = 2131755770;
    public static final int online_group_chat = 2131755771;
    public static final int open = 2131755772;
    public static final int open_blind_room = 2131755773;
    public static final int open_flock = 2131755774;
    public static final int open_location_tips = 2131755775;
    public static final int open_notification_tips = 2131755776;
    public static final int open_room = 2131755777;
    public static final int open_teen_mode = 2131755778;
    public static final int open_teen_mode_tip = 2131755779;
    public static final int open_vip = 2131755780;
    public static final int opened = 2131755781;
    public static final int other_side_wait_response = 2131755782;
    public static final int password_confirm = 2131755783;
    public static final int password_error = 2131755784;
    public static final int password_input = 2131755785;
    public static final int password_set = 2131755786;
    public static final int password_toggle_content_description = 2131755787;
    public static final int path_password_eye = 2131755788;
    public static final int path_password_eye_mask_strike_through = 2131755789;
    public static final int path_password_eye_mask_visible = 2131755790;
    public static final int path_password_strike_through = 2131755791;
    public static final int pay_channel_ali = 2131755792;
    public static final int pay_channel_wechat = 2131755793;
    public static final int payment_loading = 2131755794;
    public static final int people_count = 2131755795;
    public static final int people_height = 2131755796;
    public static final int people_location = 2131755797;
    /**
     * The permission_name_ names take 11 consecutive values, 2131755798 through 2131755808, in the
     * alphabetical order of their suffixes.
     */
    public static final int permission_name_activity_recognition = 2131755798;
    public static final int permission_name_calendar = 2131755799;
    public static final int permission_name_call_log = 2131755800;
    public static final int permission_name_camera = 2131755801;
    public static final int permission_name_contacts = 2131755802;
    public static final int permission_name_location = 2131755803;
    public static final int permission_name_microphone = 2131755804;
    public static final int permission_name_phone = 2131755805;
    public static final int permission_name_sensors = 2131755806;
    public static final int permission_name_sms = 2131755807;
    public static final int permission_name_storage = 2131755808;
    public static final int permission_requesting = 2131755809;
    public static final int personal_information_policy = 2131755810;
    public static final int phone_auth = 2131755811;
    public static final int photo_grid_capture = 2131755812;
    public static final int pic_num_holder = 2131755813;
    public static final int pick_up = 2131755814;

    /**
     * Second-largest skip: pick_up is 2131755814 and pickup_failed_retry is 2131755860, so 45
     * numbers have no name (2131755860 − 2131755814 − 1 = 45).
     */
    public static final int pickup_failed_retry = 2131755860;
    public static final int pickup_success = 2131755861;
    /**
     * pickup_success holds 2131755861 and please_choose_first holds 2131755863, skipping
     * 2131755862.
     */
    public static final int please_choose_first = 2131755863;
    public static final int please_edit_real_name = 2131755864;
    public static final int please_edit_verification_code = 2131755865;
    public static final int please_input = 2131755866;
    public static final int please_input_chat_content = 2131755867;
    public static final int please_pick_up = 2131755868;
    public static final int please_select = 2131755869;
    public static final int pool_description = 2131755870;
    public static final int pool_empty_tip = 2131755871;
    public static final int pool_title = 2131755872;
    public static final int position_holder = 2131755873;
    public static final int post_trend = 2131755874;

    public static final int post_unload_pic_or_video = 2131755875;
    public static final int posting_please_wait = 2131755876;
    public static final int praise_failed = 2131755877;
    public static final int praise_success = 2131755878;
    public static final int praise_text = 2131755879;
    public static final int prestige = 2131755880;
    public static final int privacy_audio = 2131755881;
    public static final int privacy_camera = 2131755882;
    public static final int privacy_phone = 2131755883;
    public static final int privacy_storage = 2131755884;
    public static final int privacy_switcher = 2131755885;
    public static final int publish = 2131755886;
    public static final int publish_comment = 2131755887;
    public static final int publish_live_video = 2131755888;
    public static final int publish_live_video_content = 2131755889;
    public static final int quite_login = 2131755890;
    public static final int real_age = 2131755891;
    public static final int real_auth_not_pass_tips = 2131755892;
    public static final int real_name_auth = 2131755893;
    public static final int real_people_auth = 2131755894;
    public static final int receive_failed = 2131755895;
    public static final int recharge = 2131755896;
    public static final int recharge_tips = 2131755897;
    public static final int reclick_exit_app = 2131755898;
    public static final int recommend = 2131755899;
    public static final int recommend_girl_to_you = 2131755900;
    public static final int recommend_holder = 2131755901;
    public static final int record_live_video = 2131755902;
    public static final int record_tip_example = 2131755903;
    public static final int record_video_again = 2131755904;
    public static final int record_video_hint = 2131755905;
    public static final int record_video_tip = 2131755906;
    public static final int record_voice = 2131755907;
    public static final int red_sign = 2131755908;
    public static final int refuse = 2131755909;
    public static final int refused = 2131755910;
    public static final int refuses = 2131755911;

    public static final int relieve_block = 2131755912;

    public static final int relieve_block_text = 2131755913;
    public static final int relieve_voice_room_block_text = 2131755914;
    public static final int remove_blacklist = 2131755915;
    public static final int reply = 2131755916;

    public static final int report = 2131755917;
    public static final int report_and_black = 2131755918;
    public static final int report_edit_hint = 2131755919;
    public static final int report_other_reason = 2131755920;
    public static final int report_reason = 2131755921;
    public static final int report_text = 2131755922;
    public static final int report_upload_photo = 2131755923;
    public static final int reputation_add = 2131755924;
    public static final int residue_time = 2131755925;
    public static final int response_timeout = 2131755926;
    public static final int retry_record = 2131755927;

    public static final int reward_task = 2131755928;
    public static final int right_now_open = 2131755929;
    public static final int right_now_video = 2131755930;
    public static final int rose_count = 2131755931;
    public static final int rose_count_input = 2131755932;
    public static final int save = 2131755933;
    public static final int save_to_photo = 2131755934;
    public static final int save_to_photo_fail = 2131755935;
    public static final int save_to_photo_success = 2131755936;
    public static final int school = 2131755937;
    public static final int search_menu_title = 2131755938;
    public static final int search_wechat_number = 2131755939;
    public static final int second_holder = 2131755940;
    public static final int second_holder_again = 2131755941;

    public static final int select_a_friends = 2131755942;
    public static final int select_album = 2131755943;
    public static final int select_birth = 2131755944;
    public static final int select_holder = 2131755945;
    public static final int select_member_to_send_gift = 2131755946;
    public static final int select_retry = 2131755947;
    public static final int select_tag = 2131755948;
    public static final int self_av_chatting = 2131755949;
    public static final int self_av_matching = 2131755950;
    public static final int self_canceled = 2131755951;
    public static final int self_refused = 2131755952;
    public static final int self_response_timeout = 2131755953;
    public static final int self_tag = 2131755954;
    public static final int send = 2131755955;
    public static final int send_failed = 2131755956;
    public static final int send_gift = 2131755957;
    public static final int send_gift_max_user = 2131755958;
    public static final int send_message = 2131755959;
    public static final int send_photo_less_intimacy = 2131755960;
    public static final int send_success = 2131755961;
    public static final int server_error = 2131755962;
    public static final int set_appellation_tip = 2131755963;
    public static final int set_avatar = 2131755964;
    public static final int set_group_member_title = 2131755965;
    public static final int set_ok_text = 2131755966;
    public static final int set_star_sign = 2131755967;
    public static final int setting_hint_policy = 2131755968;
    public static final int setting_privacy = 2131755969;
    public static final int settings = 2131755970;
    public static final int sex = 2131755971;
    public static final int shake = 2131755972;
    public static final int shake_auto = 2131755973;
    public static final int shake_set = 2131755974;
    public static final int share_cancel = 2131755975;
    public static final int share_failed = 2131755976;
    public static final int share_success = 2131755977;
    public static final int shield_set_title = 2131755978;
    public static final int shop_no_goods = 2131755979;
    public static final int show_in_group_chat = 2131755980;
    public static final int skip = 2131755981;
    public static final int sound = 2131755982;
    /**
     * The srl_ names hold 17 consecutive values, 2131755983 through 2131755999. The footer entries
     * come before the header entries because "f" sorts before "h".
     */
    public static final int srl_component_falsify = 2131755983;
    public static final int srl_content_empty = 2131755984;
    public static final int srl_footer_failed = 2131755985;
    public static final int srl_footer_finish = 2131755986;
    public static final int srl_footer_loading = 2131755987;
    public static final int srl_footer_nothing = 2131755988;
    public static final int srl_footer_pulling = 2131755989;
    public static final int srl_footer_refreshing = 2131755990;
    public static final int srl_footer_release = 2131755991;
    public static final int srl_header_failed = 2131755992;
    public static final int srl_header_finish = 2131755993;
    public static final int srl_header_loading = 2131755994;
    public static final int srl_header_pulling = 2131755995;
    public static final int srl_header_refreshing = 2131755996;
    public static final int srl_header_release = 2131755997;
    public static final int srl_header_secondary = 2131755998;
    public static final int srl_header_update = 2131755999;
    /**
     * 2131756000 is simply the next value after srl_header_update at 2131755999. The round number
     * carries no special meaning in this class.
     */
    public static final int start_chat = 2131756000;
    public static final int status_bar_notification_info_overflow = 2131756001;
    public static final int steal_plant_energy_is_not_enough = 2131756002;

    public static final int storage_permission_notice = 2131756003;
    /**
     * The str_ suffixes sort alphabetically: day, month, num_wan, week, year, yesterday. That puts
     * str_year (2131756008) before str_yesterday (2131756009) because "year" is a prefix of
     * "yesterday".
     */
    public static final int str_day = 2131756004;
    public static final int str_month = 2131756005;
    public static final int str_num_wan = 2131756006;
    public static final int str_week = 2131756007;
    public static final int str_year = 2131756008;
    public static final int str_yesterday = 2131756009;
    public static final int system_notice = 2131756010;
    public static final int tag = 2131756011;
    public static final int tag_is_center = 2131756012;
    public static final int take_photo = 2131756013;
    public static final int task = 2131756014;
    public static final int teen_mode = 2131756015;
    public static final int teen_mode_close = 2131756016;
    public static final int teen_mode_open = 2131756017;
    public static final int template_count_title = 2131756018;
    public static final int template_create = 2131756019;
    public static final int template_image_title = 2131756020;
    public static final int template_info = 2131756021;

    public static final int template_item_count_tips = 2131756022;

    public static final int template_title = 2131756023;
    public static final int text_img_at_least_one_type = 2131756024;
    public static final int text_number_synthetic = 2131756025;
    public static final int the_other_side_canceled = 2131756026;
    public static final int their_achievements = 2131756027;
    public static final int their_gift_wall = 2131756028;
    public static final int their_group = 2131756029;
    public static final int their_label = 2131756030;
    public static final int think_again = 2131756031;
    public static final int tips_title = 2131756032;
    public static final int title_open_voice_or_audio_switch = 2131756033;
    public static final int to_fill_in = 2131756034;
    public static final int to_money = 2131756035;
    public static final int to_pay = 2131756036;
    public static final int to_record_voice = 2131756037;
    public static final int to_setting = 2131756038;
    public static final int trade_item = 2131756039;
    public static final int trade_start_price = 2131756040;
    public static final int trade_type = 2131756041;
    public static final int trend = 2131756042;
    public static final int trend_charge_notice = 2131756043;
    public static final int trend_charge_see = 2131756044;
    public static final int trend_detail = 2131756045;
    public static final int trend_pic_video_upload_failed = 2131756046;

    public static final int trend_post_hint = 2131756047;
    public static final int trend_recommend = 2131756048;
    public static final int true_or_dare_game_entry_tips = 2131756049;
    public static final int un_finish = 2131756050;
    public static final int unauthorized = 2131756051;
    public static final int unhandle_group_apply_count = 2131756052;
    public static final int unknown = 2131756053;
    public static final int unlock_item_img = 2131756054;
    public static final int upload_avatar = 2131756055;
    public static final int upload_video_duration = 2131756056;
    public static final int use_new_version = 2131756057;
    public static final int user_image_indicator = 2131756058;
    public static final int user_info = 2131756059;
    public static final int user_medias = 2131756060;

    public static final int user_nick_name = 2131756061;
    public static final int user_open_permission_device = 2131756062;

    public static final int user_open_permission_device_desc = 2131756063;

    public static final int user_open_permission_storage = 2131756064;
    public static final int user_open_permission_storage_desc = 2131756065;
    public static final int user_privacy_agreement = 2131756066;

    public static final int user_privacy_agreement2 = 2131756067;

    public static final int user_privacy_content = 2131756068;
    public static final int user_service_agreement = 2131756069;
    public static final int user_service_agreement2 = 2131756070;
    public static final int user_trend = 2131756071;
    public static final int user_trend_with_count = 2131756072;
    public static final int user_un_register = 2131756073;
    public static final int ver_name_holder = 2131756074;
    public static final int verification_code = 2131756075;
    public static final int video_chat = 2131756076;
    public static final int video_chat_mask_face = 2131756077;
    public static final int video_chat_request_desc = 2131756078;
    public static final int video_chat_request_title = 2131756079;
    public static final int video_chat_with_bracket = 2131756080;
    public static final int video_chat_with_face = 2131756081;
    public static final int video_date = 2131756082;
    public static final int video_invite_send = 2131756083;
    public static final int violate_context = 2131756084;
    public static final int vip_center = 2131756085;
    public static final int vip_look_all_recent_contact = 2131756086;
    public static final int vip_member = 2131756087;
    public static final int voice_room_create = 2131756088;
    public static final int voice_signature = 2131756089;
    public static final int wait_response = 2131756090;
    public static final int waiting_ignore_ad = 2131756091;
    public static final int warehouse = 2131756092;
    /**
     * The wbcf_ run holds 50 consecutive values, 2131756093 through 2131756142, with no skip.
     * wbcf_video_record_failed closes it.
     */
    public static final int wbcf_blink = 2131756093;
    public static final int wbcf_cancle = 2131756094;
    public static final int wbcf_cancle_text = 2131756095;
    public static final int wbcf_cancle_title = 2131756096;
    public static final int wbcf_complete_verify = 2131756097;
    public static final int wbcf_error_msg = 2131756098;
    public static final int wbcf_go_set = 2131756099;
    public static final int wbcf_high_light = 2131756100;
    public static final int wbcf_in_verify = 2131756101;
    public static final int wbcf_keep_face_in = 2131756102;
    public static final int wbcf_light_faraway = 2131756103;
    public static final int wbcf_light_get_pic_failed = 2131756104;
    public static final int wbcf_light_keep_face_in = 2131756105;
    public static final int wbcf_light_near = 2131756106;
    public static final int wbcf_light_no_face = 2131756107;
    public static final int wbcf_low_light = 2131756108;
    public static final int wbcf_low_light_tips = 2131756109;
    public static final int wbcf_network_error = 2131756110;
    public static final int wbcf_network_fail = 2131756111;
    public static final int wbcf_no_close_eyes = 2131756112;
    public static final int wbcf_no_eyes = 2131756113;
    public static final int wbcf_no_face = 2131756114;
    public static final int wbcf_no_head_askew = 2131756115;
    public static final int wbcf_no_head_down = 2131756116;
    public static final int wbcf_no_head_side = 2131756117;
    public static final int wbcf_no_head_up = 2131756118;
    public static final int wbcf_no_mouth = 2131756119;
    public static final int wbcf_no_nose = 2131756120;
    public static final int wbcf_no_try = 2131756121;
    public static final int wbcf_open_camera_permission = 2131756122;
    public static final int wbcf_open_mouth = 2131756123;
    public static final int wbcf_out_box = 2131756124;

    public static final int wbcf_protocol_pass_go_on = 2131756125;

    public static final int wbcf_quit_verify = 2131756126;
    public static final int wbcf_request_fail = 2131756127;
    public static final int wbcf_shake_head = 2131756128;
    public static final int wbcf_sure = 2131756129;
    public static final int wbcf_tips = 2131756130;
    public static final int wbcf_tips_open_permission = 2131756131;
    public static final int wbcf_try_again = 2131756132;
    public static final int wbcf_user_auth_protocol_name = 2131756133;
    public static final int wbcf_user_check_agree = 2131756134;
    public static final int wbcf_user_click_agree = 2131756135;
    public static final int wbcf_user_confirm = 2131756136;
    public static final int wbcf_verify = 2131756137;
    public static final int wbcf_verify_error = 2131756138;
    public static final int wbcf_verify_failed = 2131756139;
    public static final int wbcf_verify_success = 2131756140;
    public static final int wbcf_verify_tips_noface = 2131756141;
    public static final int wbcf_video_record_failed = 2131756142;
    public static final int we_chat_account = 2131756143;
    public static final int wealth_detail = 2131756144;
    public static final int wealth_level = 2131756145;
    public static final int wechat = 2131756146;
    public static final int wechat_login = 2131756147;
    public static final int weight = 2131756148;
    public static final int wx_not_installed = 2131756149;
    public static final int year_income = 2131756150;
    public static final int yet_agree = 2131756151;
    public static final int yet_refuse = 2131756152;
    /**
     * Last and largest value. The span from 2131755013 to 2131756153 holds 1141 numbers, and the
     * skips above account for 351 of them (1 + 1 + 1 + 300 + 1 + 1 + 45 + 1), which have no name
     * here.
     */
    public static final int yuan_holder = 2131756153;
}
