/*
 * Turns the payload of a custom IM message into a typed bean and back. CustomAttachParser builds a
 * CommandAttachment from the msg_type string and version code, then fromJson passes the msg_data
 * object to parseData. parseData picks a bean class from the type string and deserializes the JSON
 * into it with JsonUtils. In the other direction, packData serializes the held bean back to JSON
 * for the base class's toJson. getDesc builds summary text from the bean, with special handling
 * for the "chat_video_call_message" type. The bean lives in one public field that setData can
 * replace directly.
 */
package cn.lannenia.im.custom;

import android.text.TextUtils;

import app.util2.AppContext;
import app.json.JsonUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.command.AVChatDiamondLessAttachment;
import cn.lannenia.im.custom.command.AVChatHangUpAttachment;
import cn.lannenia.im.custom.command.AVChatRedPackageAttachment;
import cn.lannenia.im.custom.command.AVChatWarningAttachment;
import cn.lannenia.im.custom.command.AVMatchCallingAttachment;
import cn.lannenia.im.custom.command.AVMatchConnectAttachment;
import cn.lannenia.im.custom.command.AVStopWaitMatchCallAttachment;
import cn.lannenia.im.custom.command.ActiveMatchAttachment;
import cn.lannenia.im.custom.command.AppEvaluationAttachment;
import cn.lannenia.im.custom.command.AudioChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.AvAttachment;
import cn.lannenia.im.custom.command.BecomeFriendAttachment;
import cn.lannenia.im.custom.command.BirthdayCardAttachment;
import cn.lannenia.im.custom.command.CallbackAttachment;
import cn.lannenia.im.custom.command.ChargeDialogAttachment;
import cn.lannenia.im.custom.command.ChatApplyAttachment;
import cn.lannenia.im.custom.command.ChatCouponAwardAttachment;
import cn.lannenia.im.custom.command.ChatDiamondRefundAttachment;
import cn.lannenia.im.custom.command.ChatInfoAttachment;
import cn.lannenia.im.custom.command.ChatInputAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment;
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment;
import cn.lannenia.im.custom.command.ChatSessionNoticeAttachment;
import cn.lannenia.im.custom.command.ChatTakePayMsgAttachment;
import cn.lannenia.im.custom.command.CloseRoomAttach;
import cn.lannenia.im.custom.command.CpExpressAttach;
import cn.lannenia.im.custom.command.CpPropsAttachment;
import cn.lannenia.im.custom.command.CpSpaceAvChatUpdateAttachment;
import cn.lannenia.im.custom.command.DeleteFriendAttachment;
import cn.lannenia.im.custom.command.FemaleMaleTipAttachment;
import cn.lannenia.im.custom.command.FemaleVoiceAttachment;
import cn.lannenia.im.custom.command.FirstChargeRewardSelectAttachment;
import cn.lannenia.im.custom.command.FirstChatRewardAttachment;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;
import cn.lannenia.im.custom.command.GameCommandAttachment;
import cn.lannenia.im.custom.command.GameHelpAttachment;
import cn.lannenia.im.custom.command.GameShareAttachment;
import cn.lannenia.im.custom.command.GameUnlockGuideAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.GroupChatLantaRenUpdateAttachment;
import cn.lannenia.im.custom.command.GroupInfoRefreshAttachment;
import cn.lannenia.im.custom.command.GroupInviteAttach;
import cn.lannenia.im.custom.command.GroupManorShareAttachment;
import cn.lannenia.im.custom.command.GroupMemberTitleAttachment;
import cn.lannenia.im.custom.command.GroupWelcomeAttach;
import cn.lannenia.im.custom.command.GroupWelcomeAttachment;
import cn.lannenia.im.custom.command.GuardTipAttachment;
import cn.lannenia.im.custom.command.GuideAVChatAttachment;
import cn.lannenia.im.custom.command.H5EventAttach;
import cn.lannenia.im.custom.command.HighLightTipAttachment;
import cn.lannenia.im.custom.command.LessDiamondTipAttachment;
import cn.lannenia.im.custom.command.LevelUpMsgAttachment;
import cn.lannenia.im.custom.command.LocalTipAttachment;
import cn.lannenia.im.custom.command.ManorTaskRewardAttachment;
import cn.lannenia.im.custom.command.MatchAddFriendAttachment;
import cn.lannenia.im.custom.command.MeetBurstAttachment;
import cn.lannenia.im.custom.command.MeetBurstMutualAttachment;
import cn.lannenia.im.custom.command.MeetPairSuccessAttachment;
import cn.lannenia.im.custom.command.MeetRoomMultiTipAttachment;
import cn.lannenia.im.custom.command.MeetRoomVoiceAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;
import cn.lannenia.im.custom.command.OpenSchemeAttachment;
import cn.lannenia.im.custom.command.OpenSvgaAttachment;
import cn.lannenia.im.custom.command.PassiveMatchAttachment;
import cn.lannenia.im.custom.command.PickupAttachment;
import cn.lannenia.im.custom.command.ProfileGuideAttachment;
import cn.lannenia.im.custom.command.PublicScreenMsgAttachment;
import cn.lannenia.im.custom.command.QuestionAttachment;
import cn.lannenia.im.custom.command.QuestionEmojiAttachment;
import cn.lannenia.im.custom.command.QuestionEndAttachment;
import cn.lannenia.im.custom.command.QuestionOptionAttachment;
import cn.lannenia.im.custom.command.QuestionTipAttachment;
import cn.lannenia.im.custom.command.RechargeCouponAttachment;
import cn.lannenia.im.custom.command.RefreshFirstChargeFloatDialogAttachment;
import cn.lannenia.im.custom.command.RefreshGoodsAttachment;
import cn.lannenia.im.custom.command.RefreshUserInfoAttachment;
import cn.lannenia.im.custom.command.RealAuthStatusMsgAttachment;
import cn.lannenia.im.custom.command.RefreshUserThemeAttachment;
import cn.lannenia.im.custom.command.ShowAvChatGuideAttachment;
import cn.lannenia.im.custom.command.SystemRecommendSwitchAttachment;
import cn.lannenia.im.custom.command.TaskCenterRewardAttachment;
import cn.lannenia.im.custom.command.TipActionAttachment;
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment;
import cn.lannenia.im.custom.command.TrendAttachment;
import cn.lannenia.im.custom.command.TrueOrDareGameAttachment;
import cn.lannenia.im.custom.command.UnSupportAttachmentBean;
import cn.lannenia.im.custom.command.VideoBanAttachment;
import cn.lannenia.im.custom.command.VideoChatRequestMsgAttachment;
import cn.lannenia.im.custom.command.VideoMatchAutoJoinAttachment;
import cn.lannenia.im.custom.command.VideoStopMsgAttachment;
import cn.lannenia.im.custom.command.VideoVoiceCouponChangeAttachment;
import cn.lannenia.im.custom.command.LantaRenApplySeatAttachment;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;
import cn.lannenia.im.custom.command.LantaRenUserRoleUpdateAttachment;
import cn.lannenia.im.custom.command.WishGiftGuideAttachment;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attachment for every custom message the parser sees: CustomAttachParser constructs this class
 * whatever the type string is. Unrecognized types therefore still produce an instance, mapped to
 * UnSupportAttachmentBean by parseData.
 */
public class CommandAttachment extends CustomAttachment {

    /**
     * Parsed bean, shared by getData, setData, packData and getDesc. It is null until parseData
     * succeeds. It stays null if the type is empty, if msg_data is absent (fromJson skips
     * parsing), or if deserialization throws.
     */
    public IAttachmentBean attachBean;

    /**
     * Only stores the type and version in the base class; no parsing happens here, so the bean
     * stays null until fromJson runs.
     */
    public CommandAttachment(String type, int verCode) {
        super(type, verCode);
    }

    /**
     * Reached only through fromJson, which skips it when data is null. It maps the type string to
     * a bean class, deserializes the whole data object into that class, and stores the result in
     * attachBean.
     */
    @Override
    public void parseData(JSONObject data) {
        // TextUtils.isEmpty is true for both null and "". Returning early leaves attachBean
        // unchanged. Without this check, a null type would make the string switch throw a
        // NullPointerException.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Every branch, including default, assigns cls, so it is always set before the
        // deserialization below.
        Class<?> cls;
        try {
            // The string switch matches exactly and case-sensitively. Most keys are upper snake
            // case, but a few are lower case ("chat_become_friend_message",
            // "chat_video_call_message", "tip_local"), so senders must use the exact spelling.
            // Adding a command means adding a case here and importing its bean class. That class
            // must implement IAttachmentBean, or the cast after the switch fails.
            switch (type) {
                case "CHAT_DELETE_FRIEND_COMMAND":
                    cls = DeleteFriendAttachment.class;
                    break;
                case "chat_become_friend_message":
                    cls = BecomeFriendAttachment.class;
                    break;
                case "BAN_ATTACH":
                    cls = VideoBanAttachment.class;
                    break;
                case "MATCH_ATTACH":
                    cls = ActiveMatchAttachment.class;
                    break;
                case "PASSIVE_MATCH_ATTACH":
                    cls = PassiveMatchAttachment.class;
                    break;
                case "ADD_FRIENDS_ATTACH":
                    cls = MatchAddFriendAttachment.class;
                    break;
                case "CHAT_PICKUP":
                    cls = PickupAttachment.class;
                    break;
                // Key names and class names do not always line up: "CHAT_TIP" maps to
                // GiftAttachment and "CHAT_ROOM_TIP" to GiftChatRoomAttachment. Search by the key
                // string, not by class name, when tracing a message type.
                case "CHAT_TIP":
                    cls = GiftAttachment.class;
                    break;
                case "CHAT_TREND":
                    cls = TrendAttachment.class;
                    break;
                case "FIRST_CHAT_REWARD":
                    cls = FirstChatRewardAttachment.class;
                    break;
                case "REFRESH_CHAT_INFO_COMMAND":
                    cls = ChatInfoAttachment.class;
                    break;
                case "CHAT_ROOM_TIP":
                    cls = GiftChatRoomAttachment.class;
                    break;
                case "CHAT_DIAMOND_REFUND":
                    cls = ChatDiamondRefundAttachment.class;
                    break;
                case "VIDEO_HANG_UP_FAIL":
                    cls = AVChatHangUpAttachment.class;
                    break;
                case "VIDEO_DIAMOND_NOT_ENOUGH":
                    cls = AVChatDiamondLessAttachment.class;
                    break;
                case "VIDEO_STOP":
                    cls = VideoStopMsgAttachment.class;
                    break;
                case "GROUP_RANDOM_GIFT_RED_PACK":
                    cls = ChatRoomRedPackageAttachment.class;
                    break;
                case "RECEIVE_GROUP_RED_PACK":
                    cls = OpenRedPackageAttachment.class;
                    break;
                case "LEVELUP":
                    cls = LevelUpMsgAttachment.class;
                    break;
                case "VIDEO_VIOLATION_WARN":
                    cls = AVChatWarningAttachment.class;
                    break;
                case "VIDEO_MATCH_CALLING":
                    cls = AVMatchCallingAttachment.class;
                    break;
                case "VIDEO_MATCH_CONNECT":
                    cls = AVMatchConnectAttachment.class;
                    break;
                case "GUARD_UPDATE":
                    cls = GuardTipAttachment.class;
                    break;
                case "CHAT_ROOM_TOP_MSG":
                    cls = ChatRoomTopMsgAttachment.class;
                    break;
                case "PUBLIC_SCREEN":
                    cls = PublicScreenMsgAttachment.class;
                    break;
                case "FLOAT_SCREEN_MSG":
                    cls = FloatScreenMsgAttachment.class;
                    break;
                case "CHAT_ROOM_COMMON_MIDDLE_TIP":
                    cls = HighLightTipAttachment.class;
                    break;
                case "TAKE_PAY_MSG":
                    cls = ChatTakePayMsgAttachment.class;
                    break;
                case "REFRESH_USER_INFO":
                    cls = RefreshUserInfoAttachment.class;
                    break;
                case "REAL_AUTH_STATUS":
                    cls = RealAuthStatusMsgAttachment.class;
                    break;
                case "CLOSE_VOICE_ROOM":
                    cls = CloseRoomAttach.class;
                    break;
                case "CHAT_ROOM_ENTER":
                    cls = ChatRoomEnterAttachment.class;
                    break;
                // The "VOICE_ROOM_*" keys map to LantaRen* classes, so the key prefix and the
                // class prefix differ here.
                case "VOICE_ROOM_USER_ROLE_UPDATE":
                    cls = LantaRenUserRoleUpdateAttachment.class;
                    break;
                case "VOICE_ROOM_AWAIT_MIKE_UPDATE":
                    cls = LantaRenApplySeatAttachment.class;
                    break;
                case "CHARGE_DIALOG":
                    cls = ChargeDialogAttachment.class;
                    break;
                case "VOICE_ROOM_INVITE":
                    cls = LantaRenInviteAttachment.class;
                    break;
                case "VOICE_ROOM_EMOJI":
                    cls = ChatRoomEmojiAttachment.class;
                    break;
                case "FEMALE_MALE_TEXT_NOTICE":
                    cls = FemaleMaleTipAttachment.class;
                    break;
                case "FIRST_CHAT_FEMALE_VOICE_SEND":
                    cls = FemaleVoiceAttachment.class;
                    break;
                case "AUDIO_CHAT_REQUEST":
                    cls = AudioChatRequestMsgAttachment.class;
                    break;
                case "VIDEO_CHAT_REQUEST":
                    cls = VideoChatRequestMsgAttachment.class;
                    break;
                // This key is the one getDesc compares against the bean's getMsgType to choose the
                // audio or video call text.
                case "chat_video_call_message":
                    cls = AvAttachment.class;
                    break;
                case "STOP_WAIT_MATCH_CALL":
                    cls = AVStopWaitMatchCallAttachment.class;
                    break;
                case "MEETING_GUIDE":
                    cls = ShowAvChatGuideAttachment.class;
                    break;
                case "GUIDE_VIDEO":
                    cls = GuideAVChatAttachment.class;
                    break;
                case "GROUP_INVITE":
                    cls = GroupInviteAttach.class;
                    break;
                case "GROUP_INFO_REFRESH_MSG":
                    cls = GroupInfoRefreshAttachment.class;
                    break;
                case "GROUP_APPLY_MSG":
                    cls = ChatApplyAttachment.class;
                    break;
                case "GROUP_MUTE_MSG":
                    cls = ChatInputAttachment.class;
                    break;
                // "GROUP_WELCOME_MSG" maps to GroupWelcomeAttach, while "GROUP_WELCOME_CONTENT"
                // further down maps to GroupWelcomeAttachment. These are two distinct classes with
                // near-identical names, so pick the right one when editing either case.
                case "GROUP_WELCOME_MSG":
                    cls = GroupWelcomeAttach.class;
                    break;
                case "CHARGE_REWARD_REMIND":
                    cls = FirstChargeRewardSelectAttachment.class;
                    break;
                case "REFRESH_COMMON_DIALOG":
                    cls = RefreshFirstChargeFloatDialogAttachment.class;
                    break;
                case "FEMALE_CALL":
                    cls = CallbackAttachment.class;
                    break;
                case "GROUP_CHAT_VOICE_ROOM_UPDATE":
                    cls = GroupChatLantaRenUpdateAttachment.class;
                    break;
                case "TASK_REWARD_DIALOG":
                    cls = TaskCenterRewardAttachment.class;
                    break;
                case "VIDEO_VOICE_COUPON_CHANGE":
                    cls = VideoVoiceCouponChangeAttachment.class;
                    break;
                case "VIDEO_MATCH_AUTO_JOIN":
                    cls = VideoMatchAutoJoinAttachment.class;
                    break;
                case "SHOW_VIDEO_RED_PACK":
                    cls = AVChatRedPackageAttachment.class;
                    break;
                case "CHARGE_GOODS_REFRESH":
                    cls = RefreshGoodsAttachment.class;
                    break;
                case "LESS_DIAMOND_REMIND_TIP":
                    cls = LessDiamondTipAttachment.class;
                    break;
                case "PRODUCT_COUPON":
                    cls = RechargeCouponAttachment.class;
                    break;
                case "GROUP_TITLE_CHANGE_MSG":
                    cls = GroupMemberTitleAttachment.class;
                    break;
                case "OPEN_SCHEME":
                    cls = OpenSchemeAttachment.class;
                    break;
                case "CP_EXPRESS":
                    cls = CpExpressAttach.class;
                    break;
                case "CP_PROPS":
                    cls = CpPropsAttachment.class;
                    break;
                case "CP_SPACE_AV_CHAT_UPDATE":
                    cls = CpSpaceAvChatUpdateAttachment.class;
                    break;
                // The "SECRET_CHAT_*" and "SECRET_QUESTION_*" keys map to the Question* family of
                // classes rather than to classes named after the key.
                case "SECRET_CHAT_QUESTION":
                    cls = QuestionAttachment.class;
                    break;
                case "SECRET_CHAT_CHOICE":
                    cls = QuestionOptionAttachment.class;
                    break;
                case "SECRET_CHAT_EXT":
                    cls = QuestionEndAttachment.class;
                    break;
                case "SECRET_QUESTION_ANSWER_TIP":
                    cls = QuestionTipAttachment.class;
                    break;
                case "SECRET_QUESTION_EMOJI":
                    cls = QuestionEmojiAttachment.class;
                    break;
                case "TRUE_OR_DARE_GAME":
                    cls = TrueOrDareGameAttachment.class;
                    break;
                case "TIP_TEXT_MSG":
                    cls = TipActionAttachment.class;
                    break;
                case "BIRTHDAY_CARD":
                    cls = BirthdayCardAttachment.class;
                    break;
                case "tip_local":
                    cls = LocalTipAttachment.class;
                    break;
                case "TRADE_GOODS_SHARE":
                    cls = TradeGoodsShareAttachment.class;
                    break;
                case "H5_EVENT":
                    cls = H5EventAttach.class;
                    break;
                case "GROUP_MANOR_SHARE":
                    cls = GroupManorShareAttachment.class;
                    break;
                case "MANOR_TASK_REWARD_DIALOG":
                    cls = ManorTaskRewardAttachment.class;
                    break;
                case "OPEN_SVGA":
                    cls = OpenSvgaAttachment.class;
                    break;
                case "GROUP_WELCOME_CONTENT":
                    cls = GroupWelcomeAttachment.class;
                    break;
                case "CHAT_COUPON_AWARD":
                    cls = ChatCouponAwardAttachment.class;
                    break;
                case "APP_STORE_EVALUATION":
                    cls = AppEvaluationAttachment.class;
                    break;
                case "CHAT_ROOM_TEXT_MSG":
                    cls = ChatRoomMultiTipAttachment.class;
                    break;
                case "SYSTEM_RECOMMEND_SWITCH":
                    cls = SystemRecommendSwitchAttachment.class;
                    break;
                case "CHAT_SESSION_NOTICE":
                    cls = ChatSessionNoticeAttachment.class;
                    break;
                case "WISH_GIFT":
                    cls = WishGiftGuideAttachment.class;
                    break;
                case "MEET_ROOM_VOICE":
                    cls = MeetRoomVoiceAttachment.class;
                    break;
                case "MEET_ROOM_TEXT_MSG":
                    cls = MeetRoomMultiTipAttachment.class;
                    break;
                case "MEET_BURST_NOTICE":
                    cls = MeetBurstAttachment.class;
                    break;
                case "MEET_BURST_MUTUAL_NOTICE":
                    cls = MeetBurstMutualAttachment.class;
                    break;
                case "MEET_ROOM_PAIR_SUCCESS":
                    cls = MeetPairSuccessAttachment.class;
                    break;
                case "PROFILE_GUIDE_CALL":
                    cls = ProfileGuideAttachment.class;
                    break;
                case "UNLOCK_QY_GAME":
                    cls = GameUnlockGuideAttachment.class;
                    break;
                case "REFRESH_USER_THEME":
                    cls = RefreshUserThemeAttachment.class;
                    break;
                case "GAME_ASK_FOR_HELP":
                    cls = GameHelpAttachment.class;
                    break;
                case "GAME_SHARE":
                    cls = GameShareAttachment.class;
                    break;
                // "QY_GAME_COMMAND" and "UNLOCK_QY_GAME" are separate keys with separate classes.
                // Only the exact string decides which one is used.
                case "QY_GAME_COMMAND":
                    cls = GameCommandAttachment.class;
                    break;
                // Any type not listed falls into this case, including types a newer sender might
                // introduce. These still go through deserialization into UnSupportAttachmentBean
                // instead of being skipped.
                default:
                    cls = UnSupportAttachmentBean.class;
                    break;
            }
            // JsonUtils takes a string, so the JSONObject is converted with toString first. The
            // cast assumes every class in the switch implements IAttachmentBean. If one does not,
            // a ClassCastException is raised and swallowed below, and attachBean keeps its
            // previous value because the assignment never completes.
            attachBean = (IAttachmentBean) JsonUtils.fromJson(data.toString(), cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the bean with JsonUtils and re-parses the string into a JSONObject, because the
     * base class's toJson needs a JSONObject. It returns null when there is no bean or the string
     * is not valid JSON. CustomAttachParser.packData then omits msg_data, so the outgoing payload
     * carries only msg_type. Only JSONException is caught; other runtime exceptions from JsonUtils
     * propagate to the caller.
     */
    @Override
    public JSONObject packData() {
        try {
            if (attachBean != null) {
                return new JSONObject(JsonUtils.toJson(attachBean));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public IAttachmentBean getData() {
        return attachBean;
    }

    /**
     * Replaces the bean without changing the type string. toJson still writes the original type
     * alongside the new bean's JSON, so the caller must keep the two consistent.
     */
    public void setData(IAttachmentBean data) {
        this.attachBean = data;
    }

    /**
     * The value comes from optInt in the parser, so it is 0 when msg_ver_code is absent or not
     * numeric. packData never writes it back.
     */
    public int getVerCode() {
        return verCode;
    }

    /**
     * The flag is passed unchanged to the bean's getDesc, where the interface names it send. The
     * order of checks matters: the audio check must run first, because the following check matches
     * the same msg type for any bean and would return the video text. For example, msg type
     * "chat_video_call_message" with an AvAttachment whose type is "AUDIO" gives the audio string.
     * Any other type value, including null, gives the video string.
     */
    public String getDesc(boolean receive) {
        // A missing bean, whether from a skipped or failed parse, yields an empty string instead
        // of throwing.
        if (attachBean == null) {
            return "";
        }
        // The instanceof check guards the cast to AvAttachment. A bean that reports the call msg
        // type but is not an AvAttachment skips this branch and gets the video text.
        // TextUtils.equals tolerates null on either side.
        if (TextUtils.equals(attachBean.getMsgType(), "chat_video_call_message")
                && attachBean instanceof AvAttachment
                && TextUtils.equals("AUDIO", ((AvAttachment) attachBean).type)) {
            return AppContext.getAppContext().getString(R.string.audio_chat_with_bracket);
        }
        if (TextUtils.equals(attachBean.getMsgType(), "chat_video_call_message")) {
            return AppContext.getAppContext().getString(R.string.video_chat_with_bracket);
        }
        // Every other message type delegates the text entirely to the bean.
        return attachBean.getDesc(receive);
    }
}
