/*
 * Holds the app's server endpoint URLs as interface constants, each built once by joining a path
 * onto a host: many through ApiHosts.apiHost(), which reads the "api.host" system property and
 * falls back to a fixed address, and the rest through LegalLinks.prependBaseUrl. Every value comes
 * from a method call, so none is a compile-time constant, and all are computed in declaration
 * order when the interface is first initialized. The nested WebPages interface builds its page
 * URLs the same way, but only on its own first use. The private static builders run during that
 * initialization and supply the one URL their field keeps. Some values are String.format templates
 * whose %1$ placeholder the caller fills before a request, and the block at the end re-exports
 * earlier fields under second names.
 */
package app.legal;

/**
 * Lightweight API and web URL configuration for networking.
 */
public interface ApiEndpoints {
  String loginTicketUrl = ApiHosts.apiHost() + "api/login/ticket";
  /**
   * Each field calls apiHost() afresh and so rereads the property each time. The fields agree with
   * each other only if "api.host" is not changed while this initialization is still running.
   */
  String configInitInfoUrl = ApiHosts.apiHost() + "api/common/init/info";
  String loginUrl = ApiHosts.apiHost() + "api/login/login";
  /**
   * Built through LegalLinks rather than ApiHosts, so this field and every other prependBaseUrl
   * field take whatever base that helper supplies. They follow "api.host" only as far as
   * LegalLinks itself reads it.
   */
  String thirdLoginUrl = LegalLinks.prependBaseUrl("api/login/login/third");
  String thirdLoginV2Url = LegalLinks.prependBaseUrl("api/login/login/third/v2");
  /**
   * Filled by calling the private builder below during initialization. The builder must be static
   * because a field initializer in an interface has no instance to call it on. Private interface
   * methods need Java 9 or later.
   */
  String wxBindUrl = buildWxBindUrl();

  // The init check URL is built but not kept.
  private static String buildWxBindUrl() {
    LegalLinks.prependBaseUrl("api/login/init/check");
    return LegalLinks.prependBaseUrl("api/auth/bind/wx");
  }

  String phoneBindUrl = LegalLinks.prependBaseUrl("api/auth/bind/phone");
  /**
   * Like every builder-backed field, this runs its builder exactly once, when the interface
   * initializes. The string the builder returns is what the field keeps for the life of the class.
   */
  String userInfoUrl = buildUserInfoUrl();

  // The rest user info URL is built but not kept.
  private static String buildUserInfoUrl() {
    String restUserInfoUrl = ApiHosts.apiHost() + "api/rest/auth/user/info";
    return ApiHosts.apiHost() + "api/auth/user/info";
  }

  String targetUserInfoUrl = ApiHosts.apiHost() + "api/auth/user/target/info";
  String fillCodeUrl = ApiHosts.apiHost() + "api/auth/user/fill/code";
  String systemMessageUrl = buildSystemMessageUrl();

  // The pop dialog URL is built but not kept.
  private static String buildSystemMessageUrl() {
    String popDialogUrl = ApiHosts.apiHost() + "api/rest/auth/sys/setting/pop/dialog/%b?";
    return ApiHosts.apiHost() + "api/auth/message/system/v2";
  }

  String pushUserUrl = LegalLinks.prependBaseUrl("api/auth/user/push");
  String reportUrl = buildReportUrl();

  // The cancel and tag URLs are built but not kept.
  private static String buildReportUrl() {
    String restCancelUrl = ApiHosts.apiHost() + "api/rest/auth/user/cancel";
    String restTagUrl = ApiHosts.apiHost() + "api/rest/auth/user/tag";
    return ApiHosts.apiHost() + "api/auth/report";
  }

  String friendUrl = LegalLinks.prependBaseUrl("api/auth/friend");
  String noticeMessageUrl = LegalLinks.prependBaseUrl("api/auth/message/notice");
  String interactiveMessageUrl = LegalLinks.prependBaseUrl("api/auth/message/interactive");
  String accountNewsTapUrl = LegalLinks.prependBaseUrl("api/auth/message/news/account/tap");
  String avatarsUrl = LegalLinks.prependBaseUrl("api/auth/avatars");
  String chatInfoUrl = LegalLinks.prependBaseUrl("api/auth/chat/info");
  String intimacyCheckUrl = LegalLinks.prependBaseUrl("api/auth/intimacy/check");
  String intimacyDialogUrl = LegalLinks.prependBaseUrl("api/auth/intimacy/dialog");
  String chatPayUrl = LegalLinks.prependBaseUrl("api/auth/chat/pay");
  String ufileApplyAuthUrl = buildUfileApplyAuthUrl();

  // The chat fail, friend video and match URLs are built but not kept.
  private static String buildUfileApplyAuthUrl() {
    LegalLinks.prependBaseUrl("api/auth/chat/fail");
    LegalLinks.prependBaseUrl("api/auth/friend/video");
    LegalLinks.prependBaseUrl("api/auth/match");
    return LegalLinks.prependBaseUrl("api/auth/ufile/applyAuth");
  }

  String videoSnapshotUrl = LegalLinks.prependBaseUrl("api/auth/video/snapshot");
  String userTabInfoUrl = LegalLinks.prependBaseUrl("api/auth/user/tab/info");
  String vipGoodsUrl = buildVipGoodsUrl();

  // The vip info URL is built but not kept.
  private static String buildVipGoodsUrl() {
    LegalLinks.prependBaseUrl("api/auth/user/vip/info");
    return LegalLinks.prependBaseUrl("api/common/goods/vips");
  }

  String orderUrl = LegalLinks.prependBaseUrl("api/auth/order");
  String orderCheckUrl = LegalLinks.prependBaseUrl("api/auth/order/check");
  String momentPublishUrl = LegalLinks.prependBaseUrl("api/auth/moment/publish");
  String trendUrl = LegalLinks.prependBaseUrl("api/auth/trend");
  /**
   * This is a format template. String.format(trendDetailUrl, 42L) puts 42 where %1$d stands. The
   * argument must be an integral type such as int or long, because a String there throws
   * IllegalFormatConversionException.
   */
  String trendDetailUrl = LegalLinks.prependBaseUrl("api/auth/trend/%1$d/detail");
  /**
   * Holds the template ending in %1$s that the builder returns, so the caller formats one value
   * into the last path segment. %s accepts any object through its toString(), and a null argument
   * puts the text "null" into the path.
   */
  String trendFeedUrl = buildTrendFeedUrl();

  // The plain feed URL is built but not kept.
  private static String buildTrendFeedUrl() {
    LegalLinks.prependBaseUrl("api/auth/trend/feed");
    return LegalLinks.prependBaseUrl("api/auth/trend/feed/%1$s");
  }

  String userTrendUrl = LegalLinks.prependBaseUrl("api/auth/trend/user");

  String commentUrl = LegalLinks.prependBaseUrl("api/auth/comment");
  String praiseUrl = LegalLinks.prependBaseUrl("api/auth/praise");
  String giftUrl = LegalLinks.prependBaseUrl("api/auth/gift/v2");
  String newGiftViewUrl = LegalLinks.prependBaseUrl("api/auth/gift/view/new_gift");
  String tipGiftUrl = LegalLinks.prependBaseUrl("api/auth/tip/gift");
  String likeUserUrl = buildLikeUserUrl();

  // The recommend URL is built but not kept.
  private static String buildLikeUserUrl() {
    LegalLinks.prependBaseUrl("api/auth/user/recommend");
    return LegalLinks.prependBaseUrl("api/auth/user/like");
  }

  String recommendUnlockUrl = LegalLinks.prependBaseUrl("api/auth/user/recommend/unlock");
  String chatPickupUrl = LegalLinks.prependBaseUrl("api/auth/chat/pickup");
  String chatPickupChattedUrl = LegalLinks.prependBaseUrl("api/auth/chat/pickup/chatted");
  String chatPickupChattedEventUrl = LegalLinks.prependBaseUrl("api/auth/chat/pickup/chatted/event");
  String profileUrl = LegalLinks.prependBaseUrl("api/auth/user/profile");
  String profileEventUrl = LegalLinks.prependBaseUrl("api/auth/user/profile/event");
  String trendPaymentUrl = LegalLinks.prependBaseUrl("api/auth/trend/payment");
  String checkInUrl = LegalLinks.prependBaseUrl("api/auth/check_in");
  String diamondGoodsUrl = buildDiamondGoodsUrl();

  // The check-in status URL is built but not kept.
  private static String buildDiamondGoodsUrl() {
    LegalLinks.prependBaseUrl("api/auth/check_in/status");
    return LegalLinks.prependBaseUrl("api/common/goods/diamonds");
  }

  String cancelAccountUrl = LegalLinks.prependBaseUrl("api/auth/user/cancel/account");
  /**
   * The builder returns a template ending in %1$s, so the setting value is formatted into the path
   * rather than sent as a parameter. PICK_UP_SWITCH at the end of the interface refers to this
   * same string.
   */
  String autoPickupSwitchUrl = buildAutoPickupSwitchUrl();

  // The cancel account status URL is built but not kept.
  private static String buildAutoPickupSwitchUrl() {
    LegalLinks.prependBaseUrl("api/auth/user/cancel/account/status");
    return LegalLinks.prependBaseUrl("api/auth/user/setting/auto_pickup_switch/%1$s");
  }

  String flowUrl = LegalLinks.prependBaseUrl("api/auth/user/flow");
  String matchStartUrl = LegalLinks.prependBaseUrl("api/auth/match/start");
  String matchStopUrl = LegalLinks.prependBaseUrl("api/auth/match/stop");
  String matchAcceptUrl = LegalLinks.prependBaseUrl("api/auth/match/accept");
  String matchDenyUrl = LegalLinks.prependBaseUrl("api/auth/match/deny");
  String matchEventUrl = LegalLinks.prependBaseUrl("api/auth/match/event");
  String videoAppointmentUrl = LegalLinks.prependBaseUrl("api/auth/video/appointment");
  String videoAppointmentEntranceUrl = LegalLinks.prependBaseUrl("api/auth/video/appointment/entrance");
  String meetingV2Url = LegalLinks.prependBaseUrl("api/auth/user/meeting/v2");
  /**
   * Like the audio switch below and the auto pickup switch above, this is a template whose %1$s
   * the caller fills. Formatting true gives ".../video_chat_switch/true" and formatting 1 gives
   * ".../video_chat_switch/1", so the form of the value sent is the caller's choice.
   */
  String videoChatSwitchUrl = LegalLinks.prependBaseUrl("api/auth/user/setting/video_chat_switch/%1$s");
  String audioChatSwitchUrl = LegalLinks.prependBaseUrl("api/auth/user/setting/audio_chat_switch/%1$s");
  /**
   * videoCallInfoUrl near the end aliases this field, so both names always hold the same string.
   */
  String videoInfoUrl = LegalLinks.prependBaseUrl("api/auth/video/info");
  String videoPreCallUrl = LegalLinks.prependBaseUrl("api/auth/video/pre/call");
  String videoEventReportUrl = LegalLinks.prependBaseUrl("api/auth/video/event/report");
  String redPackStatusUrl = LegalLinks.prependBaseUrl("api/auth/red_pack/status");
  String redPackOpenUrl = LegalLinks.prependBaseUrl("api/auth/red_pack/open");
  /**
   * Unlike redPackStatusUrl and redPackOpenUrl just above, which go through LegalLinks, this one
   * is joined straight onto apiHost().
   */
  String activityRedPackOpenUrl = ApiHosts.apiHost() + "api/auth/activity/red_pack/open";

  // 取联过的列表-获取推荐列表
  String pickupRecommendUrl = LegalLinks.prependBaseUrl("api/auth/chat/pickup/recommend");

  // 批量取联
  String pickupBatchUrl = LegalLinks.prependBaseUrl("api/auth/chat/pickup/batch");

  String meetingGuideUrl = buildMeetingGuideUrl();

  // The pickup template event URL is built but not kept.
  private static String buildMeetingGuideUrl() {
    LegalLinks.prependBaseUrl("api/auth/chat/pickup/template/event");
    return LegalLinks.prependBaseUrl("api/auth/user/meeting/guide/v2");
  }

  /**
   * HOME_POPUP below aliases this field, as FLOAT_DIALOG aliases the next one.
   */
  String popupUrl = ApiHosts.apiHost() + "api/auth/popup";
  String commonFloatDialogUrl = ApiHosts.apiHost() + "api/auth/common/float/dialog";

  String chatRoomHallsUrl = buildChatRoomHallsUrl();

  // The meeting config URL is built but not kept.
  private static String buildChatRoomHallsUrl() {
    String meetingConfigUrl = ApiHosts.apiHost() + "api/auth/user/meeting/config";
    return ApiHosts.apiHost() + "api/auth/chat_rooms/halls";
  }

  String chatRoomUrl = ApiHosts.apiHost() + "api/auth/chat_rooms/%1$d";
  String chatRoomEventUrl = ApiHosts.apiHost() + "api/auth/chat_rooms/event";


  String groupRedPackUrl = ApiHosts.apiHost() + "api/auth/group/red_pack";
  /**
   * %1$S, with a capital S, upper-cases the argument, so formatting "ab12" gives
   * ".../red_pack/AB12". String.format(String, ...) does this upper-casing in the default locale.
   * The next field uses the same conversion before its "/pre" suffix.
   */
  String groupRedPackDetailUrl = ApiHosts.apiHost() + "api/auth/group/red_pack/%1$S";
  String groupRedPackPreUrl = ApiHosts.apiHost() + "api/auth/group/red_pack/%1$S/pre";
  String chatRoomAtUrl = ApiHosts.apiHost() + "api/auth/chat_rooms/at";
  String chatRoomTopMsgUrl = ApiHosts.apiHost() + "api/auth/chat_rooms/msg/top";

  /**
   * %1$d needs an integral argument, so the switch state must be passed as a number such as 0 or
   * 1. A Boolean argument throws IllegalFormatConversionException.
   */
  String localChatRoomSwitchUrl = ApiHosts.apiHost() + "api/auth/user/setting/local_chat_room_switch/%1$d";

  String helloForbiddenUrl = ApiHosts.apiHost() + "api/auth/chat/hello/forbidden";
  String helloRecommendUrl = ApiHosts.apiHost() + "api/auth/chat/hello/recommend";
  String helloSayUrl = ApiHosts.apiHost() + "api/auth/chat/hello/say";

  String topToolsUrl = ApiHosts.apiHost() + "api/auth/user/flow/top/tools/v2";
  String publicScreenUrl = ApiHosts.apiHost() + "api/auth/public/screen";

  String giftWallUrl = ApiHosts.apiHost() + "api/auth/gift/wall";
  String realAuthUrl = ApiHosts.apiHost() + "api/auth/user/real_auth";
  String idAuthUrl = ApiHosts.apiHost() + "api/auth/user/id_auth";

  String backPacksListUrl = ApiHosts.apiHost() + "api/auth/back_packs/list";
  String backPacksUseUrl = ApiHosts.apiHost() + "api/auth/back_packs/use";

  String guardUrl = ApiHosts.apiHost() + "api/auth/guard";

  String voiceLoveFemaleListUrl = ApiHosts.apiHost() + "api/auth/voice/love/female/list";
  String voiceLoveMaleListUrl = ApiHosts.apiHost() + "api/auth/voice/love/male/list";
  String voiceLoveReportUrl = ApiHosts.apiHost() + "api/auth/voice/love/report";

  String voiceRecordFemaleSaveUrl = ApiHosts.apiHost() + "api/auth/voice/record/female/save";
  String voiceRecordFemaleSelfListUrl = ApiHosts.apiHost() + "api/auth/voice/record/female/self/list";

  String voiceRecordRecommendUrl = ApiHosts.apiHost() + "api/auth/voice/record/recommend";

  String voiceTopicListUrl = ApiHosts.apiHost() + "api/auth/voice/topic/list";
  String voiceTopicDetailUrl = ApiHosts.apiHost() + "api/auth/voice/topic/detail";
  String videoTokenUrl = ApiHosts.apiHost() + "api/auth/video/token";

  /**
   * Every lantaRen field is a plain apiHost() join under "api/auth/voice/rooms/", with no
   * template. A change to that route has to be made in each field separately.
   */
  String lantaRenDetailUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/detail";
  String lantaRenCreateUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/create";
  String lantaRenLiveInfoUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/info";
  String lantaRenUpdateUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/update";
  String lantaRenBackgroundUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/background";

  String lantaRenCollectionCancelUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/user/collection/cancel";
  String lantaRenCollectionAddUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/user/collection/add";


  String lantaRenMikeApplyUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/mike/apply";
  String lantaRenMikeAwaitUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/mike/await";
  String lantaRenMikeCancelUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/mike/cancel";
  String lantaRenMikeAwaitOperateUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/mike/await/operate";

  // 展示在线用户
  String lantaRenLiveOnlineUsersUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/online/users";
  // 麦位操作
  String lantaRenMikeOperateUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/mike/operate";

  String lantaRenLiveUserEnterUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/user/enter";
  String lantaRenLiveUserLeaveUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/user/leave";
  String lantaRenLiveUserKickUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/user/kick";
  String lantaRenLiveUserForbidSpeechUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/user/forbid/speech";

  String lantaRenManagersUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/managers";

  // 礼物 系列礼物停止赠送
  String seriesStopUrl = buildSeriesStopUrl();

  // The room flow and collection list URLs are built but not kept.
  private static String buildSeriesStopUrl() {
    String lantaRenFlowUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/flow";
    String lantaRenCollectionListUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/user/collection/list";
    return ApiHosts.apiHost() + "api/auth/tip/series/stop";
  }

  String lantaRenLiveStopUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/stop";
  String lantaRenLiveStartUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/start";

  String lantaRenContributionUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/contribution";
  String lantaRenInviteUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/invite";


  String simpleProfileUrl = ApiHosts.apiHost() + "api/auth/user/simple/profile";

  String chatSettingUrl = ApiHosts.apiHost() + "api/auth/user/setting/chat";
  String priceSettingUrl = ApiHosts.apiHost() + "api/auth/user/setting/price";
  String chatLiveUsersUrl = ApiHosts.apiHost() + "api/auth/chat/live/users";
  String garageInfoUrl = ApiHosts.apiHost() + "api/auth/user/garage/info";

  String seatHeartRateToggleUrl = ApiHosts.apiHost() + "api/auth/voice/room/seat/heart/rate/toggle";
  String seatHeartRateClearUrl = ApiHosts.apiHost() + "api/auth/voice/room/seat/heart/rate/clear";

  String garageSetupUrl    = ApiHosts.apiHost() + "api/auth/user/garage/setup";
  String fishPoolSetupUrl  = ApiHosts.apiHost() + "api/auth/user/fish/pool/setup";
  String giftWallSetupUrl  = ApiHosts.apiHost() + "api/auth/user/gift/wall/setup";
  String innerPushSetupUrl = ApiHosts.apiHost() + "api/auth/user/inner/push/setup";
  String noticeSoundSetupUrl = ApiHosts.apiHost() + "api/auth/user/notice/sound/setup";
  String levelSetupUrl = ApiHosts.apiHost() + "api/auth/user/level/setup";

  String emoticonListUrl   = ApiHosts.apiHost() + "api/auth/emoticon/list";

  String controlInfoUrl = ApiHosts.apiHost() + "api/auth/user/control/info";
  String controlUpdUrl = ApiHosts.apiHost() + "api/auth/user/control/upd";

  String faceReportInfoUrl = ApiHosts.apiHost() + "api/auth/user/face/report/info";
  String faceResultCallbackUrl = ApiHosts.apiHost() + "api/auth/user/face/result/callback";

  String videoAcceptCheckUrl = ApiHosts.apiHost() + "api/auth/video/accept/check";

  String meetingGuideEventUrl = ApiHosts.apiHost() + "api/auth/user/meeting/guide/event";

  String pickupOneClickInfoUrl  = ApiHosts.apiHost() + "api/auth/chat/pickup/one/click/info";
  String pickupOneClickEventUrl = ApiHosts.apiHost() + "api/auth/chat/pickup/one/click/event";

  String pickupExposeUrl = ApiHosts.apiHost() + "api/auth/chat/pickup/expose";

  String allLabelsUrl = ApiHosts.apiHost() + "api/auth/user/all/labels";

  // 群相关
  String groupCreateUrl = ApiHosts.apiHost() + "api/auth/group/create";
  String groupCreateCheckUrl = ApiHosts.apiHost() + "api/auth/group/create/check";
  String groupUrl = ApiHosts.apiHost() + "api/auth/group/%1$d";
  String groupSquareUrl = ApiHosts.apiHost() + "api/auth/group/square";
  String groupListUrl = ApiHosts.apiHost() + "api/auth/group/list";

  String groupOptTitleUrl = ApiHosts.apiHost() + "api/auth/group/manage/opt/title";

  String groupManageInfoUrl = ApiHosts.apiHost() + "api/auth/group/manage/info";

  String groupModifyInfoUrl = ApiHosts.apiHost() + "api/auth/group/manage/modify/info";
  String groupModifyAutoJoinUrl = ApiHosts.apiHost() + "api/auth/group/manage/modify/auto_join";

  String groupManageRemoveUrl = ApiHosts.apiHost() + "api/auth/group/manage/remove";
  String groupManageLeaveUrl = ApiHosts.apiHost() + "api/auth/group/manage/leave";

  String groupApplyUrl = ApiHosts.apiHost() + "api/auth/group/apply";
  String groupApplyUserUrl = ApiHosts.apiHost() + "api/auth/group/apply/user";
  String groupApplyEditUrl = ApiHosts.apiHost() + "api/auth/group/apply/edit";

  String groupManageMembersUrl = ApiHosts.apiHost() + "api/auth/group/manage/members";

  String groupMenWomenMembersUrl = ApiHosts.apiHost() + "api/auth/group/manage/men_women/members";


  String groupRemoveManagerUrl = ApiHosts.apiHost() + "api/auth/group/manage/remove/manager";
  String groupAddManagerUrl = ApiHosts.apiHost() + "api/auth/group/manage/add/manager";

  String groupMuteUrl = ApiHosts.apiHost() + "api/auth/group/manage/mute";
  String groupMuteAllUrl = ApiHosts.apiHost() + "api/auth/group/manage/mute_all";

  String groupKickUrl = ApiHosts.apiHost() + "api/auth/group/manage/kick";

  // 邀请各用户
  String groupInviteUrl = ApiHosts.apiHost() + "api/auth/group/invite";
  String groupInviteDealUrl = ApiHosts.apiHost() + "api/auth/group/invite/deal";

  String groupCheckInUrl = ApiHosts.apiHost() + "api/auth/group/check_in";
  /**
   * The path sits under api/auth/gold/bean/ even though its neighbours are under api/auth/group/.
   * The next two bean fields share that prefix.
   */
  String groupWalletUrl = ApiHosts.apiHost() + "api/auth/gold/bean/group/wallet";
  String beanContributeUrl = ApiHosts.apiHost() + "api/auth/gold/bean/user/contribute";
  String beanFlowGroupUrl = ApiHosts.apiHost() + "api/auth/gold/bean/flow/group";

  String diversionOpenUrl = ApiHosts.apiHost() + "api/auth/group/diversion/open";
  String diversionRecommendUrl = ApiHosts.apiHost() + "api/auth/group/diversion/recommend";
  String diversionRewardUrl = ApiHosts.apiHost() + "api/auth/group/diversion/reward";

  String setCoverUrl = ApiHosts.apiHost() + "api/auth/user/set/cover/v2";

  // 取联模板
  String pickupTemplateV2Url = ApiHosts.apiHost() + "api/auth/chat/pickup/template/v2";
  String pickupTemplateUrl = ApiHosts.apiHost() + "api/auth/chat/pickup/template";

  /**
   * Holds the same characters as pickupTemplateV2Url above. Each runtime concatenation makes its
   * own String object, so compare the two with equals, not ==.
   */
  String pickupTemplateV2AltUrl = ApiHosts.apiHost() + "api/auth/chat/pickup/template/v2";

  /**
   * One of the few fields in this later stretch built through LegalLinks instead of apiHost().
   */
  String chatEventUrl = LegalLinks.prependBaseUrl("api/auth/chat/event");

  String agoraRtmTokenUrl = ApiHosts.apiHost() + "api/auth/agora/rtm/token";

  String fishPoolProfileUrl = ApiHosts.apiHost() + "api/auth/fish/pool/profile";
  String fishPoolDelegateTaskUrl = ApiHosts.apiHost() + "api/auth/fish/pool/delegate/task";
  String fishPoolAppellationUrl = ApiHosts.apiHost() + "api/auth/fish/pool/set/appellation";
  String fishPoolHireTipsUrl = ApiHosts.apiHost() + "api/auth/fish/pool/hire/tips";

  String starMarkOperateUrl = ApiHosts.apiHost() + "api/auth/star/mark/operate";
  String starMarkFindUrl = ApiHosts.apiHost() + "api/auth/star/mark/find";

  String mateListUrl = ApiHosts.apiHost() + "api/auth/mate/list";

  String trendBlockUrl = ApiHosts.apiHost() + "api/auth/trend/block";
  String trendBlockListUrl = ApiHosts.apiHost() + "api/auth/trend/block/list";


  String chargeRewardChooseUrl = ApiHosts.apiHost() + "api/auth/charge/reward/choose";

  String groupGuideUrl = ApiHosts.apiHost() + "api/auth/group/guide";
  String groupGuideIssuedUrl = ApiHosts.apiHost() + "api/auth/group/guide/issued";

  String clientEventUrl =  ApiHosts.apiHost() + "/api/auth/common/client/event";

  String videoRecordsUrl =  ApiHosts.apiHost() + "api/auth/video/records";
  String videoRatingUrl =  ApiHosts.apiHost() + "/api/auth/video/rating";

  String videoRedPackOpenUrl =  ApiHosts.apiHost() + "/api/auth/video/red_pack/open";

  String shieldListUrl = ApiHosts.apiHost() + "api/auth/shield/list";

  String lantaRenLiveUserBlackUrl = ApiHosts.apiHost() + "api/auth/voice/rooms/live/user/black";

  String pickupTemplateMsgUrl = ApiHosts.apiHost() + "api/auth/chat/pickup/template/msg";

  String coverListUrl = ApiHosts.apiHost() + "api/auth/user/cover/list";
  String deleteCoverUrl = ApiHosts.apiHost() + "api/auth/user/delete/cover";

  String audioDetectReportUrl = ApiHosts.apiHost() + "api/auth/video/audio_detect/report";

  /**
   * Sits under api/common/ rather than api/auth/, as do configInitInfoUrl and the goods lists
   * returned by the vipGoodsUrl and diamondGoodsUrl builders.
   */
  String goodsEventUrl = ApiHosts.apiHost() + "api/common/goods/event";

  /**
   * The only path here under api/launch/.
   */
  String launchOpenScreenUrl = ApiHosts.apiHost() + "api/launch/open/screen";


  String cpExpressSendUrl = ApiHosts.apiHost() + "api/auth/user/cp/express/send";
  String cpExpressHandleUrl = ApiHosts.apiHost() + "api/auth/user/cp/express/handle";
  String cpMatchUrl = ApiHosts.apiHost() + "api/auth/user/cp/match";
  String cpSetupUrl = ApiHosts.apiHost() + "api/auth/user/cp/setup";

  /**
   * logsUrl near the end aliases this field.
   */
  String clientLogsUrl = ApiHosts.apiHost() + "api/auth/common/client/logs";

  // 秘语相关
  String secretChatStartUrl = ApiHosts.apiHost() + "api/auth/secret/chat/start";
  String secretChatAnswerUrl = ApiHosts.apiHost() + "api/auth/secret/chat/answer";

  // 交易相关
  String goodsDetailInfoUrl = ApiHosts.apiHost() + "api/auth/trade/goods/detail/info";
  String goodsPostUrl = ApiHosts.apiHost() + "api/auth/trade/goods/post";
  String goodsPurchaseUrl = ApiHosts.apiHost() + "api/auth/trade/goods/purchase";
  String goodsAuctionUrl = ApiHosts.apiHost() + "api/auth/trade/goods/auction";
  String goodsConfigUrl = ApiHosts.apiHost() + "api/auth/trade/goods/config";

  /**
   * The initializer is split across two lines only for width. The value is still one
   * concatenation, evaluated once at initialization.
   */
  String activityNotifyPageEventUrl =
      ApiHosts.apiHost() + "api/auth/activity/notify/page/event";
  String activityNotifyMessageEventUrl =
      ApiHosts.apiHost() + "api/auth/activity/notify/message/event";

  String locationSetupUrl = ApiHosts.apiHost() + "api/auth/user/location/setup";

  // 农场相关
  String manorHomeUrl = ApiHosts.apiHost() + "api/auth/manor/home";
  String manorDressListUrl = ApiHosts.apiHost() + "api/auth/manor/dress/list";
  String manorPlantListUrl = ApiHosts.apiHost() + "api/auth/manor/plant/list";
  String manorPlantingUrl = ApiHosts.apiHost() + "api/auth/manor/planting";
  String manorTrendUrl = ApiHosts.apiHost() + "api/auth/manor/trend";
  String manorTaskUrl = ApiHosts.apiHost() + "api/auth/manor/task";
  String manorTaskManualUrl = ApiHosts.apiHost() + "api/auth/manor/task/manual";
  String manorBoxInfoUrl = ApiHosts.apiHost() + "api/auth/manor/box/info";
  String manorBoxOpenUrl = ApiHosts.apiHost() + "api/auth/manor/box/open";

  String manorGoodsListUrl = ApiHosts.apiHost() + "api/auth/manor/goods/list";
  String manorPlantGatherUrl = ApiHosts.apiHost() + "api/auth/manor/plant/gather";
  String manorStoleGroupUsersUrl = ApiHosts.apiHost() + "api/auth/manor/stole/group/users";

  String manorStoleGroupsUrl = ApiHosts.apiHost() + "api/auth/manor/stole/groups";
  String manorUseGoodsUrl = ApiHosts.apiHost() + "api/auth/manor/use/goods";

  String manorStoleMyUsersUrl = ApiHosts.apiHost() + "api/auth/manor/stole/my/users";

  String manorFundsRankUrl = ApiHosts.apiHost() + "api/auth/manor/funds/rank";

  String enterpriseWxRedPackUrl =   ApiHosts.apiHost() + "api/auth/enterprise/wx/red_pack";

  String teenSetupUrl = ApiHosts.apiHost() + "api/auth/user/teen/setup";
  String teenOffUrl = ApiHosts.apiHost() + "api/auth/user/teen/off";

  String manorStoleUsersUrl = ApiHosts.apiHost() + "api/auth/manor/stole/users";


  String manorRecommendGroupUrl = ApiHosts.apiHost() + "api/auth/manor/recommend/group";

  String manorStoreUrl = ApiHosts.apiHost() + "api/auth/manor/store";
  String manorStoreExchangeUrl = ApiHosts.apiHost() + "api/auth/manor/store/exchange";

  String appStoreEvaluationUrl = ApiHosts.apiHost() + "api/auth/app/store/evaluation";

  String systemRecommendSwitchUrl = ApiHosts.apiHost() + "api/auth/system/recommend/switch";


  String quickTemplateSendUrl = ApiHosts.apiHost() + "api/auth/chat/send/quick_template";


  String wishGiftSetupUrl = ApiHosts.apiHost() + "api/auth/user/wish/gift/setup";
  String wishGiftDetailUrl = ApiHosts.apiHost() + "api/auth/wish/gift/detail";
  String wishGiftGiveUrl = ApiHosts.apiHost() + "api/auth/wish/gift/give";
  String wishGiftListUrl = ApiHosts.apiHost() + "api/auth/wish/gift/list";
  String wishGiftSettingUrl = ApiHosts.apiHost() + "api/auth/wish/gift/setting";
  String wishGiftSettingDetailUrl = ApiHosts.apiHost() + "api/auth/wish/gift/setting/detail";


  String msgPreCheckUrl = ApiHosts.apiHost() + "api/auth/chat/msg/pre/check";
  String msgPreCheckEventUrl = ApiHosts.apiHost() + "api/auth/chat/msg/pre/check/event";

  String meetRedPackPreCheckUrl = ApiHosts.apiHost() + "api/auth/meet/red/pack/pre/check";
  String meetRedPackConfirmUrl = ApiHosts.apiHost() + "api/auth/meet/red/pack/confirm";

  String meetRoomUrl = ApiHosts.apiHost() + "api/auth/meet/room";
  String meetRedPackVoiceMsgUrl = ApiHosts.apiHost() + "api/auth/meet/red/pack/voice/msg";

  String meetApplyUrl = ApiHosts.apiHost() + "api/auth/meet/apply";
  String meetBurstUrl = ApiHosts.apiHost() + "api/auth/meet/burst";
  String meetPairUrl = ApiHosts.apiHost() + "api/auth/meet/pair";

  String meetTaskHomeUrl = ApiHosts.apiHost() + "api/auth/meet/task/home";
  String meetTaskAwardUrl = ApiHosts.apiHost() + "api/auth/meet/task/award";

  String meetEventUrl = ApiHosts.apiHost() + "api/auth/meet/event";

  String shakeUrl = ApiHosts.apiHost() + "api/auth/shake";
  String shakeHomeUrl = ApiHosts.apiHost() + "api/auth/shake/home";
  String shakeReportEntranceUrl = ApiHosts.apiHost() + "api/auth/shake/report/entrance";
  String shakeSetupUrl = ApiHosts.apiHost() + "api/auth/user/shake/setup";

  String boxPutUrl = ApiHosts.apiHost() + "api/auth/box/put";
  String boxPutHomeUrl = buildBoxPutHomeUrl();

  // The box open home URL is built but not kept.
  private static String buildBoxPutHomeUrl() {
    String boxOpenHomeUrl = ApiHosts.apiHost() + "api/auth/box/open/home";
    return ApiHosts.apiHost() + "api/auth/box/put/home";
  }

  // 游戏相关的子项内容
  String qyGameUnlockInfoUrl  = buildQyGameUnlockInfoUrl();

  // The group message recall URL is built but not kept.
  private static String buildQyGameUnlockInfoUrl() {
    String groupMsgRecallUrl = ApiHosts.apiHost() + "api/auth/group/msg/recall";
    return ApiHosts.apiHost() + "api/auth/qy_game/unlock/info";
  }

  /**
   * Starts the qy_game fields after the builder-backed qyGameUnlockInfoUrl above. They share
   * "api/auth/qy_game/" and, unlike the templates earlier, take no placeholders.
   */
  String qyGameUnlockOperateUrl = ApiHosts.apiHost() + "api/auth/qy_game/unlock/operate";
  String qyGameRedBookUrl = ApiHosts.apiHost() + "api/auth/qy_game/unlock/red_book";

  String qyGameLandInfoUrl = ApiHosts.apiHost() + "api/auth/qy_game/chat_page/land/info";
  String qyGameLandCultivateUrl = ApiHosts.apiHost() + "api/auth/qy_game/chat_page/land/cultivate";
  String qyGameLandGatherUrl = ApiHosts.apiHost() + "api/auth/qy_game/chat_page/land/gather";
  String qyGameSocialPropsUrl = ApiHosts.apiHost() + "api/auth/qy_game/chat_page/land/social_props";
  String qyGameDynamicsListUrl = ApiHosts.apiHost() + "api/auth/qy_game/message/dynamics/list";

  /**
   * A member interface of an interface is implicitly public and static. Its fields initialize on
   * first access to WebPages, independently of ApiEndpoints, so reading a WebPages field does not
   * by itself build the fields of the outer interface.
   */
  interface WebPages {
    /**
     * Despite the names, apiHostUrl takes LegalLinks.getUserAgreementUrl() and h5HostUrl takes
     * LegalLinks.getPrivacyPolicyUrl(). Neither comes from ApiHosts, so "api.host" does not reach
     * them through this code.
     */
    String apiHostUrl = LegalLinks.getUserAgreementUrl();
    String h5HostUrl = LegalLinks.getPrivacyPolicyUrl();
    String androidSdkDescUrl = ApiHosts.h5Host() + "andriod_sdk_desc.html";
    String sawPageUrl = ApiHosts.h5Host() + "saw.html";
    /**
     * This and the next field load the same page and differ only in the active query value, "like"
     * versus "ilike".
     */
    String newLikePageUrl = ApiHosts.h5Host() + "new_like.html?is_full_screen=1&no_share=1&active=like";
    String iLikePageUrl = ApiHosts.h5Host() + "new_like.html?is_full_screen=1&no_share=1&active=ilike";
    String rewardPageUrl = buildRewardPageUrl();

    // The withdraw progress URL is built but not kept.
    private static String buildRewardPageUrl() {
      String withdrawProgressUrl = ApiHosts.h5Host() + "withdraw_progress.html";
      return ApiHosts.h5Host() + "reward.html";
    }

    String dressUpCenterUrl = ApiHosts.h5Host() + "dress_up_center.html?is_full_screen=1";
    /**
     * Joins moyuHost() with a query that ends in the channel from LegalLinks.getChannel(). That
     * value is read once, when WebPages initializes. If getChannel() returns null, string
     * concatenation appends the four letters "null".
     */
    String rechargeAgreementUrl = ApiHosts.moyuHost() + "recharge_agreement.html?a_type=pikpik&c=" + LegalLinks.getChannel();
    String diamondRecordUrl = ApiHosts.h5Host() + "diamond_record.html";
    String commonProblemUrl = ApiHosts.h5Host() + "common_problem.html";
    String deleteAccountUrl = ApiHosts.h5Host() + "delete_account.html";
    String guardHelpUrl = ApiHosts.h5Host() + "guard_help.html";
    /**
     * These two aliases copy fields declared above them. Placing an alias above its target would
     * be an illegal forward reference and fail to compile.
     */
    String DELETE_ACCOUNT_URL = deleteAccountUrl;
    String GUARD_HELP_URL = guardHelpUrl;
    /**
     * Everything after '#' is the URL fragment, so is_full_screen=1 is inside the fragment and not
     * part of the query a server receives. Only script running in the page can read it there.
     */
    String transactionUrl = ApiHosts.h5Host() + "transaction.html#/home?is_full_screen=1";

    //#活动
    String activeTaskUrl = ApiHosts.h5Host() + "active_task.html?is_full_screen=1";
  }

  /**
   * The names other callers (and those of APIConfigure) use for the fields above.
   */
  String LOGIN_TICKET_URL = loginTicketUrl;
  /**
   * Each alias copies its target's reference during initialization, so ORDER_URL and orderUrl hold
   * the same String object. Both names are implicitly final, so neither can be repointed later.
   */
  String ORDER_URL = orderUrl;
  String AVATARS_URL = avatarsUrl;
  String BACK_PACKS_LIST_URL = backPacksListUrl;
  String BACK_PACKS_USE_URL = backPacksUseUrl;
  /**
   * Like the other aliases from here down, the upper-case name says nothing about the value beyond
   * what its target holds. CHECK_IN is checkInUrl's string.
   */
  String CHECK_IN = checkInUrl;
  String FLOAT_DIALOG = commonFloatDialogUrl;
  String HOME_POPUP = popupUrl;
  String JOIN_GROUP_GUIDE = groupGuideUrl;
  /**
   * Refers to meetingGuideEventUrl, the "meeting/guide/event" path, and not to meetingGuideUrl,
   * which comes from the meetingGuideUrl builder.
   */
  String CHAT_GUIDE_ACTION = meetingGuideEventUrl;
  String GARAGE_INFO_URL = garageInfoUrl;
  String FISH_POOL_PROFILE_URL = fishPoolProfileUrl;
  String FISH_POOL_DELEGATE_TASK_URL = fishPoolDelegateTaskUrl;
  String FISH_POOL_APPELLATION_URL = fishPoolAppellationUrl;
  String USER_PROFILE = profileUrl;
  /**
   * USER_PROFILE and userProfileUrl both alias profileUrl, so three names share one value.
   */
  String userProfileUrl = profileUrl;
  String logsUrl = clientLogsUrl;
  String videoCallInfoUrl = videoInfoUrl;
  String GET_RED_PACKAGE_STATUS = redPackStatusUrl;
  String OPEN_RED_PACKAGE = redPackOpenUrl;
  /**
   * Aliases the %1$s template, so callers of PICK_UP_SWITCH must format it just as they would
   * autoPickupSwitchUrl.
   */
  String PICK_UP_SWITCH = autoPickupSwitchUrl;
  /**
   * getLikeUserUrl and the get-prefixed names after it are fields, not methods, and are read
   * without parentheses.
   */
  String getLikeUserUrl = likeUserUrl;
  String getRecommendUnlockUrl = recommendUnlockUrl;
  String getChatPickupUrl = chatPickupUrl;
  String getVideoAppointmentUrl = videoAppointmentUrl;
  String getVideoAppointmentEntranceUrl = videoAppointmentEntranceUrl;
  /**
   * This and the next alias carry the video and audio switch templates, so the %1$s rule for those
   * fields applies here too.
   */
  String getVideoChatSwitchUrl = videoChatSwitchUrl;
  String getAudioChatSwitchUrl = audioChatSwitchUrl;
}
