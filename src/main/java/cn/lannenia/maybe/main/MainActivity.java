/*
 * Runs the app's home screen. It shows one of up to five tab fragments at a time and turns
 * incoming IM commands, local broadcasts, EventBus events and server responses into dialogs,
 * popups and floating entrances. onCreate must build the bottom tab helper before the first
 * switchTab, then registers two broadcast receivers and the EventBus subscriber, and then starts
 * the user-info, unread, update, popup, float-dialog and RTC requests. onDestroy undoes those
 * registrations and releases the helpers. Many fields are shared between methods as flags, so a
 * later call can skip work already done (coupon closed, check-in done, float dialog disabled) or
 * run a popup that was deferred earlier (chat guide expiry, pending shake). Fragments are created
 * on first selection, then only hidden and shown by one transaction per tab switch.
 */
package cn.lannenia.maybe.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.IGameService;
import app.base.AppContextHolder;
import app.avchat.AVChatMiniEntryManager;
import app.feature.avchat.AVChatRoomManager;
import app.avchat.AvChatManager;
import app.avchat.ReportManager;
import app.snapshot.SnapShotManager;
import app.dravino.CallState;
import app.tabs.ClickThrottle;
import app.tabs.MainActivityCallback;
import app.feature.common.PermissionConfig;
import app.tabs.EventReportPresenter;
import app.feature.common.TabRefreshable;
import app.ui.binding.IncludeSingleAvatarBinding;
import app.dialog.AVChatMatchDialog;
import app.dialog.BindPhoneDialog;
import app.dialog.CallbackDialog;
import app.dialog.RewardDialog;
import app.dialog.ChatGuideDialog;
import app.dialog.UpdateNotesDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DialogCallbackBase;
import app.dialog.EvaluationDialog;
import app.feature.dialog.FaceCheckDialog;
import app.dialog.FirstChargeRewardSelectDialog;
import app.dialog.FirstRechargeDialog;
import app.dialog.FreeUnlockDialog;
import app.feature.dialog.GameUnlockGuideDialog;
import app.dialog.GuardDialog;
import app.dialog.ImagePopupDialog;
import app.dialog.RedPacketOpenDialog;
import app.dialog.JoinGroupGuideDialog;
import app.dialog.JoinChatGroupGuideDialog;
import app.dialog.LevelUpDialog;
import app.dialog.ManorTaskRewardDialog;
import app.dialog.NewbieRewardsDialog;
import app.feature.dialog.NoticeDialog;
import app.dialog.OpenSvgaDialog;
import app.dialog.RechargeCouponDialog;
import app.dialog.RechargeDialog;
import app.dialog.RedBookUnlockDialog;
import app.dialog.RedPackOpenDialog;
import app.dialog.RedPackageResultDialog;
import app.dialog.SignResultDialog;
import app.dialog.TeenModeDialog;
import app.dialog.LantaRenInviteDialog;
import app.popup.MessagePushPopup;
import app.popup.ProfileGuidePopup;
import app.popup.ShakeGuidePopup;
import app.feature.event.AVFinishEvent;
import app.feature.event.CancelDelayTaskEvent;
import app.events.ChatApplyAttachmentPayload;
import app.events.ChatInputAttachmentPayload;
import app.feature.event.FreeTrailEvent;
import app.events.GameCommandEvent;
import app.events.GameShareCallbackEvent;
import app.events.GroupInfoRefreshPayload;
import app.events.GroupMemberTitlePayload;
import app.events.LantaRenInfoPayload;
import app.feature.event.GuardTipEvent;
import app.events.RechargeOrderVerifiedPayload;
import app.events.LogoutPayload;
import app.feature.event.MatchDialogDismissEvent;
import app.events.NewbieRewardsGuidePayload;
import app.feature.event.NewbieTaskRefreshEvent;
import app.feature.event.NoticeDialogEvent;
import app.events.IntentPayload;
import app.events.RedPackagePayload;
import app.feature.event.RefreshBottomTabEvent;
import app.events.FlagPayload;
import app.events.RefreshGoodsEvent;
import app.events.RefreshUserInfoPayload;
import app.feature.event.RefreshUserThemeEvent;
import app.events.CheckInPayload;
import app.feature.event.SwitchAccountEvent;
import app.feature.event.SwitchTabEvent;
import app.main.event.SingleChatClosedEvent;
import app.feature.event.TakeSeatEvent;
import app.events.CountFlagPayload;
import app.events.UserInfoChangedPayload;
import app.feature.event.UserInfoFailedEvent;
import app.feature.event.LantaRenFinishEvent;
import app.feature.event.LantaRenInviteEvent;
import app.friends.api.FriendsApi;
import app.chat2.MessageTabFragment;
import app.chat2.FollowTrendFragment;
import app.chat2.RecentSessionManager;
import app.group.api.GroupRequests;
import app.group.family.view.GroupTabFragment;
import app.chatroom.ui.RedPackageManager;
import meet.burst.queue.MeetBurstAttachmentQueue;
import meet.burst.queue.MeetBurstMutualAttachmentQueue;
import app.lantaren.manager.LantaRenManager;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.feature.mine.MineFragment;
import app.mine.provider.UserApi;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.feature.notice.ChatSessionNoticeHelper;
import app.util4.FloatScreenMsgHelper;
import app.util4.LocationManager;
import app.util4.SendMsgLimitHandler;
import app.util4.ShakeDetector;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.push.PushHelper;
import app.push.PushReceiver;
import app.router.AppRouter;
import app.router.SchemeRouter;
import shake.ShakeApi;
import app.update.download.UpdateChecker;
import app.base.fragment.BaseFragment;
import app.lifecycle.LifecycleBinder;
import app.chat.filter.ChatHelper;
import app.im.RtmHelper;
import app.im.event.CallIncomingEvent;
import im.model.CommandPayload;
import im.model.CommandHolder;
import app.im.event.LantaRenStateEvent;
import app.chat.session.MessageUtils;
import app.im.helper.RtmLoginListener;
import app.chat.session.TeamQueries;
import app.chat.NimMessageItem;
import app.chat.RecentContactItem;
import rtc.signaling.ActivityProvider;
import rtc.signaling.RtcConfig;
import rtc.signaling.impl.RtcEngineImpl;
import rtc.signaling.impl.RtcManager;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;
import app.util2.Callback;
import app.util2.ClickUtil;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.PermissionHelper;
import app.util.ShakeTrigger;
import app.json.JsonUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.option.PermissionCallback;
import app.option.PermissionResult;
import app.tracking.EventTracker;
import app.core.time.DateUtils;
import app.util.toast.ToastUtils;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.im.ChatService;
import cn.lannenia.im.bean.keep.InvitedEventBean;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AVChatDiamondLessAttachment;
import cn.lannenia.im.custom.command.AVChatRedPackageAttachment;
import cn.lannenia.im.custom.command.AVChatWarningAttachment;
import cn.lannenia.im.custom.command.AVMatchCallingAttachment;
import cn.lannenia.im.custom.command.AVStopWaitMatchCallAttachment;
import cn.lannenia.im.custom.command.AppEvaluationAttachment;
import cn.lannenia.im.custom.command.CallbackAttachment;
import cn.lannenia.im.custom.command.ChargeDialogAttachment;
import cn.lannenia.im.custom.command.ChatApplyAttachment;
import cn.lannenia.im.custom.command.ChatCouponAwardAttachment;
import cn.lannenia.im.custom.command.ChatInputAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.ChatSessionNoticeAttachment;
import cn.lannenia.im.custom.command.CpPropsAttachment;
import cn.lannenia.im.custom.command.CpSpaceAvChatUpdateAttachment;
import cn.lannenia.im.custom.command.FirstChargeRewardSelectAttachment;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;
import cn.lannenia.im.custom.command.GameCommandAttachment;
import cn.lannenia.im.custom.command.GameUnlockGuideAttachment;
import cn.lannenia.im.custom.command.GroupChatLantaRenUpdateAttachment;
import cn.lannenia.im.custom.command.GroupInfoRefreshAttachment;
import cn.lannenia.im.custom.command.GroupMemberTitleAttachment;
import cn.lannenia.im.custom.command.GuardTipAttachment;
import cn.lannenia.im.custom.command.LevelUpMsgAttachment;
import cn.lannenia.im.custom.command.ManorTaskRewardAttachment;
import cn.lannenia.im.custom.command.MeetBurstAttachment;
import cn.lannenia.im.custom.command.MeetBurstMutualAttachment;
import cn.lannenia.im.custom.command.OpenSchemeAttachment;
import cn.lannenia.im.custom.command.OpenSvgaAttachment;
import cn.lannenia.im.custom.command.ProfileGuideAttachment;
import cn.lannenia.im.custom.command.RealAuthStatusMsgAttachment;
import cn.lannenia.im.custom.command.RechargeCouponAttachment;
import cn.lannenia.im.custom.command.RefreshFirstChargeFloatDialogAttachment;
import cn.lannenia.im.custom.command.RefreshGoodsAttachment;
import cn.lannenia.im.custom.command.RefreshUserInfoAttachment;
import cn.lannenia.im.custom.command.RefreshUserThemeAttachment;
import cn.lannenia.im.custom.command.ShowAvChatGuideAttachment;
import cn.lannenia.im.custom.command.SystemRecommendSwitchAttachment;
import cn.lannenia.im.custom.command.TaskCenterRewardAttachment;
import cn.lannenia.im.custom.command.TrueOrDareGameAttachment;
import cn.lannenia.im.custom.command.VideoMatchAutoJoinAttachment;
import cn.lannenia.im.custom.command.VideoStopMsgAttachment;
import cn.lannenia.im.nertcvideocall.service.CallService;
import cn.lannenia.im.ui.SingleChatActivity;
import cn.lannenia.im.lantaren.model.LantaRenSeat;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean;
import cn.lannenia.maybe.bean.ChatGuideBean;
import cn.lannenia.maybe.bean.Combine;
import cn.lannenia.maybe.bean.FloatDialogBean;
import cn.lannenia.maybe.bean.FloatDialogBeanWrapper;
import cn.lannenia.maybe.bean.Guard;
import cn.lannenia.maybe.bean.HomePopupBean;
import cn.lannenia.maybe.bean.ImagePopupBean;
import cn.lannenia.maybe.bean.JoinGroupGuideBean;
import cn.lannenia.maybe.bean.JoinChatGroupGuideBean;
import cn.lannenia.maybe.bean.NewbieRewardsTaskGuide;
import cn.lannenia.maybe.bean.PublicBean;
import cn.lannenia.maybe.bean.SignWrapperBean;
import cn.lannenia.maybe.bean.TeenModeBean;
import cn.lannenia.maybe.bean.UserInfo;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.dialog.FirstChargeRewardDialog;
import cn.lannenia.maybe.dialog.StatusSwitchDialog;
import cn.lannenia.maybe.makefriends.MakeFriendsFragment;
import cn.lannenia.maybe.match.AVChatActivity;
import cn.lannenia.maybe.message.chatroom.ChatRoomActivity;
import cn.lannenia.maybe.message.group.bean.DiversionRecommend;
import cn.lannenia.maybe.message.group.bean.GroupListBean;
import cn.lannenia.maybe.message.group.ui.GroupChatActivity;
import cn.lannenia.maybe.message.meet.MeetRoomActivity;
import cn.lannenia.maybe.my.ManorActivity;
import cn.lannenia.maybe.my.SettingsActivity;
import cn.lannenia.maybe.service.GameService;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.work.bean.keep.RedHouseInfo;
import cn.lannenia.maybe.bean.func.SendMsgLimit;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity hosting bottom tabs and global app modules.
 */
@AppContextHolder
@Route(path = "/main/main")
public class MainActivity extends BaseActivity implements MainBottomTabHelper.TabListener, ShakeDetector.ShakeListener {
    /**
     * Created on the first "status_logout" broadcast and reused for later ones, so repeated expiry
     * broadcasts refill one dialog instead of stacking new ones.
     */
    public ConfirmDialog logoutDialog;
    /**
     * Created for the first "status_10003" broadcast and set back to null once SendMsgLimitHandler
     * reports success, so the next limit broadcast builds a fresh dialog.
     */
    public ConfirmDialog sendLimitDialog;
    /**
     * This helper and the three below are created lazily the first time a matching attachment
     * arrives, and onDestroy releases or clears each one that exists.
     */
    public FloatScreenMsgHelper floatScreenHelper;
    public ChatSessionNoticeHelper chatSessionNoticeHelper;
    public MeetBurstAttachmentQueue meetBurstHelper;
    public MeetBurstMutualAttachmentQueue meetBurstMutualHelper;
    /**
     * Read once in onCreate from InitConfig. It decides whether the voice-room tab index is a
     * valid switchTab target, and the bottom tab helper receives the same value.
     */
    public boolean showSquareTab;
    /**
     * Kept so loadChatGuide can test isShowing on it as a PopupWindow and skip a second guide
     * while one is visible.
     */
    public ChatGuideDialog chatGuidePopup;
    public BroadcastReceiver statusReceiver;
    /**
     * Epoch milliseconds from which the next join-group guide request may be sent. The initial 0
     * lets the first request go at once, and -1 stops all further requests (see
     * shouldRequestJoinGroupGuide).
     */
    public long joinGuideTime;
    /**
     * Tab key sent back by the join-group guide response. After the first guide, only switching to
     * the tab with this key can trigger another request.
     */
    public String pendingPopupTab;
    /**
     * Once set by the close button or by an empty float-dialog result, the coupon entrance stays
     * hidden for the rest of this activity's life. onDestroy resets it.
     */
    public boolean couponEntranceClosed;
    public NewbieRewardsDialog tasksGuideHelper;
    public NewbieRewardsTaskGuide newbieGuide;
    public AnimatorSet entryAnimator;
    public View newbieEntryView;
    public boolean coinGuideShown;
    public MainBottomTabHelper bottomTabHelper;
    /**
     * Null until loadHomePopup's response arrives, so showImagePopup does nothing for tabs shown
     * before then.
     */
    public HomePopupBean homePopup;
    public MessagePushPopup messageNotifyHelper;
    /**
     * A single FriendsApi instance, created lazily, serves both the chat-guide request and the
     * public-info request for newbie tasks.
     */
    public FriendsApi chatGuideHelper;
    public ShakeGuidePopup shakeGuidePopup;
    public ConstraintLayout rechargeGuideLayout;
    /**
     * Set by initShake. onShake passes it to the guide popup, so onShake only works once initShake
     * has found a config.
     */
    public InitInfoBean.ShakeConfig shakeConfig;
    public TextView rechargeLeftTimeText;
    public ShakeApi shakeMatchRequest;
    public NetImageView rechargeImage;
    public ShakeDetector shakeHelper;
    public LottieAnimationView rechargeAnimation;
    /**
     * Set when the cold-start shake timer fires while another activity is on top. onResume then
     * calls onShake, which clears the flag.
     */
    public boolean pendingShakePopup;
    public CountDownTimer countDownTimer;
    /**
     * Stays false when no shake config exists, so every shake callback is ignored in that case.
     */
    public boolean shakePopupEnabled;
    /**
     * Created lazily and shared by the red-house unlock delay and the cold-start shake delay.
     * CancelDelayTaskEvent and onDestroy drop every callback queued on it.
     */
    public Handler handler;
    /**
     * This field and the two below hold the last float-dialog response. showRechargeGuide gives
     * the first-charge dialog priority over the reward dialog.
     */
    public FloatDialogBean.FirstChargeDialog firstChargeDialog;
    public IGameService gameService;
    public FloatDialogBean.FirstChargeRewardDialog firstChargeRewardDialog;
    public FloatDialogBean.CouponRewardDialog couponRewardDialog;
    public View couponEntranceView;
    public NetImageView couponEntranceImage;
    public TextView couponEntranceText;
    public ImageView triangleImage;
    public ImageView closeEntranceImage;
    public BaseFragment messageFragment;
    public BaseFragment mineFragment;
    public BaseFragment makeFriendsFragment;
    public BaseFragment trendFragment;
    public BaseFragment squareFragment;
    /**
     * The match-calling dialog currently on screen, if any. A newer match attachment dismisses it,
     * and an incoming call checks it before opening the call screen.
     */
    public AVChatMatchDialog matchCallingDialog;
    public BindPhoneDialog bindPhoneDialog;
    /**
     * Indexed by the MainBottomTabHelper tab constants. An entry is filled the first time its tab
     * is shown, so onTabReselected finds null for tabs never opened.
     */
    public Fragment[] fragments = new Fragment[5];
    /**
     * True while the check-in result dialog is open. getUserInfo skips its free-trial and
     * face-check dialogs during that time so they do not overlap.
     */
    public boolean signDialogShowing = false;
    /**
     * Cleared after the first successful check-in, or after error code 8000 or 8002. From then on
     * checkIn does nothing, even when forced.
     */
    public boolean checkInEnabled = true;
    /**
     * Read from KvStore when the activity is constructed, so the free-trial dialog is offered at
     * most once across launches.
     */
    public boolean freeTrailDialogShown = KvStore.getBoolOrDefault("has_show_free_trail_dialog", false);
    /**
     * While true, loadFloatDialog skips the request. With showDialog set, it opens the plain
     * recharge dialog instead.
     */
    public boolean floatDialogDisabled = false;
    // Time until which a pending chat guide may still be shown
    public long avChatGuideExpireTime = -1L;
    /**
     * Sent to the server as "first". It is cleared once a response names a popup tab, which
     * narrows later requests to that tab.
     */
    public boolean joinGuideEnabled = true;
    /**
     * Cleared after any successful diversion response or an error with code 2026, so the
     * recommendation is fetched at most once per activity in those cases.
     */
    public boolean diversionEnabled = true;
    // Current selected tab index, used to switch between fragments
    public int currentTab = -1;

    /**
     * Registered on the LocalBroadcastManager in onCreate. It also listens for "action_cus_nf",
     * which falls through to the default case here.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without an action cannot be dispatched, so it is dropped before the
            // switch.
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case "message_count_change":
                    // Starts UnreadCountTask. The task broadcasts "message_count", which lands
                    // back in this receiver and updates the badge.
                    refreshUnreadCount();
                    break;
                case "message_count":
                    // A missing extra counts as 0 unread IM messages. The stored combine and like
                    // counts are still added in updateUnreadBadge.
                    updateUnreadBadge(intent.getIntExtra("message_num", 0));
                    break;
                case "message_receive":
                    // The extra is handed on as a Serializable. handleMessageReceived checks that
                    // it is an IMMessage before using it.
                    handleMessageReceived(intent.getSerializableExtra("message"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bound in onCreate and again on each "MESSAGE_GAME_SERVICE" broadcast. gameService is
     * non-null only between connect and disconnect, and the game event handlers call through it.
     */
    public ServiceConnection gameServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the IGameService AIDL interface so sendCommand and
            // shareCallback can be called across processes.
            gameService = IGameService.Stub.asInterface(service);
            Logger.debug(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug(TAG, "onServiceDisconnected");
            gameService = null;
        }
    };

    /**
     * Registered with the system (not the local manager) in onCreate for "MESSAGE_GAME_SERVICE".
     * Each broadcast binds the game service again.
     */
    public BroadcastReceiver gameServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleGameService(false);
        }
    };

    /**
     * Offers the bind-phone dialog at most once per calendar day, and only while the session has
     * no phone number. The day is recorded before the dialog opens, so a dismissed dialog is not
     * offered again that day.
     */
    public final void checkBindPhone() {
        if (!TextUtils.isEmpty(UserSession.getPhone())) {
            return;
        }
        if (DateUtils.isToday(AppPrefs.getBindPhoneTipTime())) {
            return;
        }
        AppPrefs.saveBindPhoneTipTime();
        showBindPhoneDialog(this);
    }

    /**
     * Shows the stored red-house unlock dialog 500 ms later on whatever activity is then on top.
     * It returns early when the session is already unlocked or no info is stored.
     */
    public final void showRedHouseUnlock() {
        if (UserSession.hasRedHouseUnlocked()) {
            return;
        }
        RedHouseInfo redHouseInfo = AppPrefs.getRedHouseInfo();
        if (redHouseInfo == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        // The top activity is looked up inside the delayed task rather than now, so the dialog
        // attaches to the screen visible after the delay. It is skipped if that screen is not
        // alive.
        handler.postDelayed(() -> {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (AppUtils.isContextAlive(activity)) {
                new RedBookUnlockDialog(activity).showRedBook(redHouseInfo);
            }
        }, 500L);
    }

    /**
     * Shows a deferred chat guide if its expiry has not passed. For example, expiry 31000 with the
     * clock at 20000 loads the guide and resets the field to -1. With the clock at 40000 nothing
     * is shown.
     */
    public final void checkPendingChatGuide() {
        long expireTime = avChatGuideExpireTime;
        if (expireTime > 0L && expireTime >= System.currentTimeMillis()) {
            avChatGuideExpireTime = -1L;
            loadChatGuide();
        }
    }

    /**
     * Requests the diversion red packet only while enabled and while RedPackageManager has no
     * group list yet. It is called each time the message tab is shown, so a failed request is
     * retried on the next visit.
     */
    public final void loadDiversionRecommend() {
        if (diversionEnabled && RedPackageManager.getInstance().groups == null) {
            new GroupRequests(mActivity).fetchDiversionRecommend(new DefaultObserver<DiversionRecommend>() {
                @Override
                public void onNext(DiversionRecommend recommend) {
                    // Any success disables further requests, even when the response carries no red
                    // packet.
                    diversionEnabled = false;
                    if (recommend.getDiversion_red_pack() != null) {
                        RedPackOpenDialog dialog = new RedPackOpenDialog(mActivity);
                        // Opening the packet resets the dialog's open state and routes into that
                        // packet's group chat with the reward flag set to true.
                        dialog.showPack(recommend.getDiversion_red_pack(), () -> {
                            dialog.resetOpen();
                            AppRouter.openGroupChatWithReward(recommend.getDiversion_red_pack().getGroup_id(),
                                    recommend.getDiversion_red_pack().getGroup_name(),
                                    recommend.getDiversion_red_pack().getGroup_im_id(), "", "", true);
                            return null;
                        });
                    }
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Error code 2026 disables further attempts. Other errors leave
                    // diversionEnabled set, so the next message-tab visit asks again.
                    if (e != null && e.getCode() == 2026) {
                        diversionEnabled = false;
                    }
                }
            });
        }
    }

    /**
     * Enables shake handling when a shake config exists. If the config asks for a delay and the
     * guide popup has never been shown, it schedules one automatic popup after delay_time seconds
     * (for example 5 gives 5000 ms).
     */
    public final void initShake() {
        if ((shakeConfig = InitConfig.getShakeConfig()) == null) {
            return;
        }
        pendingShakePopup = false;
        shakePopupEnabled = true;
        if (shakeHelper == null) {
            shakeHelper = ShakeDetector.getInstance();
        }
        // Delay shake popup after cold start.
        if (shakeConfig.delay_time > 0 && !AppPrefs.hasShownShakeGuidePopup()) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> {
                // When this activity is still on top the popup opens directly. Otherwise the
                // request is kept in pendingShakePopup until onResume.
                if (ActivityStackManager.getInstance().getTopActivity() instanceof MainActivity) {
                    onShake(1.0);
                } else {
                    pendingShakePopup = true;
                }
            }, shakeConfig.delay_time * 1000L);
        }
    }

    /**
     * Asks UpdateChecker to check for an update with the flag true and no callback. loadChatGuide
     * later consults it to avoid popping over a forced update.
     */
    public final void checkUpdate() {
        UpdateChecker.getInstance().checkUpdate(mActivity, getSupportFragmentManager(), true, null);
    }

    /**
     * Looks up the recharge entrance views once. showRechargeGuide calls it first because the
     * event handlers may touch these views before any entrance was shown.
     */
    public final void initRechargeGuideViews() {
        if (rechargeGuideLayout == null) {
            rechargeGuideLayout = findViewById(R.id.csRechargeGuide);
        }
        if (rechargeLeftTimeText == null) {
            rechargeLeftTimeText = findViewById(R.id.tvRechargeLeftTime);
        }
        if (rechargeImage == null) {
            rechargeImage = findViewById(R.id.ivRechargeImage);
        }
        if (rechargeAnimation == null) {
            rechargeAnimation = findViewById(R.id.lottieRechargeImage);
        }
    }

    /**
     * Fetches the per-tab image popup config. It is tied to this activity's lifecycle through
     * LifecycleBinder and only stored here, so it takes effect on later tab switches.
     */
    public final void loadHomePopup() {
        Map<String, Object> params = new CommonParams.Builder().build(this);
        new LifecycleBinder(this, this).observe(
                ApiClient.getInstance().get(ApiEndpoints.HOME_POPUP, params, new ResponseTypeToken(HomePopupBean.class)),
                new DefaultObserver<HomePopupBean>() {
                    @Override
                    public void onNext(HomePopupBean bean) {
                        homePopup = bean;
                    }
                });
    }

    /**
     * Reads the requested tab from the intent extra "tab_selected", defaulting to the make-friends
     * tab. switchTab still range-checks the value.
     */
    public final int getSelectedTab() {
        return getIntent().getIntExtra("tab_selected", MainBottomTabHelper.TAB_MAKE_FRIENDS);
    }

    /**
     * When the user is set to auto-enter a group, finds the first family group with an IM id and
     * opens its chat. If membership is confirmed or the check fails, the chat opens. If the user
     * is not a member, nothing happens.
     */
    public final void autoJoinFamilyGroup() {
        if (UserSession.getUserInfo().auto_into_group && RedPackageManager.getInstance().groups != null
                && !RedPackageManager.getInstance().groups.isEmpty()) {
            for (GroupListBean bean : RedPackageManager.getInstance().groups) {
                if (bean != null && bean.isFamilyGroup() && bean.getGroup_im_id() != null) {
                    TeamQueries.Companion.checkIsMyTeam(bean.getGroup_im_id(), new TeamQueries.TeamCheckCallback() {
                        @Override
                        public void onResult(boolean isJoined) {
                            if (isJoined) {
                                AppRouter.openGroupChatWithType(bean.getGroup_id(), bean.getGroup_name(), bean.getGroup_im_id(), bean.getType(), "");
                            }
                        }

                        @Override
                        public void onError() {
                            AppRouter.openGroupChatWithType(bean.getGroup_id(), bean.getGroup_name(), bean.getGroup_im_id(), bean.getType(), "");
                        }
                    });
                    // Only the first matching family group is checked. The method returns right
                    // after issuing that asynchronous check.
                    return;
                }
            }
        }
    }

    /**
     * Builds the RTC and call setup that needs a logged-in IM session. The observer runs it on the
     * first LOGINED status, and the direct call below covers a session that was already logged in,
     * because the observer is only told about later changes.
     */
    public final void initRtc() {
        Observer<StatusCode> loginObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                // The RTC and call setup runs once, at the first LOGINED status (or at once when the
                // IM logged in before this page), and the observer is unregistered immediately.
                if (statusCode == StatusCode.LOGINED) {
                    // Unregisters this same observer before doing the work, so a later reconnect
                    // does not initialise the engine and CallService a second time.
                    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);
                    try {
                        RtcEngineImpl.getInstance().init(getApplicationContext(), "YOUR_NERTC_APP_KEY");
                        RtcEngineImpl.getInstance().configure(true, ChatHelper.buildSdkOptions(getApplicationContext(), true));
                        // Video and audio calls both open AVChatActivity. No group-call screen is
                        // provided, so that slot returns null.
                        RtcConfig config = new RtcConfig(null, new ActivityProvider() {
                            @Override
                            public Class getVideoCallActivity() {
                                return AVChatActivity.class;
                            }

                            @Override
                            public Class getAudioCallActivity() {
                                return AVChatActivity.class;
                            }

                            @Override
                            public Class getGroupCallActivity() {
                                return null;
                            }

                            @Override
                            public int getNotificationIcon() {
                                return R.mipmap.ic_launcher;
                            }

                            @Override
                            public int getNotificationSmallIcon() {
                                return R.mipmap.ic_launcher;
                            }
                        }, null);
                        RtcManager.getInstance().setActivityProvider(config.getActivityProvider());
                        CallService.start(getApplicationContext());
                        // Logs into the RTM channel only if not already logged in. Success and
                        // failure are not acted on here.
                        if (!RtmHelper.isLoggedIn()) {
                            RtmHelper.login(new RtmLoginListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                        }
                        Intent intent = getIntent();
                        String.format("onNotificationClicked INVENT_NOTIFICATION_FLAG:%s",
                                Boolean.valueOf(intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")));
                        // When the activity was launched from a call notification, the
                        // notification flag and its extra bundle drive one call-screen launch.
                        if (intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")
                                && intent.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
                            Bundle extra = intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                            // remove after clicked.
                            intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag");
                            intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                            String callType = extra.getString("invent_call_type");
                            String channelType = extra.getString("invent_channel_type");
                            String.format("onNotificationClicked callType:%s channelType:%s", callType, channelType);
                            // Only call type "0" opens the call screen. The call is treated as
                            // video when the channel-type string equals the VIDEO channel value.
                            if (TextUtils.equals(String.valueOf(0), callType)) {
                                InvitedEventBean bean = new InvitedEventBean();
                                bean.setChannelId(extra.getString("invent_channelId"));
                                bean.setRequestId(extra.getString("invent_requestId"));
                                bean.setExt(extra.getString("invent_ext"));
                                bean.setFromAccountId(extra.getString("invent_fromAccountId"));
                                AVChatIntentWrapperBean intentWrapperBean = new AVChatIntentWrapperBean(null, bean,
                                        TextUtils.equals(String.valueOf(ChannelType.VIDEO.getValue()), channelType),
                                        bean.getVideoFlag(), "", bean.getSuccessType(), false, false);
                                AppRouter.openAvChat(intentWrapperBean);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in this block is printed, and the steps after the failing
                        // one are skipped for this activity.
                        e.printStackTrace();
                    }
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginObserver, true);
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            loginObserver.onEvent(StatusCode.LOGINED);
        }
    }

    /**
     * Initialises the live player SDK with a default NESDKConfig on every onCreate.
     */
    public final void initLivePlayer() {
        NELivePlayer.init(this, new NESDKConfig());
    }

    /**
     * Counts unread messages off the main thread. The result comes back as a "message_count"
     * broadcast instead of a return value.
     */
    public void refreshUnreadCount() {
        new UnreadCountTask().execute();
    }

    /**
     * Request vip unread count.
     */
    public void loadCombineUnread() {
        // Only a positive count is saved before the badge is refreshed. A zero count leaves the
        // previously stored combine count in place.
        Map<String, Object> params = new CommonParams.Builder().build(this);
        LifecycleBinder.request(this,
                ApiClient.getInstance().get(ApiEndpoints.noticeMessageUrl, params, new ResponseTypeToken(Combine.class)),
                new DefaultObserver<Combine>() {
                    @Override
                    public void onNext(Combine combine) {
                        int unreadCount = combine.unread_count;
                        if (unreadCount > 0) {
                            AppPrefs.saveCombineCount(unreadCount);
                            refreshUnreadCount();
                        }
                    }
                });
    }

    /**
     * Requests phone-state and storage permissions at most once per calendar day, and only when
     * PermissionConfig is not disabled. The results are not acted on.
     */
    public final void checkPermissions() {
        if (!PermissionConfig.INSTANCE.isDisabled() && !DateUtils.isToday(AppPrefs.getPermissionRequestTime())) {
            AppPrefs.savePermissionRequestTime();
            PermissionHelper.request(this, new PermissionCallback() {
                @Override
                public void onResult(PermissionResult... results) {
                }
            }, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Sets or clears FLAG_SECURE on the window, which blocks or allows screenshots and screen
     * recording. It runs in onCreate and again after every user-info refresh.
     */
    public final void updateSecureFlag() {
        try {
            if (UserSession.isScreenshotAllowed()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callIncoming(CallIncomingEvent event) {
        if (event == null) {
            return;
        }
        if (event.cancelled) {
            MainApplication.setPendingCall(null);
            return;
        }
        if (MainApplication.isBackground) {
            MainApplication.setPendingCall(event);
            MainApplication.bringToFront();
            if (event.getSource() == 1) {
                new AvChatManager(this, this).reportCallEventDetail(mActivity, "BG_WAIT", event.video ? "VIDEO" : "AUDIO", 0L,
                        event.getSuccessType(), event.getVideoFlag());
            }
        }
        if (matchCallingDialog != null) {
            // A match dialog that is mid-call keeps priority, and the incoming call screen is not
            // opened. An idle match dialog is closed first so the two do not overlap.
            if (matchCallingDialog.isCalling()) {
                return;
            }
            matchCallingDialog.close();
        }
        AppRouter.openAvChat(new AVChatIntentWrapperBean(null, event.getInvitedEvent(), event.video, event.getVideoFlag(), "",
                event.getSuccessType(), false, false));
    }

    /**
     * Query and show the chat guide popup.
     */
    public final void loadChatGuide() {
        if (UpdateChecker.getInstance().isForceUpdateShowing()) {
            return;
        }
        if (UserSession.isFemale()) {
            return;
        }
        if (LantaRenManager.Companion.getInstance().isInRoom()) {
            return;
        }
        if (!CallState.getInstance().isInCall() && !CallState.getInstance().isAvChatting()) {
            // Already showing.
            PopupWindow window = chatGuidePopup;
            if (window != null && window.isShowing()) {
                return;
            }
            if (chatGuideHelper == null) {
                chatGuideHelper = new FriendsApi(this);
            }
            // Each guide action reports to the server with the event type ACCEPT, DENY or
            // DIRECT_CALL_MISSED, plus the direct-call uid from the response.
            chatGuideHelper.fetchChatGuide(this, new DefaultObserver<ChatGuideBean>() {
                @Override
                public void onNext(ChatGuideBean bean) {
                    super.onNext(bean);
                    if (LantaRenManager.Companion.getInstance().isInRoom()) {
                        return;
                    }
                    if (!CallState.getInstance().isInCall() && !CallState.getInstance().isAvChatting()) {
                        if (chatGuidePopup != null && chatGuidePopup.isShowing()) {
                            return;
                        }
                        if (AppUtils.isContextAlive(mActivity)) {
                            chatGuidePopup = new ChatGuideDialog(mActivity);
                            chatGuidePopup.loadCover(bean, new ChatGuideDialog.ChatGuideListener() {
                                @Override
                                public void onAccept(String actionType, String matchType) {
                                    reportChatGuideAction("ACCEPT", actionType, matchType, bean.getDirect_call_uid());
                                }

                                @Override
                                public void onDismiss(String actionType, String matchType) {
                                    reportChatGuideAction("DENY", actionType, matchType, bean.getDirect_call_uid());
                                }

                                @Override
                                public void onTimeout(String actionType, String matchType) {
                                    reportChatGuideAction("DIRECT_CALL_MISSED", actionType, matchType,
                                            bean.getDirect_call_uid());
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void dealPush(IntentPayload event) {
        if (event == null) {
            return;
        }
        Intent intent = event.intent;
        EventBus.getDefault().removeStickyEvent(event);
        if (intent == null) {
            return;
        }
        String dataString = intent.getDataString();
        if (TextUtils.isEmpty(dataString)) {
            dataString = event.label;
        }
        if (TextUtils.isEmpty(dataString)) {
            PushReceiver.handleIntent(this, intent);
        } else {
            SchemeRouter.handleScheme(dataString);
        }
    }

    /**
     * First recharge floating entrance.
     */
    public final void showRechargeGuide() {
        initRechargeGuideViews();
        rechargeGuideLayout.setVisibility(View.GONE);
        if (firstChargeDialog != null) {
            if (!TextUtils.isEmpty(firstChargeDialog.dialog_bg)) {
                rechargeGuideLayout.setVisibility(View.VISIBLE);
                if (firstChargeDialog.left_seconds > 0) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Counts down left_seconds in one-second ticks. For example, 90 gives a 90000
                    // ms timer. Each tick writes the remaining whole seconds back into the bean,
                    // so rebuilding the entrance resumes from the current remaining time.
                    countDownTimer = new CountDownTimer(1000L * firstChargeDialog.left_seconds, 1000L) {
                        @Override
                        public void onFinish() {
                            rechargeGuideLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (firstChargeDialog != null) {
                                firstChargeDialog.left_seconds = (int) (millisUntilFinished / 1000L);
                                rechargeLeftTimeText.setText(DateUtils.formatSeconds(firstChargeDialog.left_seconds));
                            }
                        }
                    };
                    countDownTimer.start();
                    rechargeAnimation.cancelAnimation();
                    rechargeAnimation.setVisibility(View.GONE);
                    rechargeImage.setVisibility(View.GONE);
                    // A URL ending in ".json" is loaded as a Lottie animation. Any other URL goes
                    // to NetImageView. The countdown text becomes visible only once either load
                    // succeeds.
                    if (firstChargeDialog.float_dialog_bg.endsWith(".json")) {
                        try {
                            LottieCompositionFactory.fromUrl(mActivity, firstChargeDialog.float_dialog_bg)
                                    .addListener(composition -> {
                                        if (composition != null) {
                                            rechargeLeftTimeText.setVisibility(View.VISIBLE);
                                            rechargeAnimation.setVisibility(View.VISIBLE);
                                            rechargeAnimation.setComposition(composition);
                                            rechargeAnimation.playAnimation();
                                        }
                                    });
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    } else {
                        rechargeImage.loadWithCallback(firstChargeDialog.float_dialog_bg, 0, new NetImageView.LoadCallback() {
                            @Override
                            public void onLoadSuccess() {
                                rechargeLeftTimeText.setVisibility(View.VISIBLE);
                                rechargeImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed() {
                            }
                        });
                    }
                    rechargeGuideLayout.setOnClickListener(view -> {
                        if (firstChargeDialog != null) {
                            Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            if (!AppUtils.isContextAlive(activity)) {
                                return;
                            }
                            // The click first tries the dialog's scheme. Only when SchemeRouter
                            // does not handle it is the first-recharge dialog shown on the current
                            // top activity.
                            if (SchemeRouter.handleUri(firstChargeDialog.float_dialog_schema, null)) {
                                return;
                            }
                            new FirstRechargeDialog(activity).bindDialogData(firstChargeDialog);
                        }
                    });
                }
            }
        } else if (firstChargeRewardDialog != null) {
            List<FloatDialogBean.FirstChargeRewardItemBean> rewardItems = firstChargeRewardDialog.reward_items;
            // The reward entrance needs at least one reward item and a background. Its countdown
            // text stays hidden because this offer has no time limit.
            if (rewardItems != null && rewardItems.size() > 0 && !TextUtils.isEmpty(firstChargeRewardDialog.float_dialog_bg)) {
                rechargeGuideLayout.setVisibility(View.VISIBLE);
                rechargeAnimation.cancelAnimation();
                rechargeAnimation.setVisibility(View.GONE);
                rechargeLeftTimeText.setVisibility(View.GONE);
                rechargeImage.setVisibility(View.GONE);
                if (firstChargeRewardDialog.float_dialog_bg.endsWith(".json")) {
                    try {
                        LottieCompositionFactory.fromUrl(mActivity, firstChargeRewardDialog.float_dialog_bg)
                                .addListener(composition -> {
                                    if (composition != null) {
                                        rechargeAnimation.setVisibility(View.VISIBLE);
                                        rechargeAnimation.setComposition(composition);
                                        rechargeAnimation.playAnimation();
                                    }
                                });
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                } else {
                    rechargeImage.loadWithCallback(firstChargeRewardDialog.float_dialog_bg, 0, new NetImageView.LoadCallback() {
                        @Override
                        public void onLoadSuccess() {
                            rechargeImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    });
                }
                rechargeGuideLayout.setOnClickListener(view -> {
                    if (firstChargeRewardDialog != null) {
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        if (!AppUtils.isContextAlive(activity)) {
                            return;
                        }
                        new FirstChargeRewardDialog(activity).showReward(firstChargeRewardDialog);
                    }
                });
            }
        }
    }

    /**
     * Coin guide popup, shown once.
     */
    public final void showCoinGuide() {
        if (coinGuideShown) {
            return;
        }
        String coinGuide = UserSession.getUserInfo().coin_guide_tip;
        if (TextUtils.isEmpty(coinGuide)) {
            return;
        }
        if (!AppPrefs.shouldShowVersionNotes(true)) {
            return;
        }
        coinGuideShown = true;
        AppPrefs.setVersionNotesShown(true);
        new UpdateNotesDialog(this).showNotes(coinGuide);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserInfo(RefreshUserInfoPayload event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        new UserApi(mActivity, this).loadCurrentUser(new DefaultObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo info) {
                super.onNext(info);
                if (info == null) return;
                UserSession.saveUserInfo(info);
                EventBus.getDefault().post(new UserInfoChangedPayload());
                updateSecureFlag();
                if (bottomTabHelper != null) {
                    bottomTabHelper.setUnreadCount(info);
                }
                if (!signDialogShowing) {
                    // The free-trial dialog wins over the face-check dialog. It is shown once, the
                    // flag is persisted so later launches skip it, and neither runs while the
                    // check-in dialog is open.
                    if (AppPrefs.isFreeTrailOpen() && UserSession.isFreeTrialUser() && !freeTrailDialogShown) {
                        new FreeUnlockDialog(mActivity).show();
                        freeTrailDialogShown = true;
                        KvStore.putBool("has_show_free_trail_dialog", true);
                    } else if (info.face_check_result != null) {
                        new FaceCheckDialog(mActivity).show(info.face_check_result);
                    }
                }
                showCoinGuide();
                showTeenMode(info.teen_mode_result);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The coin guide still runs from cached user info when the request fails, and
                // UserInfoFailedEvent tells other listeners.
                showCoinGuide();
                EventBus.getDefault().post(new UserInfoFailedEvent());
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (ClickThrottle.isFastClick()) {
            super.onBackPressed();
        } else {
            if (CallState.getInstance().isAvChatting()) {
                ToastUtils.showRes(mActivity, R.string.av_chatting_tip);
                return;
            }
            RecentContactItem contactItem = null;
            boolean hasUnreadMessage;
            // Only for non-female users, an unread one-to-one session changes the exit dialog into
            // a prompt to open that chat. contactItem is set only on that path.
            if (!UserSession.isFemale() && (contactItem = RecentSessionManager.getInstance().findUnreadP2PItem()) != null) {
                hasUnreadMessage = true;
            } else {
                hasUnreadMessage = false;
            }
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContentCenter(true);
            dialog.setCancelText("\u5fcd\u75db\u79bb\u5f00");
            dialog.setCanceledOutside(false);
            dialog.setBackCancelable(false);
            if (hasUnreadMessage) {
                JsonBuilder builder = JsonBuilder.create();
                builder.put("uid", String.valueOf(contactItem.getUid()));
                String data = builder.build().toString();
                EventTracker.trackShowWithArgs(mActivity, -2691L, 10, data);
                EventTracker.trackShowWithArgs(mActivity, -2692L, 10, data);
                IncludeSingleAvatarBinding binding = IncludeSingleAvatarBinding.inflate(getLayoutInflater());
                binding.avatarImg.loadWithPlaceholder(contactItem.getAvatar(), R.drawable.icon_avatar_default);
                dialog.setContent("\u5979\u53d1\u6765\u6d88\u606f\u8fd8\u6ca1\u6709\u67e5\u770b\uff0c\u786e\u5b9a\u4e0d\u770b\u4e00\u770b\u5417\uff1f");
                dialog.setConfirmText("\u524d\u5f80\u67e5\u770b");
                dialog.setCustomViewEnabled(true);
                dialog.setCustomView(binding.getRoot());
                final RecentContactItem finalContactItem = contactItem;
                dialog.setCallback(new DialogCallbackBase() {
                    @Override
                    public void onCancel(boolean fromButton) {
                        // Only the cancel button exits, not a dismiss by other means. Leaving the
                        // voice room and clearing its mini entry before finish keeps audio from
                        // running on after the home screen is gone.
                        if (fromButton) {
                            MainApplication.getInstance().reportAppEvent("CLOSE_APP");
                            EventTracker.trackClickWithArgs(mActivity, -2692L, 10, data);
                            LantaRenManager.Companion.getInstance().leaveRoom(MainActivity.this, false, true);
                            LantaRenMiniEntryManager.Companion.clearInstance();
                            MainActivity.this.finish();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        EventTracker.trackClickWithArgs(mActivity, -2691L, 10, data);
                        AppRouter.openSingleChat(finalContactItem.getName(), finalContactItem.getAvatar(),
                                finalContactItem.getContactId(), finalContactItem.getUid(), "APP_EXIT_PRE_DIALOG");
                    }
                });
            } else {
                dialog.setContent("\u771f\u7684\u8981\u9000\u51fa\u5417\uff1f\n\u820d\u4e0d\u5f97\u4f60\u8d70\uff0c\u5624\u5624\u5624(\uff61\u2022\u0301\ufe3f\u2022\u0300\uff61)");
                dialog.setConfirmText("\u6211\u518d\u770b\u770b");
                // This dialog disables cancel by back key and by outside touch, so onCancel here
                // comes from the button and always exits.
                dialog.setCallback(new DialogCallbackBase() {
                    @Override
                    public void onCancel(boolean fromButton) {
                        MainApplication.getInstance().reportAppEvent("CLOSE_APP");
                        EventTracker.trackClick(mActivity, -268L, 10);
                        LantaRenManager.Companion.getInstance().leaveRoom(MainActivity.this, false, true);
                        LantaRenMiniEntryManager.Companion.clearInstance();
                        MainActivity.this.finish();
                    }

                    @Override
                    public void onConfirm() {
                        EventTracker.trackClick(mActivity, -267L, 10);
                    }
                });
                EventTracker.trackShow(mActivity, -266L, 10);
            }
            dialog.showNow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSecureFlag();
        setContentView(R.layout.activity_main);
        showSquareTab = InitConfig.isLantaRenTabVisible();
        bottomTabHelper = new MainBottomTabHelper(this, findViewById(R.id.cs_root), showSquareTab, this);
        // Shows the tab requested by the launching intent. A missing or out-of-range value ends up
        // on the make-friends tab.
        switchTab(getSelectedTab(), false);
        IntentFilter filter = new IntentFilter("action_cus_nf");
        filter.addAction("message_count_change");
        filter.addAction("message_count");
        filter.addAction("message_receive");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("MESSAGE_GAME_SERVICE");
        registerReceiver(gameServiceReceiver, filter1);
        EventBus.getDefault().register(this);
        getUserInfo(null);
        refreshUnreadCount();
        loadCombineUnread();
        checkUpdate();
        PushHelper.getInstance(this).register();
        loadHomePopup();
        // false registers the status receiver for logout, message-limit and bind-phone broadcasts.
        // onDestroy passes true to unregister it.
        toggleStatusReceiver(false);
        LocationManager.getInstance().startLocation();
        // The first float-dialog load only refreshes the floating entrances and does not open a
        // dialog.
        loadFloatDialog(false, false);
        RedPackageManager.getInstance().refresh(mActivity, this);
        initRtc();
        initLivePlayer();
        initShake();
        checkPermissions();
        showRedHouseUnlock();
        // Resets the stored next-check time to 0 on each creation of this activity.
        KvStore.putLong("NEXT_CHECK_MEET_RED_PACK_TIME", 0);
        handleGameService(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the game service before the receivers go away. handleGameService swallows the
        // exception thrown if no binding exists.
        handleGameService(true);
        LocationManager.destroyInstance();
        RedPackageManager.getInstance().release();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        unregisterReceiver(gameServiceReceiver);
        toggleStatusReceiver(true);
        EventBus.getDefault().unregister(this);
        if (entryAnimator != null) {
            entryAnimator.cancel();
        }
        SnapShotManager.getInstance().releaseAll();
        ReportManager.getInstance().clearPendingReports();
        // Resetting the flag lets a new instance of this activity show the coupon entrance again.
        couponEntranceClosed = false;
        if (floatScreenHelper != null) {
            floatScreenHelper.release();
        }
        if (chatSessionNoticeHelper != null) {
            chatSessionNoticeHelper.release();
        }
        if (meetBurstHelper != null) {
            meetBurstHelper.clear();
        }
        if (meetBurstMutualHelper != null) {
            meetBurstMutualHelper.clear();
        }
        // Dropping all callbacks also cancels a delayed shake popup or red-house dialog that would
        // otherwise run after the activity is gone.
        if (handler != null) {
            pendingShakePopup = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(RefreshBottomTabEvent event) {
        if (event != null) {
            if (bottomTabHelper != null) {
                bottomTabHelper.setUnreadCount(UserSession.getUserInfo());
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // BaseActivity has replaced getIntent() with the new one, so the tab is the new link's.
        switchTab(getSelectedTab(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateChattingAccount(true);
        if (shakeHelper != null) {
            shakeHelper.unBindShakeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // ChatService is started on every resume. A failure to start it is only logged and
            // does not stop the rest of onResume.
            startService(new Intent(this, ChatService.class));
        } catch (Exception e) {
            Logger.debug(TAG, "启动ChatService异常");
        }
        checkPendingChatGuide();
        updateChattingAccount(false);
        if (shakeHelper != null) {
            shakeHelper.bindShakeListener(this);
        }
        // Replays a cold-start shake popup whose timer fired while another activity was on top.
        if (pendingShakePopup) {
            onShake(1.0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSignDialogEvent(CheckInPayload event) {
        checkIn(event.force);
    }

    /**
     * true unbinds the game service connection. false binds GameService with BIND_AUTO_CREATE,
     * which creates the service if it is not running. Any exception, such as unbinding something
     * never bound, is only logged.
     */
    public final void handleGameService(boolean unbind) {
        Logger.debug(TAG, "handleGameService:" + unbind);
        try {
            if (unbind) {
                if (gameServiceConnection != null) {
                    unbindService(gameServiceConnection);
                }
            } else {
                bindService(new Intent(this, GameService.class), gameServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "handleGameService异常");
        }
    }

    @Override
    public void onTabReselected(int position) {
        try {
            Fragment fragment = fragments[currentTab];
            if (fragment instanceof TabRefreshable) {
                ((TabRefreshable) fragment).refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers or unregisters one local receiver for three session status broadcasts. The
     * receiver object is built only once while registered and set to null on unregister, so the
     * next registration builds a fresh one.
     */
    public final void toggleStatusReceiver(boolean unregister) {
        if (unregister) {
            if (statusReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
                statusReceiver = null;
            }
        } else {
            if (statusReceiver == null) {
                statusReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (TextUtils.equals("status_logout", action)) {
                            // The logout runs before any UI is shown. When no live activity is on
                            // top, a centered toast replaces the dialog.
                            SettingsActivity.logout(MainApplication.getInstance());
                            Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            if (activity == null || activity.isFinishing()) {
                                ToastUtils.showWithGravity(MainApplication.getInstance(), "登录已过期，请重新登录", Gravity.CENTER);
                                return;
                            }
                            if (logoutDialog == null) {
                                logoutDialog = new ConfirmDialog(activity);
                            }
                            BaseDialog dialog = logoutDialog;
                            dialog.setContent("登录已过期，请重新登录");
                            dialog.setContentCenter(true);
                            // The expiry dialog has only a confirm button and cannot be cancelled
                            // by back or by touching outside, so the user must go to the login
                            // screen.
                            dialog.setCancelVisible(false);
                            dialog.setConfirmText("去登录");
                            dialog.setBackCancelable(false);
                            dialog.setCanceledOutside(false);
                            dialog.setCallback(new DialogCallbackBase() {
                                @Override
                                public void onConfirm() {
                                    SettingsActivity.navigateToLogin(activity);
                                }
                            });
                            dialog.showDialog();
                        } else if (TextUtils.equals("status_10003", action)) {
                            try {
                                // The "remind" extra is parsed as JSON into a SendMsgLimit. A
                                // parse failure or a missing top activity ends handling without a
                                // dialog.
                                SendMsgLimit limit = (SendMsgLimit) JsonUtils.fromJson(intent.getStringExtra("remind"),
                                        SendMsgLimit.class);
                                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                                if (limit == null || activity == null || activity.isFinishing()) {
                                    return;
                                }
                                if (sendLimitDialog == null) {
                                    sendLimitDialog = new ConfirmDialog(activity);
                                }
                                SendMsgLimitHandler.showLimitDialogWithCallback(activity, limit, sendLimitDialog, false, new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        if (sendLimitDialog != null) {
                                            sendLimitDialog = null;
                                        }
                                    }

                                    @Override
                                    public void onBegin() {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TextUtils.equals("status_10007", action)) {
                            Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            // The bind-phone dialog is shown only when the top activity is an
                            // RxAppCompatActivity that is not finishing.
                            if (activity != null && !activity.isFinishing() && activity instanceof RxAppCompatActivity) {
                                showBindPhoneDialog(activity);
                            }
                        }
                    }
                };
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("status_logout");
            filter.addAction("status_10003");
            filter.addAction("status_10007");
            LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * Image popup dialog for the given tab.
     */
    public final void showImagePopup(int index) {
        if (homePopup == null) {
            return;
        }
        List<ImagePopupBean> list = homePopup.getTabImagePopups(index);
        if (list == null || list.isEmpty()) {
            return;
        }
        ImagePopupBean target = null;
        HomePopupBean last = AppPrefs.getHomePopupCache();
        if (last == null) {
            // With no cache, or no cached popups for this tab, the first popup in server order is
            // shown.
            target = list.get(0);
        } else {
            List<ImagePopupBean> cacheList = last.getTabImagePopups(index);
            if (cacheList == null || cacheList.isEmpty()) {
                target = list.get(0);
            } else {
                search:
                for (ImagePopupBean popup : list) {
                    boolean matched = false;
                    for (ImagePopupBean cached : cacheList) {
                        if (cached.id != popup.id) {
                            continue;
                        }
                        matched = true;
                        // The cached todayShowTimes is compared with the current time as a
                        // timestamp. The popup is usable when it has no freeze time or the freeze
                        // time (in seconds, times 1000) has passed since then.
                        if (popup.freeze_time <= 0L
                                || System.currentTimeMillis() - cached.todayShowTimes >= popup.freeze_time * 1000L) {
                            if (cached.todayShowCount >= popup.show_count) {
                                // This continue belongs to the inner loop. A popup already shown
                                // show_count times is passed over, and the outer loop then tries
                                // the next popup.
                                continue;
                            }
                            // The cached show count is copied onto the chosen popup, so the dialog
                            // receives the count so far.
                            popup.todayShowCount = cached.todayShowCount;
                            target = popup;
                        }
                        // A usable or still frozen popup ends the search.
                        break search;
                    }
                    if (!matched) {
                        // A popup that was never shown before wins.
                        target = popup;
                        break;
                    }
                }
            }
        }
        if (target == null) {
            return;
        }
        new ImagePopupDialog(mActivity).showPopup(target, index);
    }

    /**
     * The tab badge sums three sources. For example, 3 IM unread + 2 stored combine + 1 stored
     * like gives 6. The second argument is true unless the message tab is selected. The total is
     * also posted as a sticky CountFlagPayload, so late subscribers get the last value.
     */
    public void updateUnreadBadge(int unread) {
        if (bottomTabHelper != null) {
            int count = unread + AppPrefs.getCombineUnreadCount() + AppPrefs.getLikeUnreadCount();
            bottomTabHelper.setCurrentTab(count, currentTab != MainBottomTabHelper.TAB_MESSAGE);
            EventBus.getDefault().postSticky(new CountFlagPayload(count, false));
        }
    }

    /**
     * Asks the server for a join-group guide when shouldRequestJoinGroupGuide allows it for this
     * tab, then sets the next allowed time and shows the returned guide.
     */
    public final void loadJoinGroupGuide(int tabIndex) {
        if (!shouldRequestJoinGroupGuide(joinGuideEnabled, tabIndex)) return;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("first", Boolean.valueOf(joinGuideEnabled));
        Map<String, Object> params = builder.build(this);
        LifecycleBinder.request(this,
                ApiClient.getInstance().get(ApiEndpoints.JOIN_GROUP_GUIDE, params, new ResponseTypeToken(JoinGroupGuideBean.class)),
                new DefaultObserver<JoinGroupGuideBean>() {
                    @Override
                    public void onNext(JoinGroupGuideBean bean) {
                        if (bean.next_req_time >= 0L) {
                            // next_req_time is added to the current time in milliseconds. For
                            // example, 300000 allows the next request five minutes later. A
                            // negative value sets -1, which stops all further requests.
                            joinGuideTime = System.currentTimeMillis() + bean.next_req_time;
                        } else {
                            joinGuideTime = -1L;
                        }
                        if (!TextUtils.isEmpty(bean.popup_tab)) {
                            // Once the server names a popup tab, first is sent as false and only
                            // that tab's key passes the check in shouldRequestJoinGroupGuide.
                            joinGuideEnabled = false;
                            pendingPopupTab = bean.popup_tab;
                        }
                        if (AppUtils.isContextAlive(mActivity)) {
                            new JoinGroupGuideDialog(mActivity).showGuide(bean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // After a failed request the next one is allowed 60000 ms (one minute)
                        // later.
                        joinGuideTime = System.currentTimeMillis() + 60000L;
                    }
                });
    }

    /**
     * Query float dialog.
     */
    public final void loadFloatDialog(boolean showDialog, boolean freeTrial) {
        if (floatDialogDisabled) {
            if (showDialog) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (!AppUtils.isContextAlive(activity)) {
                    return;
                }
                if (activity instanceof FragmentActivity) {
                    RechargeDialog.Companion.showWithCheck(((FragmentActivity) activity).getSupportFragmentManager(), true);
                }
            }
            return;
        }
        Map<String, Object> params = new CommonParams.Builder().build(this);
        new LifecycleBinder(this, this).observe(
                ApiClient.getInstance().getRaw(ApiEndpoints.FLOAT_DIALOG, params, FloatDialogBeanWrapper.class),
                new DefaultObserver<FloatDialogBeanWrapper>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed load passes null, which hides the coupon entrance for good if
                        // it was already inflated.
                        showCouponEntrance(null);
                        if (freeTrial) {
                            Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            if (!AppUtils.isContextAlive(activity)) {
                                return;
                            }
                            if (activity instanceof FragmentActivity) {
                                RechargeDialog.Companion.showWithCheck(((FragmentActivity) activity).getSupportFragmentManager(), true);
                            }
                        }
                        if (e == null) {
                            return;
                        }
                        // Error code 2002 disables later loads until a FlagPayload with flag set
                        // or a refresh attachment clears it.
                        if (e.getCode() == 2002) {
                            floatDialogDisabled = true;
                        }
                    }

                    @Override
                    public void onNext(FloatDialogBeanWrapper wrapper) {
                        // The disabled flag follows the wrapper's status on every success, so a
                        // response without status 2002 enables loads again.
                        floatDialogDisabled = wrapper.status == 2002;
                        // The first-charge and coupon offers are cleared before each parse, so
                        // offers missing from the new response disappear. The reward offer is only
                        // replaced when a new one arrives.
                        firstChargeDialog = null;
                        couponRewardDialog = null;
                        FloatDialogBean data = wrapper.data;
                        if (data != null) {
                            if (data.first_charge_dialog != null) {
                                firstChargeDialog = data.first_charge_dialog;
                            }
                            if (wrapper.data.charge_reward_dialog != null) {
                                firstChargeRewardDialog = wrapper.data.charge_reward_dialog;
                            }
                            if (wrapper.data.coupon_reward_dialog != null) {
                                couponRewardDialog = wrapper.data.coupon_reward_dialog;
                            }
                        }
                        if (showDialog) {
                            Activity activity = ActivityStackManager.getInstance().getTopActivity();
                            if (!AppUtils.isContextAlive(activity)) {
                                return;
                            }
                            // The first-charge dialog is preferred. Without it, a FragmentActivity
                            // on top gets the generic recharge dialog.
                            if (firstChargeDialog != null) {
                                new FirstRechargeDialog(activity).bindDialogData(firstChargeDialog);
                            } else if (activity instanceof FragmentActivity) {
                                RechargeDialog.Companion.showWithCheck(((FragmentActivity) activity).getSupportFragmentManager(), freeTrial);
                            }
                        } else {
                            showRechargeGuide();
                        }
                        showCouponEntrance(couponRewardDialog);
                    }
                });
    }

    @Override
    public void onTabSelected(int position) {
        switchTab(position, true);
    }

    /**
     * Has an effect only after showNewbieEntry has inflated the entry view. Until then tab
     * switches leave nothing to toggle.
     */
    public final void setNewbieEntryVisible(boolean show) {
        if (newbieEntryView != null) {
            newbieEntryView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateChattingAccount(boolean pause) {
        // The bitwise OR evaluates both sides, so currentTab is always read. The effect is the
        // same as a logical OR: any pause, or any tab other than the message tab, clears the
        // chatting account so the IM service keeps raising notifications.
        if (pause | currentTab != MainBottomTabHelper.TAB_MESSAGE) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            // Only while the activity is resumed on the message tab is the chatting account set to
            // "all". This tells the IM service that every session is being viewed.
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CommandHolder event) {
        if (event != null && event.getAttachment() != null) {
            if (!UserSession.isInnerPushOn()) {
                return;
            }
            try {
                IAttachmentBean data = event.getAttachment().getData();
                if (data instanceof FloatScreenMsgAttachment) {
                    if (floatScreenHelper == null) {
                        floatScreenHelper = new FloatScreenMsgHelper();
                    }
                    floatScreenHelper.enqueue((FloatScreenMsgAttachment) data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request check in and show the sign dialog.
     */
    public final void checkIn(boolean force) {
        if (!checkInEnabled) {
            return;
        }
        if (force || !DateUtils.isToday(KvStore.getLong("last_check_in_time"))) {
            Map<String, Object> params = new CommonParams.Builder().build(this);
            LifecycleBinder.request(this,
                    ApiClient.getInstance().post(ApiEndpoints.CHECK_IN, params, new HashMap<>(),
                            new ResponseTypeToken(SignWrapperBean.class)),
                    new DefaultObserver<SignWrapperBean>() {
                        @Override
                        public void onNext(SignWrapperBean bean) {
                            super.onNext(bean);
                            // Any success disables later check-ins for this activity, even when no
                            // result dialog is shown.
                            checkInEnabled = false;
                            if (bean != null && bean.getCheck_in_result() != null) {
                                showSignDialog(bean);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            if (e != null && (e.getCode() == 8000 || e.getCode() == 8002)) {
                                checkInEnabled = false;
                            }
                            // Cleared on error so getUserInfo's free-trial and face-check prompts
                            // are not blocked by a dialog that never opened.
                            signDialogShowing = false;
                        }
                    });
        }
    }

    /**
     * Tab switches hide the entrance with INVISIBLE. Only an INVISIBLE entrance is made visible
     * again, so an entrance that is GONE (never shown or closed) stays hidden when a tab asks to
     * show it.
     */
    public final void setCouponEntranceVisible(boolean show) {
        if (couponEntranceClosed) {
            if (couponEntranceView != null) {
                couponEntranceView.setVisibility(View.GONE);
            }
            return;
        }
        if (show) {
            if (couponEntranceView != null && couponEntranceView.getVisibility() == View.INVISIBLE) {
                couponEntranceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (couponEntranceView != null) {
                couponEntranceView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LantaRenInviteEvent event) {
        if (event != null && event.invite != null) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                new LantaRenInviteDialog(activity).showInvite(event.invite, () -> {
                    EventBus.getDefault().post(new TakeSeatEvent());
                    return null;
                });
            }
        }
    }

    /**
     * Newbie task entrance.
     */
    public final void showNewbieEntry(NewbieRewardsTaskGuide guide) {
        if (guide == null) {
            if (newbieEntryView != null) {
                newbieEntryView.setVisibility(View.GONE);
            }
        } else {
            if (newbieEntryView == null) {
                newbieEntryView = ((ViewStub) findViewById(R.id.newbie_rewards_vs)).inflate();
                if (!TextUtils.isEmpty(guide.getTask_entry_icon())) {
                    NetImageView entryImage = newbieEntryView.findViewById(R.id.entry_iv);
                    entryImage.loadWithCallback(guide.getTask_entry_icon(), 0, new NetImageView.LoadCallback() {
                        @Override
                        public void onLoadSuccess() {
                            entryImage.setVisibility(View.VISIBLE);
                            // Twenty-two keyframes over 4200 ms give 200 ms per step. The first
                            // six steps (1200 ms) pulse between 0.8 and 1.3, and the icon then
                            // stays at scale 1.0 for 3000 ms before the cycle repeats.
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(entryImage, "scaleX",
                                    new float[]{1.0F, 1.3F, 0.8F, 1.3F, 0.8F, 1.3F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                                            1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F});
                            scaleX.setDuration(4200L);
                            // The animation repeats without end. onDestroy cancels it.
                            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(entryImage, "scaleY",
                                    new float[]{1.0F, 1.3F, 0.8F, 1.3F, 0.8F, 1.3F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                                            1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F});
                            scaleY.setDuration(4200L);
                            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
                            entryAnimator = new AnimatorSet();
                            entryAnimator.playTogether(scaleX, scaleY);
                            entryAnimator.start();
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    });
                }
                // The show event is tracked only when the entry is inflated, not on every later
                // call.
                EventTracker.trackShow(this, -1116L, 8);
            }
            View entryLayout = newbieEntryView.findViewById(R.id.entry_cs);
            if (entryLayout != null) {
                entryLayout.setOnClickListener(v -> {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    EventTracker.trackClick(this, -1116L, 8);
                    loadNewbieTasks(guide);
                });
            }
            newbieEntryView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CommandPayload event) {
        if (event != null && event.getAttachment() != null) {
            try {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                IAttachmentBean data = event.getAttachment().getData();
                if (data instanceof LevelUpMsgAttachment) {
                    LevelUpMsgAttachment attachment = (LevelUpMsgAttachment) data;
                    new LevelUpDialog(activity).showLevelUp(attachment.getTitle(), attachment.getContent(), attachment.getIcon());
                } else if (data instanceof AVMatchCallingAttachment) {
                    // The match dialog needs a FragmentActivity on top. A previous match dialog is
                    // dismissed so only the latest call request is shown.
                    if (!(activity instanceof FragmentActivity)) {
                        return;
                    }
                    MainApplication.bringToFront();
                    if (matchCallingDialog != null) {
                        matchCallingDialog.dismiss();
                    }
                    matchCallingDialog = new AVChatMatchDialog((FragmentActivity) activity, this);
                    matchCallingDialog.show((AVMatchCallingAttachment) data);
                } else if (data instanceof GuardTipAttachment) {
                    if (!AppUtils.isContextAlive(activity)) {
                        return;
                    }
                    EventBus.getDefault().post(new GuardTipEvent());
                    new GuardDialog(activity)
                            .showGuard(new Guard(((GuardTipAttachment) data).getAvatar(),
                                    ((GuardTipAttachment) data).getAvatar_dress(), null,
                                    ((GuardTipAttachment) data).getBtn_text(), "", ((GuardTipAttachment) data).getText(), -1L,
                                    0, 0L, Long.valueOf(0L)), -1L);
                } else if (data instanceof RealAuthStatusMsgAttachment) {
                    UserSession.getUserInfo().real_auth_status = ((RealAuthStatusMsgAttachment) data).getStatus();
                    EventBus.getDefault().post(new UserInfoChangedPayload());
                } else if (data instanceof RefreshUserInfoAttachment) {
                    EventBus.getDefault().post(new RefreshUserInfoPayload());
                } else if (data instanceof ChargeDialogAttachment) {
                    // A charge-dialog command loads the float config and opens a recharge dialog
                    // right away.
                    loadFloatDialog(true, false);
                } else if (data instanceof AVStopWaitMatchCallAttachment) {
                    new AvChatManager(this, this)
                            .reportCallEventDetail(mActivity, "STOP_WAIT_CALL", "", 0L, "",
                                    ((AVStopWaitMatchCallAttachment) data).video_flag);
                    if (matchCallingDialog != null) {
                        matchCallingDialog.onStopWait((AVStopWaitMatchCallAttachment) data);
                    }
                } else if (data instanceof ShowAvChatGuideAttachment) {
                    // The chat guide loads at once only while this activity is in the foreground
                    // on top. Otherwise it is deferred until onResume through
                    // avChatGuideExpireTime.
                    if (MainApplication.isBackground) {
                        avChatGuideExpireTime = System.currentTimeMillis() + ((ShowAvChatGuideAttachment) data).valid_interval;
                    } else if (activity instanceof MainActivity) {
                        loadChatGuide();
                    } else {
                        avChatGuideExpireTime = System.currentTimeMillis() + ((ShowAvChatGuideAttachment) data).valid_interval;
                    }
                } else if (data instanceof ChatApplyAttachment) {
                    EventBus.getDefault().post(new ChatApplyAttachmentPayload((ChatApplyAttachment) data));
                } else if (data instanceof ChatInputAttachment) {
                    EventBus.getDefault().post(new ChatInputAttachmentPayload((ChatInputAttachment) data));
                } else if (data instanceof GroupInfoRefreshAttachment) {
                    EventBus.getDefault().post(new GroupInfoRefreshPayload((GroupInfoRefreshAttachment) data));
                } else if (data instanceof GroupMemberTitleAttachment) {
                    EventBus.getDefault().post(new GroupMemberTitlePayload((GroupMemberTitleAttachment) data));
                } else if (data instanceof FirstChargeRewardSelectAttachment) {
                    new FirstChargeRewardSelectDialog(this).setupRewards((FirstChargeRewardSelectAttachment) data);
                } else if (data instanceof CallbackAttachment) {
                    if (!AppUtils.isContextAlive(activity)) {
                        return;
                    }
                    new CallbackDialog(activity).showCallback((CallbackAttachment) data);
                } else if (data instanceof RefreshFirstChargeFloatDialogAttachment) {
                    // Clears the disabled flag first, so the refresh request is sent even after an
                    // earlier 2002 status.
                    floatDialogDisabled = false;
                    loadFloatDialog(false, false);
                } else if (data instanceof GroupChatLantaRenUpdateAttachment) {
                    EventBus.getDefault()
                            .post(new LantaRenInfoPayload(((GroupChatLantaRenUpdateAttachment) data).group_id,
                                    ((GroupChatLantaRenUpdateAttachment) data).voice_room_info));
                } else if (data instanceof TaskCenterRewardAttachment) {
                    SchemeRouter.handleScheme(((TaskCenterRewardAttachment) data).url);
                } else if (data instanceof VideoMatchAutoJoinAttachment) {
                    // An auto-join without a video flag is ignored. In the background it is only
                    // reported as BG_WAIT, and after msg_expire_time it is reported as
                    // CONNECT_TIME_OUT. Only a live, timely message sets the call state to 1 and
                    // opens the call screen.
                    if (TextUtils.isEmpty(((VideoMatchAutoJoinAttachment) data).video_flag)) {
                        return;
                    }
                    if (MainApplication.isBackground) {
                        new AvChatManager(this, this)
                                .reportCallEventDetail(mActivity, "BG_WAIT", ((VideoMatchAutoJoinAttachment) data).match_type, 0L,
                                        ((VideoMatchAutoJoinAttachment) data).success_type,
                                        ((VideoMatchAutoJoinAttachment) data).video_flag);
                        return;
                    }
                    if (((VideoMatchAutoJoinAttachment) data).msg_expire_time < System.currentTimeMillis()) {
                        new AvChatManager(this, this)
                                .reportCallEventDetail(mActivity, "CONNECT_TIME_OUT", ((VideoMatchAutoJoinAttachment) data).match_type, 0L,
                                        ((VideoMatchAutoJoinAttachment) data).success_type,
                                        ((VideoMatchAutoJoinAttachment) data).video_flag);
                        return;
                    }
                    CallState.getInstance().setState(1);
                    AppRouter.openAvChat(new AVChatIntentWrapperBean(null, null,
                            "VIDEO".equals(((VideoMatchAutoJoinAttachment) data).match_type),
                            ((VideoMatchAutoJoinAttachment) data).video_flag, "",
                            ((VideoMatchAutoJoinAttachment) data).success_type, false, false));
                } else if (data instanceof AVChatDiamondLessAttachment) {
                    AVChatDiamondLessAttachment attachment = (AVChatDiamondLessAttachment) data;
                    // Diamond-shortage, stop and emoji commands are ignored unless their video
                    // flag matches the chat currently in progress.
                    if (!AVChatRoomManager.Companion.getInstance().isCurrentChat(attachment.video_flag)) {
                        return;
                    }
                    if (activity instanceof AVChatActivity) {
                        ((AVChatActivity) activity).onEvent(event);
                    } else {
                        // Outside the call screen, the mini entry starts its own finish countdown
                        // from the remaining time.
                        AVChatMiniEntryManager.Companion.getInstance().startFinishCountDown(attachment.remain_time);
                    }
                } else if (data instanceof VideoStopMsgAttachment) {
                    VideoStopMsgAttachment attachment = (VideoStopMsgAttachment) data;
                    if (!AVChatRoomManager.Companion.getInstance().isCurrentChat(attachment.video_flag)) {
                        return;
                    }
                    if (activity instanceof AVChatActivity) {
                        ((AVChatActivity) activity).onEvent(event);
                    } else {
                        AVChatMiniEntryManager.Companion.getInstance().showStopDialog(attachment);
                    }
                } else if (data instanceof AVChatWarningAttachment) {
                    if (activity instanceof AVChatActivity) {
                        ((AVChatActivity) activity).onEvent(event);
                    } else {
                        AVChatMiniEntryManager.Companion.getInstance().showWarningDialog((AVChatWarningAttachment) data);
                    }
                } else if (data instanceof ChatRoomEmojiAttachment) {
                    ChatRoomEmojiAttachment attachment = (ChatRoomEmojiAttachment) data;
                    if (!AVChatRoomManager.Companion.getInstance().isCurrentChat(attachment.video_flag)) {
                        return;
                    }
                    if (activity instanceof AVChatActivity) {
                        ((AVChatActivity) activity).onEvent(event);
                    } else {
                        AVChatRoomManager.Companion.getInstance().showEmoji(attachment);
                    }
                } else if (data instanceof AVChatRedPackageAttachment) {
                    if (activity instanceof AVChatActivity) {
                        ((AVChatActivity) activity).onEvent(event);
                    } else {
                        AVChatRoomManager.Companion.getInstance().showRedPackage(((AVChatRedPackageAttachment) data).video_red_pack_info);
                    }
                } else if (data instanceof RefreshGoodsAttachment) {
                    EventBus.getDefault().post(new RefreshGoodsEvent());
                } else if (data instanceof RechargeCouponAttachment) {
                    if (!AppUtils.isContextAlive(activity)) {
                        return;
                    }
                    new RechargeCouponDialog(activity).showCoupon((RechargeCouponAttachment) data);
                } else if (data instanceof OpenSchemeAttachment) {
                    SchemeRouter.handleUri(((OpenSchemeAttachment) data).scheme_url, null);
                } else if (data instanceof CpPropsAttachment) {
                    // Props commands matter only inside the call screen and are dropped elsewhere.
                    if (activity instanceof AVChatActivity) {
                        ((AVChatActivity) activity).onEvent(event);
                    }
                } else if (data instanceof CpSpaceAvChatUpdateAttachment) {
                    AVChatRoomManager.Companion.getInstance().updateCpSpace(activity, event, (CpSpaceAvChatUpdateAttachment) data);
                } else if (data instanceof TrueOrDareGameAttachment) {
                    AVChatRoomManager.Companion.getInstance().handleTrueOrDare((TrueOrDareGameAttachment) data);
                } else if (data instanceof ManorTaskRewardAttachment) {
                    new ManorTaskRewardDialog(activity).showReward((ManorTaskRewardAttachment) data);
                } else if (data instanceof OpenSvgaAttachment) {
                    new OpenSvgaDialog(mActivity).showSvga((OpenSvgaAttachment) data);
                } else if (data instanceof ChatCouponAwardAttachment) {
                    // Coupon rewards are not shown over the meet room screen.
                    if (activity instanceof MeetRoomActivity) {
                        return;
                    }
                    new RewardDialog(activity).showReward((ChatCouponAwardAttachment) data);
                } else if (data instanceof AppEvaluationAttachment) {
                    new EvaluationDialog(mActivity).showEvaluation((AppEvaluationAttachment) data);
                } else if (data instanceof SystemRecommendSwitchAttachment) {
                    if (TextUtils.isEmpty(((SystemRecommendSwitchAttachment) data).getTip())) {
                        return;
                    }
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setTitleText(getString(R.string.hint));
                    dialog.setContent(((SystemRecommendSwitchAttachment) data).getTip());
                    dialog.setCancelText("\u6211\u518d\u60f3\u60f3");
                    dialog.setConfirmText("\u73b0\u5728\u540c\u610f");
                    dialog.setCallback(new DialogCallbackBase() {
                        @Override
                        public void onCancel(boolean fromButton) {
                            super.onCancel(fromButton);
                            // Either button sends the chosen switch value (0 to decline, 1 to
                            // accept) and dismisses the dialog only after the request returns.
                            // Back cannot close it.
                            new EventReportPresenter(activity).setRecommendSwitch(0, result -> dialog.dismiss());
                        }

                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            new EventReportPresenter(activity).setRecommendSwitch(1, result -> dialog.dismiss());
                        }
                    });
                    dialog.setBackCancelable(false);
                    dialog.showDialog();
                } else if (data instanceof ChatSessionNoticeAttachment) {
                    if (chatSessionNoticeHelper == null) {
                        chatSessionNoticeHelper = new ChatSessionNoticeHelper();
                    }
                    chatSessionNoticeHelper.enqueue((ChatSessionNoticeAttachment) data);
                } else if (data instanceof MeetBurstAttachment) {
                    if (meetBurstHelper == null) {
                        meetBurstHelper = new MeetBurstAttachmentQueue();
                    }
                    meetBurstHelper.enqueue((MeetBurstAttachment) data);
                } else if (data instanceof MeetBurstMutualAttachment) {
                    if (meetBurstMutualHelper == null) {
                        meetBurstMutualHelper = new MeetBurstMutualAttachmentQueue();
                    }
                    meetBurstMutualHelper.enqueue((MeetBurstMutualAttachment) data);
                } else if (data instanceof ProfileGuideAttachment) {
                    // The profile guide is skipped while in a voice room or any call, and when the
                    // top activity is not alive.
                    if (LantaRenManager.Companion.getInstance().isInRoom()) {
                        return;
                    }
                    if (CallState.getInstance().isInCall() || CallState.getInstance().isAvChatting()) {
                        return;
                    }
                    if (!AppUtils.isContextAlive(activity)) {
                        return;
                    }
                    new ProfileGuidePopup(activity).showGuide((ProfileGuideAttachment) data);
                } else if (data instanceof GameUnlockGuideAttachment) {
                    if (!AppUtils.isContextAlive(activity)) {
                        return;
                    }
                    // A red-book unlock is stored only when no red-house info is stored yet, and
                    // it is ignored entirely otherwise. The message is saved before the call-state
                    // check, so it is kept even when the dialog is not shown now.
                    if (((GameUnlockGuideAttachment) data).isRedBookUnlock()) {
                        if (AppPrefs.getRedHouseInfo() != null) {
                            return;
                        }
                        AppPrefs.saveRedBookUnlockMsg(((GameUnlockGuideAttachment) data).getRed_house_info());
                    }
                    if (CallState.getInstance().isInCall() || CallState.getInstance().isMatching()
                            || CallState.getInstance().isPlayingGame()) {
                        return;
                    }
                    if (((GameUnlockGuideAttachment) data).isRedBookUnlock()) {
                        new RedBookUnlockDialog(activity).showRedBook(((GameUnlockGuideAttachment) data).getRed_house_info());
                    } else if (((GameUnlockGuideAttachment) data).isGuideDialog()) {
                        SendMsgLimit guideDialog = ((GameUnlockGuideAttachment) data).getGuide_dialog();
                        // A remind method of "DIALOG" uses the unlock guide dialog. Any other
                        // method uses the generic message-limit dialog.
                        if (TextUtils.equals("DIALOG", guideDialog.remind_method)) {
                            new GameUnlockGuideDialog(activity).show(guideDialog);
                        } else {
                            SendMsgLimitHandler.showLimitDialog(this, guideDialog, true);
                        }
                    }
                } else if (data instanceof RefreshUserThemeAttachment) {
                    EventBus.getDefault().post(new RefreshUserThemeEvent());
                } else if (data instanceof GameCommandAttachment) {
                    EventBus.getDefault().post(new GameCommandEvent(((GameCommandAttachment) data).getEvent_data()));
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * Shows the teen-mode tip only when content exists and AppPrefs says it has not been shown.
     */
    public final void showTeenMode(TeenModeBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.teen_popup_content)) {
            if (AppPrefs.isTeenModeTipShown()) {
                return;
            }
            new TeenModeDialog(mActivity).showTeenTip(bean.teen_popup_content);
        }
    }

    /**
     * Show the selected page using the fragment transaction.
     */
    public void switchTab(int position, boolean fromClick) {
        // Positions outside the enabled tab range fall back to the make-friends tab. The highest
        // valid index is the voice-room tab's only when the square tab is enabled, otherwise it is
        // the make-friends tab's.
        if (position < 0 || position > (showSquareTab ? MainBottomTabHelper.TAB_VOICE_ROOM : MainBottomTabHelper.TAB_MAKE_FRIENDS)) {
            position = MainBottomTabHelper.TAB_MAKE_FRIENDS;
        }
        // Re-selecting the current tab does nothing here. Bottom-bar reselection is handled by
        // onTabReselected instead.
        if (currentTab == position) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        // currentTab must be updated before updateChattingAccount, which reads it to decide
        // whether the message tab is open.
        currentTab = position;
        if (bottomTabHelper != null) {
            bottomTabHelper.selectTab(position);
        }
        updateChattingAccount(false);
        // May request the join-group guide for the new tab, subject to the timing and tab rules.
        loadJoinGroupGuide(position);
        showTabFragment(transaction, position);
        transaction.commit();
    }

    /**
     * Hides all five tracked fragments in the same transaction that will show the new one, so only
     * one tab's fragment is visible after the commit.
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        hideFragment(makeFriendsFragment, transaction, FragmentTags.MAKE_FRIENDS);
        hideFragment(trendFragment, transaction, FragmentTags.TREND);
        hideFragment(messageFragment, transaction, FragmentTags.MESSAGE);
        hideFragment(mineFragment, transaction, FragmentTags.MINE);
        hideFragment(squareFragment, transaction, FragmentTags.SQUARE);
    }

    public final void hideFragment(Fragment fragment, FragmentTransaction transaction, String tag) {
        if (fragment != null) {
            transaction.hide(fragment);
        } else {
            // Remove a fragment restored by the system that this activity does not track.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
    }

    /**
     * For each tab, the first visit creates the fragment, stores it in fragments, removes any
     * restored fragment with the same tag so none is duplicated, and adds it to the content frame.
     * Later visits only show it. Each tab then sets its own popups, entrance visibility and extra
     * prompts.
     */
    public final void showTabFragment(FragmentTransaction transaction, int position) {
        switch (position) {
            case MainBottomTabHelper.TAB_MESSAGE: {
                if (messageFragment == null) {
                    messageFragment = new MessageTabFragment();
                    fragments[MainBottomTabHelper.TAB_MESSAGE] = messageFragment;
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(FragmentTags.MESSAGE);
                    if (restored != null) {
                        transaction.remove(restored);
                    }
                    transaction.add(R.id.fl_content, messageFragment, FragmentTags.MESSAGE);
                } else {
                    transaction.show(messageFragment);
                }
                // The status switch dialog opens on the message tab when the user has
                // show_user_control and the stored next-show time has been reached.
                if (UserSession.getUserInfo().show_user_control
                        && KvStore.getLong("NEXT_SHOW_STATUS_DIALOG_DATE") <= System.currentTimeMillis()) {
                    StatusSwitchDialog.Companion.show(getSupportFragmentManager(), true);
                }
                showImagePopup(position);
                setCouponEntranceVisible(true);
                setNewbieEntryVisible(true);
                loadDiversionRecommend();
                ((MessageTabFragment) messageFragment).onTabShown();
                break;
            }
            case MainBottomTabHelper.TAB_TREND: {
                if (trendFragment == null) {
                    trendFragment = new FollowTrendFragment();
                    fragments[MainBottomTabHelper.TAB_TREND] = trendFragment;
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(FragmentTags.TREND);
                    if (restored != null) {
                        transaction.remove(restored);
                    }
                    transaction.add(R.id.fl_content, trendFragment, FragmentTags.TREND);
                } else {
                    transaction.show(trendFragment);
                }
                showImagePopup(position);
                setCouponEntranceVisible(false);
                setNewbieEntryVisible(false);
                break;
            }
            case MainBottomTabHelper.TAB_MINE: {
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragments[MainBottomTabHelper.TAB_MINE] = mineFragment;
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(FragmentTags.MINE);
                    if (restored != null) {
                        transaction.remove(restored);
                    }
                    transaction.add(R.id.fl_content, mineFragment, FragmentTags.MINE);
                } else {
                    transaction.show(mineFragment);
                }
                showImagePopup(position);
                // Female users are checked in automatically when they open the mine tab. The
                // once-per-day rule in checkIn still applies.
                if (UserSession.isFemale()) {
                    checkIn(false);
                }
                checkBindPhone();
                setCouponEntranceVisible(true);
                setNewbieEntryVisible(false);
                break;
            }
            case MainBottomTabHelper.TAB_MAKE_FRIENDS: {
                if (makeFriendsFragment == null) {
                    makeFriendsFragment = new MakeFriendsFragment();
                    fragments[MainBottomTabHelper.TAB_MAKE_FRIENDS] = makeFriendsFragment;
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(FragmentTags.MAKE_FRIENDS);
                    if (restored != null) {
                        transaction.remove(restored);
                    }
                    // The show event is tracked only when the make-friends fragment is first
                    // created.
                    EventTracker.trackShow(this, -10, 8);
                    transaction.add(R.id.fl_content, makeFriendsFragment, FragmentTags.MAKE_FRIENDS);
                } else {
                    transaction.show(makeFriendsFragment);
                }
                setCouponEntranceVisible(true);
                showImagePopup(position);
                setNewbieEntryVisible(true);
                break;
            }
            case MainBottomTabHelper.TAB_VOICE_ROOM: {
                if (squareFragment == null) {
                    squareFragment = new GroupTabFragment();
                    fragments[MainBottomTabHelper.TAB_VOICE_ROOM] = squareFragment;
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(FragmentTags.SQUARE);
                    if (restored != null) {
                        transaction.remove(restored);
                    }
                    transaction.add(R.id.fl_content, squareFragment, FragmentTags.SQUARE);
                } else {
                    transaction.show(squareFragment);
                }
                showImagePopup(position);
                setCouponEntranceVisible(false);
                setNewbieEntryVisible(false);
                // Opening the voice-room tab may route straight into the user's family group chat.
                autoJoinFamilyGroup();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shake popup trigger.
     */
    @Override
    public void onShake(double acc) {
        if (!shakePopupEnabled) {
            return;
        }
        if (LantaRenManager.Companion.getInstance().isInRoom()) {
            return;
        }
        if (!CallState.getInstance().isInCall() && !CallState.getInstance().isAvChatting()) {
            pendingShakePopup = false;
            if (shakeGuidePopup == null) {
                shakeGuidePopup = new ShakeGuidePopup(mActivity);
            }
            ShakeTrigger.setTriggered(true);
            if (shakeGuidePopup.isShowing()) {
                // A second shake while the popup is showing starts matching.
                if (shakeMatchRequest == null) {
                    shakeMatchRequest = new ShakeApi(mActivity);
                }
                shakeMatchRequest.reportShakeAction(1, null);
                AppRouter.openShakeHome("1", "MANUAL_TRIGGER");
                EventTracker.trackClickWithArgs(mActivity, -2974L, 10, UserSession.getUidString());
                shakeGuidePopup.dismiss();
            } else {
                shakeGuidePopup.show(mActivity, shakeConfig);
            }
            shakePopupEnabled = true;
        }
    }

    /**
     * Show an in-app notification for a received IM message.
     */
    public final void handleMessageReceived(Serializable serializable) {
        // Shows an in-app banner for a new IM message only while the app is in the foreground with
        // message notifications on. Messages from the user's own account are skipped, as are chat
        // screens and the message tab itself.
        if (!MainApplication.isBackground && UserSession.isMessageNotifyEnabled() && serializable instanceof IMMessage) {
            IMMessage message = (IMMessage) serializable;
            if (TextUtils.equals(message.getFromAccount(), UserSession.getImAccount())) {
                return;
            }
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (AppUtils.isContextAlive(activity) && !(activity instanceof SingleChatActivity) && !(activity instanceof GroupChatActivity)
                    && !(activity instanceof ChatRoomActivity)) {
                if (activity instanceof MainActivity) {
                    Fragment fragment = ((MainActivity) activity).messageFragment;
                    if (fragment != null && fragment.isVisible()) {
                        return;
                    }
                }
                // For non-female users the banner is also suppressed inside AVChatActivity and
                // ManorActivity. Female users see it on either screen.
                if ((UserSession.isFemale() || !(activity instanceof AVChatActivity))
                        && (UserSession.isFemale() || !(activity instanceof ManorActivity))) {
                    if (messageNotifyHelper == null) {
                        messageNotifyHelper = new MessagePushPopup(mActivity);
                    }
                    NimUserInfo info = MessageUtils.getNimUserInfo(message.getFromAccount());
                    NimMessageItem item = new NimMessageItem(message, info);
                    messageNotifyHelper.showPush(activity, item);
                }
            }
        }
    }

    /**
     * Records today's check-in time before showing the result, so the daily check blocks a second
     * request. Closing the dialog clears signDialogShowing and, if notifications are off, asks the
     * user to enable them.
     */
    public final void showSignDialog(SignWrapperBean bean) {
        signDialogShowing = true;
        KvStore.putLong("last_check_in_time", System.currentTimeMillis());
        SignResultDialog signDialog = new SignResultDialog(this);
        signDialog.setOnDismissListener(dialogInterface -> {
            signDialogShowing = false;
            // Ask for the notification permission once the sign dialog is closed.
            if (!PermissionHelper.isNotificationEnabled(this)) {
                BaseDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("\u522b\u9519\u8fc7\u4ea4\u53cb\u6d88\u606f");
                dialog.setContent("\u6253\u5f00\u63a8\u9001\u901a\u77e5\uff0c\u7b2c\u4e00\u65f6\u95f4\u6536\u5230\u5bf9\u65b9\u6d88\u606f");
                dialog.setContentCenter(true);
                dialog.setContentSize(14);
                dialog.setContentColor(R.color.color_666666);
                dialog.setCancelVisible(false);
                dialog.setConfirmText("\u5f00\u542f\u901a\u77e5");
                dialog.setCustomViewEnabled(true);
                dialog.setCanceledOutside(false);
                dialog.setCallback(new MainActivityCallback(this));
                dialog.setCustomView(LayoutInflater.from(this).inflate(R.layout.include_notice_permition_dialog, null));
                dialog.showDialog();
            }
        });
        signDialog.showCheckInResult(bean);
    }

    /**
     * Sends the chat-guide action as a GET request tied to this activity's lifecycle. The response
     * is ignored.
     */
    public final void reportChatGuideAction(String eventType, String actionType, String matchType, long targetUid) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put("action_type", actionType);
        builder.put("auto_match_type", matchType);
        builder.put("event_type", eventType);
        builder.put("target_uid", Long.valueOf(targetUid));
        Map<String, Object> params = builder.build(this);
        new LifecycleBinder(this, this)
                .observe(ApiClient.getInstance().get(ApiEndpoints.CHAT_GUIDE_ACTION, params, new ResponseTypeToken(String.class)),
                        new DefaultObserver());
    }

    /**
     * Coupon recharge entrance.
     */
    public final void showCouponEntrance(FloatDialogBean.CouponRewardDialog bean) {
        if (couponEntranceClosed) {
            return;
        }
        if (bean == null) {
            if (couponEntranceView != null) {
                couponEntranceClosed = true;
                couponEntranceView.setVisibility(View.GONE);
            }
            return;
        }
        if (couponEntranceView == null) {
            ViewStub viewStub = findViewById(R.id.coupon_recharge_entrance_viewstub);
            couponEntranceView = viewStub.inflate();
            couponEntranceImage = couponEntranceView.findViewById(R.id.coupon_entrance_iv);
            closeEntranceImage = couponEntranceView.findViewById(R.id.close_entrance_iv);
            triangleImage = couponEntranceView.findViewById(R.id.triangle_iv);
            couponEntranceText = couponEntranceView.findViewById(R.id.coupon_entrance_tv);
        }
        if (couponEntranceView == null) {
            return;
        }
        String trackData;
        // With tooltip text, that text becomes the tracking data {"amount": ...} and is shown with
        // its triangle. Without it, both views are hidden and the tracking data is empty.
        if (!TextUtils.isEmpty(bean.tool_tip_text)) {
            JsonBuilder builder = JsonBuilder.create();
            builder.put("amount", bean.tool_tip_text);
            trackData = builder.build().toString();
            couponEntranceText.setText(bean.tool_tip_text);
            triangleImage.setVisibility(View.VISIBLE);
            couponEntranceText.setVisibility(View.VISIBLE);
        } else {
            triangleImage.setVisibility(View.GONE);
            couponEntranceText.setVisibility(View.GONE);
            trackData = "";
        }
        if (couponEntranceView.getVisibility() == View.GONE) {
            couponEntranceView.setVisibility(View.VISIBLE);
            EventTracker.trackShowWithArgs(this, -2207L, 10, trackData);
        }
        couponEntranceImage.load(bean.float_dialog_bg);
        String data = trackData;
        couponEntranceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackClickWithArgs(mActivity, -2207L, 10, data);
                SchemeRouter.handleScheme(bean.schema_url);
            }
        });
        closeEntranceImage.setOnClickListener(v -> {
            couponEntranceClosed = true;
            couponEntranceView.setVisibility(View.GONE);
        });
        // The close button is shown only when support_close is 1. Closing sets
        // couponEntranceClosed, which blocks later updates.
        if (bean.support_close == 1) {
            closeEntranceImage.setVisibility(View.VISIBLE);
        } else {
            closeEntranceImage.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(SwitchTabEvent event) {
        switchTab(event.tab, false);
    }

    /**
     * A single chat closed (posted for a woman with no chat group or no guide today): the join-group guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(SingleChatClosedEvent event) {
        // Fetches the join-chat-group guide and shows it only if this activity is still alive when
        // the response arrives.
        new GroupRequests(mActivity).fetchJoinGuide(new DefaultObserver<JoinChatGroupGuideBean>() {
            @Override
            public void onNext(JoinChatGroupGuideBean guide) {
                if (AppUtils.isContextAlive(mActivity)) {
                    new JoinChatGroupGuideDialog(mActivity).showGuide(guide);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MatchDialogDismissEvent event) {
        if (matchCallingDialog == null) {
            return;
        }
        matchCallingDialog.dismiss();
    }

    /**
     * Show red packet invite dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(RedPackagePayload event) {
        if (event != null && event.redPackage != null) {
            new Handler().postDelayed(() -> {
                try {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    RedPacketOpenDialog dialog = new RedPacketOpenDialog(activity);
                    dialog.showRedPacket(event.redPackage, event.message, () -> {
                        dialog.dismiss();
                        new RedPackageResultDialog(activity).showResult(event.redPackage, event.message, false);
                        return null;
                    });
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }, 500L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(AVFinishEvent event) {
        try {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            LantaRenManager.Companion.getInstance().leaveRoom(activity, false, true);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Notify game to close because of account switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(SwitchAccountEvent event) {
        try {
            if (gameService != null) {
                gameService.sendCommand("exit_app");
            }
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LogoutPayload event) {
        try {
            if (gameService != null) {
                gameService.sendCommand("exit_app");
            }
            RecentSessionManager.getInstance().clearCache();
            LantaRenMiniEntryManager.Companion.clearInstance();
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                LantaRenManager.Companion.getInstance().leaveRoom(activity, false, true);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LantaRenStateEvent event) {
        LantaRenManager.Companion.getInstance().updateState(event.state);
    }

    /**
     * Dismisses any earlier bind-phone dialog first, so at most one is open through this method.
     */
    public final void showBindPhoneDialog(Activity activity) {
        if (bindPhoneDialog != null) {
            bindPhoneDialog.dismiss();
        }
        bindPhoneDialog = new BindPhoneDialog(activity, null);
        bindPhoneDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(TakeSeatEvent event) {
        LantaRenManager.Companion.getInstance().takeSeat(this, new LantaRenSeat(-1), true, message -> {
            try {
                ToastUtils.show(ActivityStackManager.getInstance().getTopActivity(), message);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LantaRenFinishEvent event) {
        try {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            BaseDialog dialog = new ConfirmDialog(activity);
            dialog.setTitleText("直播结束了");
            dialog.setContent("房主关闭了直播");
            dialog.setContentCenter(true);
            dialog.setConfirmText("知道了");
            dialog.setCancelVisible(false);
            dialog.showDialog();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Maps the tab to its server key, then applies three checks. After the first guide, only the
     * tab the server named passes. A time of -1 blocks every request. Otherwise the current time
     * must have reached joinGuideTime. For example, first true with the initial time 0 allows the
     * request, and with pendingPopupTab "MINE_TAB" only the mine tab passes later.
     */
    public final boolean shouldRequestJoinGroupGuide(boolean first, int tabId) {
        String tabKey;
        switch (tabId) {
            case MainBottomTabHelper.TAB_MESSAGE:
                tabKey = "MSG_TAB";
                break;
            case MainBottomTabHelper.TAB_TREND:
                tabKey = "TREND_TAB";
                break;
            case MainBottomTabHelper.TAB_MINE:
                tabKey = "MINE_TAB";
                break;
            case MainBottomTabHelper.TAB_MAKE_FRIENDS:
                tabKey = "FRIEND_TAB";
                break;
            case MainBottomTabHelper.TAB_VOICE_ROOM:
                tabKey = "SQUARE_TAB";
                break;
            default:
                tabKey = "";
                break;
        }
        // After the first request only the tab named by the server triggers another one.
        if (!first && !tabKey.equals(pendingPopupTab)) return false;
        if (joinGuideTime < 0L) return false;
        return System.currentTimeMillis() >= joinGuideTime;
    }

    /**
     * Reloads the public info and shows its guide tasks in one reused dialog.
     * NewbieTaskRefreshEvent is posted when the server returns no task list, or when its task
     * count differs from the entry's guide.
     */
    public final void loadNewbieTasks(NewbieRewardsTaskGuide guide) {
        if (chatGuideHelper == null) {
            chatGuideHelper = new FriendsApi(this);
        }
        chatGuideHelper.fetchPublicInfo(this, new DefaultObserver<PublicBean>() {
            @Override
            public void onNext(PublicBean bean) {
                super.onNext(bean);
                if (bean.getGuide_task() != null) {
                    if (bean.getGuide_task().getTasks() != null) {
                        if (guide.getTasks() != null && guide.getTasks().size() != bean.getGuide_task().getTasks().size()) {
                            EventBus.getDefault().post(new NewbieTaskRefreshEvent());
                        }
                    } else {
                        EventBus.getDefault().post(new NewbieTaskRefreshEvent());
                    }
                    if (tasksGuideHelper == null) {
                        tasksGuideHelper = new NewbieRewardsDialog(MainActivity.this);
                    }
                    tasksGuideHelper.showTasks(bean.getGuide_task().getTasks());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(CancelDelayTaskEvent event) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(NoticeDialogEvent event) {
        new NoticeDialog(this).show(event.getTitle(), event.getContent());
        EventBus.getDefault().removeStickyEvent(NoticeDialogEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(GameCommandEvent event) {
        if (TextUtils.isEmpty(event.getData())) return;
        Logger.info("GameCommandEvent", event.getData());
        try {
            gameService.sendCommand(event.getData());
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(GameShareCallbackEvent event) {
        Logger.info("GameShareCallbackEvent", "" + event.is_success());
        try {
            gameService.shareCallback(event.is_success());
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(NewbieRewardsGuidePayload event) {
        if (event == null) {
            return;
        }
        showNewbieEntry(newbieGuide = event.guide);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(RechargeOrderVerifiedPayload event) {
        ViewGroup layout = rechargeGuideLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        floatDialogDisabled = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FlagPayload event) {
        if (event != null && event.flag) {
            floatDialogDisabled = false;
        }
        loadFloatDialog(false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FreeTrailEvent event) {
        loadFloatDialog(true, true);
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    /**
     * Returns false for activity duration tracking.
     */
    public boolean openActivityDurationTrack() {
        return false;
    }

    /**
     * Static, so the task holds no reference to the activity. It reports through a local broadcast
     * sent with the application context, and the activity's messageReceiver turns it into a badge
     * update.
     */
    public static class UnreadCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        public Integer doInBackground(Void... voids) {
            return MessageUtils.getTotalUnreadCount();
        }

        @Override
        public void onPostExecute(Integer count) {
            super.onPostExecute(count);
            // A null count sends no broadcast, and the badge keeps its previous value.
            if (count != null) {
                Intent intent = new Intent("message_count");
                intent.putExtra("message_num", count);
                LocalBroadcastManager.getInstance(MainApplication.getInstance()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Fragment tags are the fragments' class names. hideFragment and showTabFragment use them to
     * find fragments the system restored, and the annotation is only a holder for these constants
     * with source retention.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentTags {
        String MAKE_FRIENDS = MakeFriendsFragment.class.getName();
        String TREND = FollowTrendFragment.class.getName();
        String MESSAGE = MessageTabFragment.class.getName();
        String MINE = MineFragment.class.getName();
        String SQUARE = GroupTabFragment.class.getName();
    }
}
