/*
 * Runs one call at a time. initEngine creates the RTC engine and listens to RTM. The caller's path
 * (callUser, joinChannel, sendLocalInvitation) meets the callee's path (receiveInvitation,
 * acceptCall, joinChannel) on the channel named by the video flag. The fields channel,
 * localInvitation, remoteInvitation, connectedAt and coinTimer hold the call's state; RTC and RTM
 * callbacks update them and forward each event to the dispatcher, and CallState is given numbered
 * states along the way. hangup, endCall and cancelInvite end a call through teardown, which keeps
 * the engine; destroy also drops the engine and the RTM listener. Until initEngine has created an
 * engine, joinChannel and callUser report failures.
 */
package app.avchat

import android.os.CountDownTimer
import android.view.ViewGroup
import app.avchat.GameCallback.CallbackType
import app.chat.filter.ChatHelper
import app.dravino.CallState
import app.log.Logger
import app.prefs.UserSession
import app.rtm.RtmEventListener
import app.rtm.RtmManager
import app.util2.UiUtils
import app.net.observer.DefaultObserver
import app.dialog.RedPackageResultDialog
import app.dialog.RedPacketOpenDialog
import app.util2.ActivityStackManager
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.bean.VideoRewardWrapper
import cn.lannenia.maybe.dialog.AVChatRatingDialog
import cn.lannenia.im.bean.keep.AVChatInfoBean
import cn.lannenia.maybe.MainApplication
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmCallManager
import kotlin.properties.Delegates

/**
 * The call engine: an Agora RTC channel for the media and Agora RTM invitations for ringing, with
 * every event handed to the delegates through [dispatcher]. One instance serves the process.
 */
class AvChatEngine {

    /**
     * lazy(EngineFactory) calls the factory only on first access and keeps that result (the
     * default lazy mode is synchronized), so instance stays one object.
     */
    companion object {
        @JvmStatic
        val instance: AvChatEngine by lazy(EngineFactory)
    }

    /** The media service a call runs on, as the server names it in media_version_type. */
    enum class ServiceProvider(val label: String) {
        AGORA("agora"), NERTC("nertc");

        companion object {
            /**
             * An unknown label falls back to NERTC: "agora" gives AGORA, but "xyz" gives NERTC.
             * initEngine then reports an unsupported media service for it.
             */
            @JvmStatic
            fun fromLabel(label: String): ServiceProvider = values().firstOrNull { it.label == label } ?: NERTC
        }
    }

    /**
     * joinChannel turns the video module on only for VIDEO; AUDIO leaves local video off.
     */
    enum class CallType { VIDEO, AUDIO }

    /** The call held while it runs, so that the floating entry can reopen its page. */
    class AvChatInfo(val avChatInfoBean: AVChatInfoBean?, val isAutoContinue: Boolean)

    /**
     * Each invoke builds a new AvChatEngine; it is not cached.
     */
    object EngineFactory : (() -> AvChatEngine) {
        override fun invoke(): AvChatEngine {
            return AvChatEngine()
        }
    }

    /**
     * Adds nothing to DefaultObserver; reportEvent passes it, so the event reply gets only the
     * base handling.
     */
    class TextSubscriber : DefaultObserver<String>() {

        override fun onNext(t: String?) {
            super.onNext(t)
        }
    }

    /** The END report's answer: the call's rating sheet (the tag picked is reported), then its reward, on the page in front. */
    class CallEndSubscriber(private val bean: AVChatInfoBean?, private val video: Boolean) : DefaultObserver<VideoRewardWrapper>() {
        override fun onNext(t: VideoRewardWrapper?) {
            // Scans the activity stack from its end for an activity that is not finishing; with
            // none, no dialog shows.
            val activity = ActivityStackManager.getInstance().activityStack.lastOrNull { !it.isFinishing } ?: return
            val reward = t?.reward_info
            val showReward = {
                if (reward != null) {
                    val openDialog = RedPacketOpenDialog(activity)
                    // When the packet is opened, the open dialog is dismissed and a result dialog
                    // shows the same reward.
                    openDialog.showRedPacket(reward, CommonRedPackageBean.TYPE_AV_CHAT) {
                        openDialog.resetAndDismiss()
                        RedPackageResultDialog(activity).showResult(reward, CommonRedPackageBean.TYPE_AV_CHAT)
                    }
                }
            }
            // With no rating the reward shows at once. Otherwise the rating dialog gets the video
            // flag ("" without a bean), the target uid (0 without one) and showReward as its
            // follow-up.
            val rating = t?.rating_info
            if (rating == null) showReward()
            else AVChatRatingDialog(activity).showRatingDialog(rating, bean?.video_flag ?: "", video, bean?.target_user?.uid ?: 0L, showReward)
        }
    }

    /**
     * Returns the application context on each call; it is the Context for RtcEngine.create and for
     * AvChatManager.
     */
    private object AppProvider : (() -> MainApplication) {
        override fun invoke(): MainApplication {
            return MainApplication.getAppContext()
        }
    }

    /**
     * The observer runs on every set but forwards only non-zero values; setting 0 is recorded
     * without calling setCallOrderCount.
     */
    var orderCount: Int by Delegates.observable(0) { property, oldValue, newValue ->
        if (newValue != 0) {
            // setCallOrderCount only writes a log line, so a non-zero value has no other effect
            // here.
            setCallOrderCount(newValue)
        }
    }

    private object RtcDestroyer : (() -> Unit) {
        override fun invoke() {
            // Destroys the process-wide RtcEngine, so any other holder of the engine loses it too.
            RtcEngine.destroy()
        }
    }
    //回调分发器
    val dispatcher: CallbackDispatcher by lazy(DispatcherProvider)

    private object JpgPathProvider : (() -> String) {
        override fun invoke(): String {
            return UiUtils.getSnapShotPath(MainApplication.getAppContext(), "jpg")
        }
    }

    /**
     * Builds the engine's single dispatcher on first use; addDelegate, removeDelegate and every
     * callback go to it.
     */
    private object DispatcherProvider : (() -> CallbackDispatcher) {
        override fun invoke(): CallbackDispatcher {
            return CallbackDispatcher()
        }
    }

    /**
     * Null until initEngine succeeds and again after destroy; while it is null, each engine?. call
     * does nothing.
     */
    private var engine: RtcEngine? = null
    private var provider = ServiceProvider.AGORA
    private var avChatInfo: AvChatInfo? = null
    /**
     * Read lazily on each reportEvent, so it follows the current avChatInfo; it gives "" when
     * there is none. setVideoFlagProvider replaces it.
     */
    private var videoFlagProvider: () -> String = { avChatInfo?.avChatInfoBean?.video_flag ?: "" }
    /**
     * Set by joinChannel; it starts as VIDEO, so isVideoCall is true before any join.
     */
    private var callType = CallType.VIDEO
    /**
     * Holds the channel name only after joinChannel got a non-negative result, and is cleared by
     * leave. callUser uses it to tell whether it must join first.
     */
    private var channel: String? = null
    /**
     * The invitation this side sent. It is cleared when the invitation is accepted, refused,
     * cancelled or fails, and teardown cancels it if it is still pending.
     */
    private var localInvitation: LocalInvitation? = null
    /**
     * The invitation ringing this side; teardown refuses it if it is still held.
     */
    private var remoteInvitation: RemoteInvitation? = null
    /**
     * Set when the remote user joins; 0 means the call never connected. endCall derives the
     * duration and end type from it.
     */
    private var connectedAt = 0L
    /**
     * At most one timer runs, because startCoinCountDown cancels the previous one first.
     */
    private var coinTimer: CountDownTimer? = null
    /** Whether the other side's video shows, kept for the floating entry. */
    private var localVideoEnabled = false
    /**
     * Set by initEngine and enableLocalVideo; joinChannel starts the camera on a video call only
     * when this is true.
     */
    var isVideoEnabled = true
        private set

    fun getAvChatInfo(): AvChatInfo? = avChatInfo

    /**
     * Replaces any earlier info; only destroy clears it, and teardown keeps it.
     */
    fun setAvChatInfo(bean: AVChatInfoBean?, isAutoContinue: Boolean) {
        avChatInfo = AvChatInfo(bean, isAutoContinue)
    }

    fun isVideoCall() = callType == CallType.VIDEO

    fun isLocalVideoEnabled() = localVideoEnabled

    fun setLocalVideoEnabled(enabled: Boolean) {
        localVideoEnabled = enabled
    }

    fun addDelegate(delegate: GameCallback) = dispatcher.addListener(delegate)

    fun removeDelegate(delegate: GameCallback) = dispatcher.removeListener(delegate)

    fun setVideoFlagProvider(provider: () -> String) {
        videoFlagProvider = provider
    }

    /** Creates the RTC engine on the account's Agora app and starts hearing RTM invitations. */
    fun initEngine(mode: ServiceProvider, videoEnabled: Boolean) {
        // Set before the engine check, so a repeated call still changes the camera choice of the
        // next joinChannel without creating a new engine.
        provider = mode
        isVideoEnabled = videoEnabled
        // An existing engine is kept: no second engine and no second RTM listener.
        if (engine != null) return
        // For any other service the engine stays null, so a later joinChannel reports an
        // AGORA_JOIN_CHANNEL failure.
        if (mode != ServiceProvider.AGORA) {
            Logger.log("AvChatEngine", "media service ${mode.label} is not served by this engine")
            dispatcher.onCallbackFailure(CallbackType.CALL, "unsupported media service", -1)
            return
        }
        try {
            // The app id comes from the account info and is null when there is none. If creation
            // throws, the message is reported, the engine stays null and the RTM listener is not
            // added.
            engine = RtcEngine.create(AppProvider(), ChatHelper.getAccountInfo()?.rtmAppId, rtcHandler)
        } catch (e: Exception) {
            dispatcher.onCallbackFailure(CallbackType.AGORA_JOIN_CHANNEL, e.message, -1)
            return
        }
        // Added only once an engine exists; destroy removes it.
        RtmManager.getInstance().addEventListener(rtmListener)
    }

    fun setSpeakerphone(on: Boolean) {
        engine?.setEnableSpeakerphone(on)
    }

    fun setVideoEnabled(enabled: Boolean) = enableLocalVideo(enabled)

    fun enableLocalVideo(enabled: Boolean) {
        // The flag is recorded even with no engine, so it applies at the next joinChannel.
        isVideoEnabled = enabled
        engine?.enableLocalVideo(enabled)
    }

    fun joinChannel(accid: String, type: CallType, videoFlag: String?, token: String?, caller: Boolean) {
        // Without an engine the failure is reported and no state changes.
        val rtc = engine ?: return dispatcher.reportCallbackFailure(CallbackType.AGORA_JOIN_CHANNEL)
        callType = type
        // For a video call with isVideoEnabled false, the video module is on but the local camera
        // stays off.
        if (type == CallType.VIDEO) rtc.enableVideo()
        rtc.enableLocalVideo(type == CallType.VIDEO && isVideoEnabled)
        Logger.log("AvChatEngine", "join channel $videoFlag as $accid caller:$caller")
        // accid is only logged. The channel name is videoFlag, and the RTC uid comes from
        // UserSession.
        val result = rtc.joinChannel(token, videoFlag, "", UserSession.getUid().toInt())
        // A negative result is an immediate failure and leaves channel null. Success later arrives
        // through onJoinChannelSuccess.
        if (result < 0) {
            dispatcher.onCallbackFailure(CallbackType.AGORA_JOIN_CHANNEL, "join channel failed", result)
        } else {
            channel = videoFlag
        }
    }

    /** Joins the call's channel if not yet in it, then rings the callee's RTM account. */
    fun callUser(accid: String, sender: String, type: CallType, info: String?, videoFlag: String?, token: String?) {
        // Without an RTM call manager, AGORA_INVITE fails before any join.
        val calls: RtmCallManager = RtmManager.getInstance().callManager
            ?: return dispatcher.reportCallbackFailure(CallbackType.AGORA_INVITE)
        if (channel == null) joinChannel(sender, type, videoFlag, token, true)
        // Still null means the join failed or there was no engine, so no invitation is sent.
        if (channel == null) return
        val invitation = calls.createLocalInvitation(accid)
        invitation.content = info
        // The callee's acceptCall joins the channel named here, so both sides meet on videoFlag.
        invitation.channelId = videoFlag
        localInvitation = invitation
        // Set before the send result arrives, and onFailure does not undo it; teardown resets it.
        CallState.getInstance().setState(3)
        calls.sendLocalInvitation(invitation, object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) = dispatcher.onCallbackType(CallbackType.AGORA_INVITE)

            override fun onFailure(error: ErrorInfo?) {
                // Cleared so that teardown does not try to cancel it; the joined channel is kept.
                localInvitation = null
                dispatcher.onCallbackFailure(CallbackType.AGORA_INVITE, error?.errorDescription, error?.errorCode ?: -1)
            }
        })
    }

    /** The invitation that rings this side, kept until it is answered, cancelled or expires. */
    fun receiveInvitation(invitation: RemoteInvitation) {
        // Replaces any earlier ringing invitation without refusing it.
        remoteInvitation = invitation
        CallState.getInstance().setState(2)
    }

    /** Answers the ringing invitation and joins its channel. */
    fun acceptCall(type: CallType, token: String?) {
        val invitation = remoteInvitation ?: return dispatcher.reportCallbackFailure(CallbackType.ACCEPT)
        // If the call manager is missing, remoteInvitation is kept, since it is cleared only on
        // the next line.
        val calls = RtmManager.getInstance().callManager ?: return dispatcher.reportCallbackFailure(CallbackType.ACCEPT)
        // Cleared before the answer arrives, so teardown will not refuse it and a second
        // acceptCall reports failure.
        remoteInvitation = null
        CallState.getInstance().setState(4)
        calls.acceptRemoteInvitation(invitation, object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) {
                // Joins as callee on the caller's channel; the IM account id is only logged.
                joinChannel(UserSession.getImAccid(), type, invitation.channelId, token, false)
                dispatcher.onCallbackType(CallbackType.AGORA_ACCEPT)
            }

            override fun onFailure(error: ErrorInfo?) {
                dispatcher.onCallbackFailure(CallbackType.AGORA_ACCEPT, error?.errorDescription, error?.errorCode ?: -1)
            }
        })
    }

    /** Cancels the invitation this side sent and leaves the channel. */
    fun cancelInvite() {
        val invitation = localInvitation
        // With nothing sent, this only leaves the channel.
        if (invitation == null) {
            leave()
            return
        }
        // Success does nothing here; onLocalInvitationCanceled leaves the channel. Without a call
        // manager nothing happens and the invitation is kept.
        RtmManager.getInstance().callManager?.cancelLocalInvitation(invitation, object : ResultCallback<Void?> {
            override fun onSuccess(unused: Void?) {}

            override fun onFailure(error: ErrorInfo?) {
                dispatcher.onCallbackFailure(CallbackType.AGORA_CANCEL, error?.errorDescription, error?.errorCode ?: -1)
            }
        })
    }

    /** Ends the call on this side and tells the delegates, which report it and close their pages. */
    fun hangup(code: Int, needFinish: Boolean, reason: String?) {
        Logger.log("AvChatEngine", "hang up code:$code reason:$reason")
        // Teardown runs first, so the delegates see the invitations, timer and channel already
        // cleared.
        teardown()
        dispatcher.onActionStatus(code, needFinish, reason)
    }

    @JvmOverloads
    fun endCall(code: Int, needFinish: Boolean, reason: String?, onEnd: ((Int, Boolean, String?) -> Unit)? = null) {
        val bean = avChatInfo?.avChatInfoBean
        // Computed before teardown, which zeroes connectedAt. Connected 95.4 s ago gives 95 and
        // HANG_UP; never connected gives 0 and NO_RESPONSE.
        val during = if (connectedAt > 0) ((System.currentTimeMillis() - connectedAt) / 1000).toInt() else 0
        val endType = if (connectedAt > 0) "HANG_UP" else "NO_RESPONSE"
        teardown()
        // isVideoCall is read after teardown, which leaves callType as it was.
        AvChatManager(AppProvider()).reportCallEndFull(AppProvider(), bean, "END", endType, reason ?: "", during, CallEndSubscriber(bean, isVideoCall()))
        // Unlike hangup, endCall tells the dispatcher nothing; the caller learns of the end only
        // through onEnd.
        onEnd?.invoke(code, needFinish, reason)
    }

    /** Reports a call event of this call (the match-event endpoint, e.g. CONNECT_TIME_OUT). */
    fun reportEvent(event: String, isCaller: Boolean) {
        val bean = avChatInfo?.avChatInfoBean
        // The call type comes from callType, the target uid is 0 when unknown, and the role is
        // CALLER or CALLEE.
        AvChatManager(AppProvider()).reportCallEventDetailWithCallback(AppProvider(), event,
            if (isVideoCall()) "VIDEO" else "AUDIO", bean?.target_user?.uid ?: 0L,
            if (isCaller) "CALLER" else "CALLEE", videoFlagProvider(), TextSubscriber())
    }

    fun setupLocalVideo(container: ViewGroup, uid: String) {
        val view = RtcEngine.CreateRendererView(container.context)
        container.removeAllViews()
        container.addView(view)
        // Each call puts a new renderer in place of the container's children. A non-numeric uid
        // becomes 0, and without an engine the view is added but nothing is bound to it.
        engine?.setupLocalVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid.toIntOrNull() ?: 0))
    }

    fun setupRemoteVideo(container: ViewGroup, uid: String) {
        val view = RtcEngine.CreateRendererView(container.context)
        container.removeAllViews()
        container.addView(view)
        engine?.setupRemoteVideo(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid.toIntOrNull() ?: 0))
    }

    fun releaseVideoViews(container: ViewGroup) {
        container.removeAllViews()
    }

    /** Shows the other side's video in the container (and the own one in localContainer), or stops. */
    fun switchVideoState(enabled: Boolean, container: ViewGroup, localContainer: ViewGroup?, delegate: GameCallback) {
        // "0" when the target is unknown. The local video is always bound with uid "0".
        val target = avChatInfo?.avChatInfoBean?.target_user?.uid?.toString() ?: "0"
        if (enabled) {
            addDelegate(delegate)
            setupRemoteVideo(container, target)
            localContainer?.let { setupLocalVideo(it, "0") }
        } else {
            // Only the views and the delegate go; the engine and the channel keep running.
            removeDelegate(delegate)
            releaseVideoViews(container)
            localContainer?.let { releaseVideoViews(it) }
        }
    }

    /** Counts the paid time down; at its end the listener hears of it, or the call is hung up. */
    @JvmOverloads
    fun startCoinCountDown(budgetSeconds: Int, listener: ((Boolean, Long) -> Unit)? = null) {
        cancelCoinTimer()
        // budgetSeconds * 1000L is computed as a Long, so large budgets do not overflow. For 60
        // there is a tick about every second with the milliseconds left, then the finish. Like any
        // CountDownTimer, it needs a thread with a Looper.
        coinTimer = object : CountDownTimer(budgetSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.invoke(false, millisUntilFinished)
            }

            override fun onFinish() {
                // A listener hears (true, 0); without one the call hangs up with code 18 and
                // closes its page.
                if (listener != null) listener(true, 0L) else hangup(18, true, "coin count down finish")
            }
        }.start()
    }

    fun cancelCoinTimer() {
        coinTimer?.cancel()
        coinTimer = null
    }

    /** Leaves the call and drops the engine, as a match that found nobody does. */
    fun destroy() {
        // The channel is left while the engine still exists. After RtcEngine is destroyed, engine
        // is nulled so the next initEngine creates a new one. callType and isVideoEnabled keep
        // their values.
        teardown()
        RtmManager.getInstance().removeEventListener(rtmListener)
        RtcDestroyer()
        engine = null
        avChatInfo = null
    }

    private fun setCallOrderCount(count: Int) {
        Logger.log("AvChatEngine", "call order count:$count")
    }

    private fun leave() {
        // channel is cleared at once, without waiting for onLeaveChannel.
        if (channel != null) {
            engine?.leaveChannel()
            channel = null
        }
    }

    private fun teardown() {
        val calls = RtmManager.getInstance().callManager
        // The null callbacks mean the result of cancelling or refusing is not awaited.
        localInvitation?.let { calls?.cancelLocalInvitation(it, null) }
        remoteInvitation?.let { calls?.refuseRemoteInvitation(it, null) }
        localInvitation = null
        remoteInvitation = null
        cancelCoinTimer()
        leave()
        connectedAt = 0L
        CallState.getInstance().reset()
    }

    private val rtcHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) =
            dispatcher.onCallbackType(CallbackType.AGORA_JOIN_CHANNEL)

        // Marks the call as connected: it starts the duration clock and sets CallState 6 for video
        // or 7 for audio, then forwards the uid as text to onGameError.
        override fun onUserJoined(uid: Int, elapsed: Int) {
            connectedAt = System.currentTimeMillis()
            CallState.getInstance().setState(if (isVideoCall()) 6 else 7)
            dispatcher.onGameError(uid.toString())
        }

        // connectedAt is left unchanged, so a later endCall still counts this call as connected.
        override fun onUserOffline(uid: Int, reason: Int) = dispatcher.onTextUpdate(uid.toString())

        override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) =
            dispatcher.onIndexChanged(uid)

        override fun onUserEnableLocalVideo(uid: Int, enabled: Boolean) = dispatcher.onEnabledChanged(enabled)

        override fun onLeaveChannel(stats: RtcStats?) = dispatcher.onCallbackType(CallbackType.AGORA_LEAVE)

        // Every RTC error code goes to onActionResult with false.
        override fun onError(err: Int) = dispatcher.onActionResult(err, "rtc error", false)
    }

    private val rtmListener = object : RtmEventListener {
        override fun onTokenExpired() {}

        override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {}

        override fun onConnectionStateChanged(state: Int, reason: Int) {}

        override fun onRemoteInvitationReceived(invitation: RemoteInvitation) = receiveInvitation(invitation)

        override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation?) {}

        // The caller withdrew the call; the ringing invitation is dropped and onTurnChanged gets
        // the caller id.
        override fun onRemoteInvitationCanceled(invitation: RemoteInvitation) {
            remoteInvitation = null
            dispatcher.onTurnChanged(invitation.callerId)
        }

        // Any error code leads to onGameStart; the code is not passed on.
        override fun onRemoteInvitationFailure(invitation: RemoteInvitation, errorCode: Int) {
            remoteInvitation = null
            dispatcher.onGameStart()
        }

        override fun onRemoteInvitationAccepted(invitation: RemoteInvitation?) {}

        override fun onRemoteInvitationRefused(invitation: RemoteInvitation?) {}

        // The same AGORA_ACCEPT that acceptCall sends, so delegates hear it on both sides;
        // clearing keeps teardown from cancelling an accepted invitation.
        override fun onLocalInvitationAccepted(invitation: LocalInvitation?, response: String?) {
            localInvitation = null
            CallState.getInstance().setState(4)
            dispatcher.onCallbackType(CallbackType.AGORA_ACCEPT)
        }

        override fun onLocalInvitationRefused(invitation: LocalInvitation, response: String?) {
            localInvitation = null
            // A "busy" refusal goes to onStateChanged, any other to onRoundChanged, both with the
            // callee id; the channel is not left here.
            if (response == "busy") dispatcher.onStateChanged(invitation.calleeId)
            else dispatcher.onRoundChanged(invitation.calleeId)
        }

        override fun onLocalInvitationCanceled(invitation: LocalInvitation?) {
            localInvitation = null
            // The cancel that cancelInvite asked for is confirmed here, so the channel is left
            // only now.
            leave()
            dispatcher.onCallbackType(CallbackType.AGORA_CANCEL)
        }

        override fun onLocalInvitationFailure(invitation: LocalInvitation?, errorCode: Int) {
            localInvitation = null
            // Expiry goes to onGameStart, like a failed remote invitation; other codes are
            // reported as AGORA_INVITE failures.
            if (errorCode == RtmCallManager.ERR_INVITATION_EXPIRE) dispatcher.onGameStart()
            else dispatcher.onCallbackFailure(CallbackType.AGORA_INVITE, "invitation failed", errorCode)
        }
    }
}
