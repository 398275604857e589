/*
 * Shows a small floating entry over whichever activity is on top while a voice or video call runs
 * outside the call screen. showEntry attaches one lazily inflated binding to that activity's decor
 * view, and dismissMiniEntry takes it off again. While the entry is visible, the manager handles
 * call-engine and VIP callbacks: it hangs up, shows toasts and masks or unmasks video. Every
 * callback does nothing unless mIsShowMiniEntry is true. Warning messages are queued and shown one
 * dialog at a time, each closing itself on a countdown.
 */
package app.avchat

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.avchat.GameCallback.CallbackType
import app.dravino.CallState
import app.core.time.DateUtils
import app.dialog.ConfirmDialog
import app.dialog.DiamondRechargeDialog
import app.dialog.MatchDialogCallback
import app.dialog.VideoStopDialog
import app.prefs.UserSession
import app.router.AppRouter
import app.util2.DensityUtils
import app.sound.CallSoundPlayer
import app.ui.binding.AvChatMiniEntryBinding
import app.util.toast.ToastUtils
import app.util2.ActivityStackManager
import app.log.Logger
import app.tracking.EventTracker
import app.util4.LazyValue
import app.util4.dp2px
import app.vip.VipManager
import app.vip.VipResultListener
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.AVChatWarningAttachment
import cn.lannenia.im.custom.command.VideoStopMsgAttachment
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean
import cn.lannenia.maybe.match.AVChatActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import kotlin.math.abs
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import java.util.LinkedList

/**
 * Holds the entry view, the dialogs it opened and the drag state for one call. The companion
 * passes a factory to LazyValue.
 */
class AVChatMiniEntryManager : GameCallback, VipResultListener {
    companion object : LazyValue<AVChatMiniEntryManager>({ AVChatMiniEntryManager() })

    /**
     * Inflated once with the application context and reused on every show. It must be detached
     * from its parent before it can be added to another activity.
     */
    private val mBinding: AvChatMiniEntryBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AvChatMiniEntryBinding.inflate(LayoutInflater.from(MainApplication.getAppContext()))
    }
    private var isVideoScene = false
    private var container: ViewGroup? = null
    private var rechargeDialog: DiamondRechargeDialog? = null
    private var stopDialog: VideoStopDialog? = null
    private var warningDialog: ConfirmDialog? = null
    /**
     * showEntry does nothing while this is false. It is cleared when the top activity is
     * AVChatActivity and when the chat finishes.
     */
    var entryEnabled = false
    /**
     * Each assignment notifies every registered listener with the new value, even when the value
     * has not changed.
     */
    private var mIsShowMiniEntry by object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            showChangeListeners.forEach { it(newValue) }
        }
    }
    private val showChangeListeners = mutableListOf<(Boolean) -> Unit>()
    /**
     * True until the first showEntry of a call; reset only by dismissMiniEntry(true). It controls
     * the one-time position reset and delegate registration.
     */
    private var isFirstAddMini = true
    // 拖动时为 false，此时不响应点击
    private var isClickEnabled = true
    private val topOffset by lazy { 80.dp2px() }
    /**
     * The lowest point of the drag range: screen height minus topOffset. For example, a 2000 px
     * screen with topOffset 240 px gives 1760.
     */
    private val maxTranslationY by lazy {
        DensityUtils.getScreenHeight(MainApplication.getAppContext()) - topOffset
    }
    /**
     * Holds warnings that have not been shown yet. showWarningDialog drains it one at a time, and
     * clearState empties it.
     */
    private val warningQueue by lazy {
        LinkedList<AVChatWarningAttachment>()
    }

    /**
     * A true VIP result cancels the engine's coin timer, but only while the entry is visible.
     */
    override fun onVipResult(result: Boolean) {
        logMessage("onVipResult: result:$result isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        if (!result) return
        AvChatEngine.instance.cancelCoinTimer()
    }

    /**
     * Rebuilds the call intent from the engine's stored call info, including the auto-continue
     * flag, and marks it as coming from the mini entry. Nothing opens if the engine has no info or
     * no call bean.
     */
    fun reopenAvChat() {
        EventTracker.report(
            MainApplication.getAppContext(),
            if (isVideoScene) -29101 else -29301,
            10
        )
        val avChatWrapperBean = AvChatEngine.instance.getAvChatInfo()
        if (avChatWrapperBean != null) {
            val avChatBean = avChatWrapperBean.avChatInfoBean
            val isAutoCharge = avChatWrapperBean.isAutoContinue
            if (avChatBean != null) {
                logMessage("close mini entry, open avchat activity")
                AppRouter.openAvChat(AVChatIntentWrapperBean(avChatBean, avChatBean.isVideoScene, avChatBean.caller, isAutoCharge).apply {
                    isFromMiniEntry = true
                })
            }
        }
    }

    /**
     * Runs at the end of every dismiss. Pending warnings and show listeners are discarded, so they
     * do not carry over into the next show.
     */
    fun clearState() {
        isVideoScene = false
        showChangeListeners.clear()
        warningQueue.clear()
    }

    /**
     * Any recharge dialog already showing is dismissed first, so at most one exists. A new one is
     * only created when the top activity is an RxAppCompatActivity.
     */
    fun showRechargeDialog(budget: Int) {
        logMessage("showRechargeDialog")
        if (rechargeDialog != null && rechargeDialog!!.isShowing) {
            rechargeDialog!!.dismiss()
        }
        val activity = ActivityStackManager.getInstance().topActivity
        if (activity is RxAppCompatActivity) {
            rechargeDialog = DiamondRechargeDialog(activity, isVideoScene, R.style.dialog_bottom_anim)
            rechargeDialog?.apply {
                setCanceledOnTouchOutside(false)
                // isVideoScene is read when the dialog is dismissed, not when it is created. After
                // clearState it reads false.
                setOnDismissListener {
                    EventTracker.reportDismiss(
                        MainApplication.getAppContext(),
                        -310, if (isVideoScene) 9 else 11
                    )
                }
            }

            rechargeDialog?.showWithCountDown(budget)
        }
    }

    /**
     * With isFinishChat, the entry is disabled and the VIP listener removed, and isFirstAddMini is
     * set back so the next call registers again and resets the position.
     */
    fun dismissMiniEntry(isFinishChat: Boolean) {
        logMessage("dismiss mini entry isChatFinish:$isFinishChat isShowMiniEntry: $mIsShowMiniEntry isFirstAddMini:$isFirstAddMini")
        if (isFinishChat) {
            entryEnabled = false
            isFirstAddMini = true
            VipManager.getInstance().removeListener(this)
        }
        if (mIsShowMiniEntry) {
            mIsShowMiniEntry = false
            fadeOut(mBinding.root)
            // Both video containers are released before the root is removed, so the engine no
            // longer renders into views that are leaving the window.
            AvChatEngine.instance.releaseVideoViews(mBinding.remoteVideoEntryFl)
            AvChatEngine.instance.releaseVideoViews(mBinding.localVideoEntryFl)
            // Removing the view is required because the same root is added again later; adding a
            // view that still has a parent throws.
            container?.removeView(mBinding.root)
            container = null
        }
        clearState()
    }

    /**
     * Only audio calls show the timer text, because video calls hide audioEntryTv. The text is set
     * on the top activity's UI thread and skipped when there is no top activity.
     */
    fun updateDuration(duration: Int) {
        if (mIsShowMiniEntry) {
            if (isVideoScene) return
            val activity = ActivityStackManager.getInstance().topActivity
            activity?.runOnUiThread {
                mBinding.audioEntryTv.text = DateUtils.formatSeconds(duration)
            }
        }
    }

    /**
     * Hangs up with the cancel toast only when uid matches the call target's uid. A missing target
     * compares against "0".
     */
    override fun onTurnChanged(uid: String?) {
        logMessage("onCancel:  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        val targetUserId = AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.target_user?.uid ?: 0L
        if (TextUtils.equals(uid, targetUserId.toString())) {
            showToast("对方已取消")
            hangUpWithReport(15, true, "onCancelByUserId")
        }
    }

    /**
     * Same uid check as onTurnChanged, but shows the rejection toast instead.
     */
    override fun onRoundChanged(uid: String?) {
        logMessage("onReject:  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        val targetUserId = AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.target_user?.uid ?: 0L
        if (TextUtils.equals(uid, targetUserId.toString())) {
            showToast("对方已拒绝")
            hangUpWithReport(15, true, "onRejectByUserId")
        }
    }

    override fun onEnabledChanged(enable: Boolean) {
        logMessage("onUserEnableLocalVideo: enabled:$enable isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        AvChatEngine.instance.setLocalVideoEnabled(enable)
        updateRemoteVideoMask(enable)
    }

    /**
     * When the target's uid matches, this hangs up through the plain engine hangup, with no toast
     * and no end-call completion.
     */
    override fun onPunishmentChanged(uid: String?) {
        logMessage("onUserDisconnect:$uid isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        val targetUserId = AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.target_user?.uid ?: 0L
        if (TextUtils.equals(uid, targetUserId.toString())) {
            hangUp(-1, true, "onUserDisconnect")
        }
    }

    /**
     * Same path as onPunishmentChanged, with a different end reason.
     */
    override fun onTextUpdate(uid: String?) {
        logMessage("onUserLeave:$uid isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        val targetUserId = AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.target_user?.uid ?: 0L
        if (TextUtils.equals(uid, targetUserId.toString())) {
            hangUp(-1, true, "onUserLeave")
        }
    }

    /**
     * Hangs up with the no-answer toast and no uid check.
     */
    override fun onGameStart() {
        logMessage("onCallTimeOut:  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        showToast("对方无应答")
        hangUpWithReport(15, true, "timeOut")
    }

    /**
     * Hangs up with the busy toast only when uid is the target's uid.
     */
    override fun onStateChanged(uid: String?) {
        logMessage("onCancel:  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        val remoteUserId = AvChatEngine.instance.getAvChatInfo()?.avChatInfoBean?.target_user?.uid ?: 0L
        if (TextUtils.equals(uid, remoteUserId.toString())) {
            showToast("对方占线")
            hangUpWithReport(15, true, "onUserBusy")
        }
    }

    /**
     * reason is compared with this user's IM account id. When they differ, the other side is taken
     * to have hung up, so the toast is shown and the call ends.
     */
    override fun onGameEnded(reason: String?) {
        logMessage("onCancel:  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        if (!TextUtils.equals(UserSession.getImAccid(), reason)) {
            logMessage("onCallEnd $reason")
            showToast("对方已经挂断")
            hangUpWithReport(15, true, "onCallEnd")
        }
    }

    /**
     * Turns local video on and removes the mask on the remote area.
     */
    override fun onIndexChanged(uid: Int) {
        logMessage("onFirstRemoteVideoFrame: uid:$uid isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        AvChatEngine.instance.setLocalVideoEnabled(true)
        updateRemoteVideoMask(true)
    }

    override fun onPunishmentFlagChanged(uid: String?, muted: Boolean) {

    }

    override fun onTextFlagChanged(uid: String?, muted: Boolean) {

    }

    override fun onMuteChanged(open: Boolean) {

    }

    /**
     * Releases the call sound player before hanging up, with reason as the code in the end reason.
     */
    override fun onCountdownTick(reason: Int) {
        logMessage("onChannelDisconnect:  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        CallSoundPlayer.getInstance().release()
        hangUp(-1, true, "onDisconnect：code=${reason}")
    }

    override fun onActionResult(errorCode: Int, error: String?, isFatal: Boolean) {
        logMessage("$error errorCode:$errorCode isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        hangUpWithReport(15, true, "onError：errorCode=${errorCode} errorMsg=${error}")
    }

    /**
     * Reports a connect timeout first, then picks a hang-up code from the failed callback type.
     * Types not listed are only reported.
     */
    override fun onCallbackFailure(callbackType: CallbackType, errorMessage: String?, errorCode: Int) {
        logMessage("onCallbackFail: ${callbackType.name} isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        AvChatEngine.instance.reportEvent("CONNECT_TIME_OUT", true)
        when (callbackType) {
            CallbackType.CALL, CallbackType.AGORA_ACCEPT, CallbackType.AGORA_JOIN_CHANNEL -> {
                hangUp(16, true, "call onJoinFail：code=$errorCode msg=$errorMessage")
            }
            CallbackType.ACCEPT -> {
                showToast("对方已挂断!")
                hangUp(16, true, "accept onJoinFail：code=$errorCode msg=$errorMessage")
            }
            CallbackType.CANCEL, CallbackType.AGORA_CANCEL -> {
                // A failed cancel is ignored while CallState still reports that the user is in a
                // call.
                if (CallState.getInstance().isInCall) return
                hangUp(2, true, "$errorMessage$errorCode")
            }
            CallbackType.AGORA_REJECT -> {
                hangUp(2, true, "$errorMessage$errorCode")
            }
            CallbackType.REJECT -> {
                hangUpWithReport(9, true, "$errorMessage$errorCode")
            }
            else -> {
            }
        }
    }

    /**
     * A successful cancel, leave or reject ends the call directly through endCall, with no
     * completion callback.
     */
    override fun onCallbackType(callbackType: CallbackType) {
        logMessage("onCallbackSuccess: ${callbackType.name}  isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        when (callbackType) {
            CallbackType.CANCEL, CallbackType.AGORA_CANCEL, CallbackType.AGORA_LEAVE -> {
                AvChatEngine.instance.endCall(2, true, "cancel onSuccess")
            }
            CallbackType.REJECT, CallbackType.AGORA_REJECT -> {
                AvChatEngine.instance.endCall(9, true, "reject onSuccess")
            }
            else -> {
            }
        }
    }

    /**
     * Forwards the engine's hang-up request through hangUpWithReport, but only while the entry is
     * visible.
     */
    override fun onActionStatus(errorCode: Int, needFinish: Boolean, reason: String?) {
        logMessage("onHangUp: errorCode:$errorCode needFinish:$needFinish reason:$reason isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        hangUpWithReport(errorCode, needFinish, reason)
    }

    /**
     * Animates alpha from 0 to 1 over 1000 ms. It does not wait for the animation to finish.
     */
    fun fadeIn(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 1000
        animator.start()
    }

    fun fadeOut(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animator.duration = 1000
        animator.start()
    }

    /**
     * Turning video off hides both video containers and shows the mask. Turning it on shows only
     * the remote container and leaves the local container's visibility unchanged.
     */
    fun updateRemoteVideoMask(currentEnable: Boolean) {
        logMessage("handleRemoteVideoMask enabled video:$currentEnable ")
        if (currentEnable) {
            mBinding.maskTipTv.visibility = View.GONE
            mBinding.videoBgIv.visibility = View.GONE
            mBinding.remoteVideoEntryFl.visibility = View.VISIBLE
        } else {
            mBinding.maskTipTv.visibility = View.VISIBLE
            mBinding.videoBgIv.visibility = View.VISIBLE
            mBinding.remoteVideoEntryFl.visibility = View.GONE
            mBinding.localVideoEntryFl.visibility = View.GONE
        }
    }

    /**
     * Hangs up through the engine's hangup, with no completion handling.
     */
    fun hangUp(actionCode: Int, isHangUp: Boolean, endReason: String?) {
        logMessage("hungUpAndFinish code:$actionCode needFinish: $isHangUp reason: $endReason")
        AvChatEngine.instance.hangup(actionCode, isHangUp, endReason)
    }

    /**
     * Ends the call through endCall. When its completion reports finish, remote video is switched
     * off on the entry's container.
     */
    fun hangUpWithReport(actionCode: Int, isHangUp: Boolean, endReason: String?) {
        logMessage("hungUpAndFinish code:$actionCode needFinish: $isHangUp reason: $endReason")
        AvChatEngine.instance.endCall(actionCode, isHangUp, endReason) { _, finish, _ ->
            logMessage("reportEndAndFinish end and release")
            if (finish) {
                AvChatEngine.instance.switchVideoState(false, mBinding.remoteVideoEntryFl, null, this@AVChatMiniEntryManager)
            }
        }
    }

    /**
     * Returns null while the entry is hidden, so callers cannot render into a detached view.
     */
    fun getLocalVideoContainer(): ViewGroup? {
        if (!mIsShowMiniEntry) return null
        return mBinding.localVideoEntryFl
    }

    fun showToast(string: String?) {
        if (string == null) return
        ToastUtils.showToast(MainApplication.getAppContext(), string)
    }

    /**
     * Opens the recharge dialog with the budget, then starts the engine's coin countdown with the
     * same budget.
     */
    fun startFinishCountDown(budget: Int) {
        logMessage("startFinishChatCountDownTimer isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        showRechargeDialog(budget)
        AvChatEngine.instance.startCoinCountDown(budget, null)
    }

    fun logMessage(message: String?) {
        Logger.log("AVChatMiniEntryManager", message)
    }

    /**
     * Guards run in this order: the entry is enabled, the activity is not the call screen,
     * CallState is in a call, the engine has a call bean, audio chat is on, and the entry is not
     * already shown. Any failure returns without changes.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    fun showEntry(activity: Activity) {
        logMessage("showEntry$activity")
        if (!entryEnabled) return
        // Reaching the call screen turns the entry off, so later activities will not show it until
        // entryEnabled is set again.
        if (activity is AVChatActivity) {
            entryEnabled = false
            return
        }
        if (!CallState.getInstance().isInCall) return
        val avChatWrapperBean = AvChatEngine.instance.getAvChatInfo()
        val avChatBean = avChatWrapperBean?.avChatInfoBean ?: return
        if (!UserSession.isAudioChatOn()) return
        if (mIsShowMiniEntry) {
            return
        }
        isVideoScene = avChatBean.isVideoScene
        // Only the first show in a call places the entry at translation (0, topOffset) and
        // registers with the engine and VIP manager. Later shows keep the last dragged position.
        if (isFirstAddMini) {
            EventTracker.reportDismiss(
                MainApplication.getAppContext(),
                if (isVideoScene) -29101 else -29301,
                10
            )
            isFirstAddMini = false
            mBinding.entryCs.translationX = 0f
            mBinding.entryCs.translationY = topOffset.toFloat()
            AvChatEngine.instance.addDelegate(this)
            VipManager.getInstance().addListener(this)
        }
        // Set before the visibility setup, so the show listeners fire before the view is attached.
        mIsShowMiniEntry = true
        if (isVideoScene) {
            // The mask state follows the engine's local-video flag, the same way
            // updateRemoteVideoMask does.
            if (AvChatEngine.instance.isLocalVideoEnabled()) {
                mBinding.remoteVideoEntryFl.visibility = View.VISIBLE
                mBinding.maskTipTv.visibility = View.GONE
                mBinding.videoBgIv.visibility = View.GONE
            } else {
                mBinding.remoteVideoEntryFl.visibility = View.GONE
                mBinding.localVideoEntryFl.visibility = View.GONE
                mBinding.maskTipTv.visibility = View.VISIBLE
                mBinding.videoBgIv.visibility = View.VISIBLE
            }
            mBinding.audioEntryTv.visibility = View.GONE
            // The remote view is bound by the target's uid as a string. A null uid becomes "null".
            AvChatEngine.instance.setupRemoteVideo(mBinding.remoteVideoEntryFl, (avChatBean.target_user?.uid).toString())
            AvChatEngine.instance.setupLocalVideo(mBinding.localVideoEntryFl, "0")
        } else {
            mBinding.remoteVideoEntryFl.visibility = View.GONE
            mBinding.localVideoEntryFl.visibility = View.GONE
            mBinding.maskTipTv.visibility = View.GONE
            mBinding.videoBgIv.visibility = View.GONE
            mBinding.audioEntryTv.visibility = View.VISIBLE
            // Starts at 00:00 until updateDuration replaces the text.
            mBinding.audioEntryTv.text = "00:00"
            // After layout, the measured width of the "00:00" text is written into the layout
            // params, replacing whatever width mode they held.
            mBinding.audioEntryTv.post {
                val layoutParams = mBinding.audioEntryTv.layoutParams
                layoutParams.width = mBinding.audioEntryTv.width
            }
        }
        // 添加按钮点击事件，切换视频页面
        mBinding.entryCs.setOnClickListener {
            if (isClickEnabled) {
                reopenAvChat()
            }
        }
        // 实现拖动效果
        mBinding.entryCs.setOnTouchListener(object : View.OnTouchListener {
            var startY = 0f
            var startX = 0f
            var startTranslationY = 0f
            var startTranslationX = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.rawY
                        startX = event.rawX
                        startTranslationY = mBinding.entryCs.translationY
                        startTranslationX = mBinding.entryCs.translationX
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val distanceY = event.rawY - startY
                        val distanceX = event.rawX - startX
                        // Movement over 10 px on either axis counts as a drag. For example, a move
                        // of (4, 12) disables the click.
                        if (abs(distanceX) > 10 || abs(distanceY) > 10) {
                            isClickEnabled = false
                        } else {
                            isClickEnabled = true
                        }
                        val translationX = startTranslationX + distanceX
                        // Horizontal moves are only applied while the translation stays between
                        // -left and 0. With left = 600, a drag of -200 moves the entry, but -700
                        // is dropped and it stays where it was.
                        if (translationX < 0) {
                            if (translationX > -mBinding.entryCs.left) {
                                mBinding.entryCs.translationX = translationX
                            }
                        }
                        // 纵向位移限制在 topOffset 与 maxTranslationY 之间
                        val translationY = startTranslationY + distanceY
                        // Out-of-range moves are dropped, not clamped. With topOffset 240,
                        // maxTranslationY 1760 and height 300, only values in (240, 1460) are
                        // applied.
                        if (translationY > topOffset) {
                            if (translationY < maxTranslationY - mBinding.entryCs.height) {
                                mBinding.entryCs.translationY = translationY
                            }
                        }
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // The flag is reset in a posted task, so the return below still sees false
                        // for this UP. The view then misses the UP and no click fires after a
                        // drag.
                        mBinding.entryCs.post {
                            isClickEnabled = true
                        }
                    }
                }
                // Returning false lets the view's own touch handling, including click detection,
                // run. Returning true during a drag takes the event away from it.
                return !isClickEnabled
            }
        })
        // The root is attached to the activity's decor view, so it floats above that activity's
        // content.
        container = activity.window.decorView as ViewGroup
        container?.addView(mBinding.root)
        fadeIn(mBinding.root)
    }

    override fun onGameError(summary: String?) {

    }

    override fun onFlagChanged(end: Boolean) {

    }

    /**
     * Any stop dialog already showing is replaced. The call is hung up even when no
     * AppCompatActivity is on top to show the dialog.
     */
    fun showStopDialog(bean: VideoStopMsgAttachment) {
        logMessage("showAvChatStopDialog isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        if (stopDialog != null && stopDialog!!.isShowing) {
            stopDialog!!.dismiss()
        }
        val activity = ActivityStackManager.getInstance().topActivity as? AppCompatActivity
        if (activity != null) {
            stopDialog = VideoStopDialog(activity)
            stopDialog?.showStopMessage(bean, AvChatEngine.instance.isVideoCall())
        }
        AvChatEngine.instance.hangup(17, true, "音视频通话终止指令")
    }

    /**
     * A non-null message is queued. A null message means "show the next queued one" and does
     * nothing when the queue is empty.
     */
    fun showWarningDialog(message: AVChatWarningAttachment?) {
        logMessage("showWarningDialog isShowMiniEntry:$mIsShowMiniEntry")
        if (!mIsShowMiniEntry) return
        if (message == null) {
            if (warningQueue.isEmpty()) return
        } else {
            warningQueue.offer(message)
        }
        // While one warning is showing, new ones wait in the queue. The dismiss listener below
        // calls again with null to show the next.
        if (warningDialog != null && warningDialog!!.isShowing) {
            return
        }
        val warningBean = warningQueue.poll()
        if (warningBean == null) {
            showWarningDialog(null)
            return
        }
        val activity = ActivityStackManager.getInstance().topActivity
        if (activity != null) {
            // The countdown runs for the warning's reside_time, ticking each second, and closes
            // the dialog when it ends.
            val countDownTimer = WarningCountDownTimer(warningBean.reside_time, 1000L, warningBean)
            countDownTimer.start()
            warningDialog = ConfirmDialog(activity)
            warningDialog?.apply {
                setCanceledOnTouchOutside(false)
                warningBean.title?.text?.let { setTitleText(it) }
                setContent(warningBean.desc)
                setShowCancel(false)
                // Integer division plus one. For a reside_time of 3000 the button first shows 4s,
                // and a tick at 2999 ms shows 3s.
                setConfirmText("我知道了（${(warningBean.reside_time / 1000) + 1}s）")
                setCallback(WarningConfirmListener(countDownTimer, warningBean))
                showDialog()
                setOnDismissListener {
                    showWarningDialog(null)
                }
            }

        }
    }

    /**
     * Refreshes the confirm button of whichever dialog warningDialog currently holds, and closes
     * that dialog when the time runs out.
     */
    inner class WarningCountDownTimer(millisInFuture: Long, countDownInterval: Long, warningBean: AVChatWarningAttachment) : CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val confirmDialog = warningDialog
            if (confirmDialog != null) {
                val confirmTv = confirmDialog.mTvConfirm
                if (confirmTv != null) {
                    // Same formula as the initial label. For example, 1500 ms remaining shows 2s.
                    confirmTv.text = "我知道了（${(millisUntilFinished / 1000) + 1}s）"
                }
            }
        }

        /**
         * The reference is cleared so the next showWarningDialog does not treat this dialog as
         * still open.
         */
        override fun onFinish() {
            warningDialog?.dismiss()
            warningDialog = null
        }
    }

    /**
     * Ties a warning dialog to its own timer, so confirming it stops that timer.
     */
    inner class WarningConfirmListener(private val timer: WarningCountDownTimer, warningBean: AVChatWarningAttachment) : MatchDialogCallback() {
        override fun onConfirm(obj: Any?) {
            warningDialog = null
            // Cancelling stops onFinish from later dismissing whatever dialog warningDialog holds
            // by then, which could be the next warning.
            timer.cancel()
        }
    }

}
