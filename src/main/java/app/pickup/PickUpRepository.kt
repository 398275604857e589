/*
 * Sends the pickup-related requests for meetings, likes, unlocks, pickups, chat and auto-reply
 * switches, and video invites. Each method builds query parameters with CommonParamsBuilder from
 * the context, issues one ApiClient call, and hands the resulting request, the lifecycle provider
 * and an observer to LifecycleBinder.subscribeWithProvider. UnlockDataSubscriber and
 * PickUpSubscriber wrap the caller's observer. They copy diamond and money figures from the
 * response into the session wallet before forwarding it. PickUpSubscriber then runs a fixed chain
 * of follow-up dialogs, and it maps known error codes to toasts or a recharge dialog.
 */
package app.pickup

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.dialog.SollatixGuideDialog
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.dialog.PickUpTipDialog
import app.dialog.RechargeDialog
import app.dialog.RedPacketOpenDialog
import app.dialog.RedPackageResultDialog
import app.legal.ApiEndpoints as APIConfigure
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.BaseObserver
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.SchemeRouter
import com.trello.rxlifecycle2.LifecycleProvider
import app.tracking.EventTracker
import app.util.toast.ToastUtils
import app.util2.ActivityStackManager
import app.util2.JsonBuilder as JSONObjectBuilder
import app.util2.KvStore
import app.util2.PermissionHelper
import app.util4.showToastRes
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LikeStatusBean
import cn.lannenia.maybe.bean.MeetingListWrapper
import cn.lannenia.maybe.bean.UnlockDataBean
import cn.lannenia.maybe.bean.VideoInviteEntranceBean
import cn.lannenia.maybe.bean.VideoInviteUserBean

/**
 * 搭讪用例
 */
object PickUpRepository {

    /**
     * Issues a GET for the given page, with "page" added to the common parameters.
     */
    fun fetchMeetingList(
        context: Context?, page: Int,
        lifecycleProvider: LifecycleProvider<*>?, subscriber: BaseObserver<MeetingListWrapper>?
    ) {
        // run returns the value of build(context), so params is the finished parameter map and not
        // the builder.
        val params = CommonParams.CommonParamsBuilder().run {
            put("page", page)
            build(context)
        }
        ApiClient.getInstance()
            .get<MeetingListWrapper>(
                APIConfigure.meetingV2Url, params,
                ResponseTypeToken(MeetingListWrapper::class.java)
            ).also {
                LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, subscriber)
            }
    }

    /**
     * 取视频邀约用户头像
     */
    fun fetchVideoInviteEntrance(
        context: Context?,
        lifecycleProvider: LifecycleProvider<*>?,
        callback: BaseObserver<VideoInviteEntranceBean>?
    ) {
        // Carries only the common parameters, because this request needs no extra fields.
        val params: Map<String, Any> = CommonParams.CommonParamsBuilder().build(context)
        ApiClient.getInstance()
            .get<VideoInviteEntranceBean>(
                APIConfigure.getVideoAppointmentEntranceUrl, params,
                ResponseTypeToken<VideoInviteEntranceBean>(VideoInviteEntranceBean::class.java)
            ).also {
                LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, callback)
            }
    }

    /**
     * The like data travels in a JSON body while the common parameters go alongside it. The body's
     * uid is always the session user, so fid identifies the other party.
     */
    fun setLikeStatus(
        context: Context?,
        fid: Long,
        like: Int,
        lifecycleProvider: LifecycleProvider<*>?,
        callback: BaseObserver<LikeStatusBean>?
    ) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        val jsonObject = JSONObjectBuilder.create().run {
            put("fid", fid)
            put("uid", UserSession.getUid())
            put("like", like)
            json
        }
        ApiClient.getInstance()
            .post<LikeStatusBean>(
                APIConfigure.getLikeUserUrl, jsonObject.toString(),
                params, ResponseTypeToken<LikeStatusBean>(LikeStatusBean::class.java)
            ).also {
                LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, callback)
            }
    }

    /**
     * POSTs an empty body with target_uid in the parameters. The caller's observer is wrapped in
     * UnlockDataSubscriber, so the wallet and free_unlock_pic are refreshed before the caller sees
     * the result.
     */
    fun unlockRecommend(
        context: Context?, targetUid: Long,
        lifecycleProvider: LifecycleProvider<*>?, callback: DefaultObserver<UnlockDataBean?>?
    ) {
        val builder =
            CommonParams.CommonParamsBuilder()
        builder.put("target_uid", targetUid)
        val params = builder.build(context)
        ApiClient.getInstance()
            .post<UnlockDataBean?>(
                APIConfigure.getRecommendUnlockUrl,
                "",
                params,
                ResponseTypeToken(
                    UnlockDataBean::class.java
                )
            )
            .also {
                LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, UnlockDataSubscriber(callback))
            }
    }

    /**
     * 解锁搭讪
     *
     * @param uid               对方用户编号
     * @param eventType         消息类型
     */
    fun pickUp(
        context: Context?, uid: Long, eventType: String, chatSource: String,
        lifecycleProvider: LifecycleProvider<*>?, callback: BaseObserver<UnlockDataBean>?
    ) {
        //构建公共请求参数
        val builder =
            CommonParams.CommonParamsBuilder()
        // All three pickup fields go into the parameter map, and the body stays empty.
        builder.put("target_uid", uid)
        builder.put("msg_env_type", eventType)
        builder.put("chat_source", chatSource)
        val params = builder.build(context)
        ApiClient.getInstance()
            .post<UnlockDataBean?>(
                APIConfigure.getChatPickupUrl,
                "",
                params,
                ResponseTypeToken(
                    UnlockDataBean::class.java
                )
            )
            .also {
                // PickUpSubscriber needs the context and eventType because its dialog chain reads
                // both after the response arrives.
                LifecycleBinder.subscribeWithProvider(
                    lifecycleProvider, it, PickUpSubscriber(
                        callback, context, eventType
                    )
                )
            }
    }

    /**
     * 设置自动回复搭讪开关
     */
    fun setAutoPickupSwitch(
        context: Context?,
        isChecked: Boolean, lifecycleProvider: LifecycleProvider<*>?,
        callback: BaseObserver<String>?
    ) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        // The switch state is substituted into the URL template, so a checked switch formats "1"
        // into PICK_UP_SWITCH and an unchecked one formats "0". The PATCH body is empty.
        val url: String =
            String.format(APIConfigure.PICK_UP_SWITCH, if (isChecked) "1" else "0")

        ApiClient.getInstance()
            .patch<String>(
                url, "", params,
                ResponseTypeToken(
                    String::class.java
                )
            )
            .also { LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, callback) }
    }

    /**
     * 取当前用户的视频请求列表
     */
    fun fetchVideoInviteUsers(
        context: Context?,
        lifecycleProvider: LifecycleProvider<*>?,
        callback: BaseObserver<List<VideoInviteUserBean>>?
    ) {
        val params: Map<String, Any> = CommonParams.CommonParamsBuilder().build(context)
        ApiClient.getInstance()
            .get<List<VideoInviteUserBean>>(
                APIConfigure.getVideoAppointmentUrl, params,
                ResponseTypeToken<List<VideoInviteUserBean>>(
                    MutableList::class.java, VideoInviteUserBean::class.java
                )
            ).also {
                LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, callback)
            }
    }

    /**
     * @param targetUid         对方的用户编号
     * @param message           回复内容
     * @param type              聊天形式，VIDEO视频、VOICE语音
     */
    fun sendVideoAppointment(
        context: Context?,type: String?,
        targetUid: Long, message: String,
        lifecycleProvider: LifecycleProvider<*>?, callback: BaseObserver<String>?
    ) {
        // POSTs to the same URL that fetchVideoInviteUsers reads with GET. Target, content and
        // type go in the JSON body.
        val params = CommonParams.CommonParamsBuilder().build(context)
        val body = JSONObjectBuilder.create().run {
            put("target_uid", targetUid)
            put("content", message)
            put("type", type)
            json
        }
        ApiClient.getInstance()
            .post<String>(
                APIConfigure.getVideoAppointmentUrl, body.toString(),
                params,
                ResponseTypeToken<String>(
                    String::class.java
                )
            )
            .also { LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, callback) }
    }

    /**
     * 关闭/开启视频、语音聊天
     *
     * @param type    聊天形式 VIDEO
     * @param isOpen  视频/语音聊天  开关
     */
    fun setChatSwitch(
        context: Context?, type: String?, isOpen: Boolean,
        lifecycleProvider: LifecycleProvider<*>?, callback: BaseObserver<String>?,
    ) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        var url: String = ""
        // Only "VIDEO" and "VOICE" pick a URL, and any other type, including null, leaves url
        // empty.
        if ("VIDEO" == type) {
            url = APIConfigure.getVideoChatSwitchUrl
        } else if ("VOICE" == type) {
            url = APIConfigure.getAudioChatSwitchUrl
        }
        // Formatting an empty template still yields an empty string. For an unknown type the blank
        // check below therefore skips the request, and the callback is never called.
        url = String.format(url, if (isOpen) "1" else "0")
        if (url.isNotBlank()) {
            ApiClient.getInstance()
                .patch<String>(
                    url, "", params,
                    ResponseTypeToken(
                        String::class.java
                    )
                )
                .also {
                    LifecycleBinder.subscribeWithProvider(lifecycleProvider, it, callback)
                }
        }
    }

    /**
     * 多加一处钻石数据的变更
     */
    class UnlockDataSubscriber(val subscriber: DefaultObserver<UnlockDataBean?>?) :
        DefaultObserver<UnlockDataBean?>() {

        /**
         * When a bean is present, it overwrites the wallet's diamond and money fields and sets
         * free_unlock_pic on the user info before forwarding. A null bean is forwarded unchanged.
         */
        override fun onNext(bean: UnlockDataBean?) {
            if (bean != null) {
                var wallet = UserSession.getWallet()
                if (wallet != null) {
                    wallet.diamond = bean.diamond
                    wallet.money_total_show = bean.money_total_show
                    wallet.money_show = bean.money_show
                }
                var userInfo = UserSession.getUserInfo()
                userInfo.free_unlock_pic = bean.free_unlock_pic
            }
            subscriber?.onNext(bean)
        }

        /**
         * Forwards the error with no local handling.
         */
        override fun onError(e: ApiException?) {
            subscriber?.onError(e)
        }
    }

    /**
     * 如果服务器返回提示信息，以服务器返回的提示信息为准
     *
     */
    class PickUpSubscriber(
        val subscriber: BaseObserver<UnlockDataBean>?,
        val context: Context?,
        val eventType: String
    ) :
        BaseObserver<UnlockDataBean?>() {
        /**
         * Runs these steps in order: a wallet update, forwarding to the wrapped observer, an early
         * exit for meeting pickups, a one-time notification prompt, a red-packet dialog, a guide
         * or tip dialog, and an interactive reminder. Every step after the forward checks for
         * null, because onError also calls this method with a null bean.
         */
        override fun onNext(bean: UnlockDataBean?) {
            if (bean != null) {
                var wallet = UserSession.getWallet()
                if (wallet != null) {
                    wallet.diamond = bean.diamond
                    wallet.money_total_show = bean.money_total_show
                    wallet.money_show = bean.money_show
                }
            }
            subscriber?.onNext(bean)
            // Meeting pickups stop after the forward, so none of the dialogs below appear for
            // them.
            if (eventType == "MEETING_PICK_UP") {
                //发完搭讪之后不触发后续操作
                return
            }
            // The flag is read before it may be set further down. Trace with notifications off: on
            // the first pickup it is false, so no prompt appears and the tip dialog sets it. On
            // the second pickup it is true, so the notification prompt is shown once.
            val hasShowDialog =
                KvStore.getBoolOrDefault("has_show_send_pick_up_dialog", false)
            if (hasShowDialog && !KvStore.getBoolOrDefault(
                    "HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_PICK_UP",
                    false
                ) && !PermissionHelper.areNotificationsEnabled(context)
            ) {
                //当前没有开启通知权限, 并且之前没有弹出过该弹窗
                KvStore.putBool("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_PICK_UP", true)
                // The prompt flag is already stored at this point, so the prompt counts as shown
                // even when context is null and nothing is displayed.
                if (context != null) {
                    val confirmDialog = ConfirmDialog(context)
                    confirmDialog.apply {
                        setTitle("别错过交友消息")
                        setMessage("打开推送通知，第一时间收到对方消息")
                        setMessageCentered(true)
                        setMessageTextSize(14)
                        setMessageColor(R.color.color_666666)
                        setCancelVisible(false)
                        setConfirmText("开启通知")
                        setConfirmVisible(true)
                        setCloseVisible(false)
                        setCallback(object : MatchDialogCallback() {
                            // The callback's onCancel is the overridden hook, and it opens the
                            // system notification settings for the stored context.
                            override fun onCancel() {
                                //立即开启通知
                                PermissionHelper.openNotificationSettings(this@PickUpSubscriber.context)
                            }
                        })
                        // The layout is inflated with no parent and is passed to the dialog as its
                        // custom body.
                        setCustomView(
                            LayoutInflater.from(this@PickUpSubscriber.context)
                                .inflate(R.layout.include_notice_permition_dialog, null)
                        )
                    }.showDialog()
                }
            }

            //显示红包提示
            val reward = bean?.reward_info
            // The result dialog is created only when the open dialog's completion lambda runs.
            // That lambda first resets and dismisses the open dialog, then shows the same reward
            // under the same type key.
            if (reward != null && context != null) {
                val openDialog = RedPacketOpenDialog(context)
                openDialog.showRedPacket(reward, "TYPE_PICKUP") {
                    openDialog.resetAndDismiss()
                    val result = RedPackageResultDialog(context)
                    result.showResult(reward, "TYPE_PICKUP")
                }
            }

            val guideInfo = bean?.pickup_guide_info
            // Guide info takes precedence. The one-time tip dialog is considered only when no
            // guide info came back, and its flag is stored even if context is null.
            if (guideInfo != null) {
                if (context != null) {
                    SollatixGuideDialog(context, guideInfo).show()
                }
            } else {
                if (!hasShowDialog) {
                    KvStore.putBool("has_show_send_pick_up_dialog", true)
                    if (context != null) {
                        PickUpTipDialog(context).show()
                    }
                }
            }

            val remind = bean?.interactive_remind
            if (bean != null && remind != null) {
                // The reminder is attached to the topmost activity from ActivityStackManager
                // rather than to the stored context. It is skipped when no activity is on the
                // stack.
                var activity: Activity? = ActivityStackManager.getInstance().getTopActivity()
                if (activity != null) {
                    ConfirmDialog(activity).apply {
                        remind.let { conf ->
                            if (!TextUtils.isEmpty(conf.dialog_title)) {
                                setTitle(conf.dialog_title)
                            }
                            setMessage(conf.message)
                            // The cancel button appears only when the reminder supplies cancel
                            // text.
                            if (TextUtils.isEmpty(conf.cancel_btn_txt)) {
                                setCancelVisible(false)
                            } else {
                                setCancelText(conf.cancel_btn_txt)
                                setCancelVisible(true)
                            }
                            val btnText = conf.confirm_btn_txt
                            // Null or empty confirm text falls back to a default label.
                            setConfirmText(if (btnText.isNullOrEmpty()) "知道了" else btnText)
                            setCallback(UnlockConfirmAction(bean))
                            // Touching outside the dialog does not dismiss it, so the user must
                            // use a button.
                            setOutsideCancelable(false)
                            setCloseVisible(false)
                            setConfirmVisible(true)
                        }
                    }.showDialog()

                    // The tracking event is logged only for a nonzero cid.
                    if (remind.cid != 0L) {
                        EventTracker.logEvent(
                            activity, remind.cid, 10
                        )
                    }
                }
            }
        }

        /**
         * Holds the bean so the callback can route to the reminder's confirm_scheme. It is only
         * constructed above after interactive_remind was checked to be non-null.
         */
        class UnlockConfirmAction(private val bean: UnlockDataBean) :
            MatchDialogCallback() {
            override fun onCancel() {
                SchemeRouter.handleUri(bean.interactive_remind!!.confirm_scheme, null)
            }
        }

        /**
         * Forwards completion so the wrapped observer's lifecycle finishes as well.
         */
        override fun onCompleted() {
            subscriber?.onCompleted()
        }

        /**
         * The wrapped observer always receives the error first, and the local handling runs
         * afterwards. A null exception shows only a generic retry toast.
         */
        override fun onError(e: ApiException?) {
            subscriber?.onError(e)
            if (e == null) {
                showToastRes(R.string.pickup_failed_retry)
                return
            }
            when (e.code) {
                // With code 303 the wrapped observer gets onError and then onNext(null). The null
                // bean skips the wallet, red-packet and reminder steps, but it can still show the
                // notification prompt and the first-time tip dialog.
                303 -> onNext(null)
                // Code 6600 shows the not-enough-coins toast. The recharge dialog opens only when
                // the context is an AppCompatActivity, because it needs that activity's fragment
                // manager.
                6600 -> {
                    showToastRes(R.string.coin_is_not_enough)
                    if (context is AppCompatActivity) {
                        val fm = context.supportFragmentManager
                        RechargeDialog.showDiamondNotEnough(fm)
                    }
                }
                else -> ToastUtils.showToast(context, e.message)
            }
        }
    }
}
