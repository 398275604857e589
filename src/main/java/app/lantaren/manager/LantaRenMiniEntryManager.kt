/*
 * Shows one floating mini window for the current room over whichever activity is on top, and
 * decides whether switching rooms or starting a call must first go through a confirm dialog.
 * showEntry puts the single inflated binding root into the activity's decor view, sets it up for a
 * meet room or another room, wires click, drag and close handlers, and starts the cover rotation
 * and the one-time guide. hideEntry takes the root out again, saves the rotation angle and cancels
 * the animator, so the next showEntry resumes from that angle. isAdded is a delegated property
 * whose setter runs each callback in pendingActions. A single instance comes from getInstance, and
 * clearInstance hides it and clears those callbacks.
 */
package app.lantaren.manager

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.LantaRenMiniEntryBinding as LayoutLantaRenMiniEntryBinding
import app.util2.ActivityStackManager
import app.util2.KvStore
import app.log.Logger
import app.tracking.EventTracker
import app.util4.dp2px
import app.util4.firstNonEmpty
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.message.meet.MeetRoomActivity
import cn.lannenia.maybe.message.lantaren.LantaRenActivity
import kotlin.math.abs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 语音房小窗管理类
 */
class LantaRenMiniEntryManager private constructor() {

    /**
     * Angle the next rotation starts from, saved by hideEntry from the animator's last value. If
     * rotation stopped at 90, the next animation runs from 90 to 450.
     */
    private var rotationAngle = 0f
    /**
     * Current cover rotation animator; startRotationAnimation cancels it before replacing it.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Backed by AddedObserver, so each assignment runs the pendingActions callbacks with the new
     * value, even when the value does not change.
     */
    private var isAdded: Boolean by AddedObserver(false)
    /**
     * Inflated once per manager with the application context and reused across activities. A view
     * can have only one parent, so hideEntry must remove the root from one decor view before
     * showEntry adds it to another.
     */
    private val binding: LayoutLantaRenMiniEntryBinding =
        LayoutLantaRenMiniEntryBinding.inflate(LayoutInflater.from(MainApplication.getAppContext()))
    /**
     * Decor view the root is attached to; it is null while the window is hidden.
     */
    private var decorParent: ViewGroup? = null

    private val defaultTopOffset by lazy { dp2px(60) }
    /**
     * Upper drag limit: a vertical translation is accepted only if it is below -maxTopOffset.
     */
    private val maxTopOffset by lazy { dp2px(100) }
    private val pendingActions = mutableListOf<(Boolean) -> Unit>()
    /**
     * True until the first showEntry, and set back by hideEntry(true). While it is true, showEntry
     * tracks a show event and places the card 385dp up.
     */
    private var firstShow = true
    /**
     * Cleared when a drag moves more than 10px, and restored after the touch ends. The photo click
     * handler opens the room only while it is true.
     */
    private var clickEnabled = true

    // 添加状态监听属性委托
    private inner class AddedObserver(initialValue: Boolean) : ReadWriteProperty<Any?, Boolean> {
        private var value = initialValue

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

        /**
         * The old value is read only to pass along; nothing compares it, so callbacks fire on
         * every write.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            val oldValue = this.value
            this.value = value
            onAddedChanged(property, oldValue, value)
        }

        private fun onAddedChanged(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Callbacks run in list order and get only the new value; property and oldValue are
            // ignored.
            pendingActions.forEach { it(newValue) }
        }
    }

    /**
     * 是否添加小窗
     */
    fun isEntryAdded(): Boolean {
        return isAdded
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: LantaRenMiniEntryManager? = null

        /**
         * Creates the manager on the first call, checking again inside the class lock so that
         * concurrent first callers build only one.
         */
        fun getInstance(): LantaRenMiniEntryManager? {
            if (instance == null) {
                synchronized(LantaRenMiniEntryManager::class.java) {
                    if (instance == null) {
                        instance = LantaRenMiniEntryManager()
                    }
                }
            }
            return instance
        }

        /**
         * 清除实例
         */
        fun clearInstance() {
            // Hides the entry before the reference is dropped, so the root leaves its decor view.
            // A later getInstance builds a fresh manager and binding.
            instance?.resetState()
            instance = null
        }
    }

    /**
     * 重置所有状态并释放资源
     */
    private fun resetState() {
        hideEntry()
        // 清理监听器
        pendingActions.clear()
    }

    /**
     * 显示新手指引
     */
    fun showGuideIfNeeded() {
        // The guide shows only until this flag is set, and both hideGuideIfVisible and hideEntry
        // set it.
        if (!KvStore.getBool("HAS_SHOW_AUDIO_ROOM_MINI_GUIDE")) {
            binding.root.setBackgroundColor(
                MainApplication.getAppContext().resources.getColor(R.color.black_80)
            )
            binding.ivClickGuide.visibility = View.VISIBLE

            // The dimmed root catches a tap anywhere. The first tap hides the guide, then removes
            // the listener and clickability so the root stops taking touches.
            binding.root.setOnClickListener {
                hideGuideIfVisible()
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            }
        } else {
            hideGuideIfVisible()
        }
    }

    /**
     * 开启封面图旋转动画
     */
    fun startRotationAnimation() {
        // Cancelled first so two animators never drive the same view's rotation.
        animator?.cancel()
        // One full turn from the saved angle, taking 6 seconds, repeated without end at constant
        // speed.
        animator = ObjectAnimator.ofFloat(
            binding.ivPhoto,
            "rotation",
            rotationAngle,
            rotationAngle + 360f
        )
        animator?.apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
            duration = 6000L
            start()
        }
    }

    /**
     * 离开房间
     */
    fun leaveRoom() {
        // endRoom needs an activity; with no top activity nothing happens.
        val topActivity = ActivityStackManager.getInstance().topActivity
        topActivity?.let { LantaRenManager.getInstance().endRoom(it, false, true) }
    }

    /**
     * 打开房间
     */
    fun openRoom() {
        // Without room info nothing opens. Both routes fall back to room id 0 when voice_room is
        // null.
        LantaRenManager.getInstance().getCombineInfo()?.let {
            val isMeetRoom = it.isMeetRoom
            val room = it.voice_room
            if (isMeetRoom) {
                AppRouter.openMeetRoom(
                    it,
                    room?.voice_room_id.firstNonEmpty(0L).toLong(),
                    "",
                    0,
                    ""
                )
            } else {
                AppRouter.openLantaRen(it, room?.voice_room_id ?: 0L, null)
            }
        }
    }

    /**
     * 显示
     * @param activity
     */
    fun showEntry(activity: Activity) {
        Logger.log("LantaRenMiniEntryManager", "showEntry$activity")
        // The room screens themselves never show the mini window.
        if (activity is LantaRenActivity || activity is MeetRoomActivity) {
            return
        }

        val combineInfo = LantaRenManager.getInstance().getCombineInfo()
        // Needs room info and session permission, and the entry must not already be added, which
        // also keeps the root from being added twice.
        if (combineInfo == null || !UserSession.canShowEntry() || isEntryAdded()) {
            return
        }

        if (firstShow) {
            EventTracker.trackShow(
                activity, -103, 13,
                ""
            )
            firstShow = false
            // 首次显示时设置小窗的初始位置
            binding.csEntry.translationY = -dp2px(385).toFloat()
            binding.ivClickGuide.translationY = -dp2px(385).toFloat()
        }

        // Meet room: a 20dp indicator centred on the photo, with the cover shown and the
        // background animation hidden. Sizes are set on the layout params before clone so the
        // cloned set keeps them through applyTo.
        if (combineInfo.isMeetRoom) {
            val layoutParams = binding.ivAnimation.layoutParams
            layoutParams.width = dp2px(20)
            layoutParams.height = dp2px(20)
            binding.ivBgAnimation.visibility = View.GONE
            binding.photoCoverIv.visibility = View.VISIBLE
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.csEntry)
            // Linking all four sides to the same view centres the indicator on it.
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.START,
                binding.ivPhoto.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.END,
                binding.ivPhoto.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.TOP,
                binding.ivPhoto.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.BOTTOM,
                binding.ivPhoto.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding.csEntry)
        } else {
            // Other rooms: an 8dp indicator centred on ivBgAnimation, with the background
            // animation shown and the photo cover hidden.
            val layoutParams = binding.ivAnimation.layoutParams
            layoutParams.width = dp2px(8)
            layoutParams.height = dp2px(8)
            binding.ivBgAnimation.visibility = View.VISIBLE
            binding.photoCoverIv.visibility = View.GONE
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.csEntry)
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.START,
                binding.ivBgAnimation.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.END,
                binding.ivBgAnimation.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.TOP,
                binding.ivBgAnimation.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                binding.ivAnimation.id,
                ConstraintSet.BOTTOM,
                binding.ivBgAnimation.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding.csEntry)
        }

        // Set before the view is actually added below, so pendingActions callbacks run first.
        isAdded = true
        val lantaRen = combineInfo.voice_room
        binding.ivPhoto.loadSquare(
            lantaRen?.cover_img,
            R.drawable.icon_avatar_default
        )
        // The handler holds on to this activity, which is used for the tracking calls.
        binding.ivPhoto.setOnClickListener {
            if (clickEnabled){
                EventTracker.trackClick(
                    activity, -103, 13,
                    ""
                )
                EventTracker.trackEntrance(
                    activity,
                    "mini"
                )
                openRoom()
            }
        }

        // 拖动小窗
        binding.ivPhoto.setOnTouchListener(object : View.OnTouchListener {
            // Start positions kept between events of one touch sequence.
            var startY = 0f
            var startX = 0f
            var startTranslationY = 0f
            var startTranslationX = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> { // 记录初始位置
                        // Raw screen coordinates are used so the deltas are not affected by the
                        // card moving under the finger.
                        startY = event.rawY
                        startX = event.rawX
                        startTranslationY = binding.csEntry.translationY
                        startTranslationX = binding.csEntry.translationX
                        hideGuideIfVisible()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = event.rawX - startX
                        val deltaY = event.rawY - startY // 根据手指上下滑动 设置新的位置
                        // Jitter of 4px still counts as a tap; a 15px move turns it into a drag.
                        if (abs(deltaX) > 10 || abs(deltaY) > 10) {
                            clickEnabled = false // 滑动时手动禁用点击事件
                        } else {
                            clickEnabled = true // 未滑动时允许点击事件
                        }
                        val newXTranslationX = startTranslationX + deltaX
                        // Horizontal translation stays negative and above -left, so the card moves
                        // only left of its laid-out spot and never past the screen's left edge.
                        // Moves outside this range are dropped, not clamped.
                        if (newXTranslationX < 0 && newXTranslationX > -binding.csEntry.left) {
                            binding.csEntry.translationX = newXTranslationX // 更新 UI 视图
                        }
                        val newYTranslationY = startTranslationY + deltaY
                        // Vertical translation must be below -maxTopOffset and above -top +
                        // height. With top 2000px and height 200px, it must stay above -1800.
                        // Values outside the range are ignored.
                        if (newYTranslationY < -maxTopOffset && newYTranslationY > -binding.csEntry.top + binding.csEntry.height
                        ) {
                            binding.csEntry.translationY = newYTranslationY // 更新 UI 视图
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        binding.ivPhoto.post {
                            clickEnabled =
                                true // 使用post方法 是为了保证单击事件在UP事件完成后执行
                        }
                    }
                }
                // Returning true consumes the event during a drag. On the UP of a drag
                // clickEnabled is still false, because the reset is posted, so no click fires. A
                // tap returns false, which lets the view perform its click.
                return !clickEnabled
            }
        })

        // The host, or a meet-room user who is on a seat, gets no close button. For everyone else,
        // close leaves the room and hides the entry with firstShow reset.
        if (combineInfo.isAnchor || (combineInfo.isMeetRoom && LantaRenManager.getInstance().isOnSeat())) {
            binding.ivClose.visibility = View.GONE
        } else {
            binding.ivClose.visibility = View.VISIBLE
            binding.ivClose.setOnClickListener {
                leaveRoom()
                hideEntry(true)
            }
        }
        // Rotation and the guide apply only to rooms that are not meet rooms.
        if (!combineInfo.isMeetRoom) {
            startRotationAnimation()
            // 显示新手指引
            showGuideIfNeeded()
        }
        // The root is added on top of the activity's content, then fades in from alpha 0.
        decorParent = activity.window.decorView as ViewGroup
        decorParent?.addView(binding.root)
        fadeIn(binding.root)
    }

    /**
     * 是否打开直播
     */
    val isLiveRoomOpen get() = LantaRenManager.getInstance().isCurrentAnchor

    /**
     * 是否正在通话（直播间，连麦的时候）
     */
    val isInCall get() = LantaRenManager.getInstance().isCurrentAudience

    /**
     * 是否会议房
     */
    val isMeetRoomActive
        get() = LantaRenManager.getInstance().getCombineInfo()?.isMeetRoom == true

    /**
     * 是否在直播间
     */
    fun isLiveRoomShowing(): Boolean = LantaRenManager.getInstance().isNotMeetRoom()

    /**
     * 是否在当前房间
     */
    fun isCurrentRoom(roomId: Long): Boolean =
        LantaRenManager.getInstance().isSameRoom(roomId)

    /**
     * 判断房间切换
     */
    fun checkRoomSwitch(activity: Activity?, roomId: Long): Boolean {

        // Same room means no switch is needed, so false lets the caller go on.
        if (isCurrentRoom(roomId)) {
            return false
        }

        //当前打开直播间
        if (isLiveRoomOpen) {
            (activity ?: ActivityStackManager.getInstance().topActivity)?.let {
                // While hosting, the single button only goes back to the current room.
                ConfirmDialog(it, object : MatchDialogCallback() {
                    override fun onConfirm() {
                        openRoom()
                    }
                    override fun onCancel(checked: Boolean) {}
                }).apply {
                    setTitleText("是否关闭房间")
                    setContentText("进入其他用户的房间需要先在房间中退出")
                    setSingleButton(true)
                    setConfirmText("返回房间")
                    setShowCancel(false)
                    setAutoDismiss(true)
                    setDialogCancelable(false)
                }.showDialog()
            }
            // Returns true, which blocks the switch, even when no activity was available to show
            // the dialog.
            return true
        }
        //正在麦上
        else if (LantaRenManager.getInstance().isOnSeat()) {
            (activity ?: ActivityStackManager.getInstance().topActivity)?.let {
                ConfirmDialog(it, object : MatchDialogCallback() {
                    override fun onConfirm() {
                        openRoom()
                    }
                    override fun onCancel(checked: Boolean) {}
                }).apply {
                    setContentText("您当前正在麦上，请先下麦再切换其它房间")
                    setSingleButton(true)
                    setConfirmText("返回房间下麦")
                    setShowCancel(false)
                    setAutoDismiss(true)
                    setDialogCancelable(false)
                }.showDialog()
            }
            return true
        }
        return false
    }

    /**
     * 判断是否已经通话
     */
    fun checkCallSwitch(activity: Activity?): Boolean {
        //是否正在通话或者直播间
        val isLiveRoomShowing = isLiveRoomShowing()
        // Returns true whenever isLiveRoomShowing is true, even when the user is neither host nor
        // audience and no dialog appears.
        if (isLiveRoomShowing) {
            if (isLiveRoomOpen) {
                (activity ?: ActivityStackManager.getInstance().topActivity)?.let {
                    ConfirmDialog(
                        it,
                        object :
                            MatchDialogCallback() {
                            override fun onConfirm() {
                                // The host is sent back into the room to close it there.
                                openRoom()
                            }
                            override fun onCancel(checked: Boolean) {}
                        })
                        .apply {
                            setContentText("为保证通话质量，需要关闭当前直播中的房间")
                            setConfirmText("去关闭")
                            setCancelText("取消")
                            setAutoDismiss(true)
                            setDialogCancelable(false)
                        }
                        .showDialog()
                }
            } else if (isInCall) {
                (activity ?: ActivityStackManager.getInstance().topActivity)?.let {
                    ConfirmDialog(
                        it,
                        object :
                            MatchDialogCallback() {
                            override fun onConfirm() {
                                // An audience member leaves the room directly on confirm.
                                leaveRoom()
                            }
                            override fun onCancel(checked: Boolean) {}
                        })
                        .apply {
                            setContentText("为保证通话质量，通话时将会离开当前房间")
                            setConfirmText("确定退出")
                            setCancelText("取消")
                            setAutoDismiss(true)
                            setDialogCancelable(false)
                        }
                        .showDialog()
                }
            }
            return true
        }
        return false
    }

    fun fadeIn(view: View) {
        // Fades from fully transparent to opaque over 1000ms.
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        fadeIn.duration = 1000
        fadeIn.start()
    }

    fun hideEntry(isCloseCard: Boolean = false) {
        // Does nothing when the entry is not added, so repeated calls are harmless.
        if (isEntryAdded()) {
            if (isCloseCard) {
                firstShow = true
            }
            // 标记新手指引已展示
            KvStore.putBool("HAS_SHOW_AUDIO_ROOM_MINI_GUIDE", true)
            isAdded = false
            fadeOut(binding.root)
            // Detaching lets the same root be added to another activity later.
            decorParent?.removeView(binding.root)
            decorParent = null
            // Reads the angle before cancel. With no animator, or a value that is not a Float, the
            // angle resets to 0.
            rotationAngle = (animator?.animatedValue as? Float) ?: 0f
            animator?.cancel()
        }
    }

    fun hideGuideIfVisible() {
        // Acts only while the guide is visible: it records the flag and makes the root background
        // transparent again.
        if (binding.ivClickGuide.visibility == View.VISIBLE) {
            KvStore.putBool("HAS_SHOW_AUDIO_ROOM_MINI_GUIDE", true)
            binding.root.setBackgroundColor(
                MainApplication.getAppContext().resources.getColor(R.color.trans)
            )
            binding.ivClickGuide.visibility = View.GONE
        }
    }

    fun fadeOut(view: View) {
        // Fades from opaque to fully transparent over 1000ms.
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        fadeOut.duration = 1000
        fadeOut.start()
    }
}
