/*
 * Collects the shared identifiers for instant-messaging content: string keys that tag each kind of
 * custom message or command, and int type codes for message kinds. The first int group copies the
 * numbers of the SDK's MsgTypeEnum, so built-in kinds can be compared as plain ints. The second
 * group gives the app's own attachment kinds literal numbers from 12 upward. The interface holds
 * no state and no behaviour; other code reads the fields directly, and a class that implements it
 * can use them without qualification.
 */
package cn.lannenia.im.custom;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * Interface fields are implicitly public static final, so each value is set once, when the
 * interface is initialised, and cannot be reassigned.
 */
public interface ChatConstant {

    //未知内容
    String UN_KNOW = "un_know";

    String CHAT_COUPON_AWARD = "CHAT_COUPON_AWARD";

    //消息内容key
    String TIP_LOCAL = "tip_local";
    String TIP_TEXT_MSG = "TIP_TEXT_MSG";
    /**
     * Many names do not spell their value: this one holds SHOW_VIDEO_RED_PACK, CHAT_GIFT holds
     * CHAT_TIP, LEVEL_UP holds LEVELUP and BAN_VIDEO holds BAN_ATTACH. Search by the quoted text,
     * not the constant name, when tracing a key.
     */
    String AV_CHAT_RED_PACK = "SHOW_VIDEO_RED_PACK";
    String GAME_UNLOCK_GUIDE = "UNLOCK_QY_GAME";
    String NRTC_NETCALL = "nrtc_netcall";
    //多人语音
    String VOICE_ROOM_INVITE = "VOICE_ROOM_INVITE";
    String CLOSE_VOICE_ROOM = "CLOSE_VOICE_ROOM";
    String VOICE_ROOM_USER_ROLE_UPDATE = "VOICE_ROOM_USER_ROLE_UPDATE";
    String VOICE_ROOM_AWAIT_MIKE_UPDATE = "VOICE_ROOM_AWAIT_MIKE_UPDATE";
    //语音聊天室聊天
    String VOICE_ROOM_EMOJI = "VOICE_ROOM_EMOJI";
    String CHAT_DIAMOND_REFUND = "CHAT_DIAMOND_REFUND";
    String TAKE_PAY_MSG = "TAKE_PAY_MSG";
    String FIRST_CHAT_REWARD = "FIRST_CHAT_REWARD";
    String CHAT_REFRESH = "REFRESH_CHAT_INFO_COMMAND";
    String CHAT_PICKUP = "CHAT_PICKUP";
    /**
     * Some keys end in _COMMAND (REFRESH_CHAT_INFO_COMMAND here, QY_GAME_COMMAND further down)
     * while others end in _MSG or _ATTACH. The suffix is part of the value, so it must be kept
     * when matching.
     */
    String DELETE_FRIEND = "CHAT_DELETE_FRIEND_COMMAND";
    String CHAT_GIFT = "CHAT_TIP";
    String VIDEO_CHAT_REQUEST = "VIDEO_CHAT_REQUEST";
    String FEMALE_VOICE_SEND = "FIRST_CHAT_FEMALE_VOICE_SEND";
    //语音+私聊
    String AUDIO_CHAT_REQUEST = "AUDIO_CHAT_REQUEST";
    String VIDEO_DIAMOND_LESS = "VIDEO_DIAMOND_NOT_ENOUGH";
    String VIDEO_STOP = "VIDEO_STOP";
    String VIDEO_HANG_UP_FAIL = "VIDEO_HANG_UP_FAIL";
    String PROFILE_GUIDE_CALL = "PROFILE_GUIDE_CALL";
    String FEMALE_MALE_TEXT_NOTICE = "FEMALE_MALE_TEXT_NOTICE";
    /**
     * Renaming the constant is harmless because callers compile against the name. Changing the
     * quoted text changes the key itself.
     */
    String CHAT_AV = "chat_video_call_message";//视频通话自定义消息
    String WISH_GIFT_GUIDE = "WISH_GIFT";
    String MEETING_GUIDE = "MEETING_GUIDE";
    //同城见面
    String MEET_ROOM_TEXT_MSG = "MEET_ROOM_TEXT_MSG";
    String MEET_ROOM_PAIR_SUCCESS = "MEET_ROOM_PAIR_SUCCESS";
    String MEET_ROOM_VOICE = "MEET_ROOM_VOICE";

    String GUIDE_AV_CHAT = "GUIDE_VIDEO";
    String BAN_VIDEO = "BAN_ATTACH";//限制主播功能
    String ADD_FRIENDS_ATTACH = "ADD_FRIENDS_ATTACH";//加好友
    String MATCH_ATTACH = "MATCH_ATTACH";//男速配
    String PASSIVE_MATCH_ATTACH = "PASSIVE_MATCH_ATTACH";//女速配
    String STOP_WAIT_MATCH_CALL = "STOP_WAIT_MATCH_CALL";//停止卡速配
    String AV_MATCH_CALLING = "VIDEO_MATCH_CALLING";//匹配中
    String AV_MATCH_CONNECT = "VIDEO_MATCH_CONNECT";//速配开始
    String VIDEO_MATCH_AUTO_JOIN = "VIDEO_MATCH_AUTO_JOIN";//自动速配
    String VIDEO_VIOLATION_WARN = "VIDEO_VIOLATION_WARN";//视频违规警告
    String GUARD_UPDATE = "GUARD_UPDATE";//守护更新
    String LEVEL_UP = "LEVELUP";//升级
    String CHAT_TREND = "CHAT_TREND";//动态
    String CHARGE_DIALOG = "CHARGE_DIALOG";//充值弹窗
    String REAL_AUTH_STATUS = "REAL_AUTH_STATUS";//刷新实名认证
    String REFRESH_USER_INFO = "REFRESH_USER_INFO";//刷新用户信息
    String H5_EVENT = "H5_EVENT";//H5交互消息

    String MANOR_TASK_REWARD = "MANOR_TASK_REWARD_DIALOG";//牧场任务奖励
    String TASK_REWARD_DIALOG = "TASK_REWARD_DIALOG";//任务奖励

    String GROUP_INVITE = "GROUP_INVITE";//邀请进群
    String GROUP_WELCOME_MSG = "GROUP_WELCOME_MSG";//群欢迎语
    String GROUP_WELCOME_CONTENT = "GROUP_WELCOME_CONTENT";//群欢迎语内容
    String GROUP_APPLY_MSG = "GROUP_APPLY_MSG";//申请进群
    String GROUP_MUTE_MSG = "GROUP_MUTE_MSG";//群禁言
    String CHARGE_REWARD_REMIND = "CHARGE_REWARD_REMIND";//充值成功
    String CHARGE_GOODS_REFRESH = "CHARGE_GOODS_REFRESH";//充值成功刷新商品
    String REFRESH_COMMON_DIALOG = "REFRESH_COMMON_DIALOG";//刷新弹窗
    String FEMALE_CALL = "FEMALE_CALL";//提醒男用户女用户打招呼
    String GROUP_TITLE_CHANGE_MSG = "GROUP_TITLE_CHANGE_MSG";//群聊标题修改

    String CHAT_ROOM_ENTER = "CHAT_ROOM_ENTER";//进房消息
    /**
     * Holds CHAT_ROOM_TIP, not CHAT_ROOM_GIFT. Its text differs from CHAT_GIFT's CHAT_TIP only by
     * the CHAT_ROOM_ prefix, so check such near-identical values carefully.
     */
    String CHAT_ROOM_GIFT = "CHAT_ROOM_TIP";//房间礼物
    String CHAT_ROOM_TEXT_MSG = "CHAT_ROOM_TEXT_MSG";//房间聊天
    String CHAT_ROOM_TOP_MSG = "CHAT_ROOM_TOP_MSG";//房间顶部悬浮消息
    String CHAT_ROOM_REFRESH_MSG = "CHAT_ROOM_REFRESH_MSG";//房间刷新
    String CHAT_ROOM_COMMON_MIDDLE_TIP = "CHAT_ROOM_COMMON_MIDDLE_TIP";
    String GROUP_INFO_REFRESH_MSG = "GROUP_INFO_REFRESH_MSG";//更新创建的语聊房房间列表
    String GROUP_CHAT_VOICE_ROOM_UPDATE = "GROUP_CHAT_VOICE_ROOM_UPDATE";//语聊房上麦申请
    String VIDEO_VOICE_COUPON_CHANGE = "VIDEO_VOICE_COUPON_CHANGE";//视频聊天体验券改变
    //游戏
    String GAME_ASK_FOR_HELP = "GAME_ASK_FOR_HELP";
    String GAME_SHARE = "GAME_SHARE";
    String GAME_COMMAND = "QY_GAME_COMMAND";
    String PRODUCT_COUPON = "PRODUCT_COUPON";//使用折扣券
    String FLOAT_SCREEN_MSG = "FLOAT_SCREEN_MSG";//飘屏消息
    String RECEIVE_GROUP_RED_PACK = "RECEIVE_GROUP_RED_PACK";//发红包
    String REFRESH_USER_THEME = "REFRESH_USER_THEME";//主题变更
    String MEET_BURST_NOTICE = "MEET_BURST_NOTICE";
    String MEET_BURST_MUTUAL_NOTICE = "MEET_BURST_MUTUAL_NOTICE";
    String LESS_DIAMOND_REMIND_TIP = "LESS_DIAMOND_REMIND_TIP";//未适配暂时用于监听礼物礼物不足
    String SYSTEM_RECOMMEND_SWITCH = "SYSTEM_RECOMMEND_SWITCH";
    String GROUP_RANDOM_GIFT_RED_PACK = "GROUP_RANDOM_GIFT_RED_PACK";
    String CHAT_SESSION_NOTICE = "CHAT_SESSION_NOTICE";
    String APP_STORE_EVALUATION = "APP_STORE_EVALUATION";
    String CHAT_BECOME_FRIEND = "chat_become_friend_message";
    String CP_EXPRESS = "CP_EXPRESS";
    String CP_PROPS = "CP_PROPS";
    String CP_SPACE_AV_CHAT_UPDATE = "CP_SPACE_AV_CHAT_UPDATE";
    String SECRET_CHAT_QUESTION = "SECRET_CHAT_QUESTION";
    String SECRET_CHAT_CHOICE = "SECRET_CHAT_CHOICE";
    /**
     * The value uses SECRET_QUESTION_ although the constant says SECRET_CHAT_, as
     * SECRET_CHAT_EMOJI also does. The other SECRET_CHAT_ keys keep the SECRET_CHAT_ text.
     */
    String SECRET_CHAT_ANSWER_TIP = "SECRET_QUESTION_ANSWER_TIP";
    String BIRTHDAY_CARD = "BIRTHDAY_CARD";
    String TRADE_GOODS_SHARE = "TRADE_GOODS_SHARE";
    String TRUE_OR_DARE_GAME = "TRUE_OR_DARE_GAME";
    String SECRET_CHAT_EXT = "SECRET_CHAT_EXT";
    String SECRET_CHAT_EMOJI = "SECRET_QUESTION_EMOJI";
    String OPEN_SVGA = "OPEN_SVGA";
    String GROUP_MANOR_SHARE = "GROUP_MANOR_SHARE";
    String PUBLIC_SCREEN = "PUBLIC_SCREEN";
    String OPEN_SCHEME = "OPEN_SCHEME";

    /**
     * Each of these is read through getValue(), a method call, at interface initialisation. So
     * they are not compile-time constants: they cannot be switch case labels, and their numbers
     * come from the SDK, not from this file.
     */
    int MESSAGE_TYPE_UNDEF = MsgTypeEnum.undef.getValue();
    int MESSAGE_TYPE_TEXT = MsgTypeEnum.text.getValue();
    int MESSAGE_TYPE_IMAGE = MsgTypeEnum.image.getValue();
    int MESSAGE_TYPE_AUDIO = MsgTypeEnum.audio.getValue();
    int MESSAGE_TYPE_VIDEO = MsgTypeEnum.video.getValue();
    int MESSAGE_TYPE_LOCATION = MsgTypeEnum.location.getValue();
    int MESSAGE_TYPE_FILE = MsgTypeEnum.file.getValue();
    int MESSAGE_TYPE_AV_CHAT = MsgTypeEnum.avchat.getValue();
    int MESSAGE_TYPE_NOTIFICATION = MsgTypeEnum.notification.getValue();
    int MESSAGE_TYPE_TIP = MsgTypeEnum.tip.getValue();
    int MESSAGE_TYPE_ROBOT = MsgTypeEnum.robot.getValue();
    int MESSAGE_TYPE_CUSTOM = MsgTypeEnum.custom.getValue();
    //自定义Attach类型
    int MESSAGE_TYPE_TIP_LOCAL = 12;
    int MESSAGE_TYPE_TIP_TEXT_MSG = 13;
    int MESSAGE_TYPE_AV_CHAT_CUSTOM = 14;
    /**
     * 15 is skipped between 14 and 16; no constant in this interface holds it.
     */
    int MESSAGE_TYPE_BECOME_FRIEND = 16;
    int MESSAGE_TYPE_CHAT_PICKUP = 17;
    int MESSAGE_TYPE_CHAT_TREND = 18;
    int MESSAGE_TYPE_CHAT_GIFT = 19;
    int MESSAGE_TYPE_CHAT_REFRESH = 20;
    int MESSAGE_TYPE_TIP_DIAMOND_REFUND = 21;

    int MESSAGE_TYPE_TAKE_PAY_MSG = 22;

    int MESSAGE_TYPE_VIDEO_DIAMOND_LESS = 23;
    int MESSAGE_TYPE_VIDEO_STOP = 24;

    int MESSAGE_TYPE_VIDEO_CHAT_REQUEST = 25;
    /**
     * The name drops the MESSAGE_TYPE_ prefix, as do many later codes that use only MESSAGE_. It
     * is still in the same numeric sequence, at 26.
     */
    int FEMALE_MALE_TEXT_TIP = 26;//真人男 真人女 文本提示消息
    int MESSAGE_VIDEO_HANG_UP_FAIL = 27;
    int MESSAGE_TYPE_AUDIO_CHAT_REQUEST = 28;


    int MESSAGE_TYPE_CHAT_ROOM_GIFT = 29;
    int MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE = 30;
    int MESSAGE_TYPE_OPEN_RED_PACKAGE = 31;
    int MESSAGE_TYPE_LEVEL_UP = 32;
    int MESSAGE_TYPE_PUBLIC_SCREEN = 33;
    int MESSAGE_TYPE_AV_MATCH_CALLING = 34;
    int MESSAGE_TYPE_AV_MATCH_CONNECT = 35;
    int MESSAGE_TYPE_CHAT_ROOM_TOP_MSG = 36;
    int MESSAGE_TYPE_GUARD_UPDATE = 37;

    int MESSAGE_TYPE_VIDEO_VIOLATION_WARN = 38;

    int MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP = 39;

    int MESSAGE_TYPE_FLOAT_SCREEN_MSG = 40;

    int MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG = 41;
    int MESSAGE_TYPE_CHAT_ROOM_INTERACTIVE_MSG = 42;
    /**
     * The sequence jumps from 43 to 46 here; 44 and 45 have no constant.
     */
    int MESSAGE_TYPE_NETC_NETCALL = 43;
    int MESSAGE_TYPE_REAL_AUTH_STATUS = 46;
    int MESSAGE_TYPE_FIRST_CHAT_REWARD = 47;
    int MESSAGE_TYPE_REFRESH_USER_INFO = 48;
    int MESSAGE_TYPE_CLOSE_ROOM = 49;
    int MESSAGE_TYPE_CHAT_ROOM_ENTER = 50;
    int MESSAGE_TYPE_VOICE_ROOM_USER_ROLE_UPDATE = 51;
    int MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE = 52;
    int MESSAGE_TYPE_CHARGE_DIALOG = 53;
    int MESSAGE_TYPE_VOICE_ROOM_INVITE = 54;
    int MESSAGE_TYPE_VOICE_ROOM_EMOJI = 55;
    int MESSAGE_TYPE_FEMALE_VOICE_SEND = 56;
    int MESSAGE_STOP_WAIT_MATCH_CALL = 57;
    int MESSAGE_MEETING_GUIDE = 58;
    int MESSAGE_GUIDE_AV_CHAT = 59;
    int MESSAGE_GROUP_INVITE = 60;
    int MESSAGE_GROUP_WELCOME = 61;
    int MESSAGE_GROUP_APPLY_MSG = 62;
    int MESSAGE_GROUP_MUTE_MSG = 63;
    int MESSAGE_CHARGE_REWARD_REMIND = 64;
    int MESSAGE_REFRESH_COMMON_DIALOG = 65;
    int MESSAGE_FEMALE_CALL = 66;
    int MESSAGE_GROUP_CHAT_VOICE_ROOM_UPDATE = 67;
    /**
     * This code's name says task center, while the nearby key TASK_REWARD_DIALOG says task reward.
     * Nothing in this interface ties a key to a number, so the two cannot be linked by name alone.
     */
    int MESSAGE_TASK_CENTER_REWARD = 68;
    int MESSAGE_GROUP_INFO_REFRESH_MSG = 69;
    int MESSAGE_VIDEO_VOICE_COUPON_CHANGE = 70;
    int MESSAGE_VIDEO_MATCH_AUTO_JOIN = 71;
    int MESSAGE_AV_CHAT_RED_PACK = 72;
    int MESSAGE_CHARGE_GOODS_REFRESH = 73;
    int MESSAGE_LESS_DIAMOND_REMIND_TIP = 74;
    /**
     * No string key in this interface carries a recharge-coupon name. This code has no visibly
     * matching key, as is also true of the red-package codes at 30 and 31.
     */
    int MESSAGE_RECHARGE_COUPON_DIALOG = 75;
    int MESSAGE_GROUP_TITLE_CHANGE = 76;
    int MESSAGE_OPEN_SCHEME = 77;
    int MESSAGE_CP_EXPRESS = 78;
    int MESSAGE_CP_PROPS = 79;
    int MESSAGE_CP_SPACE_AV_CHAT_UPDATE = 80;
    int MESSAGE_SECRET_QUESTION = 81;
    int MESSAGE_SECRET_QUESTION_OPTION = 82;
    int MESSAGE_SECRET_QUESTION_END = 83;
    int MESSAGE_TRUE_OR_DARE_GAME = 84;
    int MESSAGE_BIRTHDAY_CARD = 85;
    int MESSAGE_TRADE_GOODS_SHARE = 86;
    int MESSAGE_SECRET_QUESTION_TIP = 87;
    int MESSAGE_SECRET_QUESTION_EMOJI = 88;
    int MESSAGE_H5_EVENT = 89;
    int MESSAGE_GROUP_MANOR_SHARE = 90;
    int MESSAGE_MANOR_TASK_REWARD = 91;
    int MESSAGE_OPEN_SVGA = 92;
    int MESSAGE_GROUP_WELCOME_CONTENT = 93;
    int MESSAGE_CHAT_COUPON_AWARD = 94;
    int MESSAGE_APP_STORE_EVALUATION = 95;
    int MESSAGE_SYSTEM_RECOMMEND_SWITCH = 96;
    int MESSAGE_WISH_GIFT_GUIDE = 97;
    int MESSAGE_CHAT_SESSION_NOTICE = 98;
    int MESSAGE_MEET_ROOM_VOICE = 99;
    /**
     * The code says TIPS but the nearby key is MEET_ROOM_TEXT_MSG. As elsewhere, the pairing
     * cannot be read from this interface.
     */
    int MESSAGE_MEET_ROOM_TIPS = 100;
    int MESSAGE_MEET_BURST_NOTICE = 101;
    int MESSAGE_MEET_BURST_MUTUAL_NOTICE = 102;
    /**
     * 同城见面配对成功
     */
    int MESSAGE_MEET_PAIR_SUCCESS_MSG = 103;
    int MESSAGE_PROFILE_GUIDE_CALL = 104;
    int MESSAGE_GAME_UNLOCK_GUIDE = 105;
    int MESSAGE_REFRESH_USER_THEME = 106;
    //全局游戏消息提示
    int MESSAGE_GAME_HELP = 107;
    int MESSAGE_GAME_SHARE = 108;
    int MESSAGE_GAME_COMMAND = 109;

}
