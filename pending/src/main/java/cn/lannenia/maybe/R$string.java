/*
 * Holds 1146 int constants and nothing else: no methods, no instance state, and no call order to
 * respect. The values run from 0x7f100000 to 0x7f100479, so every field shares the high half
 * 0x7f10, and the low half is the field's zero-based position in declaration order. Each field is
 * a static final int set from a literal, which makes it a compile-time constant: javac copies the
 * number into any class that reads it. A changed value therefore reaches a reader only when that
 * reader is recompiled.
 */
package cn.lannenia.maybe;

/**
 * The binary name of this top-level class is cn.lannenia.maybe.R$string, the same binary name a
 * nested class string inside a class R would get. It declares no constructor, so Java supplies a
 * public no-argument one, and an instance of it carries no state. Reading one of these constants
 * does not initialize the class, because the language treats a read of a constant variable as the
 * inlined literal.
 */
public final class R$string {
  /**
   * The first field sits at offset 0, so its id is exactly 0x7f100000, which is 2131755008 in
   * decimal. To turn any id below into decimal, add its low half to that base. For example,
   * 0x7f100001 on the next entry is 2131755009.
   */
  public static final int FreeformWindowOrientation_landscape = 0x7f100000;

  public static final int FreeformWindowOrientation_portrait = 0x7f100001;

  /**
   * The three FreeformWindowSize_ entries take offsets 0x02 to 0x04. Together with the two
   * FreeformWindowOrientation_ entries above, the five names that start with a capital letter fill
   * positions 0 to 4, so the lowercase abc_ run begins at 0x05.
   */
  public static final int FreeformWindowSize_maximize = 0x7f100002;

  public static final int FreeformWindowSize_phone = 0x7f100003;

  public static final int FreeformWindowSize_tablet = 0x7f100004;

  /**
   * The abc_ run has 27 fields, from 0x7f100005 for abc_action_bar_home_description to 0x7f10001f
   * for abc_toolbar_collapse_description. In decimal that is 2131755013 to 2131755039. A lookup by
   * id that falls in this span lands on one of these names and nowhere else.
   */
  public static final int abc_action_bar_home_description = 0x7f100005;

  public static final int abc_action_bar_up_description = 0x7f100006;

  public static final int abc_action_menu_overflow_description = 0x7f100007;

  public static final int abc_action_mode_done = 0x7f100008;

  public static final int abc_activity_chooser_view_see_all = 0x7f100009;

  public static final int abc_activitychooserview_choose_application = 0x7f10000a;

  public static final int abc_capital_off = 0x7f10000b;

  public static final int abc_capital_on = 0x7f10000c;

  /**
   * The nine abc_menu_*_shortcut_label constants are contiguous, alt at 0x0d through sym at 0x15.
   * abc_prepend_shortcut_label follows them at 0x16. A range check such as id >= 0x7f10000d && id
   * <= 0x7f100015 would cover exactly these nine.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f10000d;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000e;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000f;

  public static final int abc_menu_enter_shortcut_label = 0x7f100010;

  public static final int abc_menu_function_shortcut_label = 0x7f100011;

  public static final int abc_menu_meta_shortcut_label = 0x7f100012;

  public static final int abc_menu_shift_shortcut_label = 0x7f100013;

  public static final int abc_menu_space_shortcut_label = 0x7f100014;

  public static final int abc_menu_sym_shortcut_label = 0x7f100015;

  public static final int abc_prepend_shortcut_label = 0x7f100016;

  public static final int abc_search_hint = 0x7f100017;

  /**
   * The five abc_searchview_description_ entries hold 0x18 to 0x1c. abc_search_hint sits just
   * before them at 0x17, so it falls outside that five-value span even though its name shares the
   * leading words.
   */
  public static final int abc_searchview_description_clear = 0x7f100018;

  public static final int abc_searchview_description_query = 0x7f100019;

  public static final int abc_searchview_description_search = 0x7f10001a;

  public static final int abc_searchview_description_submit = 0x7f10001b;

  public static final int abc_searchview_description_voice = 0x7f10001c;

  public static final int abc_shareactionprovider_share_with = 0x7f10001d;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001e;

  public static final int abc_toolbar_collapse_description = 0x7f10001f;

  /**
   * about_us is the 33rd field, at offset 0x20 = 32. It is the first entry after the abc_ block,
   * and its full id 0x7f100020 is 2131755040 in decimal.
   */
  public static final int about_us = 0x7f100020;

  /**
   * The accept family (accept, accept_audio_chat_award, accept_invite, accept_video_chat_award,
   * accepted, accepting_appointments) holds six consecutive ids, 0x21 through 0x26. Each one
   * differs from its neighbour by exactly one.
   */
  public static final int accept = 0x7f100021;

  public static final int accept_audio_chat_award = 0x7f100022;

  public static final int accept_invite = 0x7f100023;

  public static final int accept_video_chat_award = 0x7f100024;

  public static final int accepted = 0x7f100025;

  public static final int accepting_appointments = 0x7f100026;

  /**
   * The three sollatix_ entries take 0x27, 0x28 and 0x29 and sit between accepting_appointments
   * and account_safe. Code that assumes a position from the alphabet rather than reading the
   * constant would miss by three from here on. One more name containing sollatix,
   * max_definition_twenty_sollatix_msg, lives far away at 0x29d.
   */
  public static final int sollatix_text = 0x7f100027;

  public static final int sollatix_title = 0x7f100028;

  public static final int sollatix_title_hint = 0x7f100029;

  /**
   * account_safe holds offset 0x2a = 42, the value right after the sollatix_ trio. Its decimal id
   * is 2131755050.
   */
  public static final int account_safe = 0x7f10002a;

  public static final int achievement = 0x7f10002b;

  public static final int action_settings = 0x7f10002c;

  public static final int add_attention = 0x7f10002d;

  public static final int add_friend_holder = 0x7f10002e;

  public static final int add_pickup_msg = 0x7f10002f;

  public static final int add_tag = 0x7f100030;

  public static final int affirm_delete_text = 0x7f100031;

  public static final int affirm_leave_text = 0x7f100032;

  /**
   * age and age_2 are neighbours at 0x33 and 0x34. Being distinct constants, they can both appear
   * as case labels in one switch without a duplicate-label compile error, and a comparison with ==
   * tells them apart.
   */
  public static final int age = 0x7f100033;

  public static final int age_2 = 0x7f100034;

  public static final int agree = 0x7f100035;

  public static final int album_name_all = 0x7f100036;

  public static final int alipay = 0x7f100037;

  public static final int already_apply_join_group = 0x7f100038;

  public static final int already_auth = 0x7f100039;

  public static final int already_in_join_group = 0x7f10003a;

  public static final int already_in_voice_room_tips = 0x7f10003b;

  public static final int already_opened = 0x7f10003c;

  public static final int anew_img_hint = 0x7f10003d;

  public static final int apk_error = 0x7f10003e;

  /**
   * app_name is at offset 0x3f = 63, so its id is 0x7f10003f, or 2131755071 in decimal.
   * app_name_install follows at 0x40, the first offset whose low byte reaches 64.
   */
  public static final int app_name = 0x7f10003f;

  public static final int app_name_install = 0x7f100040;

  public static final int appbar_scrolling_view_behavior = 0x7f100041;

  public static final int apply_fail = 0x7f100042;

  public static final int apply_join_group = 0x7f100043;

  public static final int apply_un_register = 0x7f100044;

  public static final int arranged = 0x7f100045;

  public static final int at_chat = 0x7f100046;

  public static final int at_ta = 0x7f100047;

  public static final int attention = 0x7f100048;

  public static final int attention_success = 0x7f100049;

  /**
   * The four audio_chat_ constants fill 0x4a to 0x4d. audio_invite_send comes next at 0x4e, so it
   * is outside that four-value run despite the shared first word.
   */
  public static final int audio_chat = 0x7f10004a;

  public static final int audio_chat_request_desc = 0x7f10004b;

  public static final int audio_chat_request_title = 0x7f10004c;

  public static final int audio_chat_with_bracket = 0x7f10004d;

  public static final int audio_invite_send = 0x7f10004e;

  public static final int auth_alipay_tips = 0x7f10004f;

  public static final int auth_wechat_tips = 0x7f100050;

  /**
   * Six av_ names follow in a row, from av_beauty_fail_tips at 0x51 to av_chatting_tip at 0x56.
   * avatar at 0x57 begins with the same two letters but is the entry after the run, not part of
   * it.
   */
  public static final int av_beauty_fail_tips = 0x7f100051;

  public static final int av_chat_cp_props_use_tips = 0x7f100052;

  public static final int av_chat_invalid_notice = 0x7f100053;

  public static final int av_chat_time = 0x7f100054;

  public static final int av_chatting = 0x7f100055;

  public static final int av_chatting_tip = 0x7f100056;

  public static final int avatar = 0x7f100057;

  public static final int balance_tips = 0x7f100058;

  public static final int basic_data = 0x7f100059;

  public static final int birthday = 0x7f10005a;

  public static final int body_height = 0x7f10005b;

  public static final int bottom_sheet_behavior = 0x7f10005c;

  public static final int boy = 0x7f10005d;

  /**
   * The brvah_ group is four entries, 0x5e to 0x61: app name, load end, load failed, loading.
   * Their decimal ids are 2131755102 to 2131755105.
   */
  public static final int brvah_app_name = 0x7f10005e;

  public static final int brvah_load_end = 0x7f10005f;

  public static final int brvah_load_failed = 0x7f100060;

  public static final int brvah_loading = 0x7f100061;

  /**
   * btn_ and button_ are two separate runs: btn_ takes 0x62 to 0x64, and button_ takes the eight
   * values 0x65 to 0x6c. Names that read alike still carry different numbers. For example, btn_ok
   * is 0x7f100063 while button_ok is 0x7f100068, so swapping one name for the other changes the id
   * by five.
   */
  public static final int btn_cancel = 0x7f100062;

  public static final int btn_ok = 0x7f100063;

  public static final int btn_save = 0x7f100064;

  public static final int button_apply = 0x7f100065;

  public static final int button_apply_default = 0x7f100066;

  public static final int button_back = 0x7f100067;

  public static final int button_ok = 0x7f100068;

  public static final int button_original = 0x7f100069;

  public static final int button_preview = 0x7f10006a;

  public static final int button_sure = 0x7f10006b;

  public static final int button_sure_default = 0x7f10006c;

  public static final int buy_vip = 0x7f10006d;

  /**
   * The five call_ entries run from call_audio at 0x6e to call_video at 0x72. call_back and
   * call_connecting fall in between at 0x70 and 0x71.
   */
  public static final int call_audio = 0x7f10006e;

  public static final int call_av_chat_charge = 0x7f10006f;

  public static final int call_back = 0x7f100070;

  public static final int call_connecting = 0x7f100071;

  public static final int call_video = 0x7f100072;

  /**
   * canNotNull keeps its mixed-case spelling at 0x73. A reference has to use exactly this
   * identifier, because Java names are case-sensitive and a lowercase variant would not compile.
   */
  public static final int canNotNull = 0x7f100073;

  /**
   * cancel and its six cancel_ siblings occupy the seven values 0x74 to 0x7a, ending with
   * cancel_wx_auth. cannot_create_voice_room follows at 0x7b.
   */
  public static final int cancel = 0x7f100074;

  public static final int cancel_account_notice = 0x7f100075;

  public static final int cancel_appellation = 0x7f100076;

  public static final int cancel_star_sign = 0x7f100077;

  public static final int cancel_text = 0x7f100078;

  public static final int cancel_un_register = 0x7f100079;

  public static final int cancel_wx_auth = 0x7f10007a;

  public static final int cannot_create_voice_room = 0x7f10007b;

  public static final int cars_state = 0x7f10007c;

  public static final int change_img = 0x7f10007d;

  public static final int change_one = 0x7f10007e;

  /**
   * character_counter_content_description sits at 0x7f. The next field,
   * character_counter_overflowed_content_description, is the first at offset 0x80 = 128 (decimal
   * id 2131755136). The pattern entry closes the trio at 0x81.
   */
  public static final int character_counter_content_description = 0x7f10007f;

  public static final int character_counter_overflowed_content_description = 0x7f100080;

  public static final int character_counter_pattern = 0x7f100081;

  public static final int charm_level = 0x7f100082;

  public static final int charming_parts = 0x7f100083;

  /**
   * chat is at 0x84, and the five chat_ and chatted_ names after it run to 0x89. check at 0x8a
   * starts the next run.
   */
  public static final int chat = 0x7f100084;

  public static final int chat_call_cover = 0x7f100085;

  public static final int chat_input_max_length = 0x7f100086;

  public static final int chat_price_cost = 0x7f100087;

  public static final int chat_with_he = 0x7f100088;

  public static final int chatted_user_online = 0x7f100089;

  public static final int check = 0x7f10008a;

  public static final int check_net = 0x7f10008b;

  public static final int check_new_version = 0x7f10008c;

  public static final int checkin_success = 0x7f10008d;

  public static final int chip_text = 0x7f10008e;

  public static final int clear_cache = 0x7f10008f;

  public static final int clear_text_end_icon_content_description = 0x7f100090;

  public static final int click_to_upload = 0x7f100091;

  public static final int close = 0x7f100092;

  public static final int close_end = 0x7f100093;

  public static final int close_game_tips = 0x7f100094;

  public static final int close_teen_mode_tip = 0x7f100095;

  public static final int coin = 0x7f100096;

  public static final int coin_is_not_enough = 0x7f100097;

  public static final int comment_text = 0x7f100098;

  public static final int commit = 0x7f100099;

  public static final int commit_evaluate = 0x7f10009a;

  /**
   * The common_ prefix spans 16 fields, from common_create at 0x9b to common_text_length_50 at
   * 0xaa. In decimal that is 2131755163 to 2131755178.
   */
  public static final int common_create = 0x7f10009b;

  public static final int common_emotion = 0x7f10009c;

  public static final int common_hot = 0x7f10009d;

  public static final int common_join = 0x7f10009e;

  public static final int common_login = 0x7f10009f;

  public static final int common_phone = 0x7f1000a0;

  public static final int common_publish = 0x7f1000a1;

  public static final int common_publish_success = 0x7f1000a2;

  public static final int common_questions = 0x7f1000a3;

  public static final int common_read = 0x7f1000a4;

  /**
   * The six common_text_length_ entries are ordered by the text of their suffix, not its numeric
   * value: 10, 12, 150, 30, 350, 50 sit at 0xa5 to 0xaa. So common_text_length_150 (0xa7) comes
   * before common_text_length_30 (0xa8).
   */
  public static final int common_text_length_10 = 0x7f1000a5;

  public static final int common_text_length_12 = 0x7f1000a6;

  public static final int common_text_length_150 = 0x7f1000a7;

  public static final int common_text_length_30 = 0x7f1000a8;

  public static final int common_text_length_350 = 0x7f1000a9;

  public static final int common_text_length_50 = 0x7f1000aa;

  public static final int compile_succeed_audit = 0x7f1000ab;

  public static final int compile_succeed_text = 0x7f1000ac;

  public static final int complete = 0x7f1000ad;

  /**
   * confirm and its five confirm_ variants (block, close, delete_text, leave_text, open) hold 0xae
   * through 0xb3. The similar-looking affirm_delete_text and affirm_leave_text sit far earlier at
   * 0x31 and 0x32.
   */
  public static final int confirm = 0x7f1000ae;

  public static final int confirm_block = 0x7f1000af;

  public static final int confirm_close = 0x7f1000b0;

  public static final int confirm_delete_text = 0x7f1000b1;

  public static final int confirm_leave_text = 0x7f1000b2;

  public static final int confirm_open = 0x7f1000b3;

  public static final int connect_server_failed = 0x7f1000b4;

  public static final int constellation = 0x7f1000b5;

  public static final int contact_service = 0x7f1000b6;

  public static final int cooking_level = 0x7f1000b7;

  public static final int copy = 0x7f1000b8;

  public static final int countdown_to_leave = 0x7f1000b9;

  public static final int couples_of_a_week = 0x7f1000ba;

  public static final int create_group = 0x7f1000bb;

  public static final int create_transaction = 0x7f1000bc;

  public static final int current_play = 0x7f1000bd;

  public static final int current_version = 0x7f1000be;

  public static final int degree = 0x7f1000bf;

  /**
   * delete and seven delete_ names fill eight consecutive offsets, 0xc0 to 0xc7. delete_confirm is
   * at 0xc1, separate from confirm_delete_text at 0xb1: sixteen apart.
   */
  public static final int delete = 0x7f1000c0;

  public static final int delete_confirm = 0x7f1000c1;

  public static final int delete_failed = 0x7f1000c2;

  public static final int delete_friend = 0x7f1000c3;

  public static final int delete_recent_contact = 0x7f1000c4;

  public static final int delete_success = 0x7f1000c5;

  public static final int delete_template = 0x7f1000c6;

  public static final int delete_text = 0x7f1000c7;

  public static final int description = 0x7f1000c8;

  public static final int detailed_info = 0x7f1000c9;

  /**
   * The six diamond entries run 0xca to 0xcf. diamond_less_count_down_finish and
   * diamond_less_count_down_finish2 are neighbours at 0xce and 0xcf, so a trailing 2 on the name
   * means one step up here.
   */
  public static final int diamond = 0x7f1000ca;

  public static final int diamond_count = 0x7f1000cb;

  public static final int diamond_count_input = 0x7f1000cc;

  public static final int diamond_is_not_enough = 0x7f1000cd;

  public static final int diamond_less_count_down_finish = 0x7f1000ce;

  public static final int diamond_less_count_down_finish2 = 0x7f1000cf;

  /**
   * disband_group_cancel is at 0xd0 and disband_group_title at 0xd1. The related
   * leave_group_cancel and leave_group_title appear much later, at 0x286 and 0x287.
   */
  public static final int disband_group_cancel = 0x7f1000d0;

  public static final int disband_group_title = 0x7f1000d1;

  public static final int dispatch = 0x7f1000d2;

  public static final int diversion_cd_time = 0x7f1000d3;

  public static final int diversion_new_guy = 0x7f1000d4;

  /**
   * The three donate_ entries (failed, group, success) are 0xd5, 0xd6 and 0xd7. golden_donate and
   * golden_donate_tip are elsewhere at 0x241 and 0x242.
   */
  public static final int donate_failed = 0x7f1000d5;

  public static final int donate_group = 0x7f1000d6;

  public static final int donate_success = 0x7f1000d7;

  public static final int down_load_holder = 0x7f1000d8;

  /**
   * edit and its three edit_ followers take 0xd9 to 0xdc. education at 0xdd starts right after
   * edit_nick.
   */
  public static final int edit = 0x7f1000d9;

  public static final int edit_content = 0x7f1000da;

  public static final int edit_group_info = 0x7f1000db;

  public static final int edit_nick = 0x7f1000dc;

  public static final int education = 0x7f1000dd;

  public static final int emotion_no_data = 0x7f1000de;

  public static final int emotional_state = 0x7f1000df;

  /**
   * The six empty_ entries hold 0xe0 to 0xe5. The two names spelled empyt_ follow at 0xe6 and 0xe7
   * as a separate pair, so code that refers to them must use that exact spelling.
   */
  public static final int empty_call_record = 0x7f1000e0;

  public static final int empty_data = 0x7f1000e1;

  public static final int empty_golden = 0x7f1000e2;

  public static final int empty_task = 0x7f1000e3;

  public static final int empty_text = 0x7f1000e4;

  public static final int empty_view_content = 0x7f1000e5;

  public static final int empyt_detail = 0x7f1000e6;

  public static final int empyt_member = 0x7f1000e7;

  public static final int enable_send_msg = 0x7f1000e8;

  public static final int enter = 0x7f1000e9;

  /**
   * errorPhoneNum sits at 0xea, just before the eleven error_ entries from error_auth at 0xeb to
   * error_under_quality at 0xf5. Its camel-case name is not in the error_ run, even though its id
   * directly precedes it.
   */
  public static final int errorPhoneNum = 0x7f1000ea;

  public static final int error_auth = 0x7f1000eb;

  public static final int error_file_type = 0x7f1000ec;

  public static final int error_icon_content_description = 0x7f1000ed;

  public static final int error_no_video_activity = 0x7f1000ee;

  public static final int error_over_count = 0x7f1000ef;

  public static final int error_over_count_default = 0x7f1000f0;

  public static final int error_over_original_count = 0x7f1000f1;

  public static final int error_over_original_size = 0x7f1000f2;

  public static final int error_over_quality = 0x7f1000f3;

  public static final int error_type_conflict = 0x7f1000f4;

  public static final int error_under_quality = 0x7f1000f5;

  public static final int et_template_manifesto = 0x7f1000f6;

  public static final int et_template_title = 0x7f1000f7;

  public static final int event_type = 0x7f1000f8;

  public static final int example_title = 0x7f1000f9;

  public static final int exit_app = 0x7f1000fa;

  public static final int expand = 0x7f1000fb;

  public static final int exposed_dropdown_menu_content_description = 0x7f1000fc;

  public static final int express = 0x7f1000fd;

  public static final int expressed = 0x7f1000fe;

  /**
   * The two fab_transformation_ entries straddle a hex boundary. The scrim behaviour is 0x7f1000ff
   * (offset 255) and the sheet behaviour is 0x7f100100 (offset 256). Comparing ids by their last
   * two hex digits alone would wrongly put the second before the first.
   */
  public static final int fab_transformation_scrim_behavior = 0x7f1000ff;

  public static final int fab_transformation_sheet_behavior = 0x7f100100;

  /**
   * face_verify_fail and face_verity_success take 0x101 and 0x102, and fail follows at 0x103. The
   * spellings are used as they stand, so a reference must match each name character for character.
   */
  public static final int face_verify_fail = 0x7f100101;

  public static final int face_verity_success = 0x7f100102;

  public static final int fail = 0x7f100103;

  public static final int family_apply_for_title = 0x7f100104;

  public static final int family_info = 0x7f100105;

  /**
   * The favo_ run is the largest block: 300 fields from favo_aanlovk281 at 0x106 to
   * favo_zypismk272 at 0x231. In decimal that is 2131755270 to 2131755569. The trailing number in
   * each name is not the offset: favo_aanlovk281 is first here, and favo_lgvfya0 lands at 0x183.
   */
  public static final int favo_aanlovk281 = 0x7f100106;

  public static final int favo_aavimdc55 = 0x7f100107;

  public static final int favo_abmcrce106 = 0x7f100108;

  public static final int favo_abvuem12 = 0x7f100109;

  public static final int favo_adqsqbh183 = 0x7f10010a;

  public static final int favo_ahkbyab26 = 0x7f10010b;

  public static final int favo_aiujnkf140 = 0x7f10010c;

  public static final int favo_alojdxi231 = 0x7f10010d;

  public static final int favo_alxhztd97 = 0x7f10010e;

  public static final int favo_aoqbvuf150 = 0x7f10010f;

  public static final int favo_aqformc64 = 0x7f100110;

  public static final int favo_aqvfxih190 = 0x7f100111;

  public static final int favo_aqwavaj234 = 0x7f100112;

  public static final int favo_atnawxb49 = 0x7f100113;

  public static final int favo_avdthqk276 = 0x7f100114;

  public static final int favo_awayklb37 = 0x7f100115;

  public static final int favo_ayafthd85 = 0x7f100116;

  public static final int favo_ayxgmsh200 = 0x7f100117;

  public static final int favo_azyukfe109 = 0x7f100118;

  public static final int favo_azywhqh198 = 0x7f100119;

  public static final int favo_bbavzc2 = 0x7f10011a;

  public static final int favo_bfigmac52 = 0x7f10011b;

  public static final int favo_blkqtuc72 = 0x7f10011c;

  public static final int favo_blofire121 = 0x7f10011d;

  public static final int favo_bpgqqvd99 = 0x7f10011e;

  public static final int favo_btwskjc61 = 0x7f10011f;

  public static final int favo_bvgswwf152 = 0x7f100120;

  public static final int favo_bvvjwee108 = 0x7f100121;

  public static final int favo_bxvgno14 = 0x7f100122;

  public static final int favo_cazdpej238 = 0x7f100123;

  public static final int favo_ceqgleg160 = 0x7f100124;

  public static final int favo_cjfqgag156 = 0x7f100125;

  public static final int favo_cjhugtc71 = 0x7f100126;

  public static final int favo_ckdfiqg172 = 0x7f100127;

  public static final int favo_ckduksd96 = 0x7f100128;

  public static final int favo_cldadwd100 = 0x7f100129;

  public static final int favo_codivx23 = 0x7f10012a;

  public static final int favo_cpuvrah182 = 0x7f10012b;

  public static final int favo_cryohub46 = 0x7f10012c;

  public static final int favo_cvqpdff135 = 0x7f10012d;

  /**
   * favo_dddyqze129 is at 0x12e, offset 302. That is 40 entries into the favo_ run, since 302 −
   * 262 = 40.
   */
  public static final int favo_dddyqze129 = 0x7f10012e;

  public static final int favo_diuwehh189 = 0x7f10012f;

  public static final int favo_dlwbcbb27 = 0x7f100130;

  public static final int favo_dnacfuh202 = 0x7f100131;

  public static final int favo_dqqbdgi214 = 0x7f100132;

  public static final int favo_drbwikh192 = 0x7f100133;

  public static final int favo_dsgyxd3 = 0x7f100134;

  public static final int favo_elfgoyg180 = 0x7f100135;

  public static final int favo_ellhsoi222 = 0x7f100136;

  public static final int favo_elrzoje113 = 0x7f100137;

  public static final int favo_emcvrxc75 = 0x7f100138;

  public static final int favo_enjkqpf145 = 0x7f100139;

  public static final int favo_erzsimd90 = 0x7f10013a;

  public static final int favo_eudawzc77 = 0x7f10013b;

  public static final int favo_eyyunoh196 = 0x7f10013c;

  public static final int favo_fbpxecl288 = 0x7f10013d;

  public static final int favo_fbzvlld89 = 0x7f10013e;

  public static final int favo_fcaztnj247 = 0x7f10013f;

  public static final int favo_fcmbipc67 = 0x7f100140;

  public static final int favo_fcpytnd91 = 0x7f100141;

  public static final int favo_fdlcpyk284 = 0x7f100142;

  public static final int favo_fehpwwe126 = 0x7f100143;

  public static final int favo_fezwbbi209 = 0x7f100144;

  public static final int favo_fhacjak260 = 0x7f100145;

  public static final int favo_fhtdyq16 = 0x7f100146;

  public static final int favo_fibklqb42 = 0x7f100147;

  public static final int favo_fjbgdal286 = 0x7f100148;

  public static final int favo_fmzzgmh194 = 0x7f100149;

  public static final int favo_fpsitl11 = 0x7f10014a;

  public static final int favo_frhiyvc73 = 0x7f10014b;

  public static final int favo_fumzdkd88 = 0x7f10014c;

  public static final int favo_fvyliz25 = 0x7f10014d;

  public static final int favo_fzrmadj237 = 0x7f10014e;

  public static final int favo_gdkvomf142 = 0x7f10014f;

  public static final int favo_gekthyd102 = 0x7f100150;

  public static final int favo_gftnpri225 = 0x7f100151;

  public static final int favo_gizkged82 = 0x7f100152;

  public static final int favo_gjkiszh207 = 0x7f100153;

  public static final int favo_gkwqmxd101 = 0x7f100154;

  public static final int favo_glkivif138 = 0x7f100155;

  public static final int favo_gmkehcc54 = 0x7f100156;

  public static final int favo_gntdusj252 = 0x7f100157;

  public static final int favo_gqczhqd94 = 0x7f100158;

  public static final int favo_gtysidh185 = 0x7f100159;

  public static final int favo_gubpmge110 = 0x7f10015a;

  public static final int favo_gzbjacb28 = 0x7f10015b;

  /**
   * favo_havkaph197 holds 0x15c = 348. It shows again that the name's number and the position
   * differ: 197 in the name, offset 86 within the run.
   */
  public static final int favo_havkaph197 = 0x7f10015c;

  public static final int favo_hbihvii216 = 0x7f10015d;

  public static final int favo_hbiyepk275 = 0x7f10015e;

  public static final int favo_hdmyufi213 = 0x7f10015f;

  public static final int favo_hfgjxmi220 = 0x7f100160;

  public static final int favo_hgmpjoc66 = 0x7f100161;

  public static final int favo_hhrvzid86 = 0x7f100162;

  public static final int favo_hpfaurc69 = 0x7f100163;

  public static final int favo_hreybtf149 = 0x7f100164;

  public static final int favo_hxfaulj245 = 0x7f100165;

  public static final int favo_hzavwzj259 = 0x7f100166;

  public static final int favo_hzxnki8 = 0x7f100167;

  public static final int favo_iaugevf151 = 0x7f100168;

  public static final int favo_idnggtg175 = 0x7f100169;

  public static final int favo_igljdnh195 = 0x7f10016a;

  public static final int favo_igoypkj244 = 0x7f10016b;

  public static final int favo_injolqf146 = 0x7f10016c;

  public static final int favo_iocflgj240 = 0x7f10016d;

  public static final int favo_ippisxk283 = 0x7f10016e;

  public static final int favo_jalhzkc62 = 0x7f10016f;

  public static final int favo_jbrwjng169 = 0x7f100170;

  public static final int favo_jgveptj253 = 0x7f100171;

  public static final int favo_jhuxnfh187 = 0x7f100172;

  public static final int favo_jhwkkzb51 = 0x7f100173;

  public static final int favo_jndbgnf143 = 0x7f100174;

  public static final int favo_judcngl292 = 0x7f100175;

  public static final int favo_jwoqdig164 = 0x7f100176;

  public static final int favo_jxiicye128 = 0x7f100177;

  public static final int favo_jxlptjk269 = 0x7f100178;

  public static final int favo_kfhygcd80 = 0x7f100179;

  public static final int favo_kgpkwui228 = 0x7f10017a;

  public static final int favo_kkwoxyh206 = 0x7f10017b;

  public static final int favo_kpozjxj257 = 0x7f10017c;

  public static final int favo_ksgqdhf137 = 0x7f10017d;

  public static final int favo_kshlpbk261 = 0x7f10017e;

  public static final int favo_ksxocci210 = 0x7f10017f;

  public static final int favo_kzivope119 = 0x7f100180;

  public static final int favo_lbdlpwc74 = 0x7f100181;

  public static final int favo_lgmuilk271 = 0x7f100182;

  /**
   * favo_lgvfya0 has id 0x7f100183, which is 2131755395 in decimal, offset 387. It is the 126th
   * member of the favo_ run even though its name ends in 0.
   */
  public static final int favo_lgvfya0 = 0x7f100183;

  public static final int favo_lhqrngf136 = 0x7f100184;

  public static final int favo_llkjike114 = 0x7f100185;

  public static final int favo_lpdpdv21 = 0x7f100186;

  public static final int favo_lqxevbl287 = 0x7f100187;

  public static final int favo_lrctzdg159 = 0x7f100188;

  public static final int favo_lrdamef134 = 0x7f100189;

  public static final int favo_lunxkhe111 = 0x7f10018a;

  public static final int favo_mbdcrhi215 = 0x7f10018b;

  public static final int favo_mbsgfxh205 = 0x7f10018c;

  public static final int favo_mbynpbc53 = 0x7f10018d;

  public static final int favo_mdsdeth201 = 0x7f10018e;

  public static final int favo_mepyqfb31 = 0x7f10018f;

  public static final int favo_mgucrbj235 = 0x7f100190;

  public static final int favo_mjlvyse122 = 0x7f100191;

  public static final int favo_mlkuihg163 = 0x7f100192;

  public static final int favo_mocmrfc57 = 0x7f100193;

  public static final int favo_mocwbbd79 = 0x7f100194;

  public static final int favo_mtnduyf154 = 0x7f100195;

  public static final int favo_mxkrokg166 = 0x7f100196;

  public static final int favo_mzvmrob40 = 0x7f100197;

  public static final int favo_nehkawb48 = 0x7f100198;

  public static final int favo_nfrnxdi211 = 0x7f100199;

  public static final int favo_nkvteaf130 = 0x7f10019a;

  public static final int favo_nqhmvvh203 = 0x7f10019b;

  public static final int favo_nqzgjme116 = 0x7f10019c;

  public static final int favo_nuwsurf147 = 0x7f10019d;

  public static final int favo_nwcffjj243 = 0x7f10019e;

  public static final int favo_nzevygc58 = 0x7f10019f;

  public static final int favo_nzufdik268 = 0x7f1001a0;

  public static final int favo_oabhani221 = 0x7f1001a1;

  public static final int favo_oarodck262 = 0x7f1001a2;

  public static final int favo_obyfuuj254 = 0x7f1001a3;

  public static final int favo_ocpfplf141 = 0x7f1001a4;

  public static final int favo_ocunwgk266 = 0x7f1001a5;

  public static final int favo_odmbadl289 = 0x7f1001a6;

  public static final int favo_oidfngg162 = 0x7f1001a7;

  public static final int favo_oifpwsi226 = 0x7f1001a8;

  public static final int favo_oigisad78 = 0x7f1001a9;

  public static final int favo_ojwkqsg174 = 0x7f1001aa;

  public static final int favo_omfxvok274 = 0x7f1001ab;

  public static final int favo_onmvmue124 = 0x7f1001ac;

  public static final int favo_onyjoil294 = 0x7f1001ad;

  public static final int favo_opipwpd93 = 0x7f1001ae;

  public static final int favo_opzevvb47 = 0x7f1001af;

  public static final int favo_oqnnohl293 = 0x7f1001b0;

  public static final int favo_orklkog170 = 0x7f1001b1;

  public static final int favo_otahuwi230 = 0x7f1001b2;

  public static final int favo_otihcbg157 = 0x7f1001b3;

  public static final int favo_owohqrg173 = 0x7f1001b4;

  public static final int favo_pcjhmgh188 = 0x7f1001b5;

  public static final int favo_pdwpupi223 = 0x7f1001b6;

  public static final int favo_peuxuoe118 = 0x7f1001b7;

  public static final int favo_phyojdd81 = 0x7f1001b8;

  public static final int favo_pjiigqe120 = 0x7f1001b9;

  public static final int favo_pjxwvf5 = 0x7f1001ba;

  public static final int favo_pkvtyzd103 = 0x7f1001bb;

  public static final int favo_poyrzwg178 = 0x7f1001bc;

  public static final int favo_prmrurb43 = 0x7f1001bd;

  public static final int favo_prybgwh204 = 0x7f1001be;

  public static final int favo_pujqpae104 = 0x7f1001bf;

  public static final int favo_pvposyj258 = 0x7f1001c0;

  public static final int favo_qdkrjqi224 = 0x7f1001c1;

  public static final int favo_qdviieh186 = 0x7f1001c2;

  public static final int favo_qkgkcj9 = 0x7f1001c3;

  public static final int favo_qlcgne4 = 0x7f1001c4;

  public static final int favo_qlweur17 = 0x7f1001c5;

  public static final int favo_qncbdte123 = 0x7f1001c6;

  public static final int favo_qqqragb32 = 0x7f1001c7;

  public static final int favo_qqvieg6 = 0x7f1001c8;

  public static final int favo_qqwomml298 = 0x7f1001c9;

  public static final int favo_qskhtij242 = 0x7f1001ca;

  public static final int favo_qvxfbhk267 = 0x7f1001cb;

  public static final int favo_qxyjon13 = 0x7f1001cc;

  public static final int favo_rajnukl296 = 0x7f1001cd;

  public static final int favo_ramrcbf131 = 0x7f1001ce;

  public static final int favo_rfdtozi233 = 0x7f1001cf;

  public static final int favo_rfrzxib34 = 0x7f1001d0;

  /**
   * favo_rmomxb1 sits at 0x1d1 = 465. Its neighbour favo_rfrzxib34 is one below at 0x1d0, and
   * favo_rnzcxrk277 is one above at 0x1d2.
   */
  public static final int favo_rmomxb1 = 0x7f1001d1;

  public static final int favo_rnzcxrk277 = 0x7f1001d2;

  public static final int favo_rqyndai208 = 0x7f1001d3;

  public static final int favo_rrgvth7 = 0x7f1001d4;

  public static final int favo_rrmfdsc70 = 0x7f1001d5;

  public static final int favo_rvgdxcf132 = 0x7f1001d6;

  public static final int favo_rwdfkp15 = 0x7f1001d7;

  public static final int favo_skxujdk263 = 0x7f1001d8;

  public static final int favo_slwnzt19 = 0x7f1001d9;

  public static final int favo_sobdzti227 = 0x7f1001da;

  public static final int favo_soyngrj251 = 0x7f1001db;

  public static final int favo_stbxdpg171 = 0x7f1001dc;

  public static final int favo_sthgdve125 = 0x7f1001dd;

  public static final int favo_sxoogtk279 = 0x7f1001de;

  public static final int favo_szlrmfj239 = 0x7f1001df;

  public static final int favo_tcdjxs18 = 0x7f1001e0;

  public static final int favo_tcmddtb45 = 0x7f1001e1;

  public static final int favo_tcpdmlc63 = 0x7f1001e2;

  public static final int favo_tkqagu20 = 0x7f1001e3;

  public static final int favo_tlxrwjd87 = 0x7f1001e4;

  public static final int favo_tnlejqc68 = 0x7f1001e5;

  public static final int favo_tszbwyc76 = 0x7f1001e6;

  public static final int favo_twcgmic60 = 0x7f1001e7;

  public static final int favo_txeiuie112 = 0x7f1001e8;

  public static final int favo_txxoxfg161 = 0x7f1001e9;

  public static final int favo_uapuvei212 = 0x7f1001ea;

  public static final int favo_ubuhwdb29 = 0x7f1001eb;

  public static final int favo_ucsmrmb38 = 0x7f1001ec;

  public static final int favo_udbjdrh199 = 0x7f1001ed;

  public static final int favo_udneyyb50 = 0x7f1001ee;

  public static final int favo_uedqlrd95 = 0x7f1001ef;

  public static final int favo_uihnael290 = 0x7f1001f0;

  public static final int favo_ukswull297 = 0x7f1001f1;

  public static final int favo_uljzmwk282 = 0x7f1001f2;

  public static final int favo_umfudjg165 = 0x7f1001f3;

  public static final int favo_untkopj249 = 0x7f1001f4;

  public static final int favo_updulnc65 = 0x7f1001f5;

  public static final int favo_uqevwjf139 = 0x7f1001f6;

  public static final int favo_uralwle115 = 0x7f1001f7;

  public static final int favo_uuqjcqj250 = 0x7f1001f8;

  public static final int favo_uzgomkk270 = 0x7f1001f9;

  public static final int favo_vbhyjyi232 = 0x7f1001fa;

  public static final int favo_vcatcde107 = 0x7f1001fb;

  public static final int favo_vduxkvj255 = 0x7f1001fc;

  public static final int favo_vempuzg181 = 0x7f1001fd;

  public static final int favo_venmvud98 = 0x7f1001fe;

  public static final int favo_vfmsfhj241 = 0x7f1001ff;

  /**
   * favo_vmbvleb30 is the first field at offset 0x200 = 512, id 0x7f100200 or 2131755520. Here the
   * third hex digit of the low half changes from 1 to 2.
   */
  public static final int favo_vmbvleb30 = 0x7f100200;

  public static final int favo_vomiqkb36 = 0x7f100201;

  public static final int favo_vpefocg158 = 0x7f100202;

  public static final int favo_vssgdw22 = 0x7f100203;

  public static final int favo_vtcmsfd83 = 0x7f100204;

  public static final int favo_vzcttod92 = 0x7f100205;

  public static final int favo_vzypjlh193 = 0x7f100206;

  public static final int favo_wbprojb35 = 0x7f100207;

  public static final int favo_wbtypec56 = 0x7f100208;

  public static final int favo_wfjsfug176 = 0x7f100209;

  public static final int favo_wjctxy24 = 0x7f10020a;

  public static final int favo_wjyhfwj256 = 0x7f10020b;

  public static final int favo_wotxfnl299 = 0x7f10020c;

  public static final int favo_wqrmbpb41 = 0x7f10020d;

  public static final int favo_wvbluvg177 = 0x7f10020e;

  public static final int favo_wwenfch184 = 0x7f10020f;

  public static final int favo_wwkweof144 = 0x7f100210;

  public static final int favo_wxcnski218 = 0x7f100211;

  public static final int favo_xaxarnk273 = 0x7f100212;

  public static final int favo_xgxrnvi229 = 0x7f100213;

  public static final int favo_xhgwudf133 = 0x7f100214;

  public static final int favo_xjvzzli219 = 0x7f100215;

  public static final int favo_xkudvzk285 = 0x7f100216;

  public static final int favo_xmgtffk265 = 0x7f100217;

  public static final int favo_xradkjh191 = 0x7f100218;

  public static final int favo_xroypxf153 = 0x7f100219;

  public static final int favo_xxjfruk280 = 0x7f10021a;

  public static final int favo_xzijcfl291 = 0x7f10021b;

  public static final int favo_yabdjzf155 = 0x7f10021c;

  public static final int favo_yarwhhc59 = 0x7f10021d;

  public static final int favo_ycflinb39 = 0x7f10021e;

  public static final int favo_yegrvoj248 = 0x7f10021f;

  public static final int favo_yftbtek264 = 0x7f100220;

  public static final int favo_yiluxhb33 = 0x7f100221;

  public static final int favo_yiqeumg168 = 0x7f100222;

  public static final int favo_yjrlusb44 = 0x7f100223;

  public static final int favo_yjytrsk278 = 0x7f100224;

  public static final int favo_yrdfljl295 = 0x7f100225;

  public static final int favo_ywabdxe127 = 0x7f100226;

  public static final int favo_yyvhalg167 = 0x7f100227;

  public static final int favo_zccvpcj236 = 0x7f100228;

  public static final int favo_zcxpngd84 = 0x7f100229;

  public static final int favo_zfdxcbe105 = 0x7f10022a;

  public static final int favo_zioapsf148 = 0x7f10022b;

  public static final int favo_zkrjdmj246 = 0x7f10022c;

  public static final int favo_zqjomxg179 = 0x7f10022d;

  public static final int favo_zsbwbji217 = 0x7f10022e;

  public static final int favo_zuqvgne117 = 0x7f10022f;

  public static final int favo_zvhlnk10 = 0x7f100230;

  /**
   * favo_zypismk272 closes the favo_ run at 0x231. With 0x106 as the first value, the run is 0x231
   * − 0x106 + 1 = 300 ids long.
   */
  public static final int favo_zypismk272 = 0x7f100231;

  /**
   * finished at 0x232 is the first non-favo_ entry after that block, so the favo_ values are the
   * only ones in 0x106 to 0x231.
   */
  public static final int finished = 0x7f100232;

  public static final int fishpond_title = 0x7f100233;

  public static final int fishpond_title_number = 0x7f100234;

  public static final int fold = 0x7f100235;

  public static final int game_message = 0x7f100236;

  public static final int game_view_content_description = 0x7f100237;

  public static final int get_reward_success = 0x7f100238;

  public static final int get_verify_code = 0x7f100239;

  public static final int gift_wall = 0x7f10023a;

  public static final int girl = 0x7f10023b;

  public static final int give_appellation = 0x7f10023c;

  public static final int give_task = 0x7f10023d;

  public static final int give_up = 0x7f10023e;

  public static final int go_finish = 0x7f10023f;

  public static final int go_verify_real_auth = 0x7f100240;

  public static final int golden_donate = 0x7f100241;

  public static final int golden_donate_tip = 0x7f100242;

  public static final int greet = 0x7f100243;

  /**
   * Fifteen group_ entries occupy 0x244 to 0x252, from group_auto_join to group_wealth_detail.
   * group_chat_create, group_chat_member and group_chat_mute_all_notice sit together at 0x245 to
   * 0x247.
   */
  public static final int group_auto_join = 0x7f100244;

  public static final int group_chat_create = 0x7f100245;

  public static final int group_chat_member = 0x7f100246;

  public static final int group_chat_mute_all_notice = 0x7f100247;

  public static final int group_create = 0x7f100248;

  public static final int group_data = 0x7f100249;

  public static final int group_disband = 0x7f10024a;

  public static final int group_info = 0x7f10024b;

  public static final int group_invite = 0x7f10024c;

  public static final int group_member = 0x7f10024d;

  public static final int group_member_list = 0x7f10024e;

  public static final int group_mute_all_notice = 0x7f10024f;

  public static final int group_voice_room = 0x7f100250;

  public static final int group_wealth = 0x7f100251;

  public static final int group_wealth_detail = 0x7f100252;

  public static final int guard_hint = 0x7f100253;

  public static final int guard_top = 0x7f100254;

  public static final int had_add_friend = 0x7f100255;

  public static final int has_attention = 0x7f100256;

  public static final int has_done = 0x7f100257;

  public static final int has_shared = 0x7f100258;

  public static final int has_task_tip = 0x7f100259;

  public static final int head_version = 0x7f10025a;

  public static final int hello_world = 0x7f10025b;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f10025c;

  public static final int hint = 0x7f10025d;

  public static final int hint_open_voice_or_audio_switch = 0x7f10025e;

  public static final int his_trend_title = 0x7f10025f;

  public static final int holder_99 = 0x7f100260;

  public static final int home_town = 0x7f100261;

  public static final int house_state = 0x7f100262;

  public static final int icon_content_description = 0x7f100263;

  /**
   * The five identify_ entries (again, fail, ing, login, sending) run 0x264 to 0x268.
   * im_send_message_cost follows at 0x269.
   */
  public static final int identify_again = 0x7f100264;

  public static final int identify_fail = 0x7f100265;

  public static final int identify_ing = 0x7f100266;

  public static final int identify_login = 0x7f100267;

  public static final int identify_sending = 0x7f100268;

  public static final int im_send_message_cost = 0x7f100269;

  public static final int im_send_message_cost_return = 0x7f10026a;

  public static final int image_post_ing = 0x7f10026b;

  public static final int import_template_title = 0x7f10026c;

  public static final int improve_user_info = 0x7f10026d;

  public static final int improved = 0x7f10026e;

  public static final int income = 0x7f10026f;

  /**
   * Nine input_ names fill 0x270 to 0x278, from input_coin_tips to input_verify_code.
   * interactive_notice at 0x279 comes right after them.
   */
  public static final int input_coin_tips = 0x7f100270;

  public static final int input_donate_amount = 0x7f100271;

  public static final int input_golden_number = 0x7f100272;

  public static final int input_hint = 0x7f100273;

  public static final int input_make_friend_sign = 0x7f100274;

  public static final int input_member_title = 0x7f100275;

  public static final int input_nick_name = 0x7f100276;

  public static final int input_phone_number = 0x7f100277;

  public static final int input_verify_code = 0x7f100278;

  public static final int interactive_notice = 0x7f100279;

  public static final int intimate = 0x7f10027a;

  public static final int is_living = 0x7f10027b;

  public static final int is_mute = 0x7f10027c;

  public static final int is_mute_enable_send_msg = 0x7f10027d;

  public static final int is_uploading = 0x7f10027e;

  public static final int jewel_deficiency_text = 0x7f10027f;

  public static final int join_chat_room_failed = 0x7f100280;

  public static final int join_group = 0x7f100281;

  public static final int keep_secret = 0x7f100282;

  public static final int keep_shake = 0x7f100283;

  public static final int know = 0x7f100284;

  /**
   * leave_group, leave_group_cancel and leave_group_title are 0x285, 0x286 and 0x287. They are
   * separate from the disband_group_ pair near the start.
   */
  public static final int leave_group = 0x7f100285;

  public static final int leave_group_cancel = 0x7f100286;

  public static final int leave_group_title = 0x7f100287;

  public static final int letter_hint = 0x7f100288;

  public static final int like = 0x7f100289;

  public static final int live_room_join = 0x7f10028a;

  public static final int live_time = 0x7f10028b;

  public static final int live_time_count_exit = 0x7f10028c;

  public static final int living = 0x7f10028d;

  public static final int load_data_failed_rejoin = 0x7f10028e;

  public static final int loading_retry = 0x7f10028f;

  public static final int login_type_other = 0x7f100290;

  public static final int login_type_phone = 0x7f100291;

  public static final int lose_change_text = 0x7f100292;

  public static final int make_friend_sign = 0x7f100293;

  public static final int make_greet = 0x7f100294;

  /**
   * manor and its five manor_ siblings occupy 0x295 to 0x29a. manor_no_empty_land is 0x299, and
   * manor_shop ends the run one higher.
   */
  public static final int manor = 0x7f100295;

  public static final int manor_confirm_buy_goods = 0x7f100296;

  public static final int manor_exchange = 0x7f100297;

  public static final int manor_group_land = 0x7f100298;

  public static final int manor_no_empty_land = 0x7f100299;

  public static final int manor_shop = 0x7f10029a;

  public static final int mark = 0x7f10029b;

  public static final int match_auto_stop_tips = 0x7f10029c;

  /**
   * max_definition_twenty_sollatix_msg sits at 0x29d = 669, decimal id 2131755677. That is 628
   * entries away from the sollatix_ trio at 0x27 to 0x29.
   */
  public static final int max_definition_twenty_sollatix_msg = 0x7f10029d;

  public static final int message = 0x7f10029e;

  public static final int message_notice = 0x7f10029f;

  public static final int mine_bag = 0x7f1002a0;

  public static final int mine_golden = 0x7f1002a1;

  public static final int mine_like = 0x7f1002a2;

  public static final int mine_trend_title = 0x7f1002a3;

  public static final int modify_user_avatar = 0x7f1002a4;

  public static final int more = 0x7f1002a5;

  public static final int more_user_info = 0x7f1002a6;

  /**
   * The mtrl_ run holds 34 fields from 0x2a7 to 0x2c8 (decimal 2131755687 to 2131755720). Three
   * badge and chip entries come first, then 31 mtrl_picker_ entries from 0x2aa.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1002a7;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1002a8;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1002a9;

  public static final int mtrl_picker_a11y_next_month = 0x7f1002aa;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1002ab;

  public static final int mtrl_picker_announce_current_selection = 0x7f1002ac;

  public static final int mtrl_picker_cancel = 0x7f1002ad;

  public static final int mtrl_picker_confirm = 0x7f1002ae;

  public static final int mtrl_picker_date_header_selected = 0x7f1002af;

  public static final int mtrl_picker_date_header_title = 0x7f1002b0;

  public static final int mtrl_picker_date_header_unselected = 0x7f1002b1;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1002b2;

  /**
   * mtrl_picker_invalid_format, its _example and its _use are three ids, 0x2b3 to 0x2b5.
   * mtrl_picker_invalid_range follows at 0x2b6.
   */
  public static final int mtrl_picker_invalid_format = 0x7f1002b3;

  public static final int mtrl_picker_invalid_format_example = 0x7f1002b4;

  public static final int mtrl_picker_invalid_format_use = 0x7f1002b5;

  public static final int mtrl_picker_invalid_range = 0x7f1002b6;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1002b7;

  public static final int mtrl_picker_out_of_range = 0x7f1002b8;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1002b9;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1002ba;

  public static final int mtrl_picker_range_header_selected = 0x7f1002bb;

  public static final int mtrl_picker_range_header_title = 0x7f1002bc;

  public static final int mtrl_picker_range_header_unselected = 0x7f1002bd;

  public static final int mtrl_picker_save = 0x7f1002be;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1002bf;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1002c0;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1002c1;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1002c2;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1002c3;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1002c4;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1002c5;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1002c6;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1002c7;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1002c8;

  /**
   * mute and five mute_ entries (all, cancel, cancel_success, message, success) hold 0x2c9 to
   * 0x2ce.
   */
  public static final int mute = 0x7f1002c9;

  public static final int mute_all = 0x7f1002ca;

  public static final int mute_cancel = 0x7f1002cb;

  public static final int mute_cancel_success = 0x7f1002cc;

  public static final int mute_message = 0x7f1002cd;

  public static final int mute_success = 0x7f1002ce;

  public static final int my_friends = 0x7f1002cf;

  public static final int my_tags = 0x7f1002d0;

  public static final int my_trend = 0x7f1002d1;

  public static final int my_wallet = 0x7f1002d2;

  public static final int need_improve = 0x7f1002d3;

  /**
   * net_error, net_error_end and net_request_error are 0x2d4, 0x2d5 and 0x2d6. check_net is far
   * earlier at 0x8b.
   */
  public static final int net_error = 0x7f1002d4;

  public static final int net_error_end = 0x7f1002d5;

  public static final int net_request_error = 0x7f1002d6;

  public static final int new_flock_info_hint = 0x7f1002d7;

  public static final int new_flock_name_hint = 0x7f1002d8;

  public static final int new_group_info_hint = 0x7f1002d9;

  public static final int new_group_name_hint = 0x7f1002da;

  public static final int new_user = 0x7f1002db;

  public static final int next_deduct_text = 0x7f1002dc;

  public static final int next_step = 0x7f1002dd;

  public static final int nick_name = 0x7f1002de;

  /**
   * noData (0x2df) precedes the nine no_ entries at 0x2e0 to 0x2e8, then eight not_ entries at
   * 0x2e9 to 0x2f0. Three prefixes that look alike give 18 distinct ids in one stretch.
   */
  public static final int noData = 0x7f1002df;

  public static final int no_friend = 0x7f1002e0;

  public static final int no_heat = 0x7f1002e1;

  public static final int no_location_tips = 0x7f1002e2;

  public static final int no_manor_funds_rank = 0x7f1002e3;

  public static final int no_message = 0x7f1002e4;

  public static final int no_more_show = 0x7f1002e5;

  public static final int no_pickup_msg = 0x7f1002e6;

  public static final int no_recommend_group = 0x7f1002e7;

  public static final int no_vip = 0x7f1002e8;

  public static final int not_agree = 0x7f1002e9;

  public static final int not_dynamic_condition = 0x7f1002ea;

  public static final int not_friend_relation = 0x7f1002eb;

  public static final int not_group_info = 0x7f1002ec;

  public static final int not_now = 0x7f1002ed;

  public static final int not_open_video_chat_tips = 0x7f1002ee;

  public static final int not_reply_message = 0x7f1002ef;

  public static final int not_shield_user = 0x7f1002f0;

  public static final int null_intimate_friend = 0x7f1002f1;

  public static final int null_star_mark = 0x7f1002f2;

  public static final int occupation = 0x7f1002f3;

  public static final int off_line = 0x7f1002f4;

  public static final int offer_failed = 0x7f1002f5;

  public static final int offer_success = 0x7f1002f6;

  public static final int official = 0x7f1002f7;

  public static final int on_line = 0x7f1002f8;

  public static final int on_living = 0x7f1002f9;

  public static final int on_room = 0x7f1002fa;

  public static final int online_group_chat = 0x7f1002fb;

  public static final int open = 0x7f1002fc;

  public static final int open_blind_room = 0x7f1002fd;

  public static final int open_flock = 0x7f1002fe;

  public static final int open_location_tips = 0x7f1002ff;

  public static final int open_notification_tips = 0x7f100300;

  public static final int open_room = 0x7f100301;

  public static final int open_teen_mode = 0x7f100302;

  public static final int open_teen_mode_tip = 0x7f100303;

  public static final int open_vip = 0x7f100304;

  public static final int opened = 0x7f100305;

  public static final int other_side_wait_response = 0x7f100306;

  /**
   * The five password_ entries hold 0x307 to 0x30b, and the four path_password_ entries hold 0x30c
   * to 0x30f. The two runs are adjacent but separate.
   */
  public static final int password_confirm = 0x7f100307;

  public static final int password_error = 0x7f100308;

  public static final int password_input = 0x7f100309;

  public static final int password_set = 0x7f10030a;

  public static final int password_toggle_content_description = 0x7f10030b;

  public static final int path_password_eye = 0x7f10030c;

  public static final int path_password_eye_mask_strike_through = 0x7f10030d;

  public static final int path_password_eye_mask_visible = 0x7f10030e;

  public static final int path_password_strike_through = 0x7f10030f;

  public static final int pay_channel_ali = 0x7f100310;

  public static final int pay_channel_wechat = 0x7f100311;

  public static final int payment_loading = 0x7f100312;

  public static final int people_count = 0x7f100313;

  public static final int people_height = 0x7f100314;

  public static final int people_location = 0x7f100315;

  /**
   * The eleven permission_name_ entries run 0x316 to 0x320, offsets 790 to 800 (decimal 2131755798
   * to 2131755808). permission_requesting follows at 0x321.
   */
  public static final int permission_name_activity_recognition = 0x7f100316;

  public static final int permission_name_calendar = 0x7f100317;

  public static final int permission_name_call_log = 0x7f100318;

  public static final int permission_name_camera = 0x7f100319;

  public static final int permission_name_contacts = 0x7f10031a;

  public static final int permission_name_location = 0x7f10031b;

  public static final int permission_name_microphone = 0x7f10031c;

  public static final int permission_name_phone = 0x7f10031d;

  public static final int permission_name_sensors = 0x7f10031e;

  public static final int permission_name_sms = 0x7f10031f;

  public static final int permission_name_storage = 0x7f100320;

  public static final int permission_requesting = 0x7f100321;

  public static final int personal_information_policy = 0x7f100322;

  public static final int phone_auth = 0x7f100323;

  public static final int photo_grid_capture = 0x7f100324;

  public static final int pic_num_holder = 0x7f100325;

  public static final int pick_up = 0x7f100326;

  /**
   * The picker_str_ prefix covers 44 fields, 0x327 to 0x352 (offsets 807 to 850).
   * picker_str_bottom_choose is first, and picker_str_title_video is last.
   */
  public static final int picker_str_bottom_choose = 0x7f100327;

  public static final int picker_str_bottom_original = 0x7f100328;

  public static final int picker_str_bottom_preview = 0x7f100329;

  public static final int picker_str_camera_permission = 0x7f10032a;

  public static final int picker_str_day = 0x7f10032b;

  public static final int picker_str_folder_image_unit = 0x7f10032c;

  public static final int picker_str_folder_item_all = 0x7f10032d;

  public static final int picker_str_folder_item_image = 0x7f10032e;

  public static final int picker_str_folder_item_video = 0x7f10032f;

  public static final int picker_str_hour = 0x7f100330;

  public static final int picker_str_item_take_photo = 0x7f100331;

  public static final int picker_str_item_take_video = 0x7f100332;

  public static final int picker_str_milli = 0x7f100333;

  public static final int picker_str_minute = 0x7f100334;

  public static final int picker_str_permission_go_setting = 0x7f100335;

  public static final int picker_str_permission_refuse_setting = 0x7f100336;

  public static final int picker_str_preview_empty = 0x7f100337;

  /**
   * picker_str_redBook_full and picker_str_redBook_gap keep their mixed case at 0x338 and 0x339,
   * and those exact identifiers are needed in source.
   */
  public static final int picker_str_redBook_full = 0x7f100338;

  public static final int picker_str_redBook_gap = 0x7f100339;

  public static final int picker_str_second = 0x7f10033a;

  public static final int picker_str_storage_permission = 0x7f10033b;

  public static final int picker_str_str_video_over_max_duration = 0x7f10033c;

  public static final int picker_str_this_months = 0x7f10033d;

  public static final int picker_str_this_week = 0x7f10033e;

  public static final int picker_str_time_format = 0x7f10033f;

  public static final int picker_str_tip_action_frequently = 0x7f100340;

  public static final int picker_str_tip_cant_preview_video = 0x7f100341;

  public static final int picker_str_tip_image_media_empty = 0x7f100342;

  /**
   * The picker_str_tip_ entries begin with picker_str_tip_action_frequently at 0x340 and end with
   * picker_str_tip_video_media_empty at 0x34c, thirteen values.
   */
  public static final int picker_str_tip_media_empty = 0x7f100343;

  public static final int picker_str_tip_mimeTypes_empty = 0x7f100344;

  public static final int picker_str_tip_only_select_image = 0x7f100345;

  public static final int picker_str_tip_only_select_one_video = 0x7f100346;

  public static final int picker_str_tip_only_select_video = 0x7f100347;

  public static final int picker_str_tip_shield = 0x7f100348;

  public static final int picker_str_tip_singleCrop_error = 0x7f100349;

  public static final int picker_str_tip_video_less_min_duration = 0x7f10034a;

  public static final int picker_str_tip_video_max_video_size = 0x7f10034b;

  public static final int picker_str_tip_video_media_empty = 0x7f10034c;

  public static final int picker_str_title_all = 0x7f10034d;

  public static final int picker_str_title_crop = 0x7f10034e;

  public static final int picker_str_title_crop_right = 0x7f10034f;

  public static final int picker_str_title_image = 0x7f100350;

  public static final int picker_str_title_right = 0x7f100351;

  public static final int picker_str_title_video = 0x7f100352;

  public static final int picker_str_today = 0x7f100353;

  public static final int pickup_failed_retry = 0x7f100354;

  public static final int pickup_success = 0x7f100355;

  /**
   * pingpp_back_btn_description is the lone pingpp_ name, at 0x356, between pickup_success and
   * please_choose_first.
   */
  public static final int pingpp_back_btn_description = 0x7f100356;

  public static final int please_choose_first = 0x7f100357;

  public static final int please_edit_real_name = 0x7f100358;

  public static final int please_edit_verification_code = 0x7f100359;

  public static final int please_input = 0x7f10035a;

  public static final int please_input_chat_content = 0x7f10035b;

  public static final int please_pick_up = 0x7f10035c;

  public static final int please_select = 0x7f10035d;

  public static final int pool_description = 0x7f10035e;

  public static final int pool_empty_tip = 0x7f10035f;

  public static final int pool_title = 0x7f100360;

  public static final int position_holder = 0x7f100361;

  public static final int post_trend = 0x7f100362;

  public static final int post_unload_pic_or_video = 0x7f100363;

  public static final int posting_please_wait = 0x7f100364;

  public static final int praise_failed = 0x7f100365;

  public static final int praise_success = 0x7f100366;

  public static final int praise_text = 0x7f100367;

  public static final int prestige = 0x7f100368;

  /**
   * The five privacy_ entries are 0x369 to 0x36d. They are distinct from
   * personal_information_policy at 0x322 and setting_privacy at 0x3c1.
   */
  public static final int privacy_audio = 0x7f100369;

  public static final int privacy_camera = 0x7f10036a;

  public static final int privacy_phone = 0x7f10036b;

  public static final int privacy_storage = 0x7f10036c;

  public static final int privacy_switcher = 0x7f10036d;

  public static final int publish = 0x7f10036e;

  public static final int publish_comment = 0x7f10036f;

  public static final int publish_live_video = 0x7f100370;

  public static final int publish_live_video_content = 0x7f100371;

  public static final int quite_login = 0x7f100372;

  public static final int real_age = 0x7f100373;

  public static final int real_auth_not_pass_tips = 0x7f100374;

  public static final int real_name_auth = 0x7f100375;

  public static final int real_people_auth = 0x7f100376;

  public static final int receive_failed = 0x7f100377;

  public static final int recharge = 0x7f100378;

  public static final int recharge_tips = 0x7f100379;

  public static final int reclick_exit_app = 0x7f10037a;

  public static final int recommend = 0x7f10037b;

  public static final int recommend_girl_to_you = 0x7f10037c;

  public static final int recommend_holder = 0x7f10037d;

  /**
   * record_ has six entries, 0x37e to 0x383. record_live_video is first, record_voice is last, and
   * red_sign follows at 0x384.
   */
  public static final int record_live_video = 0x7f10037e;

  public static final int record_tip_example = 0x7f10037f;

  public static final int record_video_again = 0x7f100380;

  public static final int record_video_hint = 0x7f100381;

  public static final int record_video_tip = 0x7f100382;

  public static final int record_voice = 0x7f100383;

  public static final int red_sign = 0x7f100384;

  /**
   * refuse, refused and refuses are 0x385, 0x386 and 0x387. One added letter shifts the id by one,
   * so these names need careful spelling in case labels.
   */
  public static final int refuse = 0x7f100385;

  public static final int refused = 0x7f100386;

  public static final int refuses = 0x7f100387;

  public static final int relieve_block = 0x7f100388;

  public static final int relieve_block_text = 0x7f100389;

  public static final int relieve_voice_room_block_text = 0x7f10038a;

  public static final int remove_blacklist = 0x7f10038b;

  public static final int reply = 0x7f10038c;

  /**
   * report and six report_ names fill 0x38d to 0x393. report_and_black is 0x38e.
   */
  public static final int report = 0x7f10038d;

  public static final int report_and_black = 0x7f10038e;

  public static final int report_edit_hint = 0x7f10038f;

  public static final int report_other_reason = 0x7f100390;

  public static final int report_reason = 0x7f100391;

  public static final int report_text = 0x7f100392;

  public static final int report_upload_photo = 0x7f100393;

  public static final int reputation_add = 0x7f100394;

  public static final int residue_time = 0x7f100395;

  public static final int response_timeout = 0x7f100396;

  public static final int retry_record = 0x7f100397;

  public static final int reward_task = 0x7f100398;

  public static final int right_now_open = 0x7f100399;

  public static final int right_now_video = 0x7f10039a;

  public static final int rose_count = 0x7f10039b;

  public static final int rose_count_input = 0x7f10039c;

  /**
   * save is 0x39d, followed by the three save_to_photo entries at 0x39e to 0x3a0.
   */
  public static final int save = 0x7f10039d;

  public static final int save_to_photo = 0x7f10039e;

  public static final int save_to_photo_fail = 0x7f10039f;

  public static final int save_to_photo_success = 0x7f1003a0;

  public static final int school = 0x7f1003a1;

  public static final int search_menu_title = 0x7f1003a2;

  public static final int search_wechat_number = 0x7f1003a3;

  public static final int second_holder = 0x7f1003a4;

  public static final int second_holder_again = 0x7f1003a5;

  public static final int select_a_friends = 0x7f1003a6;

  public static final int select_album = 0x7f1003a7;

  public static final int select_birth = 0x7f1003a8;

  public static final int select_holder = 0x7f1003a9;

  public static final int select_member_to_send_gift = 0x7f1003aa;

  public static final int select_retry = 0x7f1003ab;

  public static final int select_tag = 0x7f1003ac;

  /**
   * The six self_ entries take 0x3ad to 0x3b2, and the seven send_ entries continue directly at
   * 0x3b3 to 0x3b9.
   */
  public static final int self_av_chatting = 0x7f1003ad;

  public static final int self_av_matching = 0x7f1003ae;

  public static final int self_canceled = 0x7f1003af;

  public static final int self_refused = 0x7f1003b0;

  public static final int self_response_timeout = 0x7f1003b1;

  public static final int self_tag = 0x7f1003b2;

  public static final int send = 0x7f1003b3;

  public static final int send_failed = 0x7f1003b4;

  public static final int send_gift = 0x7f1003b5;

  public static final int send_gift_max_user = 0x7f1003b6;

  public static final int send_message = 0x7f1003b7;

  public static final int send_photo_less_intimacy = 0x7f1003b8;

  public static final int send_success = 0x7f1003b9;

  public static final int server_error = 0x7f1003ba;

  public static final int set_appellation_tip = 0x7f1003bb;

  public static final int set_avatar = 0x7f1003bc;

  public static final int set_group_member_title = 0x7f1003bd;

  public static final int set_ok_text = 0x7f1003be;

  public static final int set_star_sign = 0x7f1003bf;

  public static final int setting_hint_policy = 0x7f1003c0;

  public static final int setting_privacy = 0x7f1003c1;

  public static final int settings = 0x7f1003c2;

  public static final int sex = 0x7f1003c3;

  public static final int shake = 0x7f1003c4;

  public static final int shake_auto = 0x7f1003c5;

  public static final int shake_set = 0x7f1003c6;

  public static final int share_cancel = 0x7f1003c7;

  public static final int share_failed = 0x7f1003c8;

  public static final int share_success = 0x7f1003c9;

  public static final int shield_set_title = 0x7f1003ca;

  public static final int shop_no_goods = 0x7f1003cb;

  public static final int show_in_group_chat = 0x7f1003cc;

  public static final int skip = 0x7f1003cd;

  public static final int sound = 0x7f1003ce;

  /**
   * The srl_ run has 17 fields, 0x3cf to 0x3df. Two general names come first, then seven
   * srl_footer_ entries (0x3d1 to 0x3d7), then eight srl_header_ entries (0x3d8 to 0x3df).
   */
  public static final int srl_component_falsify = 0x7f1003cf;

  public static final int srl_content_empty = 0x7f1003d0;

  public static final int srl_footer_failed = 0x7f1003d1;

  public static final int srl_footer_finish = 0x7f1003d2;

  public static final int srl_footer_loading = 0x7f1003d3;

  public static final int srl_footer_nothing = 0x7f1003d4;

  public static final int srl_footer_pulling = 0x7f1003d5;

  public static final int srl_footer_refreshing = 0x7f1003d6;

  public static final int srl_footer_release = 0x7f1003d7;

  public static final int srl_header_failed = 0x7f1003d8;

  public static final int srl_header_finish = 0x7f1003d9;

  public static final int srl_header_loading = 0x7f1003da;

  public static final int srl_header_pulling = 0x7f1003db;

  public static final int srl_header_refreshing = 0x7f1003dc;

  public static final int srl_header_release = 0x7f1003dd;

  public static final int srl_header_secondary = 0x7f1003de;

  public static final int srl_header_update = 0x7f1003df;

  public static final int start_chat = 0x7f1003e0;

  public static final int status_bar_notification_info_overflow = 0x7f1003e1;

  public static final int steal_plant_energy_is_not_enough = 0x7f1003e2;

  public static final int storage_permission_notice = 0x7f1003e3;

  /**
   * The six str_ entries run 0x3e4 to 0x3e9. str_year lands on offset 0x3e8 = 1000, so its decimal
   * id is 2131756008.
   */
  public static final int str_day = 0x7f1003e4;

  public static final int str_month = 0x7f1003e5;

  public static final int str_num_wan = 0x7f1003e6;

  public static final int str_week = 0x7f1003e7;

  public static final int str_year = 0x7f1003e8;

  public static final int str_yesterday = 0x7f1003e9;

  public static final int system_notice = 0x7f1003ea;

  public static final int tag = 0x7f1003eb;

  public static final int tag_is_center = 0x7f1003ec;

  public static final int take_photo = 0x7f1003ed;

  public static final int task = 0x7f1003ee;

  /**
   * teen_mode, teen_mode_close and teen_mode_open are 0x3ef to 0x3f1. open_teen_mode and its tip
   * are earlier at 0x302 and 0x303.
   */
  public static final int teen_mode = 0x7f1003ef;

  public static final int teen_mode_close = 0x7f1003f0;

  public static final int teen_mode_open = 0x7f1003f1;

  /**
   * The six template_ entries hold 0x3f2 to 0x3f7. et_template_manifesto and et_template_title sit
   * much earlier at 0xf6 and 0xf7.
   */
  public static final int template_count_title = 0x7f1003f2;

  public static final int template_create = 0x7f1003f3;

  public static final int template_image_title = 0x7f1003f4;

  public static final int template_info = 0x7f1003f5;

  public static final int template_item_count_tips = 0x7f1003f6;

  public static final int template_title = 0x7f1003f7;

  public static final int text_img_at_least_one_type = 0x7f1003f8;

  public static final int text_number_synthetic = 0x7f1003f9;

  public static final int the_other_side_canceled = 0x7f1003fa;

  public static final int their_achievements = 0x7f1003fb;

  public static final int their_gift_wall = 0x7f1003fc;

  public static final int their_group = 0x7f1003fd;

  public static final int their_label = 0x7f1003fe;

  public static final int think_again = 0x7f1003ff;

  /**
   * tips_title is the first field at offset 0x400 = 1024, decimal id 2131756032.
   */
  public static final int tips_title = 0x7f100400;

  public static final int title_open_voice_or_audio_switch = 0x7f100401;

  public static final int to_fill_in = 0x7f100402;

  public static final int to_money = 0x7f100403;

  public static final int to_pay = 0x7f100404;

  public static final int to_record_voice = 0x7f100405;

  public static final int to_setting = 0x7f100406;

  public static final int trade_item = 0x7f100407;

  public static final int trade_start_price = 0x7f100408;

  public static final int trade_type = 0x7f100409;

  /**
   * trend and six trend_ names occupy 0x40a to 0x410. trend_charge_notice and trend_charge_see are
   * neighbours at 0x40b and 0x40c.
   */
  public static final int trend = 0x7f10040a;

  public static final int trend_charge_notice = 0x7f10040b;

  public static final int trend_charge_see = 0x7f10040c;

  public static final int trend_detail = 0x7f10040d;

  public static final int trend_pic_video_upload_failed = 0x7f10040e;

  public static final int trend_post_hint = 0x7f10040f;

  public static final int trend_recommend = 0x7f100410;

  public static final int true_or_dare_game_entry_tips = 0x7f100411;

  public static final int un_finish = 0x7f100412;

  public static final int unauthorized = 0x7f100413;

  public static final int unhandle_group_apply_count = 0x7f100414;

  public static final int unknown = 0x7f100415;

  public static final int unlock_item_img = 0x7f100416;

  public static final int upload_avatar = 0x7f100417;

  public static final int upload_video_duration = 0x7f100418;

  public static final int use_new_version = 0x7f100419;

  /**
   * Sixteen user_ entries run from user_image_indicator at 0x41a to user_un_register at 0x429.
   */
  public static final int user_image_indicator = 0x7f10041a;

  public static final int user_info = 0x7f10041b;

  public static final int user_medias = 0x7f10041c;

  public static final int user_nick_name = 0x7f10041d;

  public static final int user_open_permission_device = 0x7f10041e;

  public static final int user_open_permission_device_desc = 0x7f10041f;

  public static final int user_open_permission_storage = 0x7f100420;

  public static final int user_open_permission_storage_desc = 0x7f100421;

  /**
   * user_privacy_agreement and user_privacy_agreement2 are 0x422 and 0x423. user_service_agreement
   * and user_service_agreement2 follow the same one-step pattern at 0x425 and 0x426.
   */
  public static final int user_privacy_agreement = 0x7f100422;

  public static final int user_privacy_agreement2 = 0x7f100423;

  public static final int user_privacy_content = 0x7f100424;

  public static final int user_service_agreement = 0x7f100425;

  public static final int user_service_agreement2 = 0x7f100426;

  public static final int user_trend = 0x7f100427;

  public static final int user_trend_with_count = 0x7f100428;

  public static final int user_un_register = 0x7f100429;

  public static final int ver_name_holder = 0x7f10042a;

  public static final int verification_code = 0x7f10042b;

  /**
   * Eight video_ names take 0x42c to 0x433. video_chat_request_desc and video_chat_request_title
   * are 0x42e and 0x42f, mirroring the audio_chat_request_ pair at 0x4b and 0x4c.
   */
  public static final int video_chat = 0x7f10042c;

  public static final int video_chat_mask_face = 0x7f10042d;

  public static final int video_chat_request_desc = 0x7f10042e;

  public static final int video_chat_request_title = 0x7f10042f;

  public static final int video_chat_with_bracket = 0x7f100430;

  public static final int video_chat_with_face = 0x7f100431;

  public static final int video_date = 0x7f100432;

  public static final int video_invite_send = 0x7f100433;

  public static final int violate_context = 0x7f100434;

  public static final int vip_center = 0x7f100435;

  public static final int vip_look_all_recent_contact = 0x7f100436;

  public static final int vip_member = 0x7f100437;

  public static final int voice_room_create = 0x7f100438;

  public static final int voice_signature = 0x7f100439;

  public static final int wait_response = 0x7f10043a;

  public static final int waiting_ignore_ad = 0x7f10043b;

  public static final int warehouse = 0x7f10043c;

  /**
   * The wbcf_ run is 50 fields, 0x43d to 0x46e, offsets 1085 to 1134 (decimal 2131756093 to
   * 2131756142). It starts with wbcf_blink and ends with wbcf_video_record_failed.
   */
  public static final int wbcf_blink = 0x7f10043d;

  public static final int wbcf_cancle = 0x7f10043e;

  public static final int wbcf_cancle_text = 0x7f10043f;

  public static final int wbcf_cancle_title = 0x7f100440;

  public static final int wbcf_complete_verify = 0x7f100441;

  public static final int wbcf_error_msg = 0x7f100442;

  public static final int wbcf_go_set = 0x7f100443;

  public static final int wbcf_high_light = 0x7f100444;

  public static final int wbcf_in_verify = 0x7f100445;

  public static final int wbcf_keep_face_in = 0x7f100446;

  public static final int wbcf_light_faraway = 0x7f100447;

  public static final int wbcf_light_get_pic_failed = 0x7f100448;

  public static final int wbcf_light_keep_face_in = 0x7f100449;

  public static final int wbcf_light_near = 0x7f10044a;

  public static final int wbcf_light_no_face = 0x7f10044b;

  public static final int wbcf_low_light = 0x7f10044c;

  public static final int wbcf_low_light_tips = 0x7f10044d;

  public static final int wbcf_network_error = 0x7f10044e;

  public static final int wbcf_network_fail = 0x7f10044f;

  public static final int wbcf_no_close_eyes = 0x7f100450;

  /**
   * The wbcf_no_ entries run from wbcf_no_eyes at 0x451 to wbcf_no_try at 0x459, nine values.
   * wbcf_no_close_eyes sits one before them at 0x450.
   */
  public static final int wbcf_no_eyes = 0x7f100451;

  public static final int wbcf_no_face = 0x7f100452;

  public static final int wbcf_no_head_askew = 0x7f100453;

  public static final int wbcf_no_head_down = 0x7f100454;

  public static final int wbcf_no_head_side = 0x7f100455;

  public static final int wbcf_no_head_up = 0x7f100456;

  public static final int wbcf_no_mouth = 0x7f100457;

  public static final int wbcf_no_nose = 0x7f100458;

  public static final int wbcf_no_try = 0x7f100459;

  public static final int wbcf_open_camera_permission = 0x7f10045a;

  public static final int wbcf_open_mouth = 0x7f10045b;

  public static final int wbcf_out_box = 0x7f10045c;

  public static final int wbcf_protocol_pass_go_on = 0x7f10045d;

  public static final int wbcf_quit_verify = 0x7f10045e;

  public static final int wbcf_request_fail = 0x7f10045f;

  public static final int wbcf_shake_head = 0x7f100460;

  public static final int wbcf_sure = 0x7f100461;

  public static final int wbcf_tips = 0x7f100462;

  public static final int wbcf_tips_open_permission = 0x7f100463;

  public static final int wbcf_try_again = 0x7f100464;

  public static final int wbcf_user_auth_protocol_name = 0x7f100465;

  public static final int wbcf_user_check_agree = 0x7f100466;

  public static final int wbcf_user_click_agree = 0x7f100467;

  public static final int wbcf_user_confirm = 0x7f100468;

  public static final int wbcf_verify = 0x7f100469;

  public static final int wbcf_verify_error = 0x7f10046a;

  public static final int wbcf_verify_failed = 0x7f10046b;

  public static final int wbcf_verify_success = 0x7f10046c;

  public static final int wbcf_verify_tips_noface = 0x7f10046d;

  public static final int wbcf_video_record_failed = 0x7f10046e;

  /**
   * we_chat_account (0x46f), wechat (0x472) and wechat_login (0x473) are separate identifiers.
   * Only the last two share the wechat spelling.
   */
  public static final int we_chat_account = 0x7f10046f;

  public static final int wealth_detail = 0x7f100470;

  public static final int wealth_level = 0x7f100471;

  public static final int wechat = 0x7f100472;

  public static final int wechat_login = 0x7f100473;

  public static final int weight = 0x7f100474;

  public static final int wx_not_installed = 0x7f100475;

  public static final int year_income = 0x7f100476;

  public static final int yet_agree = 0x7f100477;

  public static final int yet_refuse = 0x7f100478;

  /**
   * yuan_holder is the last field, at offset 0x479 = 1145, so its id 0x7f100479 is 2131756153 in
   * decimal. No field here reaches 0x7f10047a, and since every value lies between 0x7f100000 and
   * 0x7f100479, none is zero or negative.
   */
  public static final int yuan_holder = 0x7f100479;
}
