package cn.lannenia.maybe.match;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.avchat.AVChatMiniEntryManager;
import app.avchat.AvChatManager;
import app.avchat.AvChatEngine;
import app.avchat.CallTimerUpdater;
import app.avchat.EmojiAdapter;
import app.avchat.OfferSendSubscriber;
import app.avchat.GameCallback;
import app.chat.session.MessageUtils;
import app.dialog.DiamondRechargeDialog;
import app.dialog.VideoStopDialog;
import app.feature.avchat.AVChatRoomManager;
import app.popup.AVChatWarningPopup;
import app.core.time.DateUtils;
import app.dravino.CallState;
import app.emoticon.TruthOrDareGameController;
import app.lantaren.emoticon.EmoticonDialog;
import app.gift.GiftRequests;
import app.json.JsonUtils;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.ui.binding.ActivityAvChatBinding;
import app.util.toast.ToastUtils;
import app.util2.JsonBuilder;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.bean.keep.AvChatRedPackageWrapperBean;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.AVChatDiamondLessAttachment;
import cn.lannenia.im.custom.command.AVChatRedPackageAttachment;
import cn.lannenia.im.custom.command.AVChatWarningAttachment;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.VideoStopMsgAttachment;
import im.model.CommandPayload;
import kotlin.Unit;
import cn.lannenia.maybe.bean.AVChatExtraMessage;
import com.example.work.bean.keep.GiftBean;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The call page (router path /chat/av_chat, opened by AppRouter.openAvChat): it rings the other side
 * when this side calls, offers accept and refuse when called, and shows the call once both are in the
 * channel. The call itself runs in AvChatEngine, whose events reach the page as a GameCallback.
 */
@Route(path = "/chat/av_chat")
public class AVChatActivity extends BaseActivity implements GameCallback {

    public ActivityAvChatBinding binding;
    public AVChatInfoBean chatInfo;
    public boolean videoCall;
    public boolean caller;
    public boolean autoContinue;
    public boolean ended;
    public long connectedAt;
    /** When the running call connected; kept across this page's instances while the call runs minimized. */
    private static long callConnectedAt;
    public final AvChatEngine engine = AvChatEngine.getInstance();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The emojis the other side sent during the call, as they came. */
    public final EmojiAdapter emojiAdapter = new EmojiAdapter();
    /** The call's truth-or-dare game, when the call's video_game_info offers one. */
    public TruthOrDareGameController game;
    /** The call's red packet the server announced (SHOW_VIDEO_RED_PACK), and when its reminder last showed. */
    public AvChatRedPackageWrapperBean.AvChatRedPackageBean redPackage;
    public long remindedAt;
    /** The red packet's time to its opening, then the word to open it; its reminder again each remind_cycle_seconds. */
    public final Runnable redPackageTicker = new Runnable() {
        @Override
        public void run() {
            long left = (redPackage.open_red_pack_time - System.currentTimeMillis() + 999) / 1000;
            if (left > 0) binding.redPackageStatusTv.setText(DateUtils.formatTime(left * 1000, "mm:ss"));
            else binding.redPackageStatusTv.setText(R.string.av_chat_red_package_open);
            if (redPackage.remind_cycle_seconds > 0 && System.currentTimeMillis() - remindedAt >= redPackage.remind_cycle_seconds * 1000L) remindRedPackage();
            handler.postDelayed(this, 1000);
        }
    };
    public final Runnable chatTimeTicker = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - connectedAt) / 1000;
            binding.layoutCallInfo.tvChatTime.setText(DateUtils.formatTime(seconds * 1000, "mm:ss"));
            handler.postDelayed(this, 1000);
        }
    };

    public static boolean isVideoCall(AVChatActivity activity) {
        return activity.videoCall;
    }

    public static ActivityAvChatBinding getBinding(AVChatActivity activity) {
        return activity.binding;
    }

    /** The paid time has run out: the call ends. */
    public static void onCountdownFinished(AVChatActivity activity) {
        activity.endCall(18, "coin count down finish");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAvChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        chatInfo = getIntent().getParcelableExtra("object");
        videoCall = getIntent().getBooleanExtra("is_video", false);
        caller = getIntent().getBooleanExtra("IS_CALL", false);
        autoContinue = getIntent().getBooleanExtra("AUTO_CONTINUE_MATCH", false);
        engine.addDelegate(this);
        AVChatMiniEntryManager.Companion.getInstance().dismissMiniEntry(false);
        binding.ivChatCancel.setOnClickListener(v -> endCall(caller ? 2 : 9, "hangUp"));
        binding.ivAccept.setOnClickListener(v -> accept());
        binding.ivChatMini.setOnClickListener(v -> minimize());
        binding.rvEmotion.setAdapter(emojiAdapter);
        binding.redPackageCs.setOnClickListener(v -> openRedPackage());
        if (getIntent().getBooleanExtra("IS_FROM_MINI_ENTRY", false) || CallState.getInstance().isAvChatting()) {
            showPeer();
            onConnected();
            showRedPackage(AVChatRoomManager.Companion.getInstance().getRedPackage());
        } else if (chatInfo != null) {
            start();
        } else {
            // Called by someone: the call's details come from the server by its flag.
            String videoFlag = getIntent().getStringExtra("video_flag");
            new AvChatManager(this, this).fetchCallInfo(this, videoFlag, new DefaultObserver<AVChatInfoBean>() {
                @Override
                public void onNext(AVChatInfoBean info) {
                    chatInfo = info;
                    start();
                }
            });
        }
    }

    public void start() {
        engine.setAvChatInfo(chatInfo, autoContinue);
        callConnectedAt = 0;
        AVChatRoomManager.Companion.getInstance().setRedPackage(null); // a new call: an earlier call's packet is gone
        engine.initEngine(AvChatEngine.ServiceProvider.fromLabel(chatInfo.media_version_type == null ? "" : chatInfo.media_version_type),
                chatInfo.enableLocalVideo);
        showPeer();
        if (caller) {
            binding.layoutCallInfo.tvCallingTips.setText(R.string.av_chat_waiting);
            engine.callUser(chatInfo.target_user.im_account.accid, UserSession.getImAccid(), callType(),
                    JsonUtils.toJson(new AVChatExtraMessage(chatInfo)), chatInfo.video_flag, chatInfo.agora_rtc_token);
        } else {
            binding.layoutCallInfo.tvCallingTips.setText(videoCall ? R.string.av_chat_invite_video : R.string.av_chat_invite_audio);
            binding.ivAccept.setVisibility(View.VISIBLE);
        }
    }

    public void accept() {
        binding.ivAccept.setVisibility(View.GONE);
        binding.layoutCallInfo.tvCallingTips.setText(R.string.av_chat_connecting);
        engine.acceptCall(callType(), chatInfo.agora_rtc_token);
    }

    public void showPeer() {
        AVChatInfoBean info = chatInfo != null ? chatInfo : engine.getAvChatInfo() != null ? engine.getAvChatInfo().getAvChatInfoBean() : null;
        if (info != null && info.target_user != null) {
            binding.layoutCallInfo.tvCallingNick.setText(info.target_user.nick_name);
        }
    }

    public void onConnected() {
        if (connectedAt > 0) return;
        if (callConnectedAt <= 0) callConnectedAt = System.currentTimeMillis();
        connectedAt = callConnectedAt;
        binding.ivAccept.setVisibility(View.GONE);
        binding.ivChatMini.setVisibility(View.VISIBLE);
        binding.layoutCallInfo.tvCallingTips.setText(R.string.av_chat_in_call);
        handler.post(chatTimeTicker);
        AVChatInfoBean info = engine.getAvChatInfo() != null ? engine.getAvChatInfo().getAvChatInfoBean() : null;
        if (info != null) showCallParts(info);
        if (engine.isVideoCall()) {
            String target = info != null && info.target_user != null ? String.valueOf(info.target_user.uid) : "0";
            engine.setupRemoteVideo(binding.flRemoteViewContainer, target);
            engine.setupLocalVideo(binding.flLocalVideoContainer, "0");
        }
    }

    /**
     * The one-key gift of the call's info (sent to the other side with a tap, as the single chat sends its own)
     * and the truth-or-dare game, bound into its frame, which shows while a round is played; the other side's
     * moves reach it through AVChatRoomManager, which keeps it while the call runs minimized.
     */
    public void showCallParts(AVChatInfoBean info) {
        if (info.hasOneKeyGift()) {
            GiftBean gift = info.one_key_gift.gift_list.get(0);
            binding.oneKeyGiftCs.setVisibility(View.VISIBLE);
            binding.oneKeyGiftImg.loadImage(gift.icon, R.drawable.img_loading_placeholder);
            binding.oneKeyGiftTxt.setText(gift.name);
            binding.oneKeyGiftCs.setOnClickListener(view -> {
                view.setEnabled(false);
                JsonBuilder tracker = JsonBuilder.create();
                tracker.put("gift_id", String.valueOf(gift.id));
                GiftRequests.requestGiftSend(mActivity, this, 0L, 0L, videoCall ? "VIDEO" : "AUDIO", gift.id, 1, info.target_user.uid,
                        0L, 0L, null, null, null, null, 0L, new OfferSendSubscriber(this, view, tracker));
            });
        }
        // The game entry opens the call's emoticon sheet (its scene's title reads 游戏); the truth-or-dare game, when offered, takes it below.
        binding.ivChatGame.setVisibility(View.VISIBLE);
        binding.tvChatGame.setVisibility(View.VISIBLE);
        View.OnClickListener emoticons = v -> EmoticonDialog.Companion.show(this, engine.isVideoCall() ? "CHAT_VIDEO" : "CHAT_VOICE",
                getSupportFragmentManager(), emoticon -> sendEmoticon(info, emoticon));
        binding.ivChatGame.setOnClickListener(emoticons);
        binding.tvChatGame.setOnClickListener(emoticons);
        if (info.video_game_info == null || !info.video_game_info.autoStart()) return;
        AVChatRoomManager rooms = AVChatRoomManager.Companion.getInstance();
        boolean reopened = getIntent().getBooleanExtra("IS_FROM_MINI_ENTRY", false) && rooms.getGame() != null;
        game = reopened ? rooms.getGame() : new TruthOrDareGameController();
        rooms.setGame(game);
        game.bind(getLayoutInflater(), binding.truthOrDareGameVs, info.video_game_info, info.target_user, new TruthOrDareGameController.GameListener() {
            @Override
            public void onStart() {
                binding.truthOrDareGameVs.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDismiss() {
                binding.truthOrDareGameVs.setVisibility(View.GONE);
            }
        });
        if (reopened) game.handleRound(false, true);
        binding.ivChatGame.setVisibility(View.VISIBLE);
        binding.tvChatGame.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.video_game_info.getMsg_pop())) {
            binding.gameEntryTipsTv.setVisibility(View.VISIBLE);
            binding.gameEntryTipsTv.setText(info.video_game_info.getMsg_pop());
        }
        View.OnClickListener play = v -> game.handleRound(true, true);
        binding.ivChatGame.setOnClickListener(play);
        binding.tvChatGame.setOnClickListener(play);
    }

    /** Shows the call's red packet (none: hidden) with its reminder, and counts down to its opening. */
    public void showRedPackage(AvChatRedPackageWrapperBean.AvChatRedPackageBean info) {
        redPackage = info;
        handler.removeCallbacks(redPackageTicker);
        binding.redPackageCs.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info == null) return;
        remindRedPackage();
        handler.post(redPackageTicker);
    }

    public void remindRedPackage() {
        remindedAt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(redPackage.remind_content)) ToastUtils.showToast(this, redPackage.remind_content);
    }

    /**
     * A tap on the red packet: before its time it reminds; then it is opened on the server, its reward_tip shows
     * and the next packet the answer announces (none: the packet goes) takes its place.
     */
    public void openRedPackage() {
        if (redPackage.open_red_pack_time > System.currentTimeMillis()) {
            remindRedPackage();
            return;
        }
        new AvChatManager(this, this).fetchRedPackage(this, engine.getAvChatInfo().getAvChatInfoBean().video_flag,
                new DefaultObserver<AvChatRedPackageWrapperBean>() {
            @Override
            public void onNext(AvChatRedPackageWrapperBean opened) {
                binding.redPackageRewardTipsTv.setText(opened.reward_tip);
                binding.redPackageRewardTipsTv.setVisibility(TextUtils.isEmpty(opened.reward_tip) ? View.GONE : View.VISIBLE);
                AVChatRoomManager.Companion.getInstance().setRedPackage(opened.next_red_pack_info);
                showRedPackage(opened.next_red_pack_info);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showToast(AVChatActivity.this, e.getMessage());
            }
        });
    }

    /** Leaves the call running: the pages that come up show its floating entry (AVChatMiniEntryManager). */
    public void minimize() {
        AVChatMiniEntryManager.Companion.getInstance().setEntryEnabled(true);
        closeActivity();
    }

    /** Ends the call from this side, reports it and closes the page. */
    public void endCall(int code, String reason) {
        if (ended) return;
        ended = true;
        engine.endCall(code, true, reason, null);
        closeActivity();
    }

    public void endWithToast(String tip, String reason) {
        if (!TextUtils.isEmpty(tip)) ToastUtils.showToast(this, tip);
        endCall(15, reason);
    }

    /** A command of this call while its page is in front (MainActivity hands them on). */
    public void onEvent(CommandPayload event) {
        IAttachmentBean data = event.getAttachment().getData();
        if (data instanceof AVChatDiamondLessAttachment) {
            // The paid time runs out: offer a recharge while the rest counts down on the page to the call's end.
            int remain = ((AVChatDiamondLessAttachment) data).remain_time;
            new DiamondRechargeDialog(this, videoCall, R.style.dialog_bottom_anim).showWithCountDown(remain);
            engine.startCoinCountDown(remain, (finished, left) -> {
                handler.post(new CallTimerUpdater(this, finished, left));
                return Unit.INSTANCE;
            });
        } else if (data instanceof VideoStopMsgAttachment) {
            ended = true;
            engine.hangup(17, false, "音视频通话终止指令");
            VideoStopDialog dialog = new VideoStopDialog(this);
            dialog.setOnDismissListener(d -> closeActivity());
            dialog.showStopMessage((VideoStopMsgAttachment) data, engine.isVideoCall());
        } else if (data instanceof AVChatWarningAttachment) {
            new AVChatWarningPopup(this).show(binding.getRoot(), (AVChatWarningAttachment) data);
        } else if (data instanceof ChatRoomEmojiAttachment) {
            emojiAdapter.addData((ChatRoomEmojiAttachment) data);
            binding.rvEmotion.scrollToPosition(emojiAdapter.getItemCount() - 1);
        } else if (data instanceof AVChatRedPackageAttachment) {
            AVChatRoomManager.Companion.getInstance().setRedPackage(((AVChatRedPackageAttachment) data).video_red_pack_info);
            showRedPackage(((AVChatRedPackageAttachment) data).video_red_pack_info);
        }
    }

    public AvChatEngine.CallType callType() {
        return videoCall ? AvChatEngine.CallType.VIDEO : AvChatEngine.CallType.AUDIO;
    }

    /** The user's pick from the emoticon sheet goes to the other side as the call's other commands go, and shows in the own list. */
    public void sendEmoticon(AVChatInfoBean info, EmoticonBean emoticon) {
        ChatRoomEmojiAttachment attachment = new ChatRoomEmojiAttachment();
        attachment.video_flag = info.video_flag;
        attachment.nick = UserSession.getNickName();
        attachment.emoji = emoticon;
        MessageUtils.sendCustomNotification(info.target_user.im_account.accid, SessionTypeEnum.P2P, attachment);
        emojiAdapter.addData(attachment);
        binding.rvEmotion.scrollToPosition(emojiAdapter.getItemCount() - 1);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        engine.removeDelegate(this);
        if (game != null) game.release(true);
        super.onDestroy();
    }

    // The engine's events; names as GameCallback gives them.

    /** The other side joined the channel. */
    @Override
    public void onGameError(String uid) {
        onConnected();
    }

    /** The other side left the channel. */
    @Override
    public void onTextUpdate(String uid) {
        endWithToast("对方已经挂断", "onUserLeave");
    }

    /** The caller cancelled the invitation. */
    @Override
    public void onTurnChanged(String uid) {
        endWithToast("对方已取消", "onCancelByUserId");
    }

    /** The callee refused. */
    @Override
    public void onRoundChanged(String uid) {
        endWithToast("对方已拒绝", "onRejectByUserId");
    }

    /** The callee is busy. */
    @Override
    public void onStateChanged(String uid) {
        endWithToast("对方占线", "onUserBusy");
    }

    /** Nobody answered in time. */
    @Override
    public void onGameStart() {
        endWithToast(caller ? "对方无应答" : null, "timeOut");
    }

    /** Hung up elsewhere (the floating entry, a stop order). */
    @Override
    public void onActionStatus(int code, boolean needFinish, String reason) {
        ended = true;
        if (needFinish) closeActivity();
    }

    @Override
    public void onCallbackFailure(CallbackType callbackType, String reason, int code) {
        endCall(16, "onJoinFail：code=" + code + " msg=" + reason);
    }

    @Override
    public void onCallbackType(CallbackType callbackType) {
    }

    @Override
    public void onFlagChanged(boolean flag) {
    }

    @Override
    public void onActionResult(int code, String result, boolean flag) {
    }

    @Override
    public void onCountdownTick(int secondsLeft) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onMuteChanged(boolean isMuted) {
    }

    @Override
    public void onGameEnded(String result) {
    }

    @Override
    public void onPunishmentChanged(String punishment) {
    }

    @Override
    public void onPunishmentFlagChanged(String punishment, boolean flag) {
    }

    @Override
    public void onTextFlagChanged(String text, boolean flag) {
    }

    @Override
    public void onIndexChanged(int index) {
    }
}
