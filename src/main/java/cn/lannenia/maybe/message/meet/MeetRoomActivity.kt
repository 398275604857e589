/*
 * Runs a single-seat voice meeting room screen, wiring the presenter's room data, the seat manager
 * singleton and IM attachments into views. onCreate validates the intent and asks the presenter to
 * load the room. dismissDialog then builds the message list, online users, funds and red-package
 * entry, and the click handlers. Presenter callbacks such as updateSeat, updateBottomActions and
 * loadMessages keep the views in step with seat and message state. Microphone actions go through a
 * permission gate that can resume after a trip to system settings. Leaving goes through closeRoom
 * or prepareRoom, which differ in how they stop the auto-leave timer and whether the room is
 * ended.
 */
package cn.lannenia.maybe.message.meet

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.time.DateUtils
import app.chat.ChatRoomItem
import app.chat.ChatListItem
import meet.burst.queue.MeetPairSuccessQueue
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.dialog.MeetRedPackageRecordDialog
import app.dialog.RedPackageResultDialog
import app.dialog.UserProfileDialog
import app.dialog.LantaRenApplyDialog
import app.events.MeetRoomRedPackageEvent
import app.meet.view.LantaRenView
import app.mine.provider.UserApi
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.bundle.BundleFactory as RouterParams
import app.router.SchemeRouter
import app.ui.binding.MeetRoomBinding as ActivityMeetRoomBinding
import app.util2.AppUtils
import app.util2.ClickUtil
import app.util2.JSONObjectBuilder
import app.util2.KvStore
import app.log.Logger
import app.util2.PermissionHelper
import app.util2.SchemeClickListener
import app.option.PermissionCallback
import app.tracking.EventTracker
import app.util4.*
import app.lantaren.manager.LantaRenManager
import app.lantaren.meet.LantaRenMeetPresenter
import chat.meetroom.voice.MeetRoomVoiceHelper
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.custom.command.MeetPairSuccessAttachment
import cn.lannenia.im.custom.command.MeetRoomVoiceAttachment
import cn.lannenia.im.ui.adapter.MeetRoomMessageListAdapter
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.bean.GiftNewFlagEvent
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.dialog.GiftSendDialog
import cn.lannenia.maybe.dialog.MeetRoomTaskDialog
import cn.lannenia.maybe.dialog.LantaRenWaitSeatListDialog
import cn.lannenia.maybe.message.meet.bean.MeetBurstBean
import cn.lannenia.maybe.message.meet.bean.MeetRedPackageCheckBean

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import com.fondesa.recyclerviewdivider.DividerDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = "/me/MEET_ROOM")
class MeetRoomActivity : BaseAppActivity<LantaRenMeetPresenter, LantaRenView>(), ViewTreeObserver.OnGlobalLayoutListener,
        View.OnClickListener, GiftSendDialog.ProfileClickListener, SchemeClickListener, LantaRenView {
    /**
     * Layout binding, inflated on first use; onCreate only passes it to setContentView after the
     * intent check succeeds.
     */
    private val mBinding: ActivityMeetRoomBinding by lazy { ActivityMeetRoomBinding.inflate(layoutInflater) }
    private val redPacketHelper: RedPackageResultDialog by lazy { RedPackageResultDialog(this) }
    private val redPackageDialog: MeetRedPackageRecordDialog by lazy { MeetRedPackageRecordDialog(this) }
    /**
     * Stays null until dismissDialog creates it, so isNearBottom, refreshSeats and loadMessages
     * all null-check it.
     */
    private var messageListAdapter: MeetRoomMessageListAdapter? = null
    private val onlineUserAdapter: OnlineUserListAdapter by lazy { OnlineUserListAdapter(ArrayList()) }
    private val seatHelper: LantaRenApplyDialog by lazy { LantaRenApplyDialog(this) }
    private val muteHelper: UserProfileDialog by lazy { UserProfileDialog(this) }
    /**
     * Action waiting on the RECORD_AUDIO grant; kept here so onResume can retry it after the user
     * returns from settings.
     */
    private var pendingPermissionAction: (() -> Unit)? = null
    /**
     * Set only when the user is sent to app settings from the denial dialog; onResume consumes it
     * once.
     */
    private var pendingPermissionRetry = false
    /**
     * Last visible window height seen by onGlobalLayout; 0 means no layout has been measured yet.
     */
    private var lastWindowHeight = 0
    private val keyboardThreshold = 80.appInt()
    private var guideView: View? = null
    private val meetPairHandler: MeetPairSuccessQueue by lazy { MeetPairSuccessQueue() }
    /**
     * When true, back navigation ends the room through prepareRoom instead of closeRoom.
     */
    private var pendingLeave = false

    override fun getPresenterClass(): Class<LantaRenMeetPresenter> =
            LantaRenMeetPresenter::class.java

    override fun getViewClass(): Class<LantaRenView> = LantaRenView::class.java

    override fun fitsSystemWindows(): Boolean = false

    /**
     * Hides the red-package icon first, so it reappears only while the combine info still carries
     * red_pack_info.
     */
    private fun refreshRedPackage() {
        mBinding.redPackageImage.visibility = View.GONE
        val combineInfo = presenter.getRoomCombineInfo()
        if (combineInfo != null && combineInfo.red_pack_info != null) {
            mBinding.redPackageImage.visibility = View.VISIBLE
            mBinding.redPackageImage.setOnClickListener {
                // The click opens the dialog from the stored info rather than from intent extras.
                handleRedPackage(false, combineInfo.red_pack_info)
            }
        }
    }

    /**
     * The task icon depends only on the session's gender; the funds icon shows only when pair_fund
     * has a non-blank icon URL.
     */
    private fun refreshFunds() {
        refreshRedPackage()
        if (UserSession.isFemale()) {
            mBinding.taskImage.visibility = View.VISIBLE
        } else {
            mBinding.taskImage.visibility = View.GONE
        }

        if (presenter.getRoomCombineInfo()?.pair_fund?.icon.isNullOrBlank()) {
            mBinding.fundsImage.visibility = View.GONE
        } else {
            mBinding.fundsImage.visibility = View.VISIBLE
            val iconUrl = presenter.getRoomCombineInfo()?.pair_fund?.icon
            mBinding.fundsImage.loadPlaceholder(iconUrl, R.drawable.img_loading_placeholder)
        }
    }

    /**
     * Unlike prepareRoom, this passes true to stopAutoLeaveTimer and does not call endRoom before
     * finishing.
     */
    private fun closeRoom() {
        presenter.stopAutoLeaveTimer(true)
        finish()
    }


    /**
     * True when the last visible row is within the final two rows, e.g. with 10 items a last
     * visible position of 8 or 9 counts, 7 does not; any failure returns false.
     */
    private val isNearBottom: Boolean
        get() {
            try {
                // The unchecked cast throws when no LinearLayoutManager is set, which the catch
                // below absorbs.
                val linearLayoutManager =
                    mBinding.listRecyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition =
                    linearLayoutManager.findLastVisibleItemPosition()
                val adapter = messageListAdapter
                if (adapter != null) {
                    return lastVisibleItemPosition >= adapter.itemCount - 2
                }
            } catch (e: Exception) {
                // No layout manager attached yet
            }
            return false
        }

    /**
     * Plays the burst SVGA from assets once at a time; a call while the view is already animating
     * is ignored.
     */
    private fun showBurstAnimation() {
        val svga = mBinding.burstSvgaImage
        if (svga.isAnimating) {
            return
        }
        val parser = SVGAParser(svga.context)
        parser.decodeFromAssets("meet_burst.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The view is only made visible after decoding succeeds, and hidden again when
                // playback finishes or decoding fails.
                svga.visibility = View.VISIBLE
                svga.setVideoItem(videoItem)
                svga.startAnimation()
                svga.callback = object : SVGACallback {
                    override fun onFinished() {
                        svga.visibility = View.GONE
                    }

                    override fun onStep(i: Int, v: Double) {}

                    override fun onRepeat() {}

                    override fun onPause() {}
                }
            }

            override fun onError() {
                svga.visibility = View.GONE
                svga.stopAnimation()
            }
        })
    }

    /**
     * Bottom sheet for the user sitting on the seat: toggle the mic (label chosen by the current
     * mute state), leave the seat, or cancel.
     */
    private fun showSeatMenu() {
        val dialog = BottomDialog(this)
        dialog.addItem(if (LantaRenManager.getInstance().isLocalAudioMuted() == true) "开麦" else "闭麦",
            null
        ) { LantaRenManager.getInstance().toggleMic(showTips = true) }
        dialog.addItem("下麦",
            null
        ) { LantaRenManager.getInstance().leaveSeat() }
        dialog.addItem("取消", true) { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Shows the guide overlay once per install. The flag is written before inflating, so a failure
     * during inflation still stops it from being shown again.
     */
    private fun showGuide() {
        if (KvStore.getBoolOrDefault("HAS_SHOW_MEET_ROOM_GUIDE", false)) {
            return
        }
        KvStore.putBool("HAS_SHOW_MEET_ROOM_GUIDE", true)
        // The ViewStub can be inflated only once, which the stored flag above ensures for this
        // screen.
        val view = mBinding.guideViewStub.inflate()
        if (view != null) {
            // Swallow clicks so they don't reach the views under the guide
            view.setOnClickListener { }
            val imgIv = view.findViewById<ImageView>(R.id.img_iv)
            (imgIv.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                mBinding.listRecyclerView.top + 30.appInt()
            view.findViewById<ImageView>(R.id.btn_iv).setOnClickListener { view.visibility = View.GONE }
        }
    }

    override fun getTrackProperties(): JSONObject =
        EventTracker.buildJSONObject(-2978, 5, UserSession.getSexArgs())


    override fun release() {
        presenter.updateMsg(true)
    }

    /**
     * pendingLeave picks between ending the room (prepareRoom) and just stopping the timer and
     * finishing (closeRoom).
     */
    override fun onBackPressed() {
        if (pendingLeave) {
            prepareRoom()
        } else {
            closeRoom()
        }
    }

    /**
     * Central click dispatcher for the seat, mic, task and funds views; fast repeated clicks are
     * dropped before any branch runs.
     */
    override fun onClick(view: View?) {
        if (ClickUtil.isFastClick()) {
            return
        }

        when (view?.id) {
            R.id.iv_seat_empty, R.id.avatar_view -> {
                // Only the anchor or a manager can act on the seat from here. If the seat is
                // taken, only its own occupant gets the menu; an empty seat starts the join flow.
                if (presenter.isAnchor() || presenter.isManager()) {
                    val seat = presenter.getSeat()
                    if (seat != null) {
                        if (seat.isOn) {
                            if (seat.isSameAccount(UserSession.getImAccid())) {
                                showSeatMenu()
                            }
                        } else {
                            requestSeatAction(seat)
                        }
                    }
                }
            }

            R.id.iv_leave_room -> onBackPressed()
            R.id.microphone_status_iv -> LantaRenManager.getInstance().toggleMic(showTips = true)
            R.id.seat_action_iv -> {
                val seat = presenter.getSeat()
                if (seat != null) {
                    // On a taken seat, the occupant leaves directly and anyone else gets a toast;
                    // an empty seat goes through the permission gate to join.
                    if (seat.isOn) {
                        if (seat.isSameAccount(UserSession.getImAccid())) {
                            LantaRenManager.getInstance().leaveSeat()
                        } else {
                            showActivityToast(this, "麦上有人")
                        }
                    } else {
                        requestSeatAction(seat)
                    }
                }
            }

            R.id.task_iv -> MeetRoomTaskDialog.show(supportFragmentManager)
            R.id.funds_iv -> SchemeRouter.handleScheme(presenter.getRoomCombineInfo()?.pair_fund?.schema)
        }
    }

    /**
     * Joining needs the microphone, so the join call is deferred until RECORD_AUDIO is granted;
     * join failures come back as tip text shown in a toast.
     */
    private fun requestSeatAction(seat: LantaRenSeat) {
        requestRecordAudioPermission {
            LantaRenManager.getInstance().joinSeat(mActivity, seat) { tip: String ->
                showActivityToast(this, tip)
            }
        }
    }

    override fun showApplyDialog(applySeatListener: () -> Unit) {
        seatHelper.showApply(UserSession.getUserInfo()) { applySeatListener() }
    }

    /**
     * Opens the waiting-seat list for this room. Missing record or voice room ids are sent as 0L.
     */
    override fun showMyApplyList(cancelMySeatApplyListener: () -> Unit) {
        LantaRenWaitSeatListDialog.show(
                this,
                presenter.getRoomCombineInfo()?.live_record?.live_record_id ?: 0L,
                presenter.getRoomCombineInfo()?.voice_room?.voice_room_id ?: 0L,
                supportFragmentManager,
                { cancelMySeatApplyListener() },
                false
        ) {}
    }

    /**
     * Needs either a LantaRenCombineInfo parcel or a positive room_id. Otherwise it toasts and
     * leaves through prepareRoom before the layout is set or EventBus is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this screen with the manager singleton before any room data loads; onDestroy
        // calls clearView to undo it.
        LantaRenManager.getInstance().setView(this)
        val recordId = intent.getLongExtra("room_id", 0)
        val room = intent.getParcelableExtra<Parcelable>("voice_room_info") as? LantaRenCombineInfo
        if (room == null && recordId <= 0) {
            showContextToastRes(null, R.string.load_data_failed_rejoin)
            prepareRoom()
            return
        }
        setContentView(mBinding.root)
        statusBarManager.statusBarColor(R.color.white)
        (mBinding.titleBar.root.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                AppUtils.getStatusBarHeight(this@MeetRoomActivity)
        mBinding.titleBar.btnBack.buttonType = 3
        mBinding.titleBar.tvTitle.setTextColor(appColor(R.color.white))
        mBinding.titleBar.btnBack.setOnClickListener { closeActivity() }
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Loading is asynchronous; the presenter answers through showRoomInfo and then
        // dismissDialog, where the rest of the UI is built.
        presenter.getRoomData(recordId, room)
        EventBus.getDefault().register(this)
    }

    /**
     * Teardown drops the pending permission action, stops the light animation and message timer,
     * and removes every listener registered in onCreate before the superclass runs.
     */
    override fun onDestroy() {
        pendingPermissionAction = null
        (mBinding.lightImage.drawable as? AnimationDrawable)?.stop()
        presenter.stopGetMsgTimer()
        EventBus.getDefault().unregister(this)
        LantaRenManager.getInstance().clearView()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDestroy()
    }

    /**
     * Copies the gift flag into the presenter's combine info; a null event or flag stores false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftNewFlagEvent?) {
        presenter.getRoomCombineInfo()?.new_gift_flag = event?.newGiftFlag ?: false
    }

    /**
     * Watches the visible window height. When it grows by at least keyboardThreshold (e.g. 1200 to
     * 1900 px, diff 700), the message list scrolls to the end. Shrinks give a negative diff and
     * are ignored, and the first call only records the height.
     */
    override fun onGlobalLayout() {
        val oldHeight = lastWindowHeight
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val currentHeight = rect.height()
        lastWindowHeight = currentHeight
        if (oldHeight != 0 && oldHeight != currentHeight) {
            val diff = currentHeight - oldHeight
            if (diff >= keyboardThreshold) {
                refreshSeats()
            }
        }
    }

    /**
     * A shown guide overlay blocks the exit. Otherwise the screen finishes only when the user left
     * on their own.
     */
    override fun onLeaveChatRoom(isUserActive: Boolean) {
        val view = guideView
        if (view != null && view.isShown) {
            return
        }
        if (isUserActive) {
            finish()
        }
    }

    /**
     * Retries the deferred mic action once after returning from settings; the retry goes back
     * through the permission check, so a still-denied permission shows the dialog again.
     */
    override fun onResume() {
        super.onResume()
        if (pendingPermissionRetry) {
            pendingPermissionRetry = false
            pendingPermissionAction?.let { requestRecordAudioPermission(it) }
        }
        // Playback resumes here and pauses in onStop, tying audio to the screen being visible.
        LantaRenManager.getInstance().playerListener.resumePlay()
    }

    override fun onSeatClosed() = mBinding.microphoneStatusImage.setImageResource(R.drawable.icon_meet_room_microphone_on)
    override fun onSeatMuted() = mBinding.microphoneStatusImage.setImageResource(R.drawable.icon_meet_room_microphone_off)
    override fun onStop() {
        super.onStop()
        LantaRenManager.getInstance().playerListener.pausePlay()
    }

    /**
     * Despite its name, this scrolls the message list to its last item; it does nothing until the
     * adapter exists.
     */
    override fun refreshSeats() {
        val adapter = messageListAdapter
        if (adapter != null) {
            mBinding.listRecyclerView.layoutManager?.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * The screen has a single seat, so only index 0 is drawn; any other index is only logged.
     */
    override fun updateSeat(seat: LantaRenSeat) {
        if (seat.index == 0) {
            updateSeatView(seat)
        } else {
            Logger.e(className, "麦位信息异常")
        }
    }

    /**
     * Only the first seat of the list is used; a null or empty list changes nothing.
     */
    override fun updateSeats(info: List<LantaRenSeat>?) {
        if (info.isNullOrEmpty()) return
        info[0]?.let { updateSeat(it) }
    }

    override fun onLoadData() {
        super.onLoadData()
        mBinding.loadingView.show()
    }

    /**
     * Full exit path: stops the auto-leave timer with false, ends the room through the manager,
     * then finishes.
     */
    override fun prepareRoom() {
        presenter.stopAutoLeaveTimer(false)
        LantaRenManager.getInstance().endRoom(this, false, false)
        finish()
    }

    override fun setMicOpen(open: Boolean) {
        mBinding.autoLeaveText.visibility = if (open) View.VISIBLE else View.INVISIBLE
    }

    override fun onResult(result: String?) { SchemeRouter.handleUri(result, null) }

    override fun onOnlineUserCount(count: Int) {
    }

    /**
     * Returning true marks the attachment as handled here. Multi-tip messages are swallowed, and
     * pair-success messages are queued in meetPairHandler; any other type returns false.
     */
    override fun handleAttachment(message: ChatListItem, data: IAttachmentBean): Boolean {
        if (data is ChatRoomMultiTipAttachment) {
            return true
        }
        if (data is MeetPairSuccessAttachment) {
            meetPairHandler.enqueue(data)
            return true
        }
        return false
    }

    /**
     * Runs action now if RECORD_AUDIO is already held, otherwise requests it. On denial it shows a
     * one-button dialog whose button sends the user to app settings. The action stays in
     * pendingPermissionAction until it runs or the dialog's confirm callback clears it.
     */
    private fun requestRecordAudioPermission(action: () -> Unit) {
        pendingPermissionAction = action
        if (PermissionHelper.hasRecordAudioPermission(this)) {
            action()
            pendingPermissionAction = null
        } else {
            // The callback captures action directly, so a grant runs it even if
            // pendingPermissionAction was replaced meanwhile.
            PermissionHelper.requestPermissions(this, object : PermissionCallback() {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        action()
                        pendingPermissionAction = null
                    } else {
                        val dialog: BaseDialog =
                            ConfirmDialog(mActivity, object : MatchDialogCallback() {
                                override fun onCancel() {
                                    // The confirm button ("前往开启") opens settings, so a retry is
                                    // armed for the next onResume.
                                    pendingPermissionRetry = true
                                    PermissionHelper.openAppDetailsSettings(mActivity)
                                }

                                // Clears both the retry flag and the stored action, so onResume
                                // will not run it.
                                override fun onConfirm(isSure: Boolean) {
                                    pendingPermissionRetry = false
                                    pendingPermissionAction = null
                                }
                            })
                        dialog.setTitleText("提示")
                        dialog.setContentText("你未开启麦克风权限，请在设置中打开[麦克风]权限")
                        // With one button and no outside cancel, the dialog can only be closed
                        // through its button or the callbacks above.
                        dialog.setSingleButton(true)
                        dialog.setConfirmText("前往开启")
                        dialog.setCancelOutside(false)
                        dialog.showDialog()
                    }
                }
            }, "android.permission.RECORD_AUDIO")
        }
    }

    override fun setSpeakerEnabled(muted: Boolean) =
        mBinding.microphoneStatusImage.setImageResource(
            if (muted) R.drawable.icon_meet_room_microphone_off
            else R.drawable.icon_meet_room_microphone_on
        )


    /**
     * Appends the message and follows it to the bottom only when the reader was already within the
     * last two rows, so scrolling back through history is not interrupted. Returns the adapter's
     * data, or null before dismissDialog.
     */
    override fun loadMessages(message: ChatListItem?): List<ChatListItem?>? {
        val adapter = messageListAdapter
        if (adapter != null) {
            adapter.addMessage(message)
            if (isNearBottom) {
                refreshSeats()
            }
        }
        return messageListAdapter?.data
    }


    /**
     * The mic indicator is shown only while seatOn is true; its icon follows isMuted.
     */
    override fun setMicState(seatOn: Boolean, isMuted: Boolean) {
        if (seatOn) {
            mBinding.microphoneStatusImage.visibility = View.VISIBLE
            mBinding.microphoneStatusImage.setImageResource(
                if (isMuted) R.drawable.icon_meet_room_microphone_off
                else R.drawable.icon_meet_room_microphone_on
            )
        } else {
            mBinding.microphoneStatusImage.visibility = View.GONE
        }
    }

    /**
     * Fetches the profile and shows it in UserProfileDialog with empty action handlers. A failed
     * fetch toasts the error message or the generic network error.
     */
    override fun onProfileClick(uid: Long, avatar: String, nick: String) {
        val userApi = UserApi(this)
        userApi.loadUserProfile(
            uid, 0L,
            object : DefaultObserver<UserProfileBean>() {
                override fun onNext(bean: UserProfileBean?) {
                    super.onNext(bean)
                    if (bean != null) {
                        muteHelper.bind(bean, this@MeetRoomActivity, false,
                            object : UserProfileDialog.ProfileActionListener {
                                override fun onAt() {}

                                override fun onGift() {}
                                override fun setMute(
                                    uid: Long,
                                    isMute: Boolean,
                                    muteCallback: (Boolean) -> Unit
                                ) {
                                }

                            })
                    }
                }

                override fun onError(ex: ApiException?) {
                    super.onError(ex)
                    showActivityToast(
                        this@MeetRoomActivity,
                        ex?.message ?: getString(R.string.net_error)
                    )
                }
            }
        )
    }

    override fun updateRoomInfo(roomInfo: VRBaseInfo) {
        presenter.setLantaRenInfo(roomInfo)
    }

    /**
     * A true isManager promotes the local role to MANAGER and shows the optional toast text; the
     * manager list is updated either way.
     */
    override fun addManagers(
        isManager: Boolean,
        managers: ArrayList<IMUserInfo>?,
        toastText: (() -> String?)?
    ) {
        if (isManager) {
            presenter.changeRole("MANAGER")
            toastText?.let {
                val text = it()
                if (text != null) {
                    showActivityToast(this, text)
                }
            }
        }
        presenter.updateManagerList(managers)
    }

    /**
     * Only the member list is used here; isSlice and isInvite are ignored.
     */
    override fun updateMembers(
        isSlice: Boolean,
        isInvite: Boolean,
        member: ArrayList<IMUserInfo>?
    ) {
        presenter.updateManagerList(member)
    }

    override fun addUsers(list: List<IMUserInfo?>?) {
    }

    /**
     * Muting hides the countdown and stops the auto-leave timer. Unmuting with seconds above zero
     * writes the remaining time as mm:ss; unmuting with 0 leaves the text as it was.
     */
    override fun updateUserMute(seconds: Long, mute: Boolean) {
        if (mute) {
            mBinding.autoLeaveText.visibility = View.INVISIBLE
            presenter.stopAutoLeaveTimer(false)
        } else if (seconds > 0) {
            mBinding.autoLeaveText.setText(
                getString(R.string.countdown_to_leave, DateUtils.formatTime(seconds, "mm:ss"))
            )
        }
    }

    /**
     * Builds the room UI once the room has loaded: role setup, funds, red package from the intent,
     * title, online users, message list, click wiring and the initial mic state. The adapter must
     * exist before the posted refreshSeats can scroll.
     */
    @SuppressLint("SetTextI18n")
    override fun dismissDialog() {
        presenter.initLantaRen()
        refreshFunds()
        handleRedPackage(true)
        // Falls back to a fixed title when the room info has no name.
        mBinding.titleBar.tvTitle.text = presenter.lantaRenInfo?.name ?: "接待厅"
        addUsers(presenter.getRoomCombineInfo()?.live_record?.top_three_users)
        presenter.startAutoLeaveTimer()
        (mBinding.lightImage.drawable as? AnimationDrawable)?.start()
        mBinding.onlineRecyclerView.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        onlineUserAdapter.bindToRecyclerView(mBinding.onlineRecyclerView)
        // Opens the profile route for a tapped online user unless the session's gender value is 0.
        onlineUserAdapter.setOnItemClickListener { _, _, position ->
            val info = onlineUserAdapter.data[position] as UserInfo
            if (UserSession.getSex() != 0) {
                AppRouter.navigateRoute("/me/info", RouterParams.createBundle(info.uid))
            }
        }
        presenter.getRoomCombineInfo()?.let {
            if (!it.charm_users.isNullOrEmpty()) {
                onlineUserAdapter.setNewData(it.charm_users)
            }
            mBinding.onlineCountText.text =
                "${(firstNonEmpty(it.charm_num, 1) as Number).toInt()}人"
        }
        // The adapter is given the manager's shared message list, so messages added there and
        // through loadMessages go into the same list.
        messageListAdapter = MeetRoomMessageListAdapter(
            UserSession.getSex(), LantaRenManager.getInstance()
                .messages, this
        )
        val decorationBuilder = DividerDecoration.builder(this)
        decorationBuilder.asSpace()
        decorationBuilder.size(18.appInt())
        mBinding.listRecyclerView.addItemDecoration(decorationBuilder.build())
        mBinding.listRecyclerView.layoutManager =
                LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        mBinding.listRecyclerView.adapter = messageListAdapter
        // Posted so the scroll runs after the list's first layout, when itemCount and positions
        // are settled.
        mBinding.listRecyclerView.post { refreshSeats() }
        messageListAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val message = adapter.getItem(position) as? ChatListItem
            if (message != null) {
                when (view.id) {
                    R.id.avatar_iv -> {
                        if (UserSession.getSex() != 0) {
                            val command: IAttachmentBean? =
                                CommandAttachmentUtil.getCommand(message)
                            if (command is MeetRoomVoiceAttachment) {
                                AppRouter.navigateRoute(
                                    "/me/info",
                                    RouterParams.createBundle(command.uid)
                                )
                            }
                        }
                    }

                    // Burst ("light") tap: managers are refused with a toast. Otherwise the tap is
                    // logged and the burst request is sent with the user's accid, or the uid as
                    // text when there is no accid.
                    R.id.light_iv -> {
                        if (presenter.isManager()) {
                            showActivityToast(this, "主持人不可爆灯")
                            return@setOnItemChildClickListener
                        }
                        logClickEventActivity(this, -2981L, 5, UserSession.getSexArgs())
                        val attachment: IAttachmentBean? =
                            CommandAttachmentUtil.getCommand(message)
                        if (attachment is MeetRoomVoiceAttachment) {
                            presenter.meetRoomBurst(
                                attachment.uid,
                                attachment.im_account?.accid ?: attachment.uid.toString()
                            ) { bean: MeetBurstBean?, ex: ApiException? ->
                                if (ex != null) {
                                    when (ex.code) {
                                        6002 -> {
                                            showActivityToast(
                                                this@MeetRoomActivity,
                                                ex.message ?: getString(R.string.server_error)
                                            )
                                            attachment.burst_state = 2
                                            adapter.notifyItemChanged(position)
                                        }

                                        6003 -> {
                                            attachment.burst_state = 1
                                            adapter.notifyItemChanged(position)
                                            showBurstAnimation()
                                        }

                                        else -> showActivityToast(
                                            this@MeetRoomActivity,
                                            ex.message ?: getString(R.string.server_error)
                                        )
                                    }
                                }
                                if (bean != null) {
                                    attachment.burst_state = 1
                                    adapter.notifyItemChanged(position)
                                    showBurstAnimation()
                                }
                            }
                        }
                    }

                    // Voice playback gets whether the local user is on the seat.
                    R.id.ll_audio_container -> if (message is ChatRoomItem) {
                        MeetRoomVoiceHelper.playVoice(view, message, presenter.isOnSeat())
                    }
                }
            }
        }
        mBinding.microphoneStatusImage.setOnClickListener(this)
        mBinding.seatActionImage.setOnClickListener(this)
        mBinding.taskImage.setOnClickListener(this)
        mBinding.fundsImage.setOnClickListener(this)
        mBinding.emptySeatImage.setOnClickListener(this)
        mBinding.avatarView.setOnClickListener(this)
        // The manager's local mute flag is used unless a current seat exists; then the seat status
        // decides.
        val currentSeat: LantaRenSeat? = LantaRenManager.getInstance().currentSeat
        var muteMic = LantaRenManager.getInstance().isLocalAudioMuted()
        if (currentSeat != null) {
            // The three muted seat statuses
            muteMic =
                currentSeat.status == LantaRenSeat.STATUS_SELF_MUTED || currentSeat.status == LantaRenSeat.STATUS_FORBIDDEN || currentSeat.status == LantaRenSeat.STATUS_BOTH_MUTED
        }

        // The mic indicator shows for anyone who is not the current anchor.
        setMicState(!LantaRenManager.getInstance().isCurrentAnchor(), muteMic == true)
        onOnlineUserCount(LantaRenManager.getInstance().getOnlineUserCount())
    }

    /**
     * fromIntent reads the red-package extras passed at launch and marks the dialog as shown on
     * entry. Otherwise the fourth to sixth fields of the supplied bean are used.
     */
    private fun handleRedPackage(
        fromIntent: Boolean,
        info: MeetRedPackageCheckBean? = null
    ) {
        if (fromIntent) {
            val audioUrl = intent.getStringExtra("RED_PACK_KEY")
            val resId =
                intent.getLongExtra("RED_PACK_FLAG", -1)
            val tip = intent.getStringExtra("RED_PACK_TIPS")
            showRedPackageDialog(audioUrl, resId, tip, true)
        } else info?.let { showRedPackageDialog(it.component4(), it.component5(), it.component6()) }
    }

    /**
     * Shows the red-package dialog only for a non-blank audioKey and an id that resolves to a
     * positive value. It stores the values in the presenter, handles the confirm callback, and
     * wires up the follow-up on dismiss.
     */
    private fun showRedPackageDialog(
        audioKey: String?,
        redPackId: Long?,
        redPackUrl: String?,
        isEnter: Boolean = false
    ) {
        if (audioKey.isNullOrBlank()) {
            return
        }
        if ((firstNonEmpty(redPackId, 0L) as Number).toLong() <= 0) {
            return
        }
        // Captured by both callbacks below. A successful claim clears it, so the guide then
        // appears only after the result dialog closes.
        var needShowGuide = true

        presenter.setRedPackageCheckBean(audioKey, redPackId, redPackUrl)

        redPackageDialog.showWithTexts(
            audioKey, redPackId, redPackUrl
        ) { audioUrl: String, resId: Long ->
            presenter.confirmRedPackage(
                audioUrl, resId,
                (firstNonEmpty(redPackId, 0L) as Number).toLong()
            ) { bean: CommonRedPackageBean?, msg: String?, code: Int? ->
                if (bean != null) {
                    val builder = JSONObjectBuilder.build()
                    builder.put("sex", if (UserSession.getSex() != 0) "1" else "2")
                    builder.put("result", "suc")
                    logClickEventActivity(this, -2983L, 5, builder.create().toString())
                    needShowGuide = false
                    redPackageDialog.resetUploading()
                    redPackageDialog.dismiss()

                    // 领取后清除结果
                    presenter.clearRedPackageInfo()
                    mBinding.redPackageImage.visibility = View.GONE
                    EventBus.getDefault().post(MeetRoomRedPackageEvent(false))
                    redPacketHelper.showResult(bean, "TYPE_MEET_VOICE", false)
                    redPacketHelper.setOnDismissListener { showGuide() }
                } else {
                    val builder = JSONObjectBuilder.build()
                    builder.put("sex", if (UserSession.getSex() != 0) "1" else "2")
                    builder.put("result", "fail")
                    logClickEventActivity(this, -2983L, 5, builder.create().toString())
                    showActivityToast(this, msg)
                    if (code == null || code != 6601) {
                        redPackageDialog.resetUploading()
                    } else {
                        redPackageDialog.dismiss()
                        // 领取后清除结果
                        presenter.clearRedPackageInfo()
                        mBinding.redPackageImage.visibility = View.GONE
                        EventBus.getDefault().post(MeetRoomRedPackageEvent(false))
                    }
                }
            }
        }

        // Runs on every dismiss: sends the light-tips message, shows the guide unless a successful
        // claim cleared needShowGuide, and when opened on entry re-evaluates the red-package icon.
        redPackageDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            presenter.sendLightTipsMessage()
            if (needShowGuide) {
                showGuide()
            }
            if (isEnter) {
                refreshRedPackage()
            }
        })
    }

    /**
     * Stores the seat in the presenter, then draws it. A taken seat shows the occupant's avatar;
     * an empty seat shows the empty-seat image and hides the mic animation.
     */
    private fun updateSeatView(seat: LantaRenSeat) {
        presenter.setSeat(seat)
        // Any of the three muted statuses shows the mute badge and stops the speaking animation.
        // STATUS_OPEN only hides the badge, and any status not listed leaves both views as they
        // were.
        when (seat.status) {
            LantaRenSeat.STATUS_OPEN -> mBinding.muteStatusImage.visibility = View.GONE
            LantaRenSeat.STATUS_ON -> {
                mBinding.muteStatusImage.visibility = View.GONE
                mBinding.micActiveAnimation.visibility = View.VISIBLE
            }
            LantaRenSeat.STATUS_SELF_MUTED, LantaRenSeat.STATUS_FORBIDDEN, LantaRenSeat.STATUS_BOTH_MUTED -> {
                mBinding.muteStatusImage.visibility = View.VISIBLE
                mBinding.micActiveAnimation.visibility = View.GONE
            }
        }
        val user: LantaRenUser? = seat.user
        if (seat.isOn) {
            mBinding.avatarView.visibility = View.VISIBLE
            mBinding.emptySeatImage.visibility = View.GONE
            mBinding.avatarView.loadSimple(user?.avatar)
        } else {
            mBinding.avatarView.visibility = View.VISIBLE
            mBinding.micActiveAnimation.visibility = View.GONE
            mBinding.emptySeatImage.visibility = View.VISIBLE
        }
    }

    override fun popNeedFinish(): Boolean {
        return false
    }

    /**
     * Horizontal list of online users that draws only each avatar; a null item leaves the row as
     * it is.
     */
    inner class OnlineUserListAdapter constructor(data: MutableList<UserInfo>) :
            BaseQuickAdapter<UserInfo, DefaultViewHolder>(
                R.layout.item_meet_room_user, data
            ) {
        override fun convert(holder: DefaultViewHolder, info: UserInfo?) {
            if (info != null) {
                holder.getView<NetImageView>(R.id.avatar_iv).loadSimple(info.avatar)
            }
        }
    }

    /**
     * A non-blank msg always means failure: toast msg and leave. With a blank msg, a null info is
     * also a failure; otherwise only the loading view is hidden.
     */
    override fun showRoomInfo(info: LantaRenCombineInfo?, msg: String?) {
        if (msg.isNullOrBlank()) {
            mBinding.loadingView.hide()
            if (info == null) {
                showContextToastRes(null, R.string.load_data_failed_rejoin)
                prepareRoom()
                return
            }
        } else {
            mBinding.loadingView.hide()
            showContextToast(null, msg)
            prepareRoom()
        }
    }

    /**
     * The bottom bar starts hidden and is shown only to the anchor or a manager. The seat action
     * button appears only when a seat is known, and the mic button only when the local user
     * occupies it.
     */
    override fun updateBottomActions() {
        mBinding.bottomLayout.visibility = View.GONE
        if (presenter.isAnchor() || presenter.isManager()) {
            mBinding.bottomLayout.visibility = View.VISIBLE
            mBinding.seatActionImage.visibility = View.GONE
            mBinding.microphoneStatusImage.visibility = View.GONE
            val seat = presenter.getSeat()
            if (seat != null) {
                mBinding.seatActionImage.visibility = View.VISIBLE
                mBinding.seatActionImage.setOnClickListener(this)

                if (seat.isOn) {
                    if (seat.isSameAccount(UserSession.getImAccid())) {
                        //我在麦上
                        mBinding.microphoneStatusImage.setOnClickListener(this)
                        mBinding.microphoneStatusImage.visibility = View.VISIBLE
                        mBinding.microphoneStatusImage.setImageResource(
                            if (LantaRenManager.getInstance().isLocalAudioMuted() == true) R.drawable.icon_meet_room_microphone_off
                            else R.drawable.icon_meet_room_microphone_on
                        )

                        // The seat action shows leave for the occupant and join both when someone
                        // else holds the seat and when it is empty; a tap on a taken seat is then
                        // refused in onClick.
                        mBinding.seatActionImage.setImageResource(R.drawable.icon_meet_room_leave_seat)
                    } else {
                        //有人在麦上
                        mBinding.seatActionImage.setImageResource(R.drawable.icon_meet_room_join_seat)
                    }
                } else {
                    mBinding.seatActionImage.setImageResource(R.drawable.icon_meet_room_join_seat)
                }
            }
        }
    }
}
