/*
 * Turns typed arguments into Android Bundles under fixed string keys and hands them to ARouter
 * with a fixed route path, so most open methods are thin wrappers over navigateRoute. Most methods
 * build the Bundle inline, while a few let BundleFactory build it. openRoute, navigateTo and
 * isRouteAvailable go through SchemeRouter instead of ARouter. Overloads chain toward one
 * full-argument method: the group chat methods end in openGroupChatFull, and the chat methods end
 * in the six-argument startChat. Before navigating, the call and voice room entries read shared
 * singletons (CallState, LantaRenMiniEntryManager, QuickMatchManager) and may leave an active meet
 * room or dismiss a quick match. The class holds no state of its own.
 */
package app.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.call.action.QuickMatchManager;
import app.dravino.CallState;
import app.util.toast.ToastUtils;
import app.lantaren.manager.LantaRenManager;
import app.lantaren.manager.LantaRenMiniEntryManager;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.bean.keep.InvitedEventBean;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean;
import cn.lannenia.maybe.bean.AVMatchBean;
import cn.lannenia.maybe.bean.AudioSceneItem;
import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean;
import cn.lannenia.maybe.message.group.bean.GroupChatInfo;
import cn.lannenia.maybe.message.group.bean.GroupMemberSelectListBean;
import cn.lannenia.maybe.message.group.bean.PostGroupBody;
import cn.lannenia.maybe.my.bean.TemplateMsgInfos;
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean;

import com.alibaba.android.arouter.launcher.ARouter;

import app.bundle.BundleFactory;

import java.util.ArrayList;

/**
 * Centralized navigation helper for project routes.
 */
public class AppRouter {

    /**
     * Guard used to intercept room entering.
     */
    public interface NavigationGuard {
        /**
         * openLantaRen calls this before any other check, and true makes it return with no toast
         * and no navigation; a null guard never blocks.
         */
        boolean shouldBlock();
    }

    /**
     * Navigate to a route path without extra bundle.
     */
    public static void openRoute(String path) {
        // Passes a null Bundle, so SchemeRouter.handleUri receives only the path.
        navigateTo(path, null);
    }

    /**
     * Navigate to a route path with bundle.
     */
    public static void navigateTo(String path, Bundle bundle) {
        // Callers pass wlmaybe:// links here, so this goes through SchemeRouter, whereas most
        // methods here call ARouter directly through navigateRoute.
        SchemeRouter.handleUri(path, bundle);
    }

    /**
     * Open create group page with group type.
     */
    public static void openCreateGroup(String groupType) {
        Bundle bundle = new Bundle();
        bundle.putString("GROUP_TYPE", groupType);
        // openCreateGroupWithBody uses the same route and adds a prepared body under
        // group_chat_info_body next to GROUP_TYPE.
        navigateRoute("/message/create_group", bundle);
    }

    /**
     * Open group wealth flow page.
     */
    public static void openGroupWealthFlow(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        // group_id is written as given, with no positivity check, unlike openGroupMemberList and
        // openGroupMemberSelect.
        navigateRoute("/message/group_wealth_flow", bundle);
    }

    /**
     * Open guard list page.
     */
    public static void openGuardList(long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        navigateRoute("/me/gurad_list", bundle);
    }

    /**
     * Open my info page.
     */
    public static void openMyInfo(long uid) {
        // BundleFactory builds the uid bundle here, whereas openGuardList, openGiftWall and others
        // put their uid key inline.
        Bundle bundle = BundleFactory.createUidBundle(uid);
        navigateRoute("/me/info", bundle);
    }

    /**
     * Check route availability before navigation.
     */
    public static boolean isRouteAvailable(String path) {
        // The whole decision is delegated to SchemeRouter.isKnownScheme; ARouter's route table is
        // not consulted here.
        return SchemeRouter.isKnownScheme(path);
    }

    /**
     * Navigate by route name.
     */
    public static void navigateRoute(String path, Bundle bundle) {
        // Builds an ARouter Postcard for the path, attaches the bundle and navigates without an
        // Activity argument; every route-opening method in this class ends here except
        // navigateWithTransition, navigateForResult and the SchemeRouter-based ones.
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * Navigate with activity context and transition.
     */
    public static void navigateWithTransition(Activity activity, String path, Bundle bundle, int enterAnim, int exitAnim) {
        // The enter and exit animations are attached in both branches, but ARouter applies a
        // transition only when it navigates from an Activity context, so only the non-null branch
        // can animate.
        if (activity == null) {
            ARouter.getInstance().build(path).with(bundle).withTransition(enterAnim, exitAnim).navigation();
        } else {
            ARouter.getInstance().build(path).with(bundle).withTransition(enterAnim, exitAnim).navigation(activity);
        }
    }

    /**
     * Open group invite page.
     */
    public static void openGroupInvite(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        navigateRoute("/message/group_invite", bundle);
    }

    /**
     * Open group profile page.
     */
    public static void openGroupProfile(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        navigateRoute("/message/group_profile", bundle);
    }

    /**
     * Open info edit page; the anchor value sent is always "anchor".
     */
    public static void openInfoEdit(String anchor) {
        Bundle bundle = new Bundle();
        bundle.putString("ANCHOR", "anchor");
        navigateRoute("/me/info/edit", bundle);
    }

    /**
     * Open back pack page.
     */
    public static void openBackPack(String scenesType) {
        Bundle bundle = new Bundle();
        bundle.putString("SCENES_TYPE", scenesType);
        navigateRoute("/me/back_pack", bundle);
    }

    /**
     * Navigate expecting a result in the given activity.
     */
    public static void navigateForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        // ARouter starts the target for a result from the given activity, so the answer arrives in
        // that activity's onActivityResult under requestCode.
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }

    /**
     * Open single chat page.
     */
    public static void openSingleChat(String nick, String avatar, String accid, long uid, String chatSource) {
        // Delegates to the six-argument startChat with a null chat environment, so
        // chat_environment is sent as null.
        startChat(nick, avatar, accid, uid, null, chatSource);
    }

    /**
     * Open group member list page.
     */
    public static void openGroupMemberList(long groupId, String managerUid, String groupType) {
        // Non-positive ids return silently; for example 0 or -1 never reach the member list route.
        if (groupId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        // The managerUid argument is stored under the group_member_type key exactly as passed.
        bundle.putString("group_member_type", managerUid);
        bundle.putString("GROUP_TYPE", groupType);
        navigateRoute("/message/group_member_list", bundle);
    }

    /**
     * Open single chat page with detailed args.
     */
    public static void openSingleChatWithArgs(String uid, String name, String headimg, long regTime, String content,
                                              String verifyStatus) {
        // BundleFactory supplies the keys for /chat/single here, while startChat opens the same
        // path with inline keys such as uid, nim_id, nick and avatar.
        Bundle bundle = BundleFactory.createSingleChatBundle(uid, name, headimg, regTime, content,
                verifyStatus);
        navigateRoute("/chat/single", bundle);
    }

    /**
     * Open single chat page with the chat's environment and source.
     */
    public static void startChat(String nick, String avatar, String accid, long uid, String chatEnv,
                                 String chatSource) {
        // Every key is written even when its value is null, so the target finds the key with a
        // null value rather than a missing key; uid is written even when it is 0.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("nim_id", accid);
        bundle.putString("nick", nick);
        bundle.putString("avatar", avatar);
        bundle.putString("chat_environment", chatEnv);
        bundle.putString("chat_source", chatSource);
        navigateRoute("/chat/single", bundle);
    }

    /**
     * Open single chat page with the chat's source.
     */
    public static void startChat(long uid, String avatar, String accid, String nick, String chatSource) {
        // Same effect as openSingleChat, with the uid and nick parameters in the opposite order;
        // both pass a null chat environment.
        startChat(nick, avatar, accid, uid, null, chatSource);
    }

    /**
     * Open AV chat page with router wrapper.
     */
    public static void openAvChat(AVChatIntentWrapperBean wrapperBean) {
        // A null wrapper returns before any side effect, so no meet room is left and no match is
        // dismissed.
        if (wrapperBean == null) {
            return;
        }

        // getInstance is null-checked before use; an active meet room is left and its mini entry
        // hidden before the call screen opens.
        if (LantaRenMiniEntryManager.Companion.getInstance() != null && LantaRenMiniEntryManager.Companion.getInstance().isMeetRoomActive()) {
            LantaRenMiniEntryManager.Companion.getInstance().leaveRoom();
            LantaRenMiniEntryManager.Companion.getInstance().hideEntry(true);
        }

        // A running quick match is dismissed only when the call state reports matching. The
        // argument 1 is passed as it stands, the same value openLantaRen uses.
        if (CallState.getInstance().isMatching()) {
            QuickMatchManager.Companion.getInstance().dismissMatch(1);
        }
        Bundle bundle = new Bundle();
        InvitedEventBean invitedEventBean = wrapperBean.invitedBean;
        // The three invite strings and the invent_call_received flag are written only when an
        // invite is present; without invitedBean none of these four keys is set.
        if (invitedEventBean != null) {
            bundle.putString("invent_requestId", invitedEventBean.getRequestId());
            bundle.putString("invent_channelId", wrapperBean.invitedBean.getChannelId());
            bundle.putString("invent_fromAccountId", wrapperBean.invitedBean.getFromAccountId());
            bundle.putBoolean("invent_call_received", true);
        }
        AVChatInfoBean msgContentBean = wrapperBean.chatInfo;
        // When chatInfo exists, its isVideoScene result overwrites the caller's
        // wrapperBean.isVideo, and is_video is written from that field later; for example, isVideo
        // true with a chatInfo whose isVideoScene is false sends is_video false.
        if (msgContentBean != null) {
            bundle.putParcelable("object", msgContentBean);
            wrapperBean.isVideo = wrapperBean.chatInfo.isVideoScene();
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty string leaves video_flag absent
        // rather than present and empty; account and success_type follow the same rule.
        if (!TextUtils.isEmpty(wrapperBean.videoFlag)) {
            bundle.putString("video_flag", wrapperBean.videoFlag);
        }
        if (!TextUtils.isEmpty(wrapperBean.account)) {
            bundle.putString("account", wrapperBean.account);
        }

        // These booleans are written unconditionally, so the target always finds is_video,
        // IS_CALL, AUTO_CONTINUE_MATCH and IS_FROM_MINI_ENTRY.
        bundle.putBoolean("is_video", wrapperBean.isVideo);
        bundle.putBoolean("IS_CALL", wrapperBean.isCall);
        bundle.putBoolean("AUTO_CONTINUE_MATCH", wrapperBean.autoContinueMatch);
        if (!TextUtils.isEmpty(wrapperBean.successType)) {
            bundle.putString("success_type", wrapperBean.successType);
        }
        bundle.putBoolean("IS_FROM_MINI_ENTRY", wrapperBean.isFromMiniEntry);

        navigateRoute("/chat/av_chat", bundle);
    }

    /**
     * Opens the recharge route; OPEN_TYPE is set to diamondNotEnough only when mustBuy is true,
     * otherwise the bundle stays empty.
     */
    public static void openRechargeSetting(boolean mustBuy) {
        Bundle bundle = new Bundle();
        if (mustBuy) {
            bundle.putString("OPEN_TYPE", "diamondNotEnough");
        }
        navigateRoute("/setting/recharge", bundle);
    }

    /**
     * Open chat room page.
     */
    public static void openChatRoom(long roomId, long imroomId, String nick, ChatRoomBean chatRoomBean) {
        Bundle bundle = new Bundle();
        // A non-null ChatRoomBean overrides roomId, imroomId and nick with its id, nim_room_id and
        // name, so those arguments count only when the bean is null; for example, roomId 5 with a
        // bean whose id is 9 sends room_id 9.
        if (chatRoomBean != null) {
            bundle.putParcelable("object", chatRoomBean);
            roomId = chatRoomBean.id;
            imroomId = chatRoomBean.nim_room_id;
            nick = chatRoomBean.name;
        }
        bundle.putLong("room_id", roomId);
        bundle.putLong("im_room_id", imroomId);
        bundle.putString("nick", nick);
        navigateRoute("/chat/chat_room", bundle);
    }

    /**
     * Open gift wall page.
     */
    public static void openGiftWall(long uid, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("title", title);
        navigateRoute("/me/gift_wall", bundle);
    }

    /**
     * Open garage page.
     */
    public static void openGarage(long uid, int sex) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putInt("sex", sex);
        navigateRoute("/me/garage", bundle);
    }

    /**
     * Open audio fate record page.
     */
    public static void openAudioFateRecord(AudioSceneItem audioSceneItem) {
        Bundle bundle = new Bundle();
        // The item is stored under scene without a null check; a null item is kept as a null value
        // under that key.
        bundle.putParcelable("scene", audioSceneItem);
        navigateRoute("/me/audio_fate_record", bundle);
    }

    /**
     * Enter voice room. Blocked if guard checks and call state.
     */
    public static void openLantaRen(LantaRenCombineInfo combineInfo, long groupId, NavigationGuard guard) {
        // The guard runs before the call check, so a blocking guard also suppresses the in-call
        // toast.
        if (guard != null && guard.shouldBlock()) {
            return;
        }
        // During a call only the av_chatting_tip toast is shown; the meet room and the quick match
        // are left untouched.
        if (CallState.getInstance().isInCall()) {
            ToastUtils.showToast(MainApplication.getAppContext(), R.string.av_chatting_tip);
            return;
        }
        if (LantaRenMiniEntryManager.Companion.getInstance() != null && LantaRenMiniEntryManager.Companion.getInstance().isMeetRoomActive()) {
            LantaRenMiniEntryManager.Companion.getInstance().leaveRoom();
            LantaRenMiniEntryManager.Companion.getInstance().hideEntry(true);
        }
        // Unlike openAvChat, the match is dismissed here without first checking
        // CallState.isMatching.
        QuickMatchManager.Companion.getInstance().dismissMatch(1);
        Bundle bundle = BundleFactory.createLantaRenBundle(combineInfo, groupId);
        navigateRoute("/chat/voice_room", bundle);
    }

    /**
     * Open fast match page.
     */
    public static void openFastMatch(AVMatchBean matchBean) {
        Bundle bundle = BundleFactory.createFastMatchBundle(matchBean);
        navigateRoute("/chat/fast_match", bundle);
    }

    /**
     * Open label selected page.
     */
    public static void openLabelSelected(ArrayList mSelectedSelectedLabelBeans) {
        // The raw list goes to BundleFactory, which decides the key and how the elements are
        // stored.
        Bundle bundle = BundleFactory.createLabelBundle(mSelectedSelectedLabelBeans);
        navigateRoute("/me/label_selected", bundle);
    }

    /**
     * Open voice signature record page unless a call is in progress.
     */
    public static void openVoiceSignatureRecord(UserInfo.VoiceSignature voiceSignature) {
        // Uses the same in-call toast as openLantaRen; the record page never opens while CallState
        // reports a call.
        if (CallState.getInstance().isInCall()) {
            ToastUtils.showToast(MainApplication.getAppContext(), R.string.av_chatting_tip);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_voice_signature_bean", voiceSignature);
        navigateRoute("/me/voice_signature_record", bundle);
    }

    /**
     * Open group chat with basic args.
     */
    public static void openGroupChat(long groupId, String nick, String accid) {
        // Empty strings, not null, fill groupType and from, and check_reward becomes false as the
        // call passes through openGroupChatWithType, openGroupChatWithReward and
        // openGroupChatFull.
        openGroupChatWithType(groupId, nick, accid, "", "");
    }

    /**
     * Open group chat with type and from source.
     */
    public static void openGroupChatWithType(long groupId, String nick, String accid, String groupType, String from) {
        openGroupChatWithReward(groupId, nick, accid, groupType, from, false);
    }

    /**
     * Open group chat with reward flag.
     */
    public static void openGroupChatWithReward(long groupId, String nick, String accid, String groupType, String from,
                                              boolean checkRewardByGroupId) {
        openGroupChatFull(groupId, nick, accid, groupType, from, checkRewardByGroupId, null);
    }

    /**
     * Open group chat using GroupChatInfo model.
     */
    public static void openGroupChatInfo(GroupChatInfo groupInfo) {
        // A null model returns without navigating; otherwise its getters supply id, name, IM id
        // and type, from is empty, and the model itself is also attached as a parcelable.
        if (groupInfo == null) {
            return;
        }
        openGroupChatFull(groupInfo.getGroup_id(), groupInfo.getName(), groupInfo.getIm_id(), groupInfo.getType(),
                "", false, groupInfo);
    }

    /**
     * Open group chat with full args.
     */
    public static void openGroupChatFull(long groupId, String nick, String accid, String groupType, String from,
                                        boolean checkRewardByGroupId, GroupChatInfo groupChatInfo) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putString("group_im_id", accid);
        bundle.putString("nick", nick);
        bundle.putString("GROUP_TYPE", groupType);
        bundle.putString("from", from);
        bundle.putBoolean("check_reward", checkRewardByGroupId);
        // Among these overloads only openGroupChatInfo passes a model, so group_chat_data_bean is
        // absent on every other path.
        if (groupChatInfo != null) {
            bundle.putParcelable("group_chat_data_bean", groupChatInfo);
        }
        navigateRoute("/message/group_chat", bundle);
    }

    /**
     * Open create group page with a prepared body.
     */
    public static void openCreateGroupWithBody(PostGroupBody data, String groupType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group_chat_info_body", data);
        bundle.putString("GROUP_TYPE", groupType);
        navigateRoute("/message/create_group", bundle);
    }

    /**
     * Open group profile page with given params.
     */
    public static void openGroupProfileBundle(Bundle params) {
        // The caller's bundle goes through unchanged; nothing is added or checked here.
        navigateRoute("/message/group_profile", params);
    }

    /**
     * Open group invite page to share trade goods.
     */
    public static void openGroupInviteGoods(TradeGoodsBean tradeGoodsBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("TRADE_GOODS", tradeGoodsBean);
        navigateRoute("/message/group_invite", bundle);
    }

    /**
     * Open group invite page to share a game.
     */
    public static void openGameShareInvite(String title, String content, String img, String sch) {
        Bundle bundle = new Bundle();
        bundle.putString("GAME_SHARE_TITLE", title);
        bundle.putString("GAME_SHARE_MESSAGE", content);
        bundle.putString("GAME_SHARE_IMAGE", img);
        bundle.putString("GAME_SHARE_SCHEME", sch);
        // IS_GAME_SHARE is true on this path only; openGroupInvite and openGroupInviteGoods open
        // the same route without it.
        bundle.putBoolean("IS_GAME_SHARE", true);
        navigateRoute("/message/group_invite", bundle);
    }

    /**
     * Open group member selecting list page.
     */
    public static void openGroupMemberSelect(Activity activity, long fetchId, GroupMemberSelectListBean memberBeans) {
        // Returns before building anything when fetchId is 0 or negative.
        if (fetchId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", fetchId);
        bundle.putParcelable("group_data_bean", memberBeans);
        // Request code 102 identifies this selection when the result comes back to the given
        // activity.
        navigateForResult(activity, "/message/group_member_select_list", bundle, 102);
    }

    /**
     * Open family apply page.
     */
    public static void openFamilyApply(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        navigateRoute("/message/family_apply_for", bundle);
    }

    /**
     * Open create sollatix message page.
     */
    public static void openSollatixTemplate(TemplateMsgInfos msgInfos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("template_info_body", msgInfos);
        navigateRoute("/me/create_sollatix_message", bundle);
    }

    /**
     * Open pool page.
     */
    public static void openPool(Long uid, int sex) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putInt("sex", sex);
        navigateRoute("/me/pool", bundle);
    }

    /**
     * Open group auto join condition page.
     */
    public static void openGroupAutoJoinCondition(long groupId, GroupAutoJoinConditionBean groupBean) {
        Bundle params = new Bundle();
        params.putLong("group_id", groupId);
        params.putParcelable("GROUP_AUTO_JOIN_CONDITION", groupBean);
        navigateRoute("/message/group_profileauto_join_condition", params);
    }

    /**
     * Open manor page.
     */
    public static void openManor(Long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        navigateRoute("/me/manor", bundle);
    }

    /**
     * Open manor funds rank page.
     */
    public static void openManorFundsRank(boolean isFromGroup) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_GROUP", isFromGroup);
        navigateRoute("/me/manor_funds_rank", bundle);
    }

    /**
     * Open meet room page.
     */
    public static void openMeetRoom(LantaRenCombineInfo roomInfo, long roomId, String redPackKey, long flag,
                                    String tips) {
        // The meet room check runs before the call check, so when both hold only the first toast
        // appears; both toasts use literal text rather than string resources.
        if (LantaRenManager.Companion.getInstance().isNotMeetRoom()) {
            ToastUtils.showToast(MainApplication.getAppContext(), "\u5173\u95ed\u8bed\u97f3\u623f\u624d\u80fd\u8fdb\u5165");
            return;
        }
        if (CallState.getInstance().isInCall()) {
            ToastUtils.showToast(MainApplication.getAppContext(), "\u97f3\u89c6\u9891\u901a\u8bdd\u65f6\u4e0d\u53ef\u8fdb\u5165");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putString("RED_PACK_KEY", redPackKey);
        bundle.putLong("RED_PACK_FLAG", flag);
        bundle.putString("RED_PACK_TIPS", tips);
        bundle.putParcelable("voice_room_info", roomInfo);
        navigateRoute("/me/MEET_ROOM", bundle);
    }

    /**
     * Open shake home page.
     */
    public static void openShakeHome(String isBack, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("IS_DIRECT", isBack);
        // isBack is stored under IS_DIRECT and from under source, both as given.
        bundle.putString("source", from);
        navigateRoute("/message/shake_home", bundle);
    }

    /**
     * Open game page with transition.
     */
    public static void openGameRoute(Activity activity, int flag, long convertLong) {
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_TYPE", flag);
        bundle.putLong("TARGET_GAME_UID", convertLong);
        // Uses the alpha_in and alpha_gone animations; a null activity still navigates through
        // navigateWithTransition's branch without an Activity.
        navigateWithTransition(activity, "/me/GAME", bundle,
                R.anim.alpha_in, R.anim.alpha_gone);
    }
}
