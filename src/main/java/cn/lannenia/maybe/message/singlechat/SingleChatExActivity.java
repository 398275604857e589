/*
 * Runs the one-to-one chat screen on top of SingleChatActivity. onCreate reads the peer's uid, IM
 * account and chat source from the intent, asks the AttachmentActionHandler presenter for chat
 * info and intimacy, loads emoticons, and registers for EventBus events and NIM friend-change
 * notifications; onDestroy removes both registrations. Presenter callbacks such as showChatInfo
 * and showIntimacyCheck store their results in chatInfo and intimacyCheck. Those two fields then
 * gate sending, paid messages, photo and voice actions, and the overlay views: pay notice, quick
 * replies, banner, cards, farmland and wish gifts. Paid messages go through a server pay call
 * before they appear, and incoming gift commands are queued onto two banner popups.
 */
package cn.lannenia.maybe.message.singlechat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util2.AppUtils;
import app.util2.Callback;
import app.util2.DensityUtils;
import app.util2.ImagePicker;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.PermissionHelper;
import app.util2.UiUtils;
import app.json.JsonUtils;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.option.PermissionCallback;
import app.core.time.DateUtils;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.chat.SenderInfo;
import app.chat.ChatListItem;
import app.sound.Silenceable;
import chat.ui.ChatView;
import im.model.CommandPayload;
import app.chat.BaseMessageItem;
import app.chat.MessageItem;
import app.chat.NimMessageItem;
import app.chat.RecentContactItem;
import app.request.callback.Condition;
import app.chat.session.ChatInputView;
import app.chat.session.MessageUtils;
import app.chat.session.AudioMessagePlayer;
import app.avchat.AvChatManager;
import app.dravino.CallState;
import app.ui.binding.IncludeImTopHurdleBinding;
import app.ui.binding.IncludeImTopWishGiftBinding;
import app.ui.binding.LayoutLandGatherBinding;
import app.ui.binding.LayoutSingleChatBottomBinding;
import app.ui.binding.SingleChatBinding;
import app.dialog.RechargeDialog;
import app.dialog.ConfirmDialog;
import app.dialog.FishpondDialog;
import app.dialog.GiftBannerPopup;
import app.dialog.InputRoomPasswordDialog;
import app.dialog.IntimacyDialog;
import app.main.dialog.OpenCallSwitchDialog;
import app.dialog.PlantSeedDialog;
import app.dialog.RedPackageDialog;
import app.dialog.RedPackageResultDialog;
import app.dialog.RedPacketOpenDialog;
import app.main.dialog.TopicPromptDialog;
import app.dialog.WishGiftGuideDialog;
import app.main.event.ChatInfoRefreshEvent;
import app.events.ShowIntimacyDialogPayload;
import app.events.FlagTimePayload;
import app.main.event.SingleChatClosedEvent;
import app.events.TextPairPayload;
import app.events.LikeStatusPayload;
import farmland.api.FarmlandApi;
import farmland.bean.FarmlandBean;
import farmland.bean.LandGatherBean;
import farmland.bean.PlantSeedBean;
import app.chat2.RecentSessionManager;
import app.gift.GiftRequests;
import app.chatroom.ui.RedPackageManager;
import app.singlechat.api.AttachmentActionHandler;
import app.singlechat.api.ChatApi;
import app.singlechat.api.ChatViewCallback;
import app.singlechat.api.TopicPromptCallback;
import app.singlechat.api.TopicPromptEnableCallback;
import app.singlechat.api.WalletOfferCallback;
import app.lantaren.manager.LantaRenApi;
import app.lantaren.manager.LantaRenManager;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.tabs.EventReportPresenter;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.util4.AppUtilKt;
import app.util4.SendMsgLimitHandler;
import app.media.image.ImageLoader;

import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.bean.SVGADialogBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.ForbiddenWords;
import cn.lannenia.im.bean.keep.GiftAniBean;
import cn.lannenia.im.bean.keep.IMFriendServerEx;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SingleChatInfo;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.BirthdayCardAttachment;
import cn.lannenia.im.custom.command.ChatTakePayMsgAttachment;
import cn.lannenia.im.custom.command.CpExpressAttach;
import cn.lannenia.im.custom.command.GameHelpAttachment;
import cn.lannenia.im.custom.command.GiftAttachment;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;
import cn.lannenia.im.custom.command.LessDiamondTipAttachment;
import cn.lannenia.im.custom.command.QuestionEmojiAttachment;
import cn.lannenia.im.custom.command.QuestionTipAttachment;
import cn.lannenia.im.custom.command.WishGiftGuideAttachment;
import cn.lannenia.im.ui.SingleChatActivity;
import cn.lannenia.maybe.bean.GiftNewFlagEvent;
import cn.lannenia.maybe.bean.QuickChatBean;
import cn.lannenia.maybe.bean.RecruitFishpondBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.bean.WalletBean;
import cn.lannenia.maybe.bean.func.ChatInfo;
import cn.lannenia.maybe.bean.func.IntimacyCheckBean;
import cn.lannenia.maybe.bean.func.IntimacyDialogBean;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.dialog.BottomDialog;
import cn.lannenia.maybe.dialog.GiftSendDialog;
import cn.lannenia.maybe.dialog.ReportDialog;
import cn.lannenia.maybe.dialog.WishGiftSendDialog;
import cn.lannenia.maybe.dialog.popup.QuestionEmojiPopupWindow;
import cn.lannenia.maybe.message.adapter.QuickChatAdapter;
import cn.lannenia.maybe.message.adapter.WishGiftEntryListAdapter;
import cn.lannenia.maybe.message.lantaren.model.bean.EmoticonCombineBean;
import cn.lannenia.maybe.view.VideoTagNetImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.work.bean.keep.GiftBean;
import com.example.work.bean.keep.PickupInteractive;
import cn.lannenia.maybe.bean.func.SendMsgLimit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zhihu.matisse.Matisse;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.DividerDecoration;
import lib.ui.core.SvgaDialogQueue;
import app.bundle.BundleFactory;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 单聊页面
 */
@Route(path = "/chat/single")
public class SingleChatExActivity extends SingleChatActivity implements ChatViewCallback {
    /**
     * Returns a lambda that reads CallState each time it is invoked, so the answer reflects the
     * call state at check time rather than when this method ran.
     */
    @Override
    public Silenceable getCallChecker() {
        return () -> CallState.getInstance().isInCall();
    }

    /**
     * Builds a local P2P custom message with an empty QuestionTipAttachment addressed to nimId and
     * adds it to the chat view as if it had been sent; if no chat fragment is found, the message
     * is simply dropped.
     */
    @Override
    public void onChatReset() {
        IMMessage message = MessageUtils.createCustomMessage(nimId,"",new QuestionTipAttachment(), SessionTypeEnum.P2P,3);
        ChatView chatView = findChatFragment();
        if(chatView!=null){
            chatView.onMessageAdded(message);
        }
    }

    /**
     * Builds the current user's SenderInfo from UserSession. The avatar dress and wealth picture
     * have the InitConfig IM prefix removed, so with a prefix "pre/" the value "pre/a.png" becomes
     * "a.png".
     */
    @Override
    public SenderInfo getChatRoomInfo() {
        String bubble = UserSession.getAvatarDress();
        String result = "";
        // If replace throws, result keeps its "" default; a null or empty dress skips the replace
        // and is copied through as-is, so null stays null rather than becoming "".
        try {
            if (!TextUtils.isEmpty(bubble)) {
                bubble = bubble.replace(InitConfig.getImPrefix(), "");

            }
            result = bubble;
        } catch (Exception e) {

        }

        String seatId = UserSession.getWealthPic();
        String seatIdResult = "";
        try {
            if (!TextUtils.isEmpty(seatId)) {
                seatId = seatId.replace(InitConfig.getImPrefix(), "");

            }
            seatIdResult = seatId;
        } catch (Exception e) {

        }
        // The fixed 0L, 0 and "" arguments fill sender fields this screen never sets; every other
        // value is read fresh from UserSession on each call.
        SenderInfo userInfo = new SenderInfo(UserSession.getUid(),
                UserSession.getNickName(),
                UserSession.getNickColor(),
                UserSession.getAvatar(),
                UserSession.getImAccid(),
                UserSession.getSex(),
                UserSession.getAge(),
                result,
                seatIdResult,
                0L,
                0,
                "", UserSession.getChatBubbleInfo());
        return userInfo;
    }

    /**
     * Runs the base class bookkeeping, then lowers the cached left_msg_cnt so canSendMessage and
     * onResume see the reduced quota before the next reload. The count only drops while positive,
     * so it never goes below zero here: 1 becomes 0, and 0 stays 0.
     */
    @Override
    public void decrementSendLimit() {
        super.decrementSendLimit();
        if(chatInfo!=null&& chatInfo.send_msg_limit!=null&&chatInfo.send_msg_limit.left_msg_cnt>0){
            chatInfo.send_msg_limit.left_msg_cnt = chatInfo.send_msg_limit.left_msg_cnt-1;
        }
    }
    /**
     * Runs after the base extras setup and returns early when the session may take snapshots, so
     * FLAG_SECURE, which blanks screenshots and recordings of the window, is added only for the
     * other sessions.
     */
    @Override
    public void initExtras() {
        super.initExtras();
        //防录屏处理
        if (UserSession.canSnapshot()) return;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The answer arrives asynchronously through showIntimacyCheck, which stores intimacyCheck and
     * redraws the intimacy title; nothing happens if the presenter was never created.
     */
    private void loadIntimacyInfo() {
        if (presenter != null) {
            presenter.checkIntimacy(this,uid,chatSource);
        }
    }

    // 加载聊天信息
    private void loadChatInfo() {
        // The result comes back through showChatInfo, which replaces chatInfo and rebinds every
        // chat-info view. It runs at creation, on resume while quota remains, after a refresh
        // command, and on like or refresh events.
        if (presenter != null) {
            presenter.loadChatInfo((Context) this, uid, nimId, chatEnvironment, chatSource);
        }
    }

    /**
     * Requests emoticons for the "SINGLE_CHAT" scene and hands them to the chat fragment. A null
     * bean or a missing fragment discards the result, and failures are left to DefaultObserver's
     * own error handling.
     */
    private void loadRoomEmotions() {
        new LantaRenApi(this).getEmoticons("SINGLE_CHAT", new DefaultObserver<EmoticonCombineBean>() {
            @Override
            public void onNext(EmoticonCombineBean bean) {
                ChatView chatFragment = findChatFragment();
                if (chatFragment != null && bean != null) {
                    chatFragment.showEmoticons(bean.getEmoticon_info());
                }
            }
        });
    }

    /**
     * Shows the shortage toast, opens the recharge dialog and records the matching click and show
     * events. It is reached when a paid send fails again after a low-diamond failure was already
     * recorded, or when the message has no extension map.
     */
    private void showCoinNotEnough() {
        ToastUtils.showToast(mActivity, R.string.coin_is_not_enough);
        EventTracker.trackClick(mActivity, -114L, 5, UserSession.buildSexParamsString());
        RechargeDialog.Companion.showDiamondNotEnough(getSupportFragmentManager());
        EventTracker.trackShow(mActivity, -114L, 5, UserSession.buildSexParamsString());
        EventTracker.trackShow(mActivity, -115L, 5);
    }

    /**
     * Peer user id from the intent, 0 when absent; bindChatInfo fills it from chatInfo.user only
     * while it is not positive.
     */
    private long uid;
    /**
     * Peer IM account; onCreate falls back to the decimal form of uid when the intent omits it.
     * Incoming gift commands are matched against this value.
     */
    private String nimId;
    private String avatarUrl = "";
    /**
     * Starts as "" but is overwritten by the intent extra, which may be null; it is only passed
     * through to loadChatInfo.
     */
    private String chatEnvironment = "";
    /**
     * Forwarded with most server requests and written into outgoing message extensions under
     * "chat_source" when non-empty.
     */
    private String chatSource;

    /**
     * Performs this chat's server actions and reports back through the ChatViewCallback methods
     * this activity implements (showChatInfo, showIntimacyCheck, showError and others).
     */
    private AttachmentActionHandler presenter;

    /**
     * Created in onCreate and recreated lazily in startAvChat if it has become null.
     */
    public AvChatManager callPresenter;

    /**
     * Latest chat info from the server. It is null until the first showChatInfo; canSendMessage
     * treats null as allowed, while shouldPayForMessage treats null as paid.
     */
    private ChatInfo chatInfo;

    /**
     * One dialog instance reused for both the "VIDEO" and the "VOICE" call-switch prompts.
     */
    private OpenCallSwitchDialog voiceCallDialog;

    /**
     * Inflated once and used only for the isCustomerService case, where it is the single view
     * handed to the fragment.
     */
    private View noticeView;
    /**
     * Bottom area with the pay notice and the quick-reply list, handed to the fragment as slot 3.
     */
    private LayoutSingleChatBottomBinding payBinding;

    /**
     * Overlay with the banner, one-key gift, next-unread card, CP rank and space, and pickup
     * button, handed to the fragment as slot 2.
     */
    private SingleChatBinding chatBinding = null;
    /**
     * Top card area, also used for farmland, the chat guide and the CP express guide; it is
     * inflated and attached as slot 1 only once.
     */
    private IncludeImTopHurdleBinding cardBinding = null;

    private WishGiftSendDialog wishGiftSendDialog;
    /**
     * Two banner popups shown at positions 1 and 2, created on the first qualifying gift and
     * reused afterwards.
     */
    private GiftBannerPopup giftPopupA, giftPopupB;

    /**
     * Position in one_key_gift.gift_list. showOneKeyGift wraps it back to 0 once it reaches the
     * list size, and nextGiftIndex advances it.
     */
    private int giftIndex = 0;

    private boolean isCustomerService;

    private AudioMessagePlayer audioPlayer = null;

    /**
     * Each timer is cancelled and replaced when showFarmland starts a new one, and onDestroy
     * cancels both, so a stale timer cannot refresh after exit.
     */
    private CountDownTimer gatherTimer, stageTimer;

    /**
     * These static helpers expose private state and actions to code that holds an activity
     * reference; refreshChatInfoFor re-pushes the cached info to the fragment as a non-friend.
     */
    public static ChatInfo getChatInfo(SingleChatExActivity activity) { return activity.chatInfo; }

    public static SingleChatBinding getChatBinding(SingleChatExActivity activity) { return activity.chatBinding; }

    public static void refreshChatInfoFor(SingleChatExActivity activity) {
        activity.updateSingleChatInfo(activity.chatInfo, activity.findChatFragment());
    }

    /**
     * Only increments; wrapping to the start of the gift list happens in showOneKeyGift.
     */
    public static void nextGiftIndex(SingleChatExActivity activity) { activity.giftIndex++; }

    /**
     * Redraws the one-key gift block from info without storing info in chatInfo.
     */
    public static void applyChatInfo(SingleChatExActivity activity, ChatInfo info) { activity.showOneKeyGift(info); }

    /**
     * Calls super first so the base views and window exist. The extras are read before the
     * presenter is created and the loads start, because those loads pass uid, nimId and
     * chatSource. For example, an intent with uid 42 and no nim_id gives nimId "42".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getIntent().getLongExtra("uid", 0);
        nimId =  getIntent().getStringExtra("nim_id");

        avatarUrl = getIntent().getStringExtra("avatar");

        chatEnvironment = getIntent().getStringExtra("chat_environment");
         chatSource = getIntent().getStringExtra("chat_source");
        if (TextUtils.isEmpty(nimId) && uid > 0) {
            nimId = String.valueOf(uid);
        }

        // 客服账号
        isCustomerService = uid == 4005674L;

        // isCustomerService, set just above from one fixed uid, later suppresses the pay area,
        // online status, intimacy title, photo and voice limits, and the reload on resume.
        presenter = new AttachmentActionHandler(this,this);
        callPresenter = new AvChatManager(this,this);

      loadChatInfo();

      loadIntimacyInfo();

      loadRoomEmotions();

        // Registration happens after the presenter exists, because the event handlers call
        // loadChatInfo, which needs the presenter.
        EventBus.getDefault().register(this);

        // Passing true registers the observer. onDestroy passes false with the same final field,
        // and that is why the observer lives in a field rather than in a fresh lambda.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver, true);
    }

    /**
     * Clears pending delayed work and both countdown timers so no callback touches views after the
     * activity is gone. handler is nulled so later code creates a fresh one, and the pending flag
     * is reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatBinding != null) {
            chatBinding.cpRankView.hide();
        }
        intimacyDialogPending = false;
        if (handler != null) {
            if(delayedIntimacyTask!=null){
                handler.removeCallbacks(delayedIntimacyTask);
            }
            if(hideWishGiftTask!=null){
                handler.removeCallbacks(hideWishGiftTask);
            }
            // Passing null also drops every other runnable posted on this handler, such as the
            // delayed emoji popup.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

        if (gatherTimer != null) {
            gatherTimer.cancel();
        }
        if (stageTimer != null) {
            stageTimer.cancel();
        }
        // Posts SingleChatClosedEvent only for female sessions, and only when RedPackageManager
        // has no groups or the last chat-group guide time is not today; other sessions never post
        // it.
        if (UserSession.isFemale() && (RedPackageManager.getInstance().groups == null
                || RedPackageManager.getInstance().groups.isEmpty()
                || !DateUtils.isToday(AppPrefs.getLastChatGroupGuideTime()))) {
            EventBus.getDefault().post(new SingleChatClosedEvent());
        }
        // Unregistration comes after the post above; it must match the registration in onCreate.
        EventBus.getDefault().unregister(this);
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver, false);
    }

    /**
     * Reacts only when flag is true and the event's time field equals this peer's uid. It then
     * re-sends the cached info with isFriend true, which makes canViewUnlockUser true whatever the
     * session allows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEvent(FlagTimePayload event){
        if (event == null) {
            return;
        }
        if (event.flag && event.time == uid){
            setSingleChatInfo(chatInfo, findChatFragment(), true);
        }
    }

    /**
     * Stops any voice playback so audio does not continue while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Reloads chat info on return only for non-customer-service chats whose cached quota is still
     * positive, so a null chatInfo or a count of 0 means no reload. If the seed dialog is showing,
     * it is refreshed with isNeedToast false, so failures there stay silent.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isCustomerService) {
            if (chatInfo != null && chatInfo.send_msg_limit != null && chatInfo.send_msg_limit.left_msg_cnt > 0) {
                loadChatInfo();
            }
        }
        Dialog dialog = farmlandPopup;
        if (dialog != null && dialog.isShowing()) {
            if (chatInfo != null) {
                showPlantSeedDialog(chatInfo.user_farmland, false);
            }
        }
    }

    /**
     * The title is set here because the base layout, and with it fl_contain, exists by this point.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTitle();
    }

    /**
     * Replaces fl_contain's children with the friend title layout, fills the name from the
     * intent's "nick" extra and makes the whole title open the peer's profile. showIntimacy later
     * swaps the same container for the intimacy title.
     */
    public void setTitle() {
        ViewGroup rlRoot = (ViewGroup) findViewById(R.id.fl_contain);
        if (rlRoot != null) {
            rlRoot.removeAllViews();
            View view = View.inflate(this, R.layout.include_im_title_friend, rlRoot);
            String name = getIntent().getStringExtra("nick");
            // setNickname writes only while tv_name is still empty, so a name already shown is
            // never replaced here.
            setNickname(name);
            view.setOnClickListener(v -> {
                AppRouter.navigateRoute("/me/info",BundleFactory.createUidBundle(uid));
            });
        }
    }

    /**
     * Fixed event properties for this page, with the session's sex parameters appended.
     */
    @Override
    public JSONObject getTrackProperties() {
        return EventTracker.track(-11L, 5, UserSession.buildSexParamsString());
    }

    /**
     * After base handling, decodes the command attachment. Only "REFRESH_CHAT_INFO_COMMAND" has an
     * effect here, reloading chat info; "CHAT_DELETE_FRIEND_COMMAND", unknown types, a null item
     * or an undecodable command do nothing.
     */
    @Override
    public void onReceiveFilterMsg(ChatListItem mItem) {
        super.onReceiveFilterMsg(mItem);
        if (mItem == null) {
            return;
        }
        IAttachmentBean data = CommandAttachmentUtil.getCommand(mItem);
        if (data == null) {
            return;
        }

        switch (data.getMsgType()) {
            case "CHAT_DELETE_FRIEND_COMMAND":
                break;
            case "REFRESH_CHAT_INFO_COMMAND":
                loadChatInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Serves as the send path for paid messages: sendImage and the emoji picker pass messages
     * tagged TYPE CHAT_PAY here instead of adding them to the view. The server pay call runs
     * first, and its outcome decides whether util appears as sent, as failed with a tip, or not at
     * all.
     */
    @Override
    public void onMessageReceived(IMMessage util) {
        if (util == null) {
            return;
        }
        new ChatApi(this).payMessage(mActivity, uid, nimId, chatSource, new DefaultObserver<WalletBean>() {
            @Override
            public void onNext(WalletBean walletBean) {
                // Any successful pay hides the pay notice.
                if (payBinding != null) {
                    payBinding.payNoticeCs.setVisibility(View.GONE);
                }

                ChatView fragment = findChatFragment();
                if (fragment == null) {
                    return;
                }

                JsonBuilder bd = JsonBuilder.create();
                bd.put("status", "1");
                EventTracker.trackClick(mActivity, -112, 5, bd.getJson().toString());


                // An existing remote extension is reused, so keys written by an earlier failed
                // attempt, such as LESS_DIAMOND_MSG_ID, are still present for the cleanup below.
                Map<String, Object> ext = util.getRemoteExtension();
                if (ext == null) {
                    ext = new HashMap<>();
                }
                if (!TextUtils.isEmpty(chatSource)) {
                    ext.put("chat_source", chatSource);
                }
                String uuid = "";
                // walletBean is null when the 3060 error branch calls onNext(null); MSG_ID then
                // holds a fixed placeholder text instead of a server id.
                if (walletBean != null) {
                    ext.put("MSG_ID", walletBean.msg_id);

                    if (!TextUtils.isEmpty(walletBean.chat_coupon_tips)) {
                        ext.put("MSG_PAY_TIP", walletBean.chat_coupon_tips);
                    }

                    // A reward opens a red packet dialog; opening it dismisses that dialog and
                    // shows the result dialog with the same reward.
                    if(walletBean.reward_info!=null){
                        RedPacketOpenDialog redPacketOpenDialog  = new RedPacketOpenDialog(mActivity);
                        redPacketOpenDialog.showRedPacket(walletBean.reward_info, "TYPE_CHAT_PAY", () -> {
                            redPacketOpenDialog.resetAndDismiss();

                            new RedPackageResultDialog(mActivity).showResult(walletBean.reward_info,"TYPE_CHAT_PAY",false);
                            return null;
                        });
                    }
                } else {
                    ext.put("MSG_ID", "返回数据为空");
                }
                // The extension is attached before re-adding, so the shown message carries MSG_ID
                // and any pay tip.
                util.setRemoteExtension(ext);
                //删除之前的消息
                fragment.removeMessageByUuid(util.getUuid());
                // Any earlier copy with the same uuid is removed from both the view and local
                // storage, so a retried message that was stored as failed appears only once, as
                // the new successful copy.
                MessageUtils.deleteMessage(util,false);
                // When a previous failure also inserted a low-diamond tip, that tip's uuid was
                // saved under LESS_DIAMOND_MSG_ID and it is deleted here as well; a non-String
                // value makes the cast throw, which is only logged.
                if (ext.containsKey("LESS_DIAMOND_MSG_ID")) {
                    try {
                        uuid = (String) ext.get("LESS_DIAMOND_MSG_ID");
                        fragment.removeMessageByUuid(uuid);
                        MessageUtils.deleteMessageByUuid(uuid,false);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }

                // Status and config are set before onMessageAdded so the view shows the message as
                // sent.
                util.setStatus(MsgStatusEnum.success);
                util.setConfig(MessageUtils.createDefaultConfig());
                fragment.onMessageAdded(util);
            }

            // Handles pay failures. A null exception gives a generic toast, code 6600 records or
            // reports the shortage, code 3060 marks the chat as paid-required yet still shows the
            // message through onNext(null), and any other code toasts the server message.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (e == null) {
                    ToastUtils.showToast(mActivity, "发送失败，请重试");
                    return;
                }

                if (e.getCode() == 6600) {
                    //如果发送的是表情
                    IAttachmentBean command = CommandAttachmentUtil.getCommand(util);
                    // An emoji attachment that fails with 6600 only opens the recharge dialog; no
                    // failed copy is stored.
                    if(command instanceof QuestionEmojiAttachment){
                        ToastUtils.showToast(mActivity,R.string.coin_is_not_enough);
                        RechargeDialog.Companion.showDiamondNotEnough(getSupportFragmentManager());
                        return;
                    }

                    JsonBuilder bd = JsonBuilder.create();
                    bd.put("status", "2");
                    EventTracker.trackClick(mActivity, -112, 5, bd.getJson().toString());

                    Map<String, Object> ext = util.getRemoteExtension();
                    // LESS_DIAMOND_MSG marks a message that already failed once this way. A second
                    // failure, or a message with no extension map, shows showCoinNotEnough and
                    // stores nothing more.
                    if (ext == null || ext.containsKey("LESS_DIAMOND_MSG")) {
                        showCoinNotEnough();
                        return;
                    }

                    ext.put("LESS_DIAMOND_MSG", 1);


                    IMMessage lntipMessage = null;
                    // The tip message is built only when chat info has no_diamond_remind_tip; its
                    // uuid is saved so a later successful pay of this message can delete the tip.
                    if (chatInfo != null && chatInfo.no_diamond_remind_tip != null) {
                        LessDiamondTipAttachment lessDiamondTipAttachment = new LessDiamondTipAttachment(chatInfo.no_diamond_remind_tip);
                        lntipMessage = MessageUtils.createCustomMessage(nimId, "", lessDiamondTipAttachment, SessionTypeEnum.P2P,2);
                        ext.put("LESS_DIAMOND_MSG_ID", lntipMessage.getUuid());
                    }

                    util.setRemoteExtension(ext);
                    ChatView chatView = findChatFragment();
                    if (chatView != null) {
                        // The failed message and tip are saved locally and appended only when NIM
                        // has user info for the sender; otherwise the extension is updated but
                        // nothing is shown.
                        NimUserInfo nimUserInfo = MessageUtils.getNimUserInfo(util.getFromAccount());
                        if (nimUserInfo != null) {
                            util.setStatus(MsgStatusEnum.fail);
                            util.setConfig(MessageUtils.createCommandMessageConfig());
                            MessageUtils.saveMessageToLocal(util, false, System.currentTimeMillis());

                            chatView.appendMessage(new NimMessageItem(util, nimUserInfo));

                            if(lntipMessage!=null){
                                MessageUtils.saveMessageToLocal(lntipMessage,false,System.currentTimeMillis());
                                chatView.appendMessage(new NimMessageItem(lntipMessage, nimUserInfo));
                            }
                        }
                    }
                }else if(e.getCode() == 3060){
                    if(chatInfo!=null){
                        chatInfo.need_pay = 1;
                    }
                    ChatView chatView = findChatFragment();
                    if(chatView!=null){
                        updateSingleChatInfo(chatInfo,chatView);
                    }
                    onNext(null);
                } else{
                    ToastUtils.showToast(mActivity, e.getMessage());
                }
            }
        });

    }


    /**
     * Routes gift messages to the two banner popups. Only gifts with a non-null gift and a
     * non-empty series_send_id are handled. A gift whose series matches a popup's current gift
     * joins that popup's own queue and returns; otherwise it joins a pending queue headed by the
     * same series, or starts a new one. Free popups then take pending queues in order. Example: A
     * shows series s1 and B shows s2, then an s3 gift arrives; it becomes pending queue [m3] and
     * waits until a dismiss listener polls it.
     */
    @Override
    public void onAttachmentSelected(ChatListItem mItem, IAttachmentBean attachment) {
        if (mItem == null) {
            return;
        }
        if (!(attachment instanceof GiftAttachment)) {
            return;
        }
        GiftAttachment mAtt = (GiftAttachment) attachment;
        if (mAtt.gift != null && !TextUtils.isEmpty(mAtt.series_send_id)) {
            int add = 0;
            // 显示礼物进来
            if (giftPopupA == null) {
                // Both popups are created together on the first qualifying gift, so later code can
                // call isShowing on either without a null check.
                giftPopupA = new GiftBannerPopup(this);
            }

            if (giftPopupB == null) {
                giftPopupB = new GiftBannerPopup(this);
            }

            // Popup A's own queue is checked before B's, so a series matching both joins A's.
            if (giftPopupA.isShowing()) {
                ChatListItem message = giftPopupA.getCurrentGift();
                if (message != null) {
                    IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
                    if (data instanceof GiftAttachment) {
                        GiftAttachment gift = (GiftAttachment) data;
                        if (TextUtils.equals(mAtt.series_send_id, gift.series_send_id)) {
                            if (giftPopupA.getGiftQueue() == null) {
                                giftPopupA.setGiftQueue(new LinkedList<>());
                            }
                            giftPopupA.getGiftQueue().offer(mItem);
                            giftPopupA.setPlaying(true);
                            return;
                        }
                    }
                }
            }
            if (giftPopupB.isShowing()) {
                ChatListItem message = giftPopupB.getCurrentGift();
                if (message != null) {
                    IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
                    if (data instanceof GiftAttachment) {
                        GiftAttachment gift = (GiftAttachment) data;
                        if (TextUtils.equals(mAtt.series_send_id, gift.series_send_id)) {
                            if (giftPopupB.getGiftQueue() == null) {
                                giftPopupB.setGiftQueue(new LinkedList<>());
                            }
                            giftPopupB.getGiftQueue().offer(mItem);
                            giftPopupB.setPlaying(true);
                            return;
                        }
                    }
                }
            }

            // A pending queue is matched by the series of its first message; add records that at
            // least one queue took the message.
            for (LinkedList<ChatListItem> queue : pendingGiftQueues) {
                ChatListItem message = queue.getFirst();
                if (message != null) {
                    IAttachmentBean data = CommandAttachmentUtil.getCommand(message);
                    if (data instanceof GiftAttachment) {
                        GiftAttachment gift = (GiftAttachment) data;
                        if (TextUtils.equals(mAtt.series_send_id, gift.series_send_id)) {
                            queue.offer(mItem);
                            add = 1;
                        }
                    }
                }
            }

            if (add == 0) {
                LinkedList<ChatListItem> messageQueue = new LinkedList<>();
                messageQueue.offer(mItem);
                pendingGiftQueues.offer(messageQueue);
            }


            //是不是有空闲动画
            if (giftPopupA.isShowing() && giftPopupB.isShowing()) {
                // With both popups busy, the message waits in pendingGiftQueues until a dismiss
                // listener polls it.
                return;
            } else if (!giftPopupA.isShowing()) {
                LinkedList<ChatListItem> queue = pendingGiftQueues.poll();
                giftPopupA.showGifts(getWindow().getDecorView(),queue,1);
            }
            if (!giftPopupB.isShowing()) {
                LinkedList<ChatListItem> queue = pendingGiftQueues.poll();
                giftPopupB.showGifts(getWindow().getDecorView(),queue,2);
            }

            // The listeners are set again on every call. Each one, when pending work exists,
            // refills its own popup and also starts the other popup if it is idle, so two waiting
            // series can play at the same time.
            giftPopupA.setOnDismissListener(() -> {
                if(pendingGiftQueues.isEmpty()){
                    return;
                }
                LinkedList<ChatListItem> queue = pendingGiftQueues.poll();
                giftPopupA.showGifts(getWindow().getDecorView(),queue,1);
                if(!giftPopupB.isShowing()){
                    LinkedList<ChatListItem> queue2 = pendingGiftQueues.poll();
                    giftPopupB.showGifts(getWindow().getDecorView(),queue2,2);
                }
            });

            giftPopupB.setOnDismissListener(() -> {
                if(pendingGiftQueues.isEmpty()){
                    return;
                }
                if(!giftPopupA.isShowing()){
                    LinkedList<ChatListItem> queue = pendingGiftQueues.poll();
                    giftPopupA.showGifts(getWindow().getDecorView(),queue,1);
                }
                LinkedList<ChatListItem> queue2 = pendingGiftQueues.poll();
                giftPopupB.showGifts(getWindow().getDecorView(),queue2,2);
            });
        }
    }

    //礼物列表
    public LinkedList<LinkedList<ChatListItem>> pendingGiftQueues = new LinkedList<>();

    /**
     * Re-enables quick-reply taps, which a quick-reply send blocked, and hides the quick-reply
     * list.
     */
    @Override
    public void onChatClosed() {
        quickChatEnabled = true;

        payBinding.quickChatRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows a bottom menu with a profile entry and a report entry. Report does nothing while uid
     * is not positive and passes the current time in millis as the dialog's first argument.
     */
    @Override
    public void onShowMoreAction() {
        BottomDialog menuDialog = new BottomDialog(this);
        menuDialog.addItem("查看资料", v -> {
            AppRouter.navigateRoute("/me/info",BundleFactory.createUidBundle(uid));
        });
        menuDialog.addItem("举报", v -> {
            if (uid <= 0) {
                return;
            }
            ReportDialog.newInstance(System.currentTimeMillis(), getSupportFragmentManager(), String.valueOf(uid), "User");
        });
        menuDialog.show();
    }

    /**
     * After base handling, records which kind of message opened the gift panel: chat-room gifts
     * get one event id for the user's own message and another for the peer's, and birthday cards
     * get a third. It then opens the gift panel with an empty event.
     */
    @Override
    public void onShowSendGiftDialog(BaseMessageItem item) {
        super.onShowSendGiftDialog(item);
        IAttachmentBean attachment = CommandAttachmentUtil.getCommand(item);
        if (attachment instanceof GiftChatRoomAttachment) {
            if(item.getUid() == UserSession.getUid()){
                EventTracker.trackClick(mActivity,-1224,5);
            }else{
                EventTracker.trackClick(mActivity,-1223,5);
            }
        }else if(attachment instanceof BirthdayCardAttachment){
            EventTracker.trackClick(mActivity,-1314,5);
        }
        showGiftDialog("");
    }

    /**
     * Dispatches action strings from message items and input-panel buttons. Empty actions and
     * unknown strings do nothing, and several branches return early when chatInfo or its user is
     * missing.
     */
    @Override
    public void onItemClick(String action, BaseMessageItem item, View view) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // The plain and "_only" variants both start a call with isReceiver true. Only the
            // plain variant records an event, with online "1" or "2" and an event id chosen by the
            // session's sex.
            case "action_video":
            case "action_video_only":
                if(TextUtils.equals(action,"action_video")){
                    JsonBuilder bd = JsonBuilder.create();
                    boolean isOnline = chatInfo != null && chatInfo.isOnline();
                    bd.put("online", isOnline ? "1" : "2");
                    String parm = bd.getJson().toString();
                    EventTracker.trackClick(mActivity,UserSession.getSex() == 0 ? -1163 : -1161, 5,parm);
                }
                startAvChat(true, true);
                break;
            case "action_audio":
            case "action_audio_only":
                if(TextUtils.equals(action,"action_audio")){
                    JsonBuilder bd = JsonBuilder.create();
                    boolean isOnline = chatInfo != null && chatInfo.isOnline();
                    bd.put("online", isOnline ? "1" : "2");
                    String parm = bd.getJson().toString();
                    EventTracker.trackClick(mActivity,UserSession.getSex() == 0 ? -1164 : -1162, 5,parm);
                }
                startAvChat(false, true);
                break;
            // The request variants pass isReceiver false, which lets startAvChat apply the
            // call-switch check for sessions with sex 0.
            case "action_video_request":
                EventTracker.trackClick(this, -117, 5);
                startAvChat(true, false);
                break;
            case "action_audio_request":
                startAvChat(false, false);
                break;
            case "action_gift":
                EventTracker.trackClick(mActivity, -113, 5, UserSession.buildSexParamsString());
                showGiftDialog("");
                break;
            case "action_photo":
            case "action_image":
                // Photo actions must first pass canSendMessage. Outside customer service they also
                // need intimacyCheck.can_send_img; when the check result is missing or false, a
                // one-button dialog shows the server tip or a default string and nothing opens.
                if (!canSendMessage("")) {
                    break;
                }

                if (!isCustomerService) {
                    if (intimacyCheck == null || !intimacyCheck.can_send_img) {
                        String title = getString(R.string.send_photo_less_intimacy);
                        if (intimacyCheck != null && !TextUtils.isEmpty(intimacyCheck.send_img_tip)) {
                            title = intimacyCheck.send_img_tip;
                        }

                        BaseDialog baseDialog = new ConfirmDialog(mActivity);
                        baseDialog.setContentText(title);
                        baseDialog.setSingleMode(true);
                        baseDialog.setCancelOnTouchOutside(true);
                        baseDialog.setShowConfirm(false);
                        baseDialog.setCancelText("知道了");
                        baseDialog.showDialog();
                        EventTracker.trackShow(mActivity, -153, 5, UserSession.buildSexParamsString());
                        return;
                    }
                }

                // The camera needs the CAMERA permission and returns under request code 200; the
                // gallery returns under 100. onActivityResult matches both codes.
                if (TextUtils.equals(action, "action_photo")) {
                    PermissionHelper.requestPermissions((Activity) this, new PermissionCallback() {
                        @Override
                        public void onResult(boolean success) {
                            super.onResult(success);
                            if (success) {
                                ImagePicker.startCameraForResult(mActivity, 200);
                            }
                        }
                    }, new String[]{"android.permission.CAMERA"});

                } else {
                    ImagePicker.pickImageFromActivity(this,1,100);
                }
                break;
            case "action_voice":
                // A non-empty disable_send_audio_msg blocks voice input with a dialog showing that
                // text; otherwise the input panel toggles voice mode.
                if (!isCustomerService && chatInfo != null && !TextUtils.isEmpty(chatInfo.disable_send_audio_msg)) {
                    BaseDialog baseDialog = new ConfirmDialog(mActivity);
                    baseDialog.setContentText(chatInfo.disable_send_audio_msg);
                    baseDialog.setSingleMode(true);
                    baseDialog.setCancelOnTouchOutside(true);
                    baseDialog.setShowConfirm(false);
                    baseDialog.setCancelText("知道了");
                    baseDialog.showDialog();
                    break;
                }
                final ChatView fragment = findChatFragment();
                if (fragment != null) {
                   ChatInputView adapter = fragment.getAdapter();
                    if(adapter!=null){
                        adapter.toggleVoiceMode();
                    }
                }
                break;
            case "action_fishpond":
                if(chatInfo==null) return;
                if(chatInfo.user==null) return;

                ChatApi chatApi = new ChatApi(this);

                // Requires chatInfo.user. A non-null result opens the fishpond dialog with the
                // peer's avatar; a null result or an error toasts instead.
                chatApi.recruitFishpond(mActivity, chatInfo.user.uid,chatSource,new DefaultObserver<RecruitFishpondBean>() {
                                              @Override
                                              public void onNext(RecruitFishpondBean recruitFishpondBean) {
                                                  if (recruitFishpondBean != null) {
                                                      new FishpondDialog(mActivity,chatInfo.user.avatar, recruitFishpondBean).show();
                                                      EventTracker.trackShow(mActivity, -1250L,5);
                                                  } else {
                                                      ToastUtils.showToast(mActivity, getString(R.string.server_error));
                                                  }
                                              }

                                              @Override
                                              public void onError(ApiException e) {
                                                  ToastUtils.showToast(mActivity, e == null ? getString(R.string.server_error) : e.getMessage());
                                              }
                                          });
                break;

            case "action_topic":
                if(chatInfo==null) return;
                if(chatInfo.user==null) return;
                TopicPromptDialog topicDialog = new TopicPromptDialog(mActivity);
                // Topic ids of 0 or below are ignored. chatInfo is checked again inside the
                // callback because it may be replaced before the user picks a topic.
                topicDialog.show(chatInfo.topic_prompt, UserSession.getSex(), view, (topicId) -> {
                    if (topicId > 0 && chatInfo != null && chatInfo.user != null) {
                        ChatApi chatApi2 = new ChatApi(this);
                        chatApi2.sendInteract(mActivity, chatInfo.user.uid, topicId, chatSource,new TopicPromptCallback(this));
                    }
                });
                break;
            case "action_cp_express":
                EventTracker.trackClick(mActivity, -291, 5);
                // Sends the CP expression for this message item with no target uid and an empty
                // scene tag; accept and refuse below update the same item's status.
                presenter.sendCpExpress(this,item,0L,"",chatSource);
                break;
            case "action_cp_express_refuse":
                EventTracker.trackClick(mActivity, -287, 5);
                presenter.updateCpExpress(mActivity,item,"REFUSE",chatSource);
                break;
            case "action_cp_express_accept":
                EventTracker.trackClick(mActivity, -288, 5);
                presenter.updateCpExpress(mActivity,item,"ACCEPT",chatSource);
                break;
            case "action_secret_question_option":
                EventTracker.trackClick(mActivity, -193L, 5, UserSession.buildSexParamsString());
                presenter.answerSecretQuestion(this,uid,item,chatSource);
                break;
            case "action_secret_question_start":
                // The event id depends on whether a message item started the action; the request
                // itself goes through the presenter's sendPaidAction.
                EventTracker.trackClick(mActivity, item == null ? -194L : -192L, 5, UserSession.buildSexParamsString());
                presenter.sendPaidAction(this,uid,nimId,0,view,item,chatSource);
                break;
            case "action_secret_question_emoji":
                // A null chatInfo breaks and an empty emoji list returns; both end the action
                // without showing anything.
                if (chatInfo == null) {
                    break;
                }
                if (chatInfo.secret_question_emoji_list == null || chatInfo.secret_question_emoji_list.size() <= 0) {
                    return;
                }
                if (handler == null) {
                    handler = new Handler();
                }

                // The popup opens after 500 ms on the shared handler, and the list is checked
                // again then because chatInfo may have been replaced in between. onDestroy's
                // removeCallbacksAndMessages drops this task.
                handler.postDelayed(() -> {
                    if (chatInfo == null || chatInfo.secret_question_emoji_list == null) {
                        return;
                    }
                    new QuestionEmojiPopupWindow(mActivity).show(view, chatInfo.secret_question_emoji_list, (emojiBean) -> {

                        QuestionEmojiAttachment attachment = new QuestionEmojiAttachment();
                        attachment.setContent(emojiBean.content);
                        attachment.setImage(emojiBean.image);
                        attachment.setAni_url(emojiBean.ani_url);
                        IMMessage imMessage;
                        // A picked emoji goes through the paid path when the chat needs pay;
                        // otherwise it is added to the view directly.
                        if (chatInfo != null && chatInfo.needPay()) {
                            Map<String, Object> extension = new HashMap<>();
                            extension.put("TYPE", "CHAT_PAY");
                            imMessage = MessageUtils.createCustomMessage(nimId,"", attachment,extension, SessionTypeEnum.P2P,3);
                            onMessageReceived(imMessage);
                        } else {
                            imMessage = MessageUtils.createCustomMessage(nimId,"", attachment, SessionTypeEnum.P2P,3);
                            ChatView chatFragment = findChatFragment();
                            if (chatFragment != null) {
                                chatFragment.onMessageAdded(imMessage);
                            }
                        }
                        return null;
                    });
                }, 500);

                break;
            case "action_game_help":
                IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(item);
                // Opens the gift send dialog preselecting the attachment's gift and goods ids; a
                // null id is passed as 0.
                if(attachmentBean instanceof GameHelpAttachment){
                    GiftSendDialog dialog = new GiftSendDialog((AppCompatActivity) mActivity, this,true);
                    GameHelpAttachment attrcitve = (GameHelpAttachment)attachmentBean;
                    long giftId = attrcitve.getId()!=null?attrcitve.getId():0;
                    long goodId = attrcitve.getProp_config_id()!=null?attrcitve.getProp_config_id():0;
                    dialog.showSendWithIds(attrcitve.getTypeStr(), uid, false, "",goodId, attrcitve.getGoods_type(),giftId);
                }
                break;
            case "action_trade_goods_share":
                presenter.shareTradeGoods(mActivity,item);
                break;
            default:
                break;

        }
    }

    /**
     * Pushes chat info to the fragment as a non-friend; the friend case comes only from the
     * FlagTimePayload event.
     */
    private void updateSingleChatInfo(ChatInfo data, ChatView fragment) {
        setSingleChatInfo(data, fragment, false);
    }

    // 根据聊天信息刷新页面
    private void bindChatInfo(ChatInfo mChatInfo) {
        // Draws every view driven by chat info. It fills uid if unknown, pushes the info to the
        // fragment, then either shows the customer-service notice and stops, or binds the pay area
        // (slot 3), the chat overlay (slot 2) and the top card (slot 1), then farmland and the CP
        // guide. The bindings are inflated once and reused, so each call resets every element's
        // visibility from the new data.
        if (mChatInfo == null) {
            return;
        }
        // uid is taken from the server only when the intent supplied none.
        if(uid<=0){
            if(mChatInfo.user!=null){
                uid = mChatInfo.user.uid;
            }
        }
        final ChatView fragment = findChatFragment();
        if (fragment == null) {
            return;
        }
        updateSingleChatInfo(mChatInfo, fragment);
        // Customer-service chats return here, so none of the pay, banner, card or farmland views
        // are set up for them.
        if (isCustomerService) {
            if (noticeView == null) {
                noticeView = View.inflate(this, R.layout.include_im_cs_notice, null);
            }
            fragment.onViewClick(noticeView, 1);
            return;
        }

        if (payBinding == null) {
            payBinding = LayoutSingleChatBottomBinding.inflate(getLayoutInflater());
        }

        fragment.onViewClick(payBinding.getRoot(), 3);
        // The notice appears only when the chat needs pay and has not been paid yet. Server tips
        // are highlighted with their own parts and colour, and a local fallback is used when a
        // tip's text is empty.
        if (!mChatInfo.has_pay && mChatInfo.needPay()) {
            payBinding.payNoticeCs.setVisibility(View.VISIBLE);
            // 设置文本提示内容
            if (mChatInfo.male_cost_tip != null
                    && !TextUtils.isEmpty(mChatInfo.male_cost_tip.text)) {
                payBinding.payNoticeTitleTxt.setText(UiUtils.highlightTextWithColor(mActivity, mChatInfo.male_cost_tip.text, mChatInfo.male_cost_tip.hl_parts, R.color.color_ff4747, mChatInfo.male_cost_tip.hl_color));
            } else {
                // The fallback fills im_send_message_cost with a fixed price of 30 and colours the
                // first "30" in the result. For a formatted text "Costs 30 coins", start is 6 and
                // end is 8.
                String price = String.valueOf(30);
                String unit = "金币";
                String title = getString(R.string.im_send_message_cost, price, unit);
                int start = title.indexOf(price);
                int end = start + price.length();
                SpannableString ss = new SpannableString(title);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_ff4747)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payBinding.payNoticeTitleTxt.setText(ss);
            }

            if (mChatInfo.male_refund_tip != null
                    && !TextUtils.isEmpty(mChatInfo.male_refund_tip.text)) {
                payBinding.payNoticeDescTxt.setText(UiUtils.highlightTextWithColor(mActivity,
                        mChatInfo.male_refund_tip.text, mChatInfo.male_refund_tip.hl_parts,
                        R.color.color_ff4747, mChatInfo.male_refund_tip.hl_color));
            } else {
                payBinding.payNoticeDescTxt.setText(getString(R.string.im_send_message_cost_return, "金币"));
            }
        } else {
            payBinding.payNoticeCs.setVisibility(View.GONE);
        }
        //快捷回复列表
        List<QuickChatBean> quickChatWords =   chatInfo.quick_chat_words;
        // Each quick reply sends once. quickChatEnabled stays false until onChatClosed or
        // showError sets it back, so repeated taps are ignored until then.
        if(quickChatWords!=null&& quickChatWords.size()>0){
            payBinding.quickChatRecyclerView.setVisibility(View.VISIBLE);
            DividerBuilder itemDecoration = DividerDecoration.builder(mActivity);
            itemDecoration.asSpace();
            itemDecoration.size(DensityUtils.dip2px(mActivity,8.0F));
            itemDecoration.hideFirstDivider();
            itemDecoration.hideLastDivider();
            itemDecoration.build().addTo(payBinding.quickChatRecyclerView);
            QuickChatAdapter  adapter = new QuickChatAdapter(chatInfo.quick_chat_words);
            payBinding.quickChatRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {

                Object object = adapter1.getItem(position);
                if(quickChatEnabled&&object instanceof QuickChatBean){
                    quickChatEnabled = false;
                    EventTracker.trackClick(mActivity,-2989,5,UserSession.buildSexParamsString());
                    presenter.sendQuickChat(this,uid,nimId,((QuickChatBean) object).msg_id,chatSource);
                }
            });
        }else{
            payBinding.quickChatRecyclerView.setVisibility(View.GONE);
        }

        if (chatBinding == null) {
            chatBinding = SingleChatBinding.inflate(getLayoutInflater());
        }
        fragment.onViewClick(chatBinding.getRoot(), 2);


        // 聊天页面底部的banner区域
        if (mChatInfo.hasBanner()) {
            // The banner uses style 6 with centered images. A click routes the link at that
            // position, and a bad index or routing failure is only printed; closing hides the
            // banner until the next bind.
            chatBinding.banner.setVisibility(View.VISIBLE);
            chatBinding.bannerCloseImg.setVisibility(View.VISIBLE);

            chatBinding.banner.setBannerStyle(6);
            chatBinding.banner.setData(mChatInfo.ad_list);
            chatBinding.banner.setImageLoader(new ImageLoader<NetImageView>() {
                @Override
                public void load(Context context, String uri, boolean isGif, NetImageView imageView) {
                    imageView.loadObject((Object) uri, 0);
                }

                @Override
                public NetImageView createView(Context context) {
                    NetImageView imageView = new NetImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    return imageView;
                }
            });
            chatBinding.banner.start();

            chatBinding.banner.setOnBannerClickListener(pos -> {
                try {
                    SchemeRouter.handleUri(mChatInfo.ad_list.get(pos).link, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            chatBinding.bannerCloseImg.setOnClickListener(v -> {
                chatBinding.banner.setVisibility(View.GONE);
                chatBinding.bannerCloseImg.setVisibility(View.GONE);
            });
        } else {
            chatBinding.banner.setVisibility(View.GONE);
            chatBinding.bannerCloseImg.setVisibility(View.GONE);
        }

        // The one-key gift area shows only when chat info has one, and it records a show event
        // each time it is bound.
        if (mChatInfo.hasOneKeyGift()) {
            EventTracker.trackShow(mActivity, -1176L, 5);
            showOneKeyGift(mChatInfo);
        } else {
            chatBinding.oneKeyGiftCs.setVisibility(View.GONE);
        }

        // The next-unread card needs both the server text and an unread P2P item at bind time. A
        // click looks the item up again, opens that chat with the "SINGLE_CHAT_NEXT_UNREAD" source
        // and finishes this screen; if the item is gone, it toasts and hides the text.
        if (!TextUtils.isEmpty(mChatInfo.next_not_read)) {
            if (RecentSessionManager.getInstance().findUnreadP2PItem() != null) {
                EventTracker.trackShow(mActivity, -1107L, 5);
                chatBinding.nextUnreadCard.setVisibility(View.VISIBLE);
                chatBinding.nextUnreadTxt.setText(mChatInfo.next_not_read);

                chatBinding.nextUnreadCard.setOnClickListener(v -> {
                    RecentContactItem item = RecentSessionManager.getInstance().findUnreadP2PItem();
                    if (item == null) {
                        ToastUtils.showToast(mActivity, "暂无未读消息");
                        chatBinding.nextUnreadTxt.setVisibility(View.GONE);
                        return;
                    }

                    EventTracker.trackClick(mActivity, -1107L, 5);

                    AppRouter.startChat(item.getUid(), item.getAvatar(), item.getContactId(), item.getName(), "SINGLE_CHAT_NEXT_UNREAD");
                    finish();
                });

            } else {
                chatBinding.nextUnreadCard.setVisibility(View.GONE);
            }
        } else {
            chatBinding.nextUnreadCard.setVisibility(View.GONE);
        }
        chatBinding.cpRankView.setData(mChatInfo.cp_rank);
        // A null cp_space hides the entry, its close button and its guide; otherwise the avatars,
        // name and close button follow the server fields.
        if (mChatInfo.cp_space == null) {
            chatBinding.cpSpaceCs.setVisibility(View.GONE);
            chatBinding.cpSpaceCloseImg.setVisibility(View.GONE);
            chatBinding.cpSpaceGuideImg.setVisibility(View.GONE);
        } else {
            EventTracker.trackShow(mActivity, -283L,5);
            chatBinding.cpSpaceCs.setVisibility(View.VISIBLE);

            if (mChatInfo.cp_space.left_user != null) {
                chatBinding.avatarLeftImg.loadImage(mChatInfo.cp_space.left_user.getAvatar(), R.drawable.icon_avatar_default);
            }

            if (mChatInfo.cp_space.right_user != null) {
                chatBinding.avatarRightImg.loadImage(mChatInfo.cp_space.right_user.getAvatar(), R.drawable.icon_avatar_default);
            }
            if (!TextUtils.isEmpty(mChatInfo.cp_space.space_name)) {
                chatBinding.entryNameTv.setText(mChatInfo.cp_space.space_name);
            }
            if (mChatInfo.cp_space.can_close) {
                chatBinding.cpSpaceCloseImg.setVisibility(View.VISIBLE);

                chatBinding.cpSpaceCloseImg.setOnClickListener(v -> {
                    chatBinding.cpSpaceCs.setVisibility(View.GONE);
                    chatBinding.cpSpaceCloseImg.setVisibility(View.GONE);
                    chatBinding.cpSpaceGuideImg.setVisibility(View.GONE);
                });
            } else {
                chatBinding.cpSpaceCloseImg.setVisibility(View.GONE);
            }

            // 空间入口引导
            if (AppPrefs.isCpSpaceEntranceGuideShown()) {
                // The guide image shows while the preference is true; tapping the entry clears it,
                // so the guide appears only until the first tap.
                chatBinding.cpSpaceGuideImg.setVisibility(View.VISIBLE);
                chatBinding.cpSpaceGuideImg.setImageResource(R.drawable.icon_cp_space_guide);
            } else {
                chatBinding.cpSpaceGuideImg.setVisibility(View.GONE);
            }

            chatBinding.cpSpaceCs.setOnClickListener(v -> {
                chatBinding.cpSpaceGuideImg.setVisibility(View.GONE);
                AppPrefs.setCpSpaceEntranceGuideShown(false);
                SchemeRouter.handleUri(mChatInfo.cp_space.scheme, null);
                EventTracker.trackClick(mActivity, -283L, 5);
            });
        }
        // The pickup button shows only when the server gives it an icon.
        if (mChatInfo.pickup_interactive != null && !TextUtils.isEmpty(mChatInfo.pickup_interactive.getIcon())) {
            chatBinding.bottomCenterImg.setEnabled(true);
            chatBinding.bottomCenterImg.setVisibility(View.VISIBLE);
            chatBinding.bottomCenterImg.loadDefault(mChatInfo.pickup_interactive.getIcon());

            chatBinding.bottomCenterImg.setOnClickListener(pickupView -> {
                if (chatInfo.user == null) {
                    return;
                }

                // The button is disabled before the request so a second tap cannot send another
                // interaction while the first is running; topic id 0 is passed.
                chatBinding.bottomCenterImg.setEnabled(false);

               new ChatApi(this).sendInteract(mActivity, chatInfo.user.uid,0,chatSource,new TopicPromptEnableCallback(this));
            });

        } else {
            chatBinding.bottomCenterImg.setVisibility(View.GONE);
        }


        // 顶部卡片信息
        if (cardBinding == null) {
            // The top card is attached to the fragment only on first inflation, so later binds
            // update views without attaching them again.
            cardBinding = IncludeImTopHurdleBinding.inflate(getLayoutInflater());
            fragment.onViewClick(cardBinding.getRoot(), 1);
        }
        // With an info card, both icons are needed to show the backgrounds. Clicks toggle between
        // the info layout and the hint layout, and the pack-up and unfold arrows are hidden.
        if (mChatInfo.info_card != null) {
            if (!TextUtils.isEmpty(mChatInfo.info_card.getOpen_icon())
                    && !TextUtils.isEmpty(mChatInfo.info_card.getRetract_icon())) {
                cardBinding.cardBgIv.loadDefault(mChatInfo.info_card.getOpen_icon());
                cardBinding.cardHintBgIv.loadWithCallbackAuto(mChatInfo.info_card.getRetract_icon(), 0, null);

                cardBinding.cardBgIv.setVisibility(View.VISIBLE);
                cardBinding.cardHintBgIv.setVisibility(View.VISIBLE);

            } else {
                cardBinding.cardBgIv.setVisibility(View.GONE);
                cardBinding.cardHintBgIv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mChatInfo.info_card.getText())) {
                cardBinding.cardTextHintTv.setText(mChatInfo.info_card.getText());
            }

            if (!TextUtils.isEmpty(mChatInfo.info_card.getText_color())) {
                cardBinding.cardTextHintTv.setTextColor(UiUtils.parseColorSafe(mChatInfo.info_card.getText_color()));
            }

            cardBinding.cardInfoView.setVisibility(View.VISIBLE);
            cardBinding.cardHintView.setVisibility(View.VISIBLE);
            cardBinding.cardPackUpIv.setVisibility(View.GONE);
            cardBinding.cardUnfoldIv.setVisibility(View.GONE);

            cardBinding.cardInfoView.setOnClickListener((view) -> {
                cardBinding.cardInfoLayout.setVisibility(View.GONE);
                cardBinding.cardHintLayout.setVisibility(View.VISIBLE);
            });

            cardBinding.cardHintView.setOnClickListener((view) -> {
                cardBinding.cardHintLayout.setVisibility(View.GONE);
                cardBinding.cardInfoLayout.setVisibility(View.VISIBLE);
            });

        } else {
            // Without an info card, the lock text is shown and the arrows take over the toggling.
            if (!TextUtils.isEmpty(mChatInfo.lock_qy_text)) {
                cardBinding.cardTextHintTv.setText(mChatInfo.lock_qy_text);
            }

            cardBinding.cardBgIv.setVisibility(View.GONE);
            cardBinding.cardHintBgIv.setVisibility(View.GONE);
            cardBinding.cardInfoView.setVisibility(View.GONE);
            cardBinding.cardHintView.setVisibility(View.GONE);
            cardBinding.cardPackUpIv.setVisibility(View.VISIBLE);
            cardBinding.cardUnfoldIv.setVisibility(View.VISIBLE);
        }


        //info card
        if (mChatInfo.showCard() && mChatInfo.user != null) {
            // The profile card is filled only when showCard() holds and a user is present.
            cardBinding.cardPackUpIv.setOnClickListener((view) -> {
                cardBinding.cardInfoLayout.setVisibility(View.GONE);
                cardBinding.cardHintLayout.setVisibility(View.VISIBLE);
            });

            cardBinding.cardUnfoldIv.setOnClickListener((view) -> {
                cardBinding.cardHintLayout.setVisibility(View.GONE);
                cardBinding.cardInfoLayout.setVisibility(View.VISIBLE);
            });

            cardBinding.cardInfoLayout.setVisibility(View.VISIBLE);

            StringBuilder sbf = new StringBuilder();
            // Non-positive ages show as 18, followed by "岁·" and the constellation if any; age 0
            // with no constellation gives "18岁·".
            sbf.append(mChatInfo.user.age <= 0 ? 18 : mChatInfo.user.age);
            sbf.append("岁");
            sbf.append("·");
            if (!TextUtils.isEmpty(mChatInfo.user.constellation)) {
                sbf.append(mChatInfo.user.constellation);
            }
            cardBinding.tvName.setText(mChatInfo.user.nick_name);
            cardBinding.tvInfo.setText(sbf.toString());

            if (!TextUtils.isEmpty(mChatInfo.user.avatar)) {
                cardBinding.ivHeaderImg.loadImage(mChatInfo.user.avatar, R.drawable.icon_avatar_default);
            }

            // The placeholder signature is written into the ChatInfo object itself, so it stays
            // there for later binds.
            if (TextUtils.isEmpty(mChatInfo.user.signature)) {
                mChatInfo.user.signature = "暂无个性签名";
            }

            // notContain becomes true once any media thumbnail is shown, and then selects
            // profile_type "image_only" instead of "default" for both the show and click events.
            boolean notContain = false;
            if (mChatInfo.user.medias != null && mChatInfo.user.medias.size() > 0) {
                cardBinding.tvMore.setVisibility(View.VISIBLE);
                VideoTagNetImageView[] imageViews = {cardBinding.iv1, cardBinding.iv2};
                // Math.min caps the thumbnails at the two image views; five medias fill iv1 and
                // iv2 only.
                for (int i = 0, size = Math.min(mChatInfo.user.medias.size(), 2); i < size; i++) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    VideoTagNetImageView vni = imageViews[i];
                    vni.loadImage(mChatInfo.user.medias.get(i).getPhotoUrl(), false);
                    vni.setTagVisible(mChatInfo.user.medias.get(i).isVideo());
                    if (!notContain) {
                        notContain = true;
                    }
                }
            }

            //埋点需要区分资料卡是否展示图片
            boolean finalNotContain = notContain;
            String profileType = finalNotContain ? "image_only" : "default";

            cardBinding.cardInfoCl.setOnClickListener(v -> {
                AppRouter.navigateRoute("/me/info",BundleFactory.createUidBundle(mChatInfo.user.uid));
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                JsonBuilder jb = JsonBuilder.create();
                jb.put("sex", UserSession.getSex() == 0 ? "2" : "1");
                jb.put("profile_type", profileType);
                EventTracker.trackClick(mActivity, -130L, 5, jb.getJson().toString());
            });

            JsonBuilder jb = JsonBuilder.create();
            jb.put("sex", UserSession.getSex() == 0 ? "2" : "1");
            jb.put("profile_type", profileType);
            // manor is "1" when the peer has farmland and "0" otherwise.
            jb.put("manor", mChatInfo.user_farmland == null ? "0" : "1");
            EventTracker.trackShow(mActivity, -130L, 5, jb.getJson().toString());
        }

        // 设置农场地块
        showFarmland(mChatInfo.user_farmland);

        // The chat guide close button tells the server the guide type and hides the guide; a click
        // records an event and routes the guide's schema.
        if (mChatInfo.chat_guide_info != null) {
            JsonBuilder bd = JsonBuilder.create();
            bd.put("title", mChatInfo.chat_guide_info.title);
            EventTracker.trackShow(this, -1174, 5, bd.getJson().toString());

            cardBinding.clLayout.setVisibility(View.VISIBLE);
            // 关闭引导
            cardBinding.cpGuideCloseIv.setOnClickListener((v) -> {
                new ChatApi(this).closeChatGuide(mActivity, mChatInfo.chat_guide_info.type);
                cardBinding.clLayout.setVisibility(View.GONE);
            });
            cardBinding.tvInformTitle.setText(mChatInfo.chat_guide_info.title);
            if (TextUtils.isEmpty(mChatInfo.chat_guide_info.desc)) {
                cardBinding.tvInformOpen.setVisibility(View.GONE);
            } else {
                cardBinding.tvInformOpen.setVisibility(View.VISIBLE);
                cardBinding.tvInformOpen.setText(mChatInfo.chat_guide_info.desc);
            }
            //配置点击
            cardBinding.clLayout.setOnClickListener((v) -> {
                //发送埋点
                JsonBuilder bd2 = JsonBuilder.create();
                bd2.put("title", mChatInfo.chat_guide_info.title);
                EventTracker.trackClick(mActivity, -1174, 5, bd2.getJson().toString());

                SchemeRouter.handleScheme(mChatInfo.chat_guide_info.schema);
            });
        } else {
            cardBinding.clLayout.setVisibility(View.GONE);
        }

        showCpExpressGuide(mChatInfo, fragment);
    }

    // 设置农场地块
    private void showFarmland(FarmlandBean bean) {
        // Stored before the null check, so a null bean also clears chatInfo's farmland, which
        // onResume and the card's show event read. The land views are reset, then drawn by state:
        // an unplanted plot shows the arrow animation, and a planted plot loads its crop image
        // and, once that succeeds, shows the gather hint if the crop can be gathered.
        chatInfo.user_farmland = bean;
        if (bean == null) {
            cardBinding.gameLandCs.setVisibility(View.GONE);
            return;
        }
        cardBinding.gameLandCs.setVisibility(View.VISIBLE);
        cardBinding.landPlantLottieView.setVisibility(View.GONE);
        cardBinding.landPlantLottieView.clearAnimation();
        cardBinding.landCountDownTxt.setVisibility(View.GONE);
        cardBinding.gatherTagImg.setVisibility(View.GONE);
        cardBinding.gatherHandLottieView.setVisibility(View.GONE);
        cardBinding.gatherHandLottieView.clearAnimation();
        if (bean.isLandUnPlant()) {//空地
            cardBinding.landCropImg.setVisibility(View.GONE);
            cardBinding.landPlantLottieView.setVisibility(View.VISIBLE);
            cardBinding.landPlantLottieView.setAnimation("game_land_arrow.json");
            cardBinding.landPlantLottieView.playAnimation();
        } else if (bean.isLandPlant()) {
            cardBinding.landCropImg.loadWithCallback(bean.getStage_avatar_url(), -1, new NetImageView.LoadCallback() {
                @Override
                public void onLoadFailed() {

                }

                @Override
                public void onLoadSuccess() {
                    cardBinding.landCropImg.setVisibility(View.VISIBLE);

                    if (bean.canGather()) {
                        cardBinding.gatherTagImg.setVisibility(View.VISIBLE);
                        cardBinding.gatherHandLottieView.setVisibility(View.VISIBLE);
                        cardBinding.gatherHandLottieView.setAnimation("game_land_hand.json");
                        cardBinding.gatherHandLottieView.playAnimation();
                    }
                }
            });
            // The crop is 30dp high in the seed stage and 60dp otherwise; a cast failure is only
            // logged.
            try {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                        cardBinding.landCropImg.getLayoutParams();
                if (bean.isSeedStage()) {
                    params.height = DensityUtils.dip2px(mActivity, 30.0F);
                } else {
                    params.height = DensityUtils.dip2px(mActivity, 60.0F);
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            // Crops that cannot be gathered yet get up to two timers that refetch the plot: one
            // when the stage ends, one when it ripens. Each runs 1.5 s past its target, so
            // stageSecond 10 gives 11500 ms. The seconds are multiplied as long, which keeps large
            // counts from overflowing int.
            if (!bean.canGather()) {
                int stageSecond = bean.getStageSecond();
                if (stageSecond > 0) {
                    if (stageTimer != null) {
                        stageTimer.cancel();
                    }
                    stageTimer = new CountDownTimer(stageSecond * 1000L + 1500L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            refreshFarmland(bean.getFarmland_id());
                        }
                    };
                    stageTimer.start();
                }

                int canGatherSecond = bean.getCanGatherSecond();

                if (canGatherSecond > 0) {
                    cardBinding.landCountDownTxt.setVisibility(View.VISIBLE);
                    cardBinding.landCountDownTxt.setText(AppUtilKt.formatDuration(canGatherSecond) + "后成熟");
                    if (gatherTimer != null) gatherTimer.cancel();
                    gatherTimer = new CountDownTimer(canGatherSecond * 1000L + 1500L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The remaining time is truncated to whole seconds; 65400 ms left
                            // shows formatDuration(65).
                            cardBinding.landCountDownTxt.setText(AppUtilKt.formatDuration((int) (millisUntilFinished / 1000)) + "后成熟");
                        }

                        @Override
                        public void onFinish() {
                            cardBinding.landCountDownTxt.setVisibility(View.GONE);
                            refreshFarmland(bean.getFarmland_id());
                        }
                    };
                    gatherTimer.start();
                }
            }
        }

        // The click listener is set again on every call with the latest bean.
        cardBinding.gameLandCs.setOnClickListener((view -> onFarmlandClick(bean)));

    }

    /**
     * Reused across openings; onResume refreshes it while it is showing.
     */
    private PlantSeedDialog farmlandPopup;
    /**
     * Created lazily by onFarmlandClick and refreshFarmland.
     */
    private FarmlandApi farmlandApi;

    // 点击农场地块
    private void onFarmlandClick(FarmlandBean bean) {
        // Locked plots do nothing, and unplanted plots open the seed dialog with error toasts. A
        // planted, gatherable plot calls plantSeed with its cultivate record and season and
        // redraws from the returned farmland info.
        if (bean == null) {
            return;
        }
        if (farmlandApi == null) {
            farmlandApi = new FarmlandApi(mActivity);
        }

        if (bean.isLandLock()) {//未开放
            return;
        }

        if (bean.isLandUnPlant()) {//空地
            showPlantSeedDialog(bean, true);
            return;
        }

        if (bean.isLandPlant() && bean.canGather()) {//有可采摘作物
            farmlandApi.plantSeed(bean.getCultivate_record_id(), bean.getCurrent_season(), uid, new DefaultObserver<LandGatherBean>() {
                @Override
                public void onNext(LandGatherBean data) {
                    //刷新最新地块信息
                    showFarmland(data == null ? null : data.getFarmland_info());

                    // A popup appears only when its title is non-empty. With an image, the dialog
                    // waits for the image load: on success the image view is used as the custom
                    // view, on failure the plain dialog is shown.
                    if (data != null && data.getPopup() != null && !TextUtils.isEmpty(data.getPopup().getTitle())) {
                        ConfirmDialog dialog = new ConfirmDialog(mActivity);
                        dialog.setContentText(data.getPopup().getTitle());
                        dialog.setConfirmText("收下");
                        dialog.setCancelOnTouchOutside(false);
                        dialog.setShowClose(true);
                        if (TextUtils.isEmpty(data.getPopup().getImage())) {
                            dialog.showDialog();
                        } else {
                            LayoutLandGatherBinding imageDialog = LayoutLandGatherBinding.inflate(LayoutInflater.from(mActivity));
                            imageDialog.imageImg.loadWithCallback(data.getPopup().getImage(), 0, new NetImageView.LoadCallback() {
                                @Override
                                public void onLoadFailed() {
                                    //加载失败
                                    dialog.showDialog();
                                }

                                @Override
                                public void onLoadSuccess() {
                                    //加载成功
                                    dialog.setCustomView(imageDialog.getRootView());
                                    dialog.showDialog();
                                }
                            });

                        }
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // After an error toast, the plot is refetched so the view matches the server
                    // again.
                    super.onError(e);
                    ToastUtils.showToast(mActivity, e == null ? getString(R.string.server_error) : e.getMessage());
                    refreshFarmland(bean.getFarmland_id());
                }
            });
        }
    }

    /**
     * Uses farmlandApi without creating it. Both callers reach it afterwards: onFarmlandClick
     * creates it first, and onResume calls this only when farmlandPopup exists, which needs an
     * earlier successful call here.
     */
    private void showPlantSeedDialog(FarmlandBean farmlandBean, boolean isNeedToast) {
        if (farmlandBean == null) {
            return;
        }

        farmlandApi.getPlantSeeds(new DefaultObserver<PlantSeedBean>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (isNeedToast) {
                    ToastUtils.showToast(mActivity, e == null ? getString(R.string.server_error) : e.getMessage());
                }
            }

            @Override
            public void onNext(PlantSeedBean plantSeedBean) {
                // A result arriving after the activity is gone is dropped; a null bean is treated
                // as an error, which toasts server_error only when isNeedToast is set.
                if (!AppUtils.isContextAlive(mActivity)) {
                    return;
                }
                if (plantSeedBean == null) {
                    onError(null);
                    return;
                }

                if (farmlandPopup == null) {
                    farmlandPopup = new PlantSeedDialog(mActivity);
                }

                // After planting, the dialog's callback redraws the plot with the new farmland.
                farmlandPopup.showSeed(uid, farmlandBean, plantSeedBean, (farmland) -> {
                    showFarmland(farmland);
                    return null;
                });
            }
        });
    }

    /**
     * Fetches the latest state of one plot for this peer and redraws it; failures are left to
     * DefaultObserver.
     */
    private void refreshFarmland(long farmlandId) {
        if (farmlandApi == null) {
            farmlandApi = new FarmlandApi(mActivity);
        }
        farmlandApi.getFarmlandDetail(farmlandId, uid, new DefaultObserver<FarmlandBean>() {
            @Override
            public void onNext(FarmlandBean farmland) {
                super.onNext(farmland);
                showFarmland(farmland);
            }
        });
    }


    /**
     * The chatInfo parameter hides the field of the same name, except in the click check for
     * this.chatInfo.user. The button builds a local CP express message with the guide's record id
     * and no account, then sends it through the presenter with the peer's uid and the
     * "CP_EXPRESS_GUIDE" tag.
     */
    private void showCpExpressGuide(ChatInfo chatInfo,ChatView fragment){
        if (cardBinding == null) {
            cardBinding = IncludeImTopHurdleBinding.inflate(getLayoutInflater());
            fragment.onViewClick(cardBinding.getRoot(), 1);
        }

        if (chatInfo.cp_express_guide != null) {
            EventTracker.trackShow(mActivity, -224L,5,"");
            cardBinding.cpGuideCl.setVisibility(View.VISIBLE);
            cardBinding.cpGuideCloseIv.setOnClickListener(v -> {
                cardBinding.cpGuideCl.setVisibility(View.GONE);
            });

            cardBinding.cpGuideButtonTv.setOnClickListener(v -> {
                if (this.chatInfo.user == null) return;
                if (chatInfo.cp_express_guide.getCp_record_id() != null && presenter != null) {
                    EventTracker.trackClick(mActivity, -223L,5,"");
                    CpExpressAttach cpExpressAttach = new CpExpressAttach();
                    cpExpressAttach.setCp_record_id(chatInfo.cp_express_guide.getCp_record_id());
                    IMMessage cpInfoMessage = MessageUtils.createCustomMessage("","",cpExpressAttach, SessionTypeEnum.P2P,3);
                    NimMessageItem nimMessageItem = new NimMessageItem(cpInfoMessage);
                    presenter.sendCpExpress(this,nimMessageItem, chatInfo.user.uid, "CP_EXPRESS_GUIDE", chatSource);
                }
            });

            if (chatInfo.cp_express_guide.getLeft_user() != null) {
                cardBinding.leftAvatarIv.loadSimple(chatInfo.cp_express_guide.getLeft_user().getAvatar());
            }
            if (chatInfo.cp_express_guide.getRight_user() != null) {
                cardBinding.rightAvatarIv.loadSimple(chatInfo.cp_express_guide.getRight_user().getAvatar());
            }

            if (TextUtils.isEmpty(chatInfo.cp_express_guide.getTitle())) {
                cardBinding.cpGuideTitleTv.setVisibility(View.GONE);
            } else {
                cardBinding.cpGuideTitleTv.setVisibility(View.VISIBLE);
                cardBinding.cpGuideTitleTv.setText(chatInfo.cp_express_guide.getTitle());
            }

            if (TextUtils.isEmpty(chatInfo.cp_express_guide.getText())) {
                cardBinding.cpGuideMessageTv.setVisibility(View.GONE);
            } else {
                cardBinding.cpGuideMessageTv.setVisibility(View.VISIBLE);
                cardBinding.cpGuideMessageTv.setText(chatInfo.cp_express_guide.getText());
            }

            // The button text falls back to "去表白" when the guide has no description.
            cardBinding.cpGuideButtonTv.setText(TextUtils.isEmpty(chatInfo.cp_express_guide.getDesc()) ? "去表白" : chatInfo.cp_express_guide.getDesc());

        } else { // 不显示CP提示信息
            cardBinding.cpGuideCl.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps giftIndex to 0 when it reaches the list size; a size of 3 with index 3 shows gift 0. A
     * null entry hides the block. A click disables the view and sends one unit of the gift to the
     * peer under the "CHAT_ONE_KEY" scene, handing the view and gift id to WalletOfferCallback.
     */
    private void showOneKeyGift(ChatInfo chatInfo) {
        if (giftIndex >= chatInfo.one_key_gift.gift_list.size()) {
            giftIndex = 0;
        }

        GiftBean gift = chatInfo.one_key_gift.gift_list.get(giftIndex);

        if (gift == null) {
            chatBinding.oneKeyGiftCs.setVisibility(View.GONE);
            return;
        }

        chatBinding.oneKeyGiftCs.setVisibility(View.VISIBLE);
        chatBinding.giftImg.loadImage(gift.icon, R.drawable.img_loading_placeholder);
        chatBinding.giftTxt.setText(gift.name);
        chatBinding.oneKeyGiftCs.setOnClickListener(view -> {
            view.setEnabled(false);

            JsonBuilder hashMap = JsonBuilder.create();
            hashMap.put("gift_id", String.valueOf(gift.id));

            GiftRequests.requestGiftSend(mActivity, this, 0L, 0L, "CHAT_ONE_KEY", gift.id, 1, uid, 0L, 0L, null, null, null, null, 0L,
                    new WalletOfferCallback(this,view,hashMap,chatInfo));
        });
    }

    /**
     * The condition is evaluated on each call and holds while the user is on a LantaRen seat or is
     * its current anchor.
     */
    @Override
    public Condition getInputBridge() {
        return () -> LantaRenManager.Companion.getInstance().isOnSeat() || LantaRenManager.Companion.getInstance().isCurrentAnchor();
    }


    /**
     * Only RESULT_OK results are handled. Code 100 compresses the gallery paths Matisse returns,
     * and code 200 compresses the file path saved under "take_photo"; each compressed file is sent
     * through sendImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // 相册选图
            if (data != null) {
                List<String> paths = Matisse.obtainPathResult(data);
                ImagePicker.compressFiles(mActivity, paths, new Callback<File>() {
                    @Override
                    public void onSuccess(File response) {
                        sendImage(response);
                    }

                    @Override
                    public void onBegin() {

                    }
                });
            }
        } else if (requestCode == 200) {
            // 拍照
            String file = KvStore.getString("take_photo");
            if (TextUtils.isEmpty(file)) {
                return;
            }
            ImagePicker.compressFile(mActivity, new File(file), new Callback<File>() {
                @Override
                public void onSuccess(File response) {
                    sendImage(response);
                }

                @Override
                public void onBegin() {

                }
            });
        }
    }

    /**
     * The paid path tags the image with TYPE CHAT_PAY and sends it through onMessageReceived;
     * otherwise the image goes straight into the chat view.
     */
    private void sendImage(File response) {
        if (shouldPayForMessage()) {
            Map<String, Object> extension = new HashMap<>();
            extension.put("TYPE", "CHAT_PAY");
            IMMessage msg = MessageUtils.createImageMessage(nimId,response, extension, SessionTypeEnum.P2P);
            onMessageReceived(msg);
        } else {
            IMMessage msg = MessageUtils.createImageMessage(nimId,response, SessionTypeEnum.P2P);
            ChatView fragment = findChatFragment();
            if (fragment != null) {
                fragment.onMessageAdded(msg);
            }
        }
    }

    /**
     * Cleared when a quick reply is sent and set back by onChatClosed or showError.
     */
    private boolean quickChatEnabled = true;
    /**
     * A null chatInfo counts as paid, so an image sent before chat info loads still goes through
     * the pay call.
     */
    private boolean shouldPayForMessage() {
        return chatInfo == null || chatInfo.needPay();
    }

    /**
     * Reloads chat info only when the event concerns this peer's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeStatusPayload event) {
        if (event == null) {
            return;
        }

        if (event.uid == uid) {
            loadChatInfo();
        }
    }

    /**
     * Reloads chat info for any non-null event, whatever chat it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatInfoRefreshEvent event) {
        if (event == null) {
            return;
        }
        loadChatInfo();
    }


    /**
     * The event's count is passed on as the dialog type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowIntimacyDialogPayload event) {
        if (event == null) {
            return;
        }

        showIntimacyDialog(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftNewFlagEvent event) {
        if (event == null || chatInfo == null) {
            return;
        }
        // The flag is applied only once chatInfo has loaded.
        chatInfo.new_gift_flag = event.newGiftFlag;
        // The updated flag reaches the fragment through the non-friend push.
        ChatView fragment = findChatFragment();
        if (fragment == null) {
            return;
        }

        updateSingleChatInfo(chatInfo, fragment);
    }

    /**
     * True while an intimacy dialog request is scheduled or in flight; showIntimacyDialog ignores
     * calls while it is set, and every outcome clears it.
     */
    private boolean intimacyDialogPending;
    /**
     * Requests dialog data for the peer, fills in the peer's avatar as avatarFrom and the user's
     * as avatarTo, and shows the dialog only if the activity is still alive.
     */
    private void requestIntimacyDialog(int type){
        if(!AppUtils.isContextAlive(mActivity)){
            intimacyDialogPending = false;
            return;
        }
        new ChatApi(this).getIntimacyDialog(mActivity,uid,chatSource,new DefaultObserver<IntimacyDialogBean>() {
            @Override
            public void onNext(IntimacyDialogBean scoreInfo) {
                if (scoreInfo == null) {
                    intimacyDialogPending = false;
                    return;
                }

                scoreInfo.avatarFrom = avatarUrl;
                scoreInfo.avatarTo = UserSession.getAvatar();
                if (AppUtils.isContextAlive(mActivity)) {
                    IntimacyDialog.Launcher.show(getSupportFragmentManager(), scoreInfo,type);
                }
                intimacyDialogPending = false;
            }

            @Override
            public void onError(ApiException e) {
                intimacyDialogPending = false;
                ToastUtils.showToast(mActivity, e == null ? mActivity.getString(R.string.server_error) : e.getMessage());
            }
        });
    }

    /**
     * 发送前检查
     *
     * @param content 内容
     * @return 是否可以发送
     */
    @Override
    public boolean canSendMessage(String content) {
        // Checks in order: no chat info allows the send, an active send limit shows its dialog and
        // blocks, a pickup toast tip blocks, and a forbidden word blocks with its tip. Only when
        // all pass is a pre-check report sent. For example, with words ["ab"], the content "xaby"
        // contains "ab" and is blocked.
        if(chatInfo==null) return true;
        SendMsgLimit send_msg_limit = chatInfo.send_msg_limit;
        if(send_msg_limit!=null){
            if(SendMsgLimitHandler.showLimitDialog(this,send_msg_limit,false)){
                return false;
            }
        }

        PickupInteractive pickup_interactive = chatInfo.pickup_interactive;
        if(pickup_interactive!=null&&!TextUtils.isEmpty(pickup_interactive.getToast_tip())){
            ToastUtils.showToast(this,chatInfo.pickup_interactive.getToast_tip());
            return false;
        }
        // 检测是否包含违禁词
        if (chatInfo.forbidden_words != null && !TextUtils.isEmpty(content)) {
            String forbiddenToastMsg = "";
            for (ForbiddenWords bean : chatInfo.forbidden_words) {
                if (bean != null && bean.words != null) {
                    // Matching stops at the first word found, and the first word group with a
                    // match supplies the tip.
                    for (int i = 0; i < bean.words.size(); i++) {
                        if (content.contains(bean.words.get(i))) {
                            forbiddenToastMsg = bean.tip_text;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(forbiddenToastMsg)) {
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(forbiddenToastMsg)) {
                BaseDialog baseDialog = new ConfirmDialog(mActivity);
                baseDialog.setContentText(forbiddenToastMsg);
                baseDialog.setSingleMode(true);
                baseDialog.setCancelOnTouchOutside(false);
                baseDialog.setConfirmText("知道了");
                baseDialog.showDialog();
                return false;
            }
        }

        if (chatInfo != null && chatInfo.needPreCheck() ) {
            new EventReportPresenter(mActivity).reportUserEvent(uid, nimId);
        }

        return true;
    }

    // 单聊页面好友名称
    public void setNickname(String name) {
        // Writes only into an empty name view, so whichever name arrives first stays; a null name
        // is written as "".
        try {
            TextView nameTv = (TextView) findViewById(R.id.tv_name);
            if (nameTv != null && TextUtils.isEmpty(nameTv.getText())) {
                nameTv.setText(name == null ? "" : name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户头像
     */
    public void setAvatar(String url) {
        // Empty URLs or a missing avatar view leave the current image as it is.
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            NetImageView avatar = (NetImageView) findViewById(R.id.iv_avatar_from);
            if (avatar == null) {
                return;
            }

            avatar.loadImage(url, R.drawable.icon_avatar_default);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty distance hides the view instead of showing blank text.
     */
    private void setDistance(String distance) {
        // 设置用户距离
        TextView nameTv = (TextView) findViewById(R.id.tv_distance);
        if (nameTv == null) {
            return;
        }

        if (!TextUtils.isEmpty(distance)) {
            nameTv.setText(distance);
            nameTv.setVisibility(View.VISIBLE);
        } else {
            nameTv.setVisibility(View.GONE);
        }
    }


    // 弹起礼物面板
    private void showGiftDialog(final String event) {
        final GiftSendDialog dialog = new GiftSendDialog((AppCompatActivity) mActivity, this,true);
        dialog.showSend("CHAT", uid, false, event);
    }

    /**
     * LIVING, ONLINE and OFFLINE pick the text colour; only LIVING and ONLINE show an icon. When
     * shouldChange is false, the living icon becomes the online icon, so the intimacy title never
     * shows the video icon. Customer-service chats are skipped.
     */
    public void setOnlineStatus(TextView statusTxt, ImageView statusImg, ChatInfo chatInfo, boolean shouldChange) {
        if (chatInfo == null || isCustomerService) {
            return;
        }
        int textColor = 0;
        int imgResId = 0;
        switch (chatInfo.online_status) {
            case "LIVING":
                textColor = R.color.color_472bff;
                imgResId = R.mipmap.message_icon_video;
                break;
            case "ONLINE":
                textColor = R.color.color_14c95e;
                imgResId = R.mipmap.message_icon_online;
                break;
            case "OFFLINE":
                textColor = R.color.color_999999;
                break;
            default:
                break;
        }

        // 不显示直播图标时改用在线图标
        if (imgResId == R.mipmap.message_icon_video && !shouldChange) {
            imgResId = R.mipmap.message_icon_online;
        }

        if (statusTxt != null) {
            statusTxt.setVisibility(View.VISIBLE);
            statusTxt.setTextColor(ContextCompat.getColor(this, textColor));
            statusTxt.setText(chatInfo.online_status_desc);
        }

        if (statusImg != null) {
            if (imgResId == 0) {
                statusImg.setVisibility(View.GONE);
            } else {
                statusImg.setVisibility(View.VISIBLE);
                statusImg.setImageResource(imgResId);
            }
        }
    }


    /**
     * 音视频聊天
     *
     * @param isVideo
     */
    public void startAvChat(final boolean isVideo, final boolean isReceiver) {
        // Refuses while a call is active. For sex 0 sessions starting a call rather than answering
        // one, a disabled own video or audio switch opens the matching switch dialog instead of
        // calling. The source is "CHAT_PAGE" for video and "CHAT_PAGE_AUDIO" for audio.
        if (CallState.getInstance().isInCall()) {
            ToastUtils.showToast(this, R.string.self_av_chatting);
            return;
        }

        if (UserSession.getSex() == 0 && !isReceiver) {
            if (!UserSession.isVideoChatOn() && isVideo) {
                if (voiceCallDialog == null) {
                    voiceCallDialog = new OpenCallSwitchDialog(mActivity);
                }

                voiceCallDialog.show("VIDEO");
                return;
            } else if (!UserSession.isAudioChatOn() && !isVideo) {
                if (voiceCallDialog == null) {
                    voiceCallDialog = new OpenCallSwitchDialog(mActivity);
                }
                voiceCallDialog.show("VOICE");
                return;
            }
        }

        if (callPresenter == null) {
            callPresenter = new AvChatManager(this,this);
        }

        String source = isVideo ? "CHAT_PAGE" : "CHAT_PAGE_AUDIO";

        callPresenter.startCall(this,uid,source,isVideo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextPairPayload event) {
        if (event == null) {
            return;
        }

        // 主动弹出礼物面板
        if (TextUtils.equals(event.primaryText, "CHAT")) {
            // Only primaryText "CHAT" opens the gift panel, with secondaryText used as the event.
            showGiftDialog(event.secondaryText);
        }
    }

    /**
     * Gift commands are handled only when the sender uid or the target account equals nimId. Their
     * SVGA animations play unless the gift ignores them for this user. A local message addressed
     * to the target account, carrying sender info under "info", is then queued through
     * onAttachmentSelected. Wish-gift guides open their dialog, and paid messages with a red
     * package show the reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandPayload payload) {
        if (payload == null || payload.getAttachment() == null) {
            return;
        }
        IAttachmentBean command = payload.getAttachment().getData();
        if (command instanceof GiftAttachment) {
            GiftAttachment attachment = (GiftAttachment) command;
            if (attachment.gift == null) {
                return;
            }

            IMUserInfo sendUser = attachment.send_user;
            IMUserInfo targetUser = attachment.target_user;
            String accId = "";
            if (targetUser != null && targetUser.im_account != null &&
                    !TextUtils.isEmpty(targetUser.im_account.accid)) {
                accId = attachment.target_user.im_account.accid;
            }

            if (sendUser == null) {
                return;
            }
            // The sender matches when its uid, turned into text, equals nimId, so nimId "42"
            // matches sender uid 42; otherwise the target account must equal nimId.
            if (!TextUtils.equals(nimId, sendUser.uid + "") && !TextUtils.equals(nimId, accId)) {
                return;
            }
            //需要播放的礼物动画
            if (attachment.gift.gift_ani != null && !attachment.gift.isIgnoreAni(UserSession.getUid())) {
                // Each SVGA entry with a URL is queued separately, so a gift with two animations
                // plays both in turn.
                for (int i = 0; i < attachment.gift.gift_ani.size(); i++) {
                    GiftAniBean ani = attachment.gift.gift_ani.get(i);
                    if(ani.isSVGA()&&!TextUtils.isEmpty(ani.getAni_url())){
                        showAnimDialog(ani.getAni_url(),ani.getAni_adjust_method());
                    }
                }
            }
            SenderInfo userInfo = new SenderInfo();
            userInfo.uid = sendUser.uid;
            userInfo.avatar = sendUser.avatar;
            userInfo.nickName = sendUser.nick_name;
            if(sendUser.im_account!=null) {
                userInfo.imId = sendUser.im_account.accid;
            }
            userInfo.gender = sendUser.sex;
            Map<String,Object> map = new HashMap<>();
            map.put("info",userInfo.toMap());
            if(!TextUtils.isEmpty(chatSource)){
                map.put("chat_source",chatSource);
            }

            IMMessage message = MessageUtils.createCustomMessage(accId, command.getDesc(true),command,map, SessionTypeEnum.P2P,3);
            MessageItem item = new MessageItem(message);
            onAttachmentSelected(item, command);
        } else if(command instanceof WishGiftGuideAttachment){
            WishGiftGuideDialog dialog = new WishGiftGuideDialog(this);
            dialog.showWishGift(((WishGiftGuideAttachment) command).getContent(),((WishGiftGuideAttachment) command).getScheme());
        }else if(command instanceof ChatTakePayMsgAttachment){
            ChatTakePayMsgAttachment takePayMsgAttachment =  (ChatTakePayMsgAttachment)command;
            //红包
            if(takePayMsgAttachment.red_package!=null){
                RedPackageDialog redPackageDialog = new RedPackageDialog(mActivity);
                redPackageDialog.showReward(takePayMsgAttachment.red_package, RedPackageDialog.Keys.getFromChat());
            }
        }
    }

    /**
     * Top wish-gift list binding, inflated and attached as slot 1 on first use in
     * showWishGiftList.
     */
    public IncludeImTopWishGiftBinding sendQuestionTip;
    public WishGiftEntryListAdapter wishGiftAdapter;
    /**
     * Shared by the emoji delay, intimacy delay and wish-list auto-hide; it is created lazily and
     * nulled in onDestroy.
     */
    private Handler handler =null;
    /**
     * Created once and hides the wish-gift list; onDestroy removes it from the handler.
     */
    private Runnable hideWishGiftTask =null;
    /**
     * 语聊房标签
     */
    private void showLantaRenTag(ChatInfo bean) {
        // Shows the voice-room tag only for chats with a positive room id and a live tag, and
        // trims the inner padding of the back and more buttons. A click records whether the peer
        // is on seat, then checks the room with an empty password: success opens the room with a
        // switch check, code 5150 opens the password dialog, and any other error toasts.
        TextView tagTv = (TextView) findViewById(R.id.tv_voice_room_tag);

        if (tagTv == null || bean == null || isCustomerService) {
            return;
        }

        if (bean.voice_room_id <= 0 || TextUtils.isEmpty(bean.getLiveTag())) {
            tagTv.setVisibility(View.GONE);
            return;
        }

        IconButtonTextView btnBack = (IconButtonTextView) findViewById(R.id.btn_back);
        IconButtonTextView btnMore = (IconButtonTextView) findViewById(R.id.btn_more);
        if(btnBack!=null&&btnMore!=null){
            btnBack.setPadding(btnBack.getPaddingLeft(),btnBack.getPaddingTop(),0,btnBack.getPaddingBottom());
            btnMore.setPadding(0,btnMore.getPaddingTop(),btnMore.getPaddingRight(),btnMore.getPaddingBottom());
        }
        tagTv.setText(bean.getLiveTag());

        tagTv.setVisibility(View.VISIBLE);

        tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String target_uid = "";
                if (bean.user != null) {
                    target_uid = bean.user.uid + "";
                }
                if (bean.isOnSeat()) {
                    EventTracker.trackEvent(mActivity, "chat_live");
                    JsonBuilder bd = JsonBuilder.create();
                    bd.put("uid", target_uid);
                    EventTracker.trackClick(mActivity, -2001, 5, bd.getJson().toString());
                } else {
                    EventTracker.trackEvent(mActivity, "chat_room");
                    JsonBuilder bd = JsonBuilder.create();
                    bd.put("uid", target_uid);
                    EventTracker.trackClick(mActivity, -2002, 5, bd.getJson().toString());
                }

                if(bean.voice_room_id>0){
                    new LantaRenApi(mActivity).checkRoomPassword(bean.voice_room_id,"",new DefaultObserver<LantaRenCombineInfo>(){
                        @Override
                        public void onNext(LantaRenCombineInfo roomInfo) {
                            super.onNext(roomInfo);
                            AppRouter.openLantaRen(roomInfo, 0L, () -> {
                                boolean success;
                                try {
                                     // Any exception in the room-switch check is treated as a
                                     // refused switch.
                                     success = LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch(mActivity, roomInfo.getVoice_room().getVoice_room_id());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    success = false;
                                }

                                return success;
                            });
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            if(e.getCode() == 5150){ //密码验证
                                new InputRoomPasswordDialog(mActivity).showOrJoin(bean.voice_room_id);
                            }else{
                                ToastUtils.showToast(mActivity, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : getString(R.string.net_error));
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * For each added or updated friend whose account equals nimId, reads intimacy_cnt from the
     * server extension, divides it by 100 and rounds half-up to one decimal. For example, 256
     * becomes 2.56 and then 2.6, which is passed to showIntimacy. Counts of 0 or below are
     * ignored.
     */
    public final Observer<FriendChangedNotify> friendChangedObserver = friendChangedNotify -> {
        List<Friend> all = friendChangedNotify.getAddedOrUpdatedFriends();
        if(all!=null&&!all.isEmpty()){
            for(Friend friend:all){
                if(TextUtils.equals(friend.getAccount(),nimId)){
                        IMFriendServerEx imFriendServerEx = (IMFriendServerEx) JsonUtils.fromJson(friend.getServerExtension(),IMFriendServerEx.class);
                        if(imFriendServerEx!=null&&imFriendServerEx.intimacy_cnt>0){
                            BigDecimal score = new BigDecimal(imFriendServerEx.intimacy_cnt);
                            BigDecimal score2 = score.divide(new BigDecimal(100));
                            float floatScore = score2.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
                            showIntimacy(floatScore);
                        }
                }
            }
        }
    };

    /**
     * Created on first use in showIntimacyDialog and then reused for later delayed requests.
     */
    private Runnable delayedIntimacyTask = null;

    private void showIntimacy(float score) {
        // A score of 2.5 or more unlocks image sending locally before the server check is
        // refreshed; 2.6 unlocks it, while 2.4 leaves it unchanged.
        if (score >= 2.5) {
            if (intimacyCheck != null) {
                intimacyCheck.can_send_img = true;
            }
        }

        // Replaces the title container with the intimacy layout, showing the online status without
        // the living icon, both avatars and the score. A click opens the intimacy dialog with type
        // 0, and the wish-gift entry takes precedence over the voice-room tag.
        ViewGroup v = (ViewGroup) findViewById(R.id.fl_contain);
        if (v != null && !isCustomerService) {
            EventTracker.trackShow(mActivity, -151,5,UserSession.buildSexParamsString());
            v.removeAllViews();
            View view = View.inflate(this, R.layout.include_im_title_intimacy, v);
            ImageView msgImg = (ImageView) findViewById(R.id.iv_status);
            TextView msgText = (TextView) findViewById(R.id.tv_status);
            setOnlineStatus(msgText, msgImg, chatInfo, false);

            NetImageView avatarFromImg = (NetImageView) findViewById(R.id.iv_avatar_from);
            NetImageView avatarToImg = (NetImageView) findViewById(R.id.iv_avatar_to);
            TextView scoreTxt = (TextView) findViewById(R.id.intimate_count_txt);
            scoreTxt.setText(getString(R.string.degree, score + ""));
            avatarFromImg.loadImage(avatarUrl, R.drawable.icon_avatar_default);
            avatarToImg.loadImage(UserSession.getAvatar(), R.drawable.icon_avatar_default);
            //点击亲密度的时候，打开具体的弹窗
            view.setOnClickListener((v2) -> {
                EventTracker.trackClick(mActivity, -151,5,UserSession.buildSexParamsString());
                showIntimacyDialog(0);
            });
            if((chatInfo!=null&& !TextUtils.isEmpty(chatInfo.wish_gift_entry))){
                showWishGiftEntry(chatInfo,false);
            }else{
                showLantaRenTag(chatInfo);
            }
        }
    }

    /**
     * Stores the check result first, because photo actions and showIntimacy read it; a null result
     * clears the stored check without redrawing.
     */
    @Override
    public void showIntimacyCheck(IntimacyCheckBean data) {
        this.intimacyCheck = data;
        if (data != null) {

            showIntimacy(data.current_intimacy);
        }
    }

    /**
     * Re-enables quick replies, then shows the recharge dialog for code 6600 or a toast for any
     * other error.
     */
    @Override
    public void showError(ApiException e) {
        quickChatEnabled = true;
        if(e!=null&&e.getCode()==6600){
            RechargeDialog.Companion.showDiamondNotEnough(getSupportFragmentManager());
        }else{
            ToastUtils.showToast(mActivity, e == null ? getString(R.string.server_error) : e.getMessage());
        }
    }

    private IntimacyCheckBean intimacyCheck;

    /**
     * If the input panel is open, it is closed first and the request is delayed by 300 ms;
     * otherwise the request starts at once. The pending check comes after the panel reset, so the
     * panel still closes when a request is already pending.
     */
    private void showIntimacyDialog(int type) {
        ChatView fragment = findChatFragment();
        boolean updated = false;
        if(fragment!=null){
            ChatInputView mAdapter = fragment.getAdapter();
            if(mAdapter!=null&&mAdapter.isPanelShown()){
                mAdapter.resetPanel();
                updated = true;
            }
        }


        if (intimacyDialogPending) {
            return;
        }

        if(updated){
            if(delayedIntimacyTask==null){
                delayedIntimacyTask = ()->{
                    requestIntimacyDialog(type);
                };
            }
            if(handler==null){
                handler = new Handler();
            }

            if(delayedIntimacyTask!=null){
                intimacyDialogPending = true;
                handler.postDelayed(delayedIntimacyTask,300L);
            }else{
                intimacyDialogPending = false;
            }
        }else{
            intimacyDialogPending = true;
            requestIntimacyDialog(type);
        }
    }

    /**
     * Animations are queued one at a time in an SvgaDialogQueue created on first use.
     */
    @Override
    public void showAnimDialog(String gifUrl,String style) {
        super.showAnimDialog(gifUrl,style);
        if (svgaDialog == null) {
            svgaDialog = new SvgaDialogQueue(SingleChatExActivity.this);
        }
        svgaDialog.add(new SVGADialogBean(gifUrl,style));
    }


    @Override
    public void showUserInfoWithTip(BaseMessageItem item,String description) {
        ChatView fragment = findChatFragment();
        if(fragment!=null){
            fragment.showUserCardWithAlias(item,description);
        }
    }

    @Override
    public void onSendLimitReached(SendMsgLimit mSendMsgLimit) {
        SendMsgLimitHandler.showLimitDialog(this,mSendMsgLimit,false);
    }


    @Override
    public void showUserInfo(BaseMessageItem message) {
        ChatView fragment = findChatFragment();
        if(fragment!=null){
            fragment.showUserCard(message);
        }
    }

    /**
     * Hides the CP guide, then asks the fragment to remove the given message's user.
     */
    @Override
    public void showRelation(BaseMessageItem message) {
        if (cardBinding != null) {
            cardBinding.cpGuideCl.setVisibility(View.GONE);
        }
        ChatView fragment = findChatFragment();
        if (fragment != null) {
            fragment.removeUser(message);
        }
    }

    /**
     * Entry point for presenter chat-info results. The info is stored before binding because
     * bindChatInfo and the wish-gift code read the field, then the status, distance, name, avatar
     * and all chat-info views are refreshed. The wish-gift entry, shown with its list, takes
     * precedence over the voice-room tag.
     */
    @Override
    public void showChatInfo(ChatInfo info, boolean showLivingIcon) {
        chatInfo = info;
        if (info != null) {
            setOnlineStatus((TextView) findViewById(R.id.tv_status), (ImageView) findViewById(R.id.iv_status), info, showLivingIcon);
            setDistance(info.distance_tag);
            UserInfo user = info.user;
            avatarUrl = user.avatar;
            setNickname(user.nick_name);
            setAvatar(avatarUrl);
            bindChatInfo(info);
            if (chatInfo != null && !TextUtils.isEmpty(chatInfo.wish_gift_entry)) {
                showWishGiftEntry(info, true);
            } else {
                showLantaRenTag(info);
            }
        }
    }

    /**
     * Routes the returned link through SchemeRouter.
     */
    @Override
    public void onResult(String link) {
        SchemeRouter.handleUri(link, null);
    }

    //愿望礼物列表
    private void showWishGiftList(ChatInfo mChatInfo, ChatView mChatView) {
        // Empty wish lists do nothing. Item width is a third of the screen width minus 100dp; on a
        // 1080px screen at 3x density that is (1080 - 300) / 3 = 260px. Each call posts another
        // hide task, so the list hides 10 s after the latest call.
        if (mChatInfo.wish_gifts == null || mChatInfo.wish_gifts.size() == 0) {
            return;
        }
        if (sendQuestionTip == null) {
            sendQuestionTip = IncludeImTopWishGiftBinding.inflate(getLayoutInflater());
            mChatView.onViewClick(sendQuestionTip.getRoot(), 1);
        }

        if(wishGiftAdapter == null){
            int itemWidth = (DensityUtils.getScreenWidth(mActivity) - AppUtilKt.dpToPx(100)) / 3;
            wishGiftAdapter = new WishGiftEntryListAdapter(new ArrayList<>(),itemWidth);
            DividerBuilder recycleItemDecoration = DividerDecoration.builder(mActivity);
            recycleItemDecoration.asSpace();
            recycleItemDecoration.size(AppUtilKt.dpToPx(15));
            sendQuestionTip.wishGiftRecycleView.addItemDecoration(recycleItemDecoration.build());
        }

        sendQuestionTip.wishGiftRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        sendQuestionTip.wishGiftRecycleView.setAdapter(wishGiftAdapter);
        wishGiftAdapter.setNewData(mChatInfo.wish_gifts);
        wishGiftAdapter.setOnItemClickListener((adapter, view, position) -> showWishGiftSendDialog());
        if (hideWishGiftTask == null) {
            hideWishGiftTask = ()->{
                if(sendQuestionTip!=null) sendQuestionTip.getRoot().setVisibility(View.GONE);
            };
        }

        if(handler==null){
            handler = new Handler();
        }
        handler.postDelayed(hideWishGiftTask,10*1000L);
    }


    /**
     * Shows the entry icon only when a wish_gift_entry URL exists; showList is true from
     * showChatInfo and false from showIntimacy.
     */
    private void showWishGiftEntry(ChatInfo bean, boolean showList) {
        if (bean == null) {
            return;
        }

        if (TextUtils.isEmpty(bean.wish_gift_entry)) {

            return;
        }
        EventTracker.trackShow(SingleChatExActivity.this,-2993, 5);
        NetImageView entryImg = (NetImageView) findViewById(R.id.wish_gift_entry_iv);
        entryImg.loadImage(bean.wish_gift_entry,R.drawable.img_loading_placeholder);
        entryImg.setVisibility(View.VISIBLE);
        entryImg.setOnClickListener((v) -> {
            showWishGiftSendDialog();
        });
        if(showList){
            showWishGiftList(bean,findChatFragment());
        }

    }

    /**
     * Records a click, then loads this peer's wish gifts into a dialog that is created once and
     * reused.
     */
    private void showWishGiftSendDialog() {
        EventTracker.trackClick(this,-2993, 5);
        //展开愿望礼物框
        if(wishGiftSendDialog==null){
            wishGiftSendDialog = new WishGiftSendDialog(mActivity);
        }
        wishGiftSendDialog.loadWishGifts(uid);
    }

    /**
     * Copies the subset of chat info the fragment uses into a new SingleChatInfo.
     * canViewUnlockUser is true when the session may access paid content or the caller passed
     * isFriend; the call prices are copied only when chat_price exists.
     */
    private void setSingleChatInfo(ChatInfo chatInfo, ChatView chatFragmentView, boolean isFriend) {
        if (chatInfo == null|| chatFragmentView==null) {
            return;
        }

        SingleChatInfo chatInfo2 = new SingleChatInfo();
        chatInfo2.need_pay = chatInfo.need_pay;
        chatInfo2.has_pay = chatInfo.has_pay;
        chatInfo2.canViewUnlockUser = UserSession.canAccessPaidContent() || isFriend;
        chatInfo2.sex = UserSession.getSex();
        chatInfo2.forbidden_words = chatInfo.forbidden_words;
        chatInfo2.input_float_tip = chatInfo.input_float_tip;
        chatInfo2.isCS = chatInfo.isCS();
        chatInfo2.new_gift_flag = chatInfo.new_gift_flag;
        chatInfo2.no_diamond_remind_tip = chatInfo.no_diamond_remind_tip;
        chatInfo2.chat_interactive = chatInfo.chat_interactive;
        if (chatInfo.chat_price != null) {
            chatInfo2.call_audio = chatInfo.chat_price.call_audio;
            chatInfo2.call_video = chatInfo.chat_price.call_video;
        }

        chatFragmentView.showChatInfo(chatInfo2);
    }


    /**
     * Created on the first showAnimDialog call and shared by every later animation.
     */
    public SvgaDialogQueue svgaDialog;
}
