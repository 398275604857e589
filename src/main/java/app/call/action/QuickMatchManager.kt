/*
 * Runs a quick-match flow in which the user asks the server for a voice or video partner, waits
 * while matched, and then connects a call through AvChatEngine. quickMatch checks the entry
 * conditions and permissions, then calls startMatch. startMatch fetches an AVMatchBean, sets the
 * matching flag, starts a heartbeat timer and either opens the match page or joins a channel. When
 * the server pushes a match-connect attachment, handleAVMatchConnect logs into IM if needed,
 * creates the engine and calls out. The engine events in avChatCallback end, restart or release
 * the match. The fields isMatching, matchBean, chatInfo, avChatManager and timer are shared by all
 * these paths, and listeners are told about each state change.
 */
package app.call.action

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.avchat.AvChatManager
import app.avchat.AvChatEngine
import app.avchat.GameCallback
import app.avchat.GameCallback.CallbackType
import app.dravino.CallState
import app.chat.filter.ChatHelper
import app.chat.session.PanelStateListener
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.MatchDialogCallback
import app.dialog.RechargeDialog
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.util.toast.ToastUtils
import app.util2.ActivityStackManager
import app.util2.JsonBuilder
import app.log.Logger
import app.util2.PermissionHelper
import app.json.JsonUtils
import app.option.PermissionCallback
import app.tracking.EventTracker
import app.util4.LazyValue
import app.util4.showMessageToast
import app.util4.showToastRes
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.AVChatInfoBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.command.AVMatchConnectAttachment
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.AVChatExtraMessage
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean
import cn.lannenia.maybe.bean.AVMatchBean
import cn.lannenia.maybe.match.FastMatchActivity
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * The fields are held on the instance that the companion object creates, so match state stays
 * alive after any activity closes.
 */
class QuickMatchManager {
    interface MatchListener {
        /**
         * releaseMatch always sends (false, null); every other caller sends the current flag and
         * matchBean.
         */
        fun onMatchStateChanged(isMatching: Boolean, matchBean: AVMatchBean?)
    }

    /**
     * Listeners are called in the order they were added. addMatchListener keeps out duplicates,
     * and each notification iterates this list directly.
     */
    private val listeners = ArrayList<MatchListener>()

    /**
     * Delegated to MatchingStateObserver: setting it to true moves CallState to 1 unless a call is
     * already in progress, and setting it to false changes only the flag.
     */
    private var isMatching: Boolean by MatchingStateObserver(false, false)

    /**
     * Replaced on each successful fetch. releaseMatch does not clear it, so listeners notified
     * later still receive the last bean.
     */
    private var matchBean: AVMatchBean? = null

    /**
     * Created lazily by startHeartBeat and set back to null after cancel in releaseMatch, because
     * a cancelled java.util.Timer cannot schedule again.
     */
    private var timer: Timer? = null

    /**
     * Comes from the fetch result's video_info or from a pushed attachment. initAVChatManager,
     * callOut (token), the video-flag provider and the end reports all read it.
     */
    private var chatInfo: AVChatInfoBean? = null


    /**
     * Non-null from initAVChatManager until releaseMatch. stopAVChat and hangUp check it for null
     * to choose between releasing locally and asking the engine to end.
     */
    private var avChatManager: AvChatEngine? = null

    /**
     * Copied from the connect attachment and reused in the CONNECT_SUCCESS report and on the call
     * screen.
     */
    private var successType: String? = null

    /**
     * Set back to true when preMatchId is blank, when no FragmentActivity is on top, on permission
     * denial, and when the fetch completes or fails.
     */
    private var canStartMatch: Boolean = true //控制不能重复点击发起匹配
    /**
     * Copied onto matchBean when a fetch succeeds.
     */
    private var matchFrom: String = ""
    /**
     * Holds the last non-blank callType given to startMatch. A retry such as startMatch(false,
     * true) passes "", so the previous type is requested again.
     */
    private var preMatchId: String = ""

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * The gates run in this order: voice room, call in progress, video-chat setting, then an
     * existing match. Each one returns before canStartMatch is taken, so the tap lock is held only
     * after all of them pass.
     */
    @SuppressLint("WrongConstant")
    @JvmOverloads
    fun quickMatch(
        callType: String  ,
        enableLocalVideo: Boolean,
        hasCheckedPermissions: Boolean = false,
        matchFrom: String = "",
    ) {
        ///////////////////////////////如果后台有连麦任务/////////////////////////
        val mInstance = LantaRenMiniEntryManager.getInstance()
        // checkCallSwitch reporting true blocks matching with a toast.
        if (null != mInstance && mInstance.checkCallSwitch(null)) {
            showMessageToast("当前正在语音房，无法进行速配")
            return
        }





            //////////////////////////////////////////如果正在通话中 不提供速配/////////////////////////////////
            var callState = CallState.getInstance()
            // A call already in progress blocks matching.
            if (callState.isInCall()) {
                showToastRes(R.string.av_chatting_tip)
                return
            }

            //拨打方检测有木有开启，视频通话开关
            if (UserSession.getSex() == 0 && !UserSession.isVideoChatOn()) {
                // Applies only when sex is 0 and the video-chat setting is off. A confirm dialog
                // is shown whose listener routes to the chat settings page, and the method returns
                // even when no activity is on top.
                getTopActivity()?.let { activity ->
                    ConfirmDialog(
                        activity, OpenSettingsListener()
                    ).apply {
                        setMessageText(activity.getString(R.string.not_open_video_chat_tips))
                        setTitleText(null)
                        setConfirmText("前往开启")
                        setCancelText("取消")
                        show()
                    }
                }
                return
            }
            // Stored before the existing-match branch, so it is overwritten even when this call
            // only reopens the current match page.
            this@QuickMatchManager.matchFrom = matchFrom
            // While matching, a different callType gets a toast and returns; the same type reopens
            // the match page with the current bean and sends no new request. If matchBean is null,
            // execution falls through and starts a new match.
            if (isMatching2()) {
                var currentType: String? = matchBean?.matchType
                if (matchBean != null) {
                    val sameType = TextUtils.equals(callType, currentType)
                    if (!sameType) {
                        ToastUtils.showToast(MainApplication.getAppContext(), "正在匹配中")
                        return
                    }
                    // Mismatched types have already returned, so sameType2 is always true here and
                    // status is 2.
                    val sameType2 = sameType
                    val changBuilder = JsonBuilder.create()
                    changBuilder.put("status", if (sameType2) 2 else 1)
                    val changeParm = changBuilder.getJson().toString()
                    // Only the exact strings VIDEO and AUDIO are tracked here, as -141 and -142.
                    if (callType==("VIDEO")){
                        EventTracker.trackEvent(MainApplication.getAppContext(), -141, 4, changeParm)
                    }else if (callType == "AUDIO"){
                        EventTracker.trackEvent(MainApplication.getAppContext(), -142, 4, changeParm)
                    }

                    AppRouter.openFastMatch(matchBean)
                    return
                }
            }
            if (!canStartMatch) {
                return
            }
            // The lock is taken here and held until the permission result or the fetch callbacks
            // release it.
            canStartMatch = false
            val isVideo = TextUtils.equals(callType, "VIDEO")
            val builder = JsonBuilder.create()
            builder.put("status", 1)
            val stateParam = builder.getJson().toString()
            // Unlike the reopen branch, any type other than VIDEO is tracked as -142.
            if (isVideo) {
                EventTracker.trackEvent(MainApplication.getAppContext(), -141, 4, stateParam)
            }else {
                EventTracker.trackEvent(MainApplication.getAppContext(), -142, 4, stateParam)
            }
            // Callers that have already checked permissions go straight to a visible match
            // (showMatching true).
            if (hasCheckedPermissions) {
                startMatch(true, enableLocalVideo, callType)
                return
            }
            // Without a FragmentActivity on top, the method returns and releases the tap lock.
            val activity = getTopActivity() as? FragmentActivity ?: run {
                canStartMatch = true
                return
            }
            // The lock stays taken while the permission request is pending. A grant starts the
            // match; a denial releases the lock and explains which permissions are missing.
            PermissionHelper.requestPermissions(activity, object : PermissionCallback() {
                override fun onPermissionResult(boolean: Boolean) {
                    super.onPermissionResult(boolean)
                    if (boolean) {
                        startMatch(true, enableLocalVideo, callType)
                    } else {
                        canStartMatch = true
                        var showString = if (isVideo) {
                            "相机、麦克风权限受限，无法视频聊天"
                        } else {
                            "麦克风权限受限，无法语音聊天"
                        }
                        ConfirmDialog(
                            activity, object : MatchDialogCallback() {
                                // The dialog's cancel callback, not its confirm, opens the app
                                // details settings.
                                override fun onCancel() {
                                    PermissionHelper.openAppDetailsSettings(activity)
                                }
                            }).apply {
                            setTitleText("提示")
                            setMessageText(showString)
                            setHelpVisible(true)
                            setConfirmText("前往开启")
                            setDismissOnClick(false)
                            show()
                        }
                    }

                }
            }, *if (isVideo) {
                // The array is spread into the vararg: video asks for CAMERA and RECORD_AUDIO,
                // audio asks only for RECORD_AUDIO.
                arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                )
            } else {
                arrayOf(
                    Manifest.permission.RECORD_AUDIO
                )
            })
    }


    /**
     * Of its callbacks, only onDataChanged acts, by routing to /me/chat_setting.
     */
    private class OpenSettingsListener : ActionCallback {

        override fun onEnabledChanged(enabled: Boolean) {

        }

        override fun onDataChanged(data: Any?) {
            AppRouter.navigateRoute(
                "/me/chat_setting", null
            )
        }

        override fun onSelected(event: DialogEvent?) {
        }

    }

    /**
     * When showMatching is false (the silent retry after an engine error), listeners first get the
     * current state and the match page is not opened. If no type has ever been set, preMatchId
     * stays blank, the lock is released and nothing is fetched.
     */
    fun startMatch(showMatching: Boolean, enableLocalVideo: Boolean, callType: String = "") {

        Logger.log("QuickMatchManager", "startMatch")
        if (!showMatching) {
            listeners.forEach {
                it.onMatchStateChanged(isMatching2(), matchBean)
            }
        }
        if (!callType.isBlank()) {
            preMatchId = callType
        }
        if (preMatchId.isBlank()) {
            canStartMatch = true
            return
        }

        // With no activity on top, no request is sent.
        getTopActivity()?.let { activity ->
            AvChatManager(MainApplication.getAppContext()).fetchMatch(activity,
                preMatchId,
                object : DefaultObserver<AVMatchBean>() {
                    // Completion releases the tap lock; onError below does the same.
                    override fun onCompleted() {
                        super.onCompleted()
                        this@QuickMatchManager.canStartMatch = true
                    }

                    // A failure clears matching, notifies listeners, releases the engine and
                    // timer, and closes the match page. releaseMatch then notifies again with
                    // (false, null), so listeners get two updates.
                    override fun onError(exception: ApiException) {
                        super.onError(exception)

                        val builder = JsonBuilder.create()
                        builder.put("action", "pre_match_fail")
                        builder.put("error_code", exception.code)
                        builder.put("error_msg", exception.message)

                        val extras = builder.getJson().toString()
                        EventTracker.trackEvent(
                            MainApplication.getAppContext(),
                            "avchat",
                            "发起速配检查失败",
                            extras
                        )
                        this@QuickMatchManager.canStartMatch = true
                        setMatching(false)
                        listeners.forEach {
                            it.onMatchStateChanged(isMatching2(), matchBean)
                        }
                        releaseMatch()
                        closeFastMatchActivity()
                        // Silent retries stop here, so a failed background retry shows no toast or
                        // dialog.
                        if (!showMatching) return
                        // Code 102 shows the diamond recharge dialog, but only when an
                        // AppCompatActivity is on top; every other code shows the server message
                        // as a toast.
                        if (exception.code == 102) {
                            var activity = getTopActivity()
                            if (activity is AppCompatActivity) {
                                RechargeDialog.showDiamondNotEnough(activity.supportFragmentManager)
                            }
                        } else {
                            ToastUtils.showToast(
                                MainApplication.getAppContext(),
                                exception.message
                            )
                        }

                    }

                    // setMatching(true) runs before matchBean is replaced, so CallState moves to 1
                    // first. Listeners are notified before enableLocalVideo is written onto the
                    // bean.
                    override fun onNext(avMatchBean: AVMatchBean) {
                        setMatching(true)

                        this@QuickMatchManager.matchBean = avMatchBean
                        matchBean?.matchFrom = matchFrom
                        this@QuickMatchManager.chatInfo = avMatchBean.video_info
                        matchBean?.matchType = preMatchId
                        listeners.forEach {
                            it.onMatchStateChanged(isMatching2(), matchBean)
                        }

                        // heart_beat_interval is in seconds; a value of 0 or less starts no timer.
                        startHeartBeat(avMatchBean.heart_beat_interval)
                        matchBean?.enableLocalVideo = enableLocalVideo
                        // With no video_info, the flow waits for a pushed attachment, showing the
                        // match page only for a visible match. With video_info, it joins the
                        // channel and passes showMatching as newEngine.
                        if (chatInfo == null) {
                            if (showMatching) {
                                // Open FastMatchActivity
                                AppRouter.openFastMatch(matchBean)
                            }
                        } else {
                            chatInfo?.enableLocalVideo = enableLocalVideo
                            joinAgoraChannel(chatInfo!!, preMatchId, showMatching)
                        }

                    }
                })
        }
    }


    /**
     * There are three cases. A non-AGORA provider only opens the match page when newEngine is
     * true. An AGORA caller opens the page when newEngine is true, creates the engine and joins
     * the channel. An AGORA callee goes straight to the call screen.
     */
    fun joinAgoraChannel(
        avChatInfoBean: AVChatInfoBean,
        callType: String,
        newEngine: Boolean
    ) {
        // A null media_version_type is looked up as an empty label.
        if (AvChatEngine.ServiceProvider.AGORA == AvChatEngine.ServiceProvider.fromLabel(
                avChatInfoBean.media_version_type ?: ""
            )
        ) {

            // caller is nullable; comparing with true treats null the same as false.
            if (true == avChatInfoBean.caller) {
                if (newEngine) {
                    AppRouter.openFastMatch(matchBean)
                }
                initAVChatManager(avChatInfoBean.enableLocalVideo)
                var accid: String = UserSession.getImAccid()
                Logger.log(
                    "QuickMatchManager",
                    "start agora match and join channel accid: " + accid + " channelType: " + callType + " channelId: " + avChatInfoBean.video_flag
                )
                // Only the exact string VIDEO selects a video call; every other type joins as
                // audio.
                val type =
                    if ("VIDEO" == callType) AvChatEngine.CallType.VIDEO else AvChatEngine.CallType.AUDIO
                // This does nothing if initAVChatManager left the engine null because chatInfo was
                // missing.
                avChatManager?.joinChannel(
                    accid,
                    type,
                    avChatInfoBean.video_flag,
                    avChatInfoBean.agora_rtc_token,
                    true
                )
            } else {
                // Uses the chatInfo field rather than the argument; when called from onNext they
                // are the same object.
                AppRouter.openAvChat(
                    AVChatIntentWrapperBean(
                            this@QuickMatchManager.chatInfo,
                        "VIDEO" == callType,
                        false,
                        matchBean?.auto_continue_match == 1
                    )
                )
            }
        } else {
            if (newEngine) {
                AppRouter.openFastMatch(matchBean)
            }
        }
    }

    /**
     * Does nothing when accid is null or no engine exists. The RTC token comes from chatInfo, not
     * from the message.
     */
    fun callOut(
        accid: String?,
        type: AvChatEngine.CallType,
        intentWrapperBean: AVChatExtraMessage
    ) {
        Logger.log("QuickMatchManager", "callOUt")
        accid?.let {
            var sender: String = UserSession.getImAccid()
            val info = JsonUtils.toJson(intentWrapperBean)

            val rtcToken = chatInfo?.agora_rtc_token
            avChatManager?.callUser(
                accid,
                sender,
                type,
                info,
                intentWrapperBean.videoFlag,
                rtcToken
            )
        }
    }

    /**
     * chatInfo and successType are overwritten before the matching check, so a late push still
     * replaces them.
     */
    fun handleAVMatchConnect(avMatchConnectAttachment: AVMatchConnectAttachment) {
        Logger.log("QuickMatchManager", "handelAVMatch")
        val chatInfo2 = avMatchConnectAttachment.video_info
        chatInfo = chatInfo2
        successType = avMatchConnectAttachment.success_type
        val intentWrapperBean = AVChatExtraMessage(chatInfo2)
        intentWrapperBean.successType = avMatchConnectAttachment.success_type
        // A push that arrives after matching stopped is reported as MATCH_ALREADY_STOP and the
        // pending call is stopped.
        if (!isMatching2()) {
            showMatchAlreadyStop(intentWrapperBean)
            stopAVChat()
            return
        }
        // Compared with currentTimeMillis, so the value is epoch milliseconds, and 0 or less means
        // no expiry. For example, an expiry 500 ms in the past reports MATCH_CONNECT_EXPIRE and
        // returns with matching still on.
        val msgExpireTime: Long = avMatchConnectAttachment.msg_expire_time
        if ((msgExpireTime > 0L) && (msgExpireTime - System.currentTimeMillis() <= 0)) {
            val topActivity = getTopActivity()
            if (topActivity != null) {
                AvChatManager(MainApplication.getAppContext()).reportCallEventDetail(
                    topActivity,
                    "MATCH_CONNECT_EXPIRE",
                    if (intentWrapperBean.isVideo) "VIDEO" else "AUDIO",
                    intentWrapperBean.uid,
                    intentWrapperBean.successType,
                    intentWrapperBean.videoFlag
                )
            }
            return
        }
        // ChatHelper.login drives this listener: onStart stops the call and closes the match page,
        // and onStop places the call.
        val stateListener: PanelStateListener = object : PanelStateListener {
            override fun onStart() {
                stopAVChat()
                closeFastMatchActivity()
            }

            override fun onStop() {
                // Checked again because IM login may finish after matching has ended.
                if (!isMatching2()) {
                    this@QuickMatchManager.showMatchAlreadyStop(intentWrapperBean)
                    stopAVChat()
                    return
                }
                var callState = CallState.getInstance()
                // The extra message is stored before state 5 is set and before the engine is
                // created; callOut needs avChatManager, which initAVChatManager supplies.
                callState.setExtraMessage(intentWrapperBean)
                var callState1 = CallState.getInstance()
                callState1.setState(5)
                // When no bean exists, local video defaults to enabled.
                this@QuickMatchManager.initAVChatManager(matchBean?.enableLocalVideo ?: true)
                callOut(
                    intentWrapperBean.account,
                    if (intentWrapperBean.isVideo) AvChatEngine.CallType.VIDEO else AvChatEngine.CallType.AUDIO,
                    intentWrapperBean
                )
                // START_CONNECT is reported only when an activity is on top; the call has already
                // been placed either way.
                val topActivity2 = this@QuickMatchManager.getTopActivity() ?: return
                AvChatManager(MainApplication.getAppContext()).reportCallEventDetail(
                    topActivity2,
                    "START_CONNECT",
                    if (intentWrapperBean.isVideo) "VIDEO" else "AUDIO",
                    intentWrapperBean.uid,
                    intentWrapperBean.successType,
                    intentWrapperBean.videoFlag
                )

            }
        }
        //此处判断是否已经登录IM，如果已经登录IM则直接通话，如果没有登录IM先登录IM
        if (!ChatHelper.isImLoggedIn()) {
            // When IM is already logged in, the call path in onStop runs at once without going
            // through login.
            ChatHelper.login(stateListener)
        } else {
            stateListener.onStop()
        }
    }

    /**
     * Only reports the event; it changes no state.
     */
    fun showMatchAlreadyStop(wrapperBean: AVChatExtraMessage) {
        getTopActivity()?.let {
            AvChatManager(MainApplication.getAppContext()).reportCallEventDetail(
                it,
                "MATCH_ALREADY_STOP",
                if (wrapperBean.isVideo) "VIDEO" else "AUDIO",
                wrapperBean.uid,
                wrapperBean.successType,
                wrapperBean.videoFlag
            )
        }
    }

    /**
     * The first call builds the shared engine for chatInfo's provider, turns on the speaker and
     * registers avChatCallback. Later calls only switch video. Without chatInfo it only logs, so
     * avChatManager stays null.
     */
    @JvmOverloads
    fun initAVChatManager(videoEnabled: Boolean = true) {

        if (null == avChatManager) {
            if (null != chatInfo) {
                val chatMode = AvChatEngine.ServiceProvider.fromLabel(
                    (chatInfo?.media_version_type
                        ?: "")
                )

                Logger.log("QuickMatchManager", "init AVChatManager chatMode:" + chatMode.label)
                val manager = AvChatEngine.instance
                avChatManager = manager
                avChatManager?.initEngine(chatMode, videoEnabled)
                avChatManager?.setSpeakerphone(true)

                manager?.addDelegate(avChatCallback)
                // The provider reads chatInfo at call time, so a later push that replaces chatInfo
                // changes the flag the engine sees.
                manager?.setVideoFlagProvider {
                    chatInfo?.video_flag ?: ""
                }
            } else {
                Logger.log("QuickMatchManager", "init AVChatManager fail don't have avChatInfoBean  ")
            }
        } else {
            avChatManager?.setVideoEnabled(videoEnabled)
        }
    }

    /**
     * Most handlers start with hangUpIfNotMatching, which hangs up and returns true once matching
     * is off. endMatch only resets CallState and reports the end; the engine is released by hangUp
     * or by the CANCEL, HANGUP and AGORA_LEAVE events.
     */
    private val avChatCallback = object : GameCallback {

        // After ending, a silent retry starts with the previous preMatchId and local video on.
        override fun onActionResult(errorCode: Int, errorMsg: String?, flag: Boolean) {
            if (hangUpIfNotMatching()) return
            endMatch("onError：errorCode=$errorCode errorMsg=$errorMsg")
            //出错后重新发起匹配
            startMatch(false, true)
        }

        // CANCEL hangs up through the engine; AGORA_LEAVE and HANGUP release everything, including
        // destroying the engine.
        override fun onCallbackType(session: CallbackType) {
            when (session) {
                CallbackType.CANCEL ->
                    hangUp()
                CallbackType.AGORA_LEAVE,
                CallbackType.HANGUP
                -> releaseMatch()
                else -> {}
            }
        }

        // A failure ends and hangs up whether or not matching is active.
        override fun onCallbackFailure(callbackType: CallbackType, errorMsg: String?, code: Int) {
            endMatch("onError：callbackType:${callbackType.name} errorMsg=$errorMsg")
            hangUp()
        }

        // Only runs the not-matching hang-up check.
        override fun onPunishmentChanged(text: String?) {
            if (hangUpIfNotMatching()) return
        }

        override fun onPunishmentFlagChanged(text: String?, flag: Boolean) {
        }

        override fun onFlagChanged(videoFlag: Boolean) {
        }

        override fun onIndexChanged(index: Int) {
        }

        // Ended with the description timeOut.
        override fun onGameStart() {
            if (hangUpIfNotMatching()) return
            endMatch("timeOut")
        }

        override fun onEnabledChanged(e: Boolean) {
        }

        override fun onRoundChanged(accid: String?) {
            if (hangUpIfNotMatching()) return
            showMessageToast("对方已经拒绝")
            endMatch("onRejectByUserId")
        }

        override fun onStateChanged(accid: String?) {
            if (hangUpIfNotMatching()) return
            endMatch("onUserBusy")
        }

        override fun onTextFlagChanged(
            text: String?, selfFlag: Boolean
        ) {
        }

        override fun onMuteChanged(b: Boolean) {
        }

        override fun onGameEnded(text: String?) {
            if (hangUpIfNotMatching()) return
            handlePeerGone(text, "对方已经挂断")
        }

        // Releases everything, whatever the arguments.
        override fun onActionStatus(
            string: Int, c: Boolean, text: String?
        ) {
            releaseMatch()
        }

        // Shows a toast and ends without checking the matching state; the engine is kept.
        override fun onCountdownTick(i: Int) {
            showMessageToast(
                "连接已断开"
            )
            endMatch("onDisconnect：res=$i")
        }

        //用户离开房间
        override fun onTextUpdate(accid: String?) {
            if (hangUpIfNotMatching()) return

            // Events about this user's own accid are ignored.
            if (UserSession.getImAccid() != accid) {
                handlePeerGone(accid, "对方已经离开")
            }

        }

        //对方进来了
        override fun onGameError(accid: String?) {
            if (hangUpIfNotMatching()) return
            // Matching is cleared first, so the notification below reports false and any later
            // engine event hangs up through hangUpIfNotMatching.
            setMatching(false)
            var userId: Long? = chatInfo?.target_user?.uid
            // accid is parsed only when target_user has no uid. For example, "12345" gives uid
            // 12345, while text that is not a number is ignored and leaves 0 for the placeholder.
            try {
                if (userId == null && accid != null) userId = java.lang.Long.valueOf(
                    accid
                )
            } catch (ignore: java.lang.Exception) {
            }
            var userInfo = chatInfo?.target_user
            val imAccount = IMUserInfo.IMAccount()
            imAccount.accid = accid
            // A placeholder user is stored only when chatInfo exists and has no target_user.
            if (null == userInfo) {
                userInfo = IMUserInfo()
                userInfo.avatar = ""
                userInfo.im_account = imAccount
                userInfo.nick_name = ""
                userInfo.uid = userId ?: 0L
                chatInfo?.target_user = userInfo
            }
            getTopActivity()?.let { topActivity ->

                chatInfo?.let { info ->
                    AvChatManager(topActivity).reportCallEventDetail(
                        topActivity,
                        "CONNECT_SUCCESS",
                        if (info.isVideoScene) "VIDEO" else "AUDIO",
                        info.target_user?.uid ?: 0L,
                        successType,
                        info.video_flag
                    )
                }
            }
            listeners.forEach {
                it.onMatchStateChanged(isMatching2(), matchBean)
            }
            // Removing the delegate and cancelling the heartbeat means later engine events no
            // longer reach this manager.
            releaseMatch(false) //连接成功后不销毁引擎
            chatInfo?.let {
                // The app is brought to the front before the call screen opens. An
                // auto_continue_match value of 1 passes true.
                MainApplication.bringToFrontIfNeeded()
                AppRouter.openAvChat(
                    AVChatIntentWrapperBean(
                        chatInfo, null, it.isVideoScene, it.video_flag ?: "",
                        accid,
                        successType,
                        true,
                        matchBean?.auto_continue_match == 1
                    )
                )
            }
            // The match page is closed only if it is the top activity.
            closeFastMatchActivity()
        }

        override fun onTurnChanged(accid: String?) {
            if (hangUpIfNotMatching()) return
            showMessageToast("对方取消")
            endMatch("onCancelByUserId")
        }

        // onGameEnded passes its text here as the accid, so matching the user's own accid
        // suppresses the toast and the end.
        fun handlePeerGone(accid: String?, desc: String) {
            if (hangUpIfNotMatching()) return
            if (UserSession.getImAccid() != accid) {
                showMessageToast(desc)
                endMatch("onCallEnd")
            }

        }

    }

    //结束通话会话
    fun endMatch(desc: String, needReport: Boolean = true) {
        // CallState is reset to 0 every time. The match flag, the engine and the timer are left
        // unchanged.
        var callState = CallState.getInstance()
        callState.setState(0)

        if (needReport) {
            // The NO_RESPONSE end is reported only when needReport is true and an activity is on
            // top.
            getTopActivity()?.let { topActivity ->
                val manager = AvChatManager(
                    MainApplication.getAppContext()
                )
                manager.reportCallEndWithDesc(
                    topActivity, chatInfo,  "END", "NO_RESPONSE", desc
                )
            }
        }
    }

    /**
     * Without an engine, it releases locally; with one, it only cancels the invite and releases
     * nothing here.
     */
    fun stopAVChat() {
        if (null == avChatManager) {
            releaseMatch()
        } else {
            avChatManager?.cancelInvite()
        }
    }

    /**
     * With an engine, cleanup is left to the engine's hangup; without one, it releases at once.
     */
    fun hangUp() {
        Logger.log("QuickMatchManager", "hungUp")
        if (null == avChatManager) {
            releaseMatch()
        } else {
            avChatManager?.hangup(0, true, "")
        }
    }

    /**
     * Returns true when it hung up, so callers stop handling the event.
     */
    fun hangUpIfNotMatching(): Boolean {
        Logger.log("QuickMatchManager", "hungUp handleNotMatching")
        if (!isMatching2()) {
            hangUp()
            return true
        }
        return false
    }

    /**
     * The bean flag and the engine flip separately, the engine from its own isVideoEnabled. For
     * example, with the bean true and engine video on, both turn off and the method returns false.
     * It also returns false when there is no bean.
     */
    fun toggleLocalVideo(): Boolean {
        if (matchBean != null) {//切换视频开关
            matchBean!!.enableLocalVideo = !matchBean!!.enableLocalVideo
        }
        if (null != avChatManager) {
            avChatManager?.enableLocalVideo(!avChatManager!!.isVideoEnabled)
        }
        return matchBean != null && matchBean!!.enableLocalVideo
    }

    /**
     * Sets matching on, which may move CallState to 1, then broadcasts the state.
     */
    fun notifyMatchStateChanged() {
        setMatching(true)
        listeners.forEach {
            it.onMatchStateChanged(isMatching2(), matchBean)
        }
    }

    private class MatchingStateObserver(
        private val captured: Boolean, initialValue: Boolean
    ) : ObservableProperty<Boolean>(initialValue) {
        /**
         * Only a change to true acts; the old value is not compared, so setting true again still
         * runs the check.
         */
        override fun afterChange(
            property: KProperty<*>, oldValue: Boolean, newValue: Boolean
        ) {
            if (newValue) {
                var callState = CallState.getInstance()
                if (!callState.isInCall()) {
                    callState.setState(1)
                }
            }
        }
    }


    /**
     * The private property's setter already compiles to setMatching(boolean), so this function
     * needs another JVM name.
     */
    @JvmName("updateMatching")
    private fun setMatching(matching: Boolean) {
        isMatching = matching
    }

    /**
     * Public read access to the private delegated flag.
     */
    fun isMatching2() = (isMatching)

    /**
     * Runs on the Timer's thread and reads matchBean when it fires. Error 6000 with a non-blank
     * message shows a toast and dismisses with state 2, which is reported as OUT_OF_TIME.
     */
    fun sendHeartBeat() {
        matchBean?.run {
            AvChatManager(MainApplication.getAppContext()).reportCallEventDetailWithCallback(
                MainApplication.getAppContext(),
                "HEART_BEAT",
                matchType,
                0,
                "",
                video_info?.video_flag ?: "",
                object : DefaultObserver<String?>() {
                    override fun onError(exception: ApiException?) {
                        super.onError(exception)
                        if (exception != null && exception.code == 6000) {
                            val msg = exception.message
                            if (!msg.isNullOrBlank()) {
                                showMessageToast(msg)
                                dismissMatch(2)
                            }
                        }
                   }
                })
        }
    }

    fun startHeartBeat(time: Int) {//单位秒
        // An interval of 0 or less schedules nothing.
        if (time <= 0) return
        if (timer == null) {
            timer = Timer()
        }
        // Delay and period are both the interval in milliseconds; for example, 15 gives the first
        // beat after 15000 ms and then one every 15000 ms. Each call adds another task to the same
        // timer until releaseMatch cancels them all.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                sendHeartBeat()
            }
        }, 1000 * time.toLong(), 1000 * time.toLong())
    }

    fun addMatchListener(listener: MatchListener) {
        // Duplicates are found with contains, so equality follows the listener's equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Listeners hear (false, null) before the flag is cleared, so an isMatching2() call made
     * inside a listener can still return true. The engine is destroyed only when the flag is true,
     * but the reference is always dropped.
     */
    fun releaseMatch(needDestroyAgoraEngine: Boolean = true) {
        listeners.forEach {
            it.onMatchStateChanged(false, null)
        }
        avChatManager?.removeDelegate(this@QuickMatchManager.avChatCallback)
        if (needDestroyAgoraEngine) {
            this.avChatManager?.destroy()
        }
        this.avChatManager = null
        timer?.cancel()
        timer = null
        setMatching(false)
    }

    /**
     * cancelState 1 is reported as USE_CLICK and any other value as OUT_OF_TIME. The end report is
     * skipped because the match-end report covers it.
     */
    fun dismissMatch(cancelState: Int) {
        closeFastMatchActivity()
        //关闭匹配
        if (isMatching2()) {
            endMatch("onDismiss", false)

            getTopActivity()?.let {
                AvChatManager(it).reportMatchEnd(
                    it,
                    if (cancelState == 1) "USE_CLICK" else "OUT_OF_TIME",
                    preMatchId,
                    ""
                )
            }
        }
        setMatching(false)
        // Releases everything when no engine exists; otherwise it only cancels the invite.
        stopAVChat()

        listeners.forEach {
            it.onMatchStateChanged(isMatching2(), matchBean)
        }
    }

    fun closeFastMatchActivity() {
        // Nothing happens unless the match page is the top activity.
        val activity = getTopActivity() ?: return
        if (activity is FastMatchActivity) {
            activity.closeActivity()
        }
    }

    //获取栈顶Activity
    fun getTopActivity(): Activity? {
        return ActivityStackManager.getInstance().topActivity
    }

    /**
     * The companion object is a LazyValue whose factory creates the single manager.
     */
    companion object : LazyValue<QuickMatchManager>({
        QuickMatchManager()
    })

}
