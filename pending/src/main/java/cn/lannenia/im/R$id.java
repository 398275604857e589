/*
 * Holds nothing but named int constants, one per identifier, so other code can compare or pass an
 * identifier by name instead of by a raw number. There are no methods, no constructor logic and no
 * mutable state, because every field is public static final and fixed by its initialiser. Reading
 * a field therefore needs no setup and no call order. Down the listing, names run in
 * character-code order and the values rise strictly with them, from 2131296257 up to 2131298966,
 * so no two fields share a number.
 */
package cn.lannenia.im;

/**
 * Holds the view and tag identifiers used by the cn.lannenia.im package. Each value is a static final
 * int initialised with a literal, so it is a compile-time constant. The Java compiler copies it
 * into every class that reads it. If a value here changes, any class compiled against the old
 * value keeps the old number until it is rebuilt. The class should therefore change only together
 * with the code that uses it.
 */
public final class R$id {
    /**
     * BOTTOM_END holds the smallest value, 2131296257, and comes first because uppercase letters
     * (codes 65 to 90) sort before lowercase ones (97 to 122). The sixteen capitalised names from
     * here down to Translate all come before any lowercase name.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Backward follows BOTTOM_START because the second characters compare as 'O' (79) before 'a'
     * (97). The values follow the same order: 2131296258 and then 2131296259.
     */
    public static final int Backward = 2131296259;
    /**
     * The four BaseQuickAdapter_ fields differ only in their suffix and hold 2131296260 to
     * 2131296263. Each is a separate constant, so picking the wrong suffix still compiles but
     * yields a different number.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296260;
    public static final int BaseQuickAdapter_dragging_support = 2131296261;
    public static final int BaseQuickAdapter_swiping_support = 2131296262;
    public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    /**
     * Clear is 2131296265 while the line above holds 2131296263, so values are not contiguous
     * across the listing. No caller may find one identifier by adding a fixed offset to another.
     */
    public static final int Clear = 2131296265;
    public static final int FixedBehind = 2131296267;
    public static final int FixedFront = 2131296268;
    public static final int Forward = 2131296269;
    public static final int MatchLayout = 2131296271;
    public static final int Scale = 2131296274;
    public static final int TOP_END = 2131296275;
    public static final int TOP_START = 2131296276;
    public static final int Translate = 2131296277;
    /**
     * This is the first lowercase name, and its value jumps from 2131296277 to 2131296280. The
     * jump is one more sign that a neighbour's number cannot be worked out from its position.
     */
    public static final int accessibility_action_clickable_span = 2131296280;
    /**
     * The accessibility_custom_action_ fields are ordered as strings, not by the numeric value of
     * their suffix. So _1 is 2131296282, _10 is 2131296283 and _2 is 2131296293. The sum
     * 2131296281 + n gives the right field only for n = 0 and n = 1, so any lookup by suffix
     * number needs an explicit table of these constants.
     */
    public static final int accessibility_custom_action_0 = 2131296281;
    public static final int accessibility_custom_action_1 = 2131296282;
    public static final int accessibility_custom_action_10 = 2131296283;
    public static final int accessibility_custom_action_11 = 2131296284;
    public static final int accessibility_custom_action_12 = 2131296285;
    public static final int accessibility_custom_action_13 = 2131296286;
    public static final int accessibility_custom_action_14 = 2131296287;
    public static final int accessibility_custom_action_15 = 2131296288;
    public static final int accessibility_custom_action_16 = 2131296289;
    public static final int accessibility_custom_action_17 = 2131296290;
    public static final int accessibility_custom_action_18 = 2131296291;
    public static final int accessibility_custom_action_19 = 2131296292;
    /**
     * accessibility_custom_action_2 sits after _19 because the character '2' sorts after '1'. Its
     * value, 2131296293, is therefore larger than that of every suffix from 10 to 19.
     */
    public static final int accessibility_custom_action_2 = 2131296293;
    public static final int accessibility_custom_action_20 = 2131296294;
    public static final int accessibility_custom_action_21 = 2131296295;
    public static final int accessibility_custom_action_22 = 2131296296;
    public static final int accessibility_custom_action_23 = 2131296297;
    public static final int accessibility_custom_action_24 = 2131296298;
    public static final int accessibility_custom_action_25 = 2131296299;
    public static final int accessibility_custom_action_26 = 2131296300;
    public static final int accessibility_custom_action_27 = 2131296301;
    public static final int accessibility_custom_action_28 = 2131296302;
    public static final int accessibility_custom_action_29 = 2131296303;
    public static final int accessibility_custom_action_3 = 2131296304;
    public static final int accessibility_custom_action_30 = 2131296305;
    public static final int accessibility_custom_action_31 = 2131296306;
    public static final int accessibility_custom_action_4 = 2131296307;
    public static final int accessibility_custom_action_5 = 2131296308;
    public static final int accessibility_custom_action_6 = 2131296309;
    public static final int accessibility_custom_action_7 = 2131296310;
    public static final int accessibility_custom_action_8 = 2131296311;
    public static final int accessibility_custom_action_9 = 2131296312;
    /**
     * action0 comes before action_bar because '0' (48) sorts before '_' (95). Its value is
     * 2131296313, eight below action_bar's 2131296321.
     */
    public static final int action0 = 2131296313;
    public static final int action_bar = 2131296321;
    public static final int action_bar_activity_content = 2131296322;
    public static final int action_bar_container = 2131296323;
    public static final int action_bar_root = 2131296324;
    public static final int action_bar_spinner = 2131296325;
    public static final int action_bar_subtitle = 2131296326;
    public static final int action_bar_title = 2131296327;
    public static final int action_container = 2131296329;
    public static final int action_context_bar = 2131296330;
    public static final int action_divider = 2131296332;
    public static final int action_image = 2131296333;
    public static final int action_menu_divider = 2131296337;
    public static final int action_menu_presenter = 2131296338;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296341;
    public static final int action_mode_close_button = 2131296342;
    public static final int action_text = 2131296344;
    public static final int actions = 2131296349;
    public static final int activity_chooser_view_content = 2131296354;
    public static final int ad_layout = 2131296355;
    public static final int add = 2131296356;
    public static final int age_tv = 2131296367;
    public static final int album_cover = 2131296369;
    public static final int album_media_count = 2131296370;
    public static final int album_name = 2131296371;
    public static final int alertTitle = 2131296372;
    /**
     * The eight analytics_tag_view_ fields hold 2131296379 to 2131296386, one apart, as their
     * names sort next to each other. Being compile-time constants with distinct values, they may
     * be used together as case labels in one switch without a duplicate-label error.
     */
    public static final int analytics_tag_view_activity = 2131296379;
    public static final int analytics_tag_view_fragment_name = 2131296380;
    public static final int analytics_tag_view_fragment_name2 = 2131296381;
    public static final int analytics_tag_view_id = 2131296382;
    public static final int analytics_tag_view_ignored = 2131296383;
    public static final int analytics_tag_view_onclick_timestamp = 2131296384;
    public static final int analytics_tag_view_properties = 2131296385;
    public static final int analytics_tag_view_value = 2131296386;
    public static final int async = 2131296392;
    public static final int auto = 2131296399;
    public static final int automatic = 2131296403;
    /**
     * avatar_img (2131296409) and avatar_iv (2131296410) differ by one character and by one in
     * value. A mix-up between similar names here compiles cleanly and only shows up as a wrong
     * identifier at run time.
     */
    public static final int avatar_cs = 2131296405;
    public static final int avatar_dress_img = 2131296406;
    public static final int avatar_dress_lottie = 2131296407;
    public static final int avatar_dress_svga = 2131296408;
    public static final int avatar_img = 2131296409;
    public static final int avatar_iv = 2131296410;
    public static final int avatar_left_iv = 2131296412;
    public static final int avatar_right_iv = 2131296415;
    public static final int avatar_view = 2131296417;
    /**
     * bannerContainer, bannerDefaultImage, bannerTitle and bannerViewPager sort by the capital
     * after "banner": C, D, T, V. Their values run from 2131296420 to 2131296423 in that order.
     */
    public static final int bannerContainer = 2131296420;
    public static final int bannerDefaultImage = 2131296421;
    public static final int bannerTitle = 2131296422;
    public static final int bannerViewPager = 2131296423;
    public static final int barrier = 2131296430;
    public static final int blank_view = 2131296442;
    public static final int blocking = 2131296443;
    public static final int border_iv = 2131296444;
    public static final int both = 2131296445;
    public static final int bottom = 2131296446;
    public static final int bottom_container = 2131296452;
    public static final int bottom_toolbar = 2131296455;
    public static final int bottom_view = 2131296456;
    public static final int btn_back = 2131296458;
    public static final int btn_more = 2131296460;
    public static final int btn_tv = 2131296461;
    /**
     * buttonPanel (2131296479) sorts before button_apply (2131296480) because 'P' (80) is below
     * '_' (95). The same rule places camel-case names ahead of underscore names that share a
     * prefix throughout the listing.
     */
    public static final int buttonPanel = 2131296479;
    public static final int button_apply = 2131296480;
    public static final int button_back = 2131296481;
    public static final int button_preview = 2131296482;
    public static final int cancel_action = 2131296492;
    public static final int cancel_button = 2131296494;
    public static final int card_content_txt = 2131296498;
    public static final int card_img = 2131296502;
    public static final int cd_center = 2131296512;
    /**
     * center, center_container, center_crop and center_inside share a prefix. The shortest name
     * sorts first because a string that is a prefix of another compares as smaller.
     */
    public static final int center = 2131296513;
    public static final int center_container = 2131296516;
    public static final int center_crop = 2131296517;
    public static final int center_inside = 2131296520;
    public static final int check_view = 2131296534;
    public static final int checkbox = 2131296535;
    public static final int checked = 2131296536;
    public static final int chip = 2131296537;
    public static final int chip_group = 2131296538;
    public static final int chronometer = 2131296539;
    public static final int chronometer_view = 2131296540;
    public static final int circleIndicator = 2131296541;
    public static final int clamp = 2131296552;
    public static final int clear_text = 2131296553;
    public static final int close_img = 2131296559;
    public static final int complete_button = 2131296578;
    public static final int confirm_button = 2131296589;
    public static final int container = 2131296594;
    /**
     * content (2131296596), contentPanel (2131296597) and content_container (2131296599) show both
     * ordering rules: a bare prefix comes first, and an uppercase letter comes before '_'.
     */
    public static final int content = 2131296596;
    public static final int contentPanel = 2131296597;
    public static final int content_container = 2131296599;
    public static final int content_cs = 2131296600;
    public static final int content_txt = 2131296603;
    public static final int coordinator = 2131296604;
    public static final int cp_bg_img = 2131296630;
    public static final int cp_complete_cs = 2131296631;
    public static final int cp_express_txt = 2131296634;
    public static final int cp_gift_img = 2131296635;
    public static final int cp_head_cs = 2131296641;
    public static final int cs_action = 2131296669;
    public static final int cs_audio_container = 2131296672;
    public static final int cs_content = 2131296683;
    public static final int cs_emoji_container = 2131296684;
    public static final int cs_emoji_top = 2131296685;
    public static final int cs_enter_user = 2131296687;
    public static final int cs_invite_group = 2131296699;
    public static final int cs_people_enter = 2131296709;
    public static final int cs_people_enter_root = 2131296710;
    public static final int cs_root = 2131296716;
    public static final int cs_title = 2131296726;
    public static final int cs_voice_room_status = 2131296733;
    public static final int custom = 2131296739;
    public static final int customPanel = 2131296740;
    public static final int cut = 2131296742;
    public static final int date_picker_actions = 2131296743;
    public static final int decor_content_parent = 2131296747;
    public static final int default_activity_button = 2131296749;
    public static final int desc_tv = 2131296753;
    public static final int design_bottom_sheet = 2131296755;
    public static final int design_menu_item_action_area = 2131296756;
    public static final int design_menu_item_action_area_stub = 2131296757;
    public static final int design_menu_item_text = 2131296758;
    public static final int design_navigation_view = 2131296759;
    public static final int dialog_button = 2131296760;
    public static final int divider = 2131296774;
    public static final int drag = 2131296777;
    public static final int dropdown_menu = 2131296779;
    public static final int edit_query = 2131296783;
    public static final int emojiLayout = 2131296785;
    public static final int emotion_gif = 2131296787;
    public static final int emotion_iv = 2131296788;
    public static final int emotion_lottie = 2131296789;
    public static final int emotion_name_txt = 2131296790;
    public static final int emotion_svga = 2131296791;
    /**
     * empty_view (2131296797) and empty_view_content (2131296798) are separate identifiers. Code
     * that means one of them must name it exactly, since neither value is derived from the other.
     */
    public static final int empty_view = 2131296797;
    public static final int empty_view_content = 2131296798;
    public static final int end = 2131296802;
    public static final int end_padder = 2131296803;
    public static final int et_message = 2131296826;
    public static final int exit_button = 2131296848;
    public static final int expand_activities_button = 2131296869;
    public static final int expanded_menu = 2131296870;
    public static final int express_accept_txt = 2131296872;
    public static final int express_action_ll = 2131296873;
    public static final int express_content_txt = 2131296874;
    public static final int express_refuse_txt = 2131296875;
    public static final int express_result_txt = 2131296876;
    public static final int express_title_txt = 2131296877;
    public static final int fade = 2131296878;
    public static final int fail_info = 2131296879;
    public static final int fast = 2131296880;
    public static final int fastest = 2131296881;
    public static final int fill = 2131296885;
    public static final int filled = 2131296888;
    public static final int filter_chip = 2131296889;
    public static final int fishpond_action_txt = 2131296891;
    public static final int fit_center = 2131296896;
    public static final int fit_end = 2131296897;
    public static final int fit_start = 2131296898;
    public static final int fit_xy = 2131296899;
    public static final int fixed = 2131296900;
    public static final int fl_contain = 2131296904;
    public static final int fl_container_left = 2131296906;
    public static final int fl_container_right = 2131296907;
    public static final int fl_msg_container = 2131296914;
    public static final int fl_root = 2131296916;
    public static final int follow = 2131296928;
    public static final int forever = 2131296929;
    public static final int free_diamond_txt = 2131296932;
    public static final int game_img = 2131296942;
    public static final int game_name_txt = 2131296947;
    public static final int game_recycler_view = 2131296949;
    public static final int ghost_view = 2131296964;
    public static final int ghost_view_holder = 2131296965;
    public static final int gif = 2131296966;
    public static final int gif_playing = 2131296967;
    public static final int gift_button_iv = 2131296968;
    /**
     * Like every other field, this value lies between 2131296257 and 2131298966, below
     * Integer.MAX_VALUE (2147483647). It is therefore always positive, and a caller that treats 0
     * or a negative number as "no identifier" can never confuse it with a field here.
     */
    public static final int glide_custom_view_target_tag = 2131296980;
    public static final int gone = 2131296987;
    public static final int goods_icon_iv = 2131296990;
    public static final int grid_view = 2131297001;
    public static final int group_divider = 2131297014;
    public static final int group_mute_all_txt = 2131297017;
    public static final int group_wealth_txt = 2131297024;
    public static final int group_welcome_txt = 2131297025;
    public static final int guide_call_img = 2131297036;
    public static final int guide_call_ll = 2131297037;
    public static final int guide_call_txt = 2131297038;
    public static final int guide_tip_txt = 2131297050;
    public static final int guide_title_txt = 2131297051;
    public static final int hardware = 2131297063;
    public static final int help_duration_tv = 2131297069;
    public static final int hint = 2131297071;
    public static final int home = 2131297074;
    public static final int horizontal = 2131297076;
    public static final int icon = 2131297081;
    public static final int icon_group = 2131297083;
    public static final int icon_iv = 2131297084;
    public static final int image = 2131297088;
    public static final int image_end_img = 2131297098;
    public static final int image_start_img = 2131297101;
    public static final int image_view = 2131297102;
    public static final int immersion_fits_layout_overlap = 2131297107;
    public static final int immersion_navigation_bar_view = 2131297108;
    public static final int immersion_status_bar_view = 2131297109;
    public static final int include_emotion = 2131297118;
    public static final int include_layout = 2131297120;
    public static final int include_title_bar = 2131297121;
    public static final int indicator = 2131297132;
    public static final int indicatorInside = 2131297134;
    public static final int indicator_container = 2131297135;
    public static final int info = 2131297140;
    public static final int interactive_action_txt = 2131297146;
    public static final int interactive_layout = 2131297147;
    public static final int interactive_tip_txt = 2131297148;
    public static final int invisible = 2131297151;
    public static final int italic = 2131297152;
    /**
     * The iv_ fields from iv_audio (2131297219) to iv_wealth (2131297432) keep their names' string
     * order. So iv_image_end (2131297315) comes before iv_image_start (2131297316), because 'e'
     * sorts before 's'.
     */
    public static final int item_touch_helper_previous_elevation = 2131297164;
    public static final int iv_audio = 2131297219;
    public static final int iv_audio_animation = 2131297220;
    public static final int iv_audio_record = 2131297223;
    public static final int iv_bg = 2131297239;
    public static final int iv_button_icon = 2131297249;
    public static final int iv_delete = 2131297280;
    public static final int iv_emoji = 2131297284;
    public static final int iv_emoji_btn = 2131297285;
    public static final int iv_emoji_item = 2131297286;
    public static final int iv_emotion_btn = 2131297287;
    public static final int iv_empty = 2131297288;
    public static final int iv_game = 2131297295;
    public static final int iv_gender = 2131297296;
    public static final int iv_gift_red_point = 2131297298;
    public static final int iv_icon = 2131297309;
    public static final int iv_image = 2131297314;
    public static final int iv_image_end = 2131297315;
    public static final int iv_image_start = 2131297316;
    public static final int iv_play = 2131297352;
    public static final int iv_plus = 2131297354;
    public static final int iv_record_animator = 2131297360;
    public static final int iv_record_cancel = 2131297361;
    public static final int iv_record_short = 2131297362;
    public static final int iv_red_packet = 2131297365;
    public static final int iv_secret = 2131297391;
    public static final int iv_secret_guide = 2131297392;
    public static final int iv_star_left = 2131297406;
    public static final int iv_star_right = 2131297407;
    public static final int iv_svga = 2131297410;
    public static final int iv_target_avatar = 2131297412;
    public static final int iv_top = 2131297415;
    public static final int iv_user_avatar = 2131297422;
    public static final int iv_video = 2131297424;
    public static final int iv_wallet = 2131297431;
    public static final int iv_wealth = 2131297432;
    /**
     * largeLabel follows labeled because the third characters compare as 'b' before 'r'. Placement
     * depends only on character codes, not on word meaning.
     */
    public static final int labeled = 2131297438;
    public static final int largeLabel = 2131297458;
    public static final int layout_record = 2131297492;
    public static final int left = 2131297505;
    public static final int left_avatar_img = 2131297507;
    public static final int left_name_txt = 2131297511;
    public static final int light_iv = 2131297516;
    public static final int line1 = 2131297520;
    public static final int line3 = 2131297521;
    public static final int line_view = 2131297522;
    /**
     * listMode (2131297526) comes before list_contain (2131297527) and list_item (2131297529). The
     * 'M' in listMode sorts ahead of '_', and list_contain sorts ahead of list_item because 'c'
     * comes before 'i'.
     */
    public static final int listMode = 2131297526;
    public static final int list_contain = 2131297527;
    public static final int list_item = 2131297529;
    public static final int ll_audio_container = 2131297547;
    public static final int ll_content = 2131297555;
    public static final int ll_content_red_package = 2131297556;
    public static final int ll_item_top = 2131297566;
    public static final int ll_msg_container = 2131297570;
    public static final int ll_mute_tip = 2131297571;
    public static final int ll_root_view = 2131297582;
    public static final int ll_tip_bg = 2131297585;
    public static final int load_more_load_end_view = 2131297596;
    public static final int load_more_load_fail_view = 2131297597;
    public static final int load_more_loading_view = 2131297598;
    public static final int load_view = 2131297599;
    public static final int loading_lottie = 2131297601;
    public static final int loading_progress = 2131297602;
    public static final int loading_text = 2131297603;
    public static final int loading_tv = 2131297604;
    public static final int lottie_gift = 2131297618;
    public static final int lottie_layer_name = 2131297620;
    public static final int manor_share_cs = 2131297667;
    public static final int masked = 2131297670;
    public static final int matrix = 2131297682;
    public static final int media_actions = 2131297685;
    public static final int media_thumbnail = 2131297687;
    public static final int meet_pari_cs = 2131297689;
    public static final int message = 2131297701;
    public static final int message_tv = 2131297706;
    public static final int mini = 2131297712;
    public static final int mirror = 2131297713;
    public static final int month_grid = 2131297718;
    public static final int month_navigation_bar = 2131297719;
    public static final int month_navigation_fragment_toggle = 2131297720;
    public static final int month_navigation_next = 2131297721;
    public static final int month_navigation_previous = 2131297722;
    public static final int month_title = 2131297723;
    public static final int msg_cs = 2131297728;
    public static final int msg_tip_txt = 2131297730;
    /**
     * The twenty mtrl_ fields from here to mtrl_picker_title_text hold 2131297731 to 2131297750
     * with no gap. This holds only within this run, so it gives no licence to compute neighbours
     * elsewhere in the listing.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297731;
    public static final int mtrl_calendar_days_of_week = 2131297732;
    public static final int mtrl_calendar_frame = 2131297733;
    public static final int mtrl_calendar_main_pane = 2131297734;
    public static final int mtrl_calendar_months = 2131297735;
    public static final int mtrl_calendar_selection_frame = 2131297736;
    public static final int mtrl_calendar_text_input_frame = 2131297737;
    public static final int mtrl_calendar_year_selector_frame = 2131297738;
    public static final int mtrl_card_checked_layer_id = 2131297739;
    public static final int mtrl_child_content_container = 2131297740;
    public static final int mtrl_internal_children_alpha_tag = 2131297741;
    public static final int mtrl_picker_fullscreen = 2131297742;
    public static final int mtrl_picker_header = 2131297743;
    public static final int mtrl_picker_header_selection_text = 2131297744;
    public static final int mtrl_picker_header_title_and_selection = 2131297745;
    public static final int mtrl_picker_header_toggle = 2131297746;
    public static final int mtrl_picker_text_input_date = 2131297747;
    public static final int mtrl_picker_text_input_range_end = 2131297748;
    public static final int mtrl_picker_text_input_range_start = 2131297749;
    public static final int mtrl_picker_title_text = 2131297750;
    public static final int multiply = 2131297755;
    public static final int navigation_header_container = 2131297767;
    public static final int need_count_tv = 2131297768;
    /**
     * nick_tv (2131297781) and, further down, tv_nick (2131298650) use the same words in a
     * different order. They are distinct constants 869 apart, so the word order in the name
     * decides which value a caller gets.
     */
    public static final int nick_tv = 2131297781;
    public static final int none = 2131297787;
    public static final int normal = 2131297788;
    public static final int notification_background = 2131297792;
    public static final int notification_main_column = 2131297793;
    public static final int notification_main_column_container = 2131297794;
    public static final int numIndicator = 2131297796;
    public static final int numIndicatorInside = 2131297797;
    public static final int off = 2131297799;
    public static final int on = 2131297801;
    public static final int option_bg_img = 2131297818;
    public static final int option_content_txt = 2131297819;
    public static final int option_name_txt = 2131297821;
    public static final int option_same_cs = 2131297822;
    public static final int option_title_txt = 2131297823;
    public static final int ordinary = 2131297828;
    public static final int original = 2131297829;
    public static final int originalLayout = 2131297830;
    public static final int outerIndicator = 2131297832;
    public static final int outline = 2131297833;
    public static final int overlap = 2131297834;
    public static final int packed = 2131297839;
    public static final int pager = 2131297841;
    public static final int panel_container = 2131297842;
    public static final int panel_switch_layout = 2131297843;
    public static final int parallax = 2131297844;
    public static final int parent = 2131297845;
    public static final int parentPanel = 2131297846;
    public static final int parent_matrix = 2131297848;
    public static final int pari_bg_img = 2131297849;
    public static final int pari_success_tip_txt = 2131297850;
    public static final int password_toggle = 2131297851;
    public static final int people_enter_cs = 2131297867;
    public static final int people_enter_root_cs = 2131297868;
    public static final int percent = 2131297870;
    public static final int pin = 2131297883;
    public static final int progress = 2131297909;
    public static final int progress_circular = 2131297911;
    public static final int progress_horizontal = 2131297912;
    public static final int prop_name_tv = 2131297919;
    public static final int pull_refresh = 2131297924;
    public static final int question_content_cs = 2131297932;
    public static final int question_emoji_img = 2131297933;
    public static final int question_emoji_txt = 2131297934;
    public static final int question_option_item_root = 2131297935;
    public static final int question_option_list = 2131297936;
    public static final int question_option_root = 2131297937;
    public static final int question_option_txt = 2131297938;
    public static final int question_root = 2131297939;
    public static final int question_start_txt = 2131297940;
    public static final int question_tip_txt = 2131297941;
    public static final int question_title_txt = 2131297942;
    public static final int radio = 2131297949;
    public static final int read_status_txt = 2131297952;
    /**
     * reason, reason2, reason3 and reasonLl hold 2131297955 to 2131297958. They sort by the
     * character after "reason": none, then '2' (50), '3' (51) and 'L' (76).
     */
    public static final int reason = 2131297955;
    public static final int reason2 = 2131297956;
    public static final int reason3 = 2131297957;
    public static final int reasonLl = 2131297958;
    public static final int recharge_txt = 2131297961;
    public static final int recyclerview = 2131297975;
    public static final int refresh = 2131297981;
    public static final int remind_tip_txt = 2131297984;
    public static final int repeat = 2131297987;
    public static final int restart = 2131297989;
    public static final int retry_button = 2131297990;
    public static final int reverse = 2131297994;
    public static final int right = 2131298009;
    public static final int right_avatar_img = 2131298011;
    public static final int right_icon = 2131298015;
    public static final int right_name_txt = 2131298018;
    public static final int right_side = 2131298020;
    public static final int rl_audio_container = 2131298023;
    public static final int rl_root = 2131298025;
    public static final int rl_top = 2131298026;
    public static final int root = 2131298030;
    public static final int root_cs = 2131298032;
    public static final int rounded = 2131298036;
    public static final int rv_action = 2131298044;
    public static final int rv_emotion = 2131298046;
    public static final int rv_list = 2131298053;
    public static final int save_non_transition_alpha = 2131298063;
    public static final int save_overlay_view = 2131298064;
    public static final int scale = 2131298066;
    public static final int screen = 2131298071;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_view and scrollable run
     * 2131298073 to 2131298077. The order is 'I' (73), 'V' (86), '_' (95), 'a' (97). scrollView
     * and scroll_view are different constants one apart.
     */
    public static final int scrollIndicatorDown = 2131298073;
    public static final int scrollIndicatorUp = 2131298074;
    public static final int scrollView = 2131298075;
    public static final int scroll_view = 2131298076;
    public static final int scrollable = 2131298077;
    public static final int search_badge = 2131298078;
    public static final int search_bar = 2131298079;
    public static final int search_button = 2131298080;
    public static final int search_close_btn = 2131298081;
    public static final int search_edit_frame = 2131298082;
    public static final int search_go_btn = 2131298083;
    public static final int search_mag_icon = 2131298084;
    public static final int search_plate = 2131298085;
    public static final int search_src_text = 2131298086;
    public static final int search_voice_btn = 2131298088;
    public static final int select_dialog_listview = 2131298096;
    public static final int selected = 2131298098;
    public static final int selected_album = 2131298099;
    public static final int send_game_help_tv = 2131298101;
    public static final int share_desc_tv = 2131298150;
    public static final int share_icon_iv = 2131298151;
    public static final int share_root = 2131298152;
    public static final int shortcut = 2131298160;
    public static final int size = 2131298168;
    public static final int slide = 2131298171;
    public static final int slow = 2131298172;
    public static final int slowest = 2131298173;
    public static final int smallLabel = 2131298174;
    public static final int snackbar_action = 2131298175;
    public static final int snackbar_text = 2131298176;
    public static final int software = 2131298179;
    public static final int spacer = 2131298188;
    public static final int split_action_bar = 2131298190;
    public static final int spread = 2131298191;
    public static final int spread_inside = 2131298192;
    public static final int src_atop = 2131298194;
    public static final int src_in = 2131298195;
    public static final int src_over = 2131298196;
    public static final int srl_classics_arrow = 2131298197;
    public static final int srl_classics_center = 2131298198;
    public static final int srl_classics_progress = 2131298199;
    public static final int srl_classics_title = 2131298200;
    public static final int srl_classics_update = 2131298201;
    public static final int standard = 2131298202;
    /**
     * start (2131298203) and, higher up, end (2131296802) are plain int values. Comparing them
     * with == tests the numbers only, and the two are always unequal because every field holds a
     * distinct value.
     */
    public static final int start = 2131298203;
    public static final int status_bar = 2131298205;
    public static final int status_bar_latest_event_content = 2131298206;
    public static final int stretch = 2131298213;
    public static final int submenuarrow = 2131298214;
    public static final int submit_area = 2131298215;
    public static final int tabMode = 2131298237;
    /**
     * The tag_ fields from tag_accessibility_actions (2131298239) to tag_unhandled_key_listeners
     * (2131298254) sort inside the t range between tabMode and test_checkbox_android_button_tint.
     * Their numeric order follows that placement and nothing else.
     */
    public static final int tag_accessibility_actions = 2131298239;
    public static final int tag_accessibility_clickable_spans = 2131298240;
    public static final int tag_accessibility_heading = 2131298241;
    public static final int tag_accessibility_pane_title = 2131298242;
    public static final int tag_in_iv = 2131298246;
    public static final int tag_out_iv = 2131298249;
    public static final int tag_screen_reader_focusable = 2131298250;
    public static final int tag_transition_group = 2131298251;
    public static final int tag_unhandled_key_event_manager = 2131298253;
    public static final int tag_unhandled_key_listeners = 2131298254;
    public static final int test_checkbox_android_button_tint = 2131298275;
    public static final int test_checkbox_app_button_tint = 2131298276;
    /**
     * text (2131298277) and text2 (2131298278) come ahead of textSpacerNoButtons,
     * text_input_end_icon and textinput_counter. Their order is decided by the character after
     * "text": none, then '2', 'S', '_' and 'i'.
     */
    public static final int text = 2131298277;
    public static final int text2 = 2131298278;
    public static final int textSpacerNoButtons = 2131298280;
    public static final int textSpacerNoTitle = 2131298281;
    public static final int text_input_end_icon = 2131298284;
    public static final int text_input_start_icon = 2131298285;
    public static final int textinput_counter = 2131298287;
    public static final int textinput_error = 2131298288;
    public static final int textinput_helper_text = 2131298289;
    public static final int time = 2131298290;
    public static final int tip_type = 2131298295;
    public static final int tips_tv = 2131298297;
    /**
     * title, titleDividerNoCustom, titleView and title_bar_rl hold 2131298299, 2131298303,
     * 2131298304 and 2131298306. The values rise with the names even though the steps between them
     * are uneven.
     */
    public static final int title = 2131298299;
    public static final int titleDividerNoCustom = 2131298303;
    public static final int titleView = 2131298304;
    public static final int title_bar_rl = 2131298306;
    public static final int title_container = 2131298308;
    public static final int title_template = 2131298312;
    public static final int title_tv = 2131298313;
    public static final int toolbar = 2131298316;
    /**
     * top, topPanel, top_container, top_toolbar and topic_action_txt follow the same character
     * order, so topic_action_txt (2131298329) comes last of the group because 'i' sorts after '_'.
     */
    public static final int top = 2131298317;
    public static final int topPanel = 2131298318;
    public static final int top_container = 2131298323;
    public static final int top_toolbar = 2131298327;
    public static final int topic_action_txt = 2131298329;
    public static final int touch_outside = 2131298330;
    public static final int trade_share_rl = 2131298334;
    public static final int transition_current_scene = 2131298338;
    public static final int transition_layout_save = 2131298339;
    public static final int transition_position = 2131298340;
    public static final int transition_scene_layoutid_cache = 2131298341;
    public static final int transition_transform = 2131298342;
    /**
     * The tv_ fields span 2131298457 to 2131298786 with uneven steps. For example,
     * tv_audio_duration to tv_audio_record is 2, while tv_gift_nick to tv_member_title is 79, so
     * no spacing can be assumed.
     */
    public static final int tv_audio_duration = 2131298457;
    public static final int tv_audio_record = 2131298459;
    public static final int tv_av_desc = 2131298461;
    public static final int tv_button = 2131298472;
    public static final int tv_cancel_tip = 2131298481;
    public static final int tv_content = 2131298507;
    public static final int tv_count = 2131298510;
    public static final int tv_desc = 2131298514;
    public static final int tv_duration = 2131298523;
    public static final int tv_empty = 2131298526;
    public static final int tv_gender = 2131298541;
    public static final int tv_gift_name = 2131298543;
    public static final int tv_gift_nick = 2131298544;
    public static final int tv_member_title = 2131298623;
    public static final int tv_msg_resend = 2131298631;
    public static final int tv_msg_send_failed = 2131298632;
    public static final int tv_mute_tip = 2131298634;
    public static final int tv_name = 2131298642;
    public static final int tv_nick = 2131298650;
    public static final int tv_notice = 2131298657;
    public static final int tv_open_red_package_tips = 2131298667;
    public static final int tv_pickup = 2131298673;
    public static final int tv_post_time = 2131298676;
    public static final int tv_prompt = 2131298682;
    public static final int tv_record_too_short = 2131298692;
    public static final int tv_right_title = 2131298704;
    public static final int tv_send = 2131298722;
    public static final int tv_status = 2131298738;
    public static final int tv_switch_speaker = 2131298740;
    public static final int tv_tag = 2131298741;
    public static final int tv_time = 2131298748;
    public static final int tv_tip = 2131298750;
    public static final int tv_tips = 2131298753;
    public static final int tv_title = 2131298754;
    public static final int tv_user_name = 2131298765;
    public static final int tv_voice_room_tag = 2131298781;
    public static final int tv_wallet = 2131298786;
    /**
     * unchecked (2131298792) and, much earlier, checked (2131296536) are independent values.
     * Treating one as the negation or offset of the other has no support in these numbers.
     */
    public static final int unchecked = 2131298792;
    public static final int uniform = 2131298793;
    public static final int unlabeled = 2131298795;
    public static final int up = 2131298804;
    public static final int update_time_tv = 2131298805;
    public static final int verify_result_fail = 2131298820;
    public static final int verify_result_sucess = 2131298821;
    public static final int vertical = 2131298823;
    public static final int video_duration = 2131298828;
    public static final int video_play_button = 2131298830;
    public static final int view_audio_request = 2131298843;
    public static final int view_divider = 2131298850;
    public static final int view_division = 2131298854;
    public static final int view_emoji = 2131298855;
    public static final int view_guide = 2131298858;
    public static final int view_line = 2131298862;
    public static final int view_lottie_load = 2131298864;
    public static final int view_lottie_refresh = 2131298865;
    public static final int view_offset_helper = 2131298866;
    public static final int view_pager = 2131298868;
    public static final int view_status_bar = 2131298877;
    public static final int view_stub_audio_record = 2131298878;
    public static final int view_unread = 2131298880;
    public static final int view_video_request = 2131298882;
    public static final int visible = 2131298892;
    /**
     * The forty wbcf_ fields from here to wbcf_translucent_view hold 2131298907 to 2131298946
     * without a gap, that is, 2131298946 minus 2131298907 plus one. As with the mtrl_ run, this
     * contiguity is local and is not a rule of the listing.
     */
    public static final int wbcf_back_rl = 2131298907;
    public static final int wbcf_bar_title = 2131298908;
    public static final int wbcf_button_no = 2131298909;
    public static final int wbcf_button_yes = 2131298910;
    public static final int wbcf_change_cam_facing = 2131298911;
    public static final int wbcf_command_height = 2131298912;
    public static final int wbcf_contain = 2131298913;
    public static final int wbcf_customer_long_tip = 2131298914;
    public static final int wbcf_customer_long_tip_bg = 2131298915;
    public static final int wbcf_customer_tip = 2131298916;
    public static final int wbcf_dialog_tip = 2131298917;
    public static final int wbcf_dialog_title = 2131298918;
    public static final int wbcf_fragment_container = 2131298919;
    public static final int wbcf_left_button = 2131298920;
    public static final int wbcf_left_image = 2131298921;
    public static final int wbcf_left_text = 2131298922;
    public static final int wbcf_light_height = 2131298923;
    public static final int wbcf_light_percent_tv = 2131298924;
    public static final int wbcf_light_pyr_tv = 2131298925;
    public static final int wbcf_live_back = 2131298926;
    public static final int wbcf_live_preview_bottom = 2131298927;
    public static final int wbcf_live_preview_layout = 2131298928;
    public static final int wbcf_live_preview_mask = 2131298929;
    public static final int wbcf_live_tip_tv = 2131298930;
    /**
     * wbcf_protocal_btn through wbcf_protocal_title_bar come before wbcf_protocol_back because
     * "protoca" sorts before "protoco". Names are used exactly as spelled, so a caller must
     * reference each one with its own spelling.
     */
    public static final int wbcf_protocal_btn = 2131298931;
    public static final int wbcf_protocal_cb = 2131298932;
    public static final int wbcf_protocal_iv = 2131298933;
    public static final int wbcf_protocal_pre = 2131298934;
    public static final int wbcf_protocal_title_bar = 2131298935;
    public static final int wbcf_protocol_back = 2131298936;
    public static final int wbcf_protocol_details = 2131298937;
    public static final int wbcf_protocol_left_button = 2131298938;
    public static final int wbcf_protocol_webview = 2131298939;
    public static final int wbcf_right_button = 2131298940;
    public static final int wbcf_right_image = 2131298941;
    public static final int wbcf_right_text = 2131298942;
    public static final int wbcf_root_view = 2131298943;
    public static final int wbcf_statusbar_view = 2131298944;
    public static final int wbcf_title_bar = 2131298945;
    public static final int wbcf_translucent_view = 2131298946;
    /**
     * wealth_img (2131298950) follows the wbcf_ run because "wb" sorts before "we". The step of 4
     * from wbcf_translucent_view again shows that values are not packed.
     */
    public static final int wealth_img = 2131298950;
    public static final int welcome_avatar_img = 2131298955;
    public static final int welcome_content_txt = 2131298956;
    public static final int wrap = 2131298965;
    /**
     * wrap_content holds the largest value, 2131298966, and closes the listing right after wrap
     * (2131298965). A field added with a name that sorts later would need a larger value to keep
     * the ascending order shown throughout.
     */
    public static final int wrap_content = 2131298966;
}
