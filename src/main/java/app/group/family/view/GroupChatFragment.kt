/*
 * Drives the group chat screen: it hosts the chat input and message list helpers, forwards
 * lifecycle, activity results and EventBus events to GroupChatPresenter, and renders what the
 * presenter sends back through the RoomPanelCallback methods. Incoming gifts, birthday notices and
 * queued dialogs each wait in their own FIFO queue. At most two gift banners, one birthday popup
 * and one queued dialog show at a time, and dismiss listeners pull the next entry. Group info
 * arrives in showGroupChatInfo and fans out to the banner, check-in, rank, voice room, manor and
 * diversion binders. Helpers are built and EventBus is registered in onViewCreated; onDestroy
 * clears queues, the timer and pending callbacks, then unregisters.
 */
package app.group.family.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager

import app.dravino.CallState
import app.chat.MessageItem
import app.chat.ChatListItem
import im.ui.binding.GroupChatBinding as FragmentGroupChatBinding
import im.model.CommandPayload
import app.chat.session.ChatInputView
import app.chat.session.MessageListPanel
import app.contact.presenter.GroupChatPresenter
import app.dialog.BaseWindowDialog
import app.dialog.ConfirmDialog
import app.dialog.GiftBannerPopup
import app.dialog.InputRoomPasswordDialog
import app.dialog.LuckyRedPacketDialog
import app.dialog.ManorGuideDialog
import app.dialog.RechargeDialog
import app.dialog.RedPackResultDialog
import app.util4.SendMsgLimitHandler
import app.events.ChatApplyAttachmentPayload
import app.events.ChatInputAttachmentPayload
import app.events.GroupInfoRefreshPayload
import app.events.GroupMemberTitlePayload
import app.events.GroupRedPackageResultPayload
import app.events.LantaRenInfoPayload
import app.group.family.contract.RoomPanelCallback
import app.media.callback.IntCallback
import app.media.image.ImageLoader
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.popup.BirthdayFlowPopup
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.router.AppRouter
import app.router.SchemeRouter
import app.sound.Silenceable
import app.mvp.base.BaseMvpFragment
import app.ui.binding.GroupLantaRenEntryBinding
import app.ui.binding.GroupChatBinding as LayoutGroupChatBinding
import app.ui.binding.LayoutGroupRankEntranceBinding
import app.core.time.DateUtils
import app.util2.DensityUtils
import app.util2.JSONObjectBuilder
import app.log.Logger
import app.util2.SchemeClickListener
import app.util2.UiUtils
import app.util4.logClickEventFrameId
import app.util4.logViewEventFrame
import app.util4.showFragmentToastRes
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenMiniEntryManager
import app.tracking.EventTracker

import cn.lannenia.common.bean.HighLightTextBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.GiftAttBean
import cn.lannenia.im.bean.keep.GiftBirthdayBean
import cn.lannenia.im.bean.keep.GroupLantaRenInfoBean
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment
import cn.lannenia.im.custom.command.GiftChatRoomAttachment
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.CommonRedPackageBean
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.dialog.GiftSendDialog
import cn.lannenia.maybe.main.BaseAppFragmentActivity
import cn.lannenia.maybe.message.group.bean.DiversionConfig
import cn.lannenia.maybe.message.group.bean.GroupChatInfo
import cn.lannenia.maybe.message.group.bean.GroupRank
import cn.lannenia.maybe.message.group.bean.ManorEntrance
import cn.lannenia.maybe.message.group.bean.ManorGuide
import cn.lannenia.maybe.message.group.ui.GroupChatActivity

import com.example.work.bean.keep.GroupGameBean
import cn.lannenia.maybe.bean.func.SendMsgLimit
import java.util.ArrayList
import java.util.LinkedList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatFragment : BaseMvpFragment<GroupChatPresenter, RoomPanelCallback>(), RoomPanelCallback, SchemeClickListener {

    /**
     * Inflated lazily from layoutInflater. Its root joins binding.centerContainer only in
     * onViewCreated, so its views are on screen only after that.
     */
    private val groupBinding: LayoutGroupChatBinding by lazy {
        LayoutGroupChatBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Rank entry view. bindGroupRank hands its root to the host GroupChatActivity as the
     * right-hand view.
     */
    private val rankBinding: LayoutGroupRankEntranceBinding by lazy {
        LayoutGroupRankEntranceBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Voice room entry. showRoomInfo attaches its root to binding.topContainer again on each call,
     * and setLantaRenView toggles its visibility.
     */
    private val lantaRenBinding : GroupLantaRenEntryBinding by lazy {
        GroupLantaRenEntryBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Waiting gift banners. Each inner queue holds the messages of one combo series, or a single
     * non-combo gift, and poll() hands a whole inner queue to a free popup, oldest first.
     */
    private val giftQueues: LinkedList<LinkedList<ChatListItem>> by lazy { LinkedList() }
    /**
     * First gift banner slot, shown with index 1. A combo gift that matches its current gift goes
     * into this popup's own giftQueue instead of giftQueues.
     */
    private val giftPopup: GiftBannerPopup by lazy { GiftBannerPopup(activity) }
    /**
     * Second gift banner slot, shown with index 2 and fed the same way as giftPopup.
     */
    private val luckyGiftPopup: GiftBannerPopup by lazy { GiftBannerPopup(activity) }
    /**
     * Red packet send dialog. showNotice opens it and showTitle dismisses it after a successful
     * send.
     */
    private val redPackageSender: LuckyRedPacketDialog by lazy { LuckyRedPacketDialog(mContext) }
    /**
     * Created on first use with the looper of the thread that first reads it. It runs the delayed
     * banner jump, and onDestroy removes that jump from it.
     */
    private val mainHandler by lazy { Handler() }

    /**
     * Input view whose panel state decides back handling and the banner click delay. It also
     * receives the group's wealth, mute, gift red point and game settings.
     */
    private var chatHelper: ChatInputView? = null

    /**
     * Message list panel, passed to presenter.initData and paused in onDestroy.
     */
    private var inputHelper: MessageListPanel? = null

    /**
     * Built on the first birthday notice and reused. Its showing state decides whether
     * showGiftBirthday shows a notice now or leaves it queued.
     */
    private var tipPopup: BirthdayFlowPopup? = null

    /**
     * Birthday notices waiting for tipPopup. Created lazily and cleared in onDestroy.
     */
    private var giftBirthdayQueue: LinkedList<GiftBirthdayBean>? = null

    // 依次显示的 Dialog 队列
    private var chatDialogQueue: LinkedList<BaseWindowDialog>? = null

    // 当前是否有 Dialog 正在显示
    private var dialogShowing = false

    /**
     * Diversion cooldown timer. bindDiversion cancels any previous timer before starting a new
     * one, so only one ticks at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    // 为 true 时忽略 banner 点击
    private var bannerPaused = false
    /**
     * The last delayed banner jump, kept so that a newer click or onDestroy can remove it from
     * mainHandler.
     */
    private var pendingBannerRunnable: Runnable? = null

    /**
     * Assigned in onCreateView, so it is ready from onViewCreated on.
     */
    private lateinit var binding: FragmentGroupChatBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only RESULT_OK results reach the presenter; cancelled or failed results stop here.
        if (Activity.RESULT_OK != resultCode) return
        presenter.onActivityResultOK(requestCode, intent)
    }

    /**
     * While the input panel is shown, closes it and returns true.
     */
    fun onBackPressed(): Boolean {
        // A null chatHelper counts as no open panel, so the host handles back itself.
        if (chatHelper?.isPanelShown != true) return false
        chatHelper?.resetPanel()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The view comes from this binding. rootView is set here because the gift and birthday
        // popups are anchored to it.
        binding = FragmentGroupChatBinding.inflate(inflater)
        rootView = binding.root
        return binding.root
    }

    override fun onDestroy() {
        // Stops the presenter, helpers, popups, timer and queued work before super. The EventBus
        // unregistration after super pairs with the register at the end of onViewCreated.
        groupBinding.cpRankView.hide()
        presenter.onDestroy()
        inputHelper?.onPause()
        chatHelper?.onPanelReset()
        chatHelper?.onDestroy()
        giftBirthdayQueue?.clear()
        tipPopup?.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
        chatDialogQueue?.clear()
        bannerPaused = false
        // Removing the pending runnable keeps a delayed banner jump from running after destroy.
        pendingBannerRunnable?.let { mainHandler.removeCallbacks(it) }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatApplyAttachmentPayload?) {
        // Null events are ignored; the attachment goes straight to the presenter.
        event?.let { presenter.setApplyData(it.attachment) }
    }
    override fun onPanelNoneChange(isShow: Boolean) {
        // A hidden manor icon keeps its constraints, and only a visible one is moved.
        if (groupBinding.manorEntranceImg.visibility == View.GONE) {
            return
        }
        if (isShow) {
            // 面板展开时，将manorEntranceImg固定在cpRankView下方
            val constraintSet = ConstraintSet()
            // clone copies the current constraints of every child, so applyTo changes only the
            // manor icon's TOP and BOTTOM. Each branch sets both edges, one to a sibling and the
            // other through ConstraintSet.UNSET, so the icon does not keep the anchor from the
            // other state.
            constraintSet.clone(groupBinding.root)
            constraintSet.connect(
                groupBinding.manorEntranceImg.id,
                ConstraintSet.TOP,
                groupBinding.cpRankView.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                groupBinding.manorEntranceImg.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.UNSET,
                ConstraintSet.TOP
            )
            constraintSet.applyTo(groupBinding.root)
        } else {
            // 面板收起时，将manorEntranceImg固定在banner上方
            val constraintSet = ConstraintSet()
            constraintSet.clone(groupBinding.root)
            constraintSet.connect(
                groupBinding.manorEntranceImg.id,
                ConstraintSet.TOP,
                ConstraintSet.UNSET,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                groupBinding.manorEntranceImg.id,
                ConstraintSet.BOTTOM,
                groupBinding.banner.id,
                ConstraintSet.TOP
            )
            constraintSet.applyTo(groupBinding.root)
        }
    }
    override fun onPause() {
        super.onPause()
        // Lifecycle callbacks reach the presenter after the framework's own handling.
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStop() {
        super.onStop()

        presenter.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Both helpers share presenter.mChatContainer and must exist before presenter.initData,
        // which receives them.
        chatHelper = ChatInputView(presenter.mChatContainer, view, this, "GROUP_CHAT")
        inputHelper = MessageListPanel(presenter.mChatContainer, view, this)
        inputHelper?.setAvChecker(object : Silenceable {
            // Audio counts as silenced while CallState reports an active call.
            override fun isSilenced(): Boolean {
                return CallState.getInstance().isInCall
            }

        })
        // initData runs only when the list panel exists; chatHelper may be passed as null.
        inputHelper?.let { presenter.initData(it, chatHelper) }
        // groupBinding's views join the hierarchy only here, so earlier changes to them show
        // nothing on screen.
        binding.centerContainer.addView(groupBinding.root)
        // Registered last, so event handlers find the helpers and presenter data ready.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getPresenterClass(): Class<GroupChatPresenter> {
        return GroupChatPresenter::class.java
    }

    override fun getModelClass(): Class<RoomPanelCallback> {
        return RoomPanelCallback::class.java
    }

    private fun updateCheckIn(bg: String?) {
        // A non-empty icon URL shows the check-in button and logs a view. Null or empty hides it,
        // and showRoomStatus relies on that after a successful check-in.
        if (!bg.isNullOrEmpty()) {
            EventTracker.trackView(
                mContext,
                -1038,
                14
            )
            groupBinding.checkInImg.visibility = View.VISIBLE
            groupBinding.checkInImg.loadDefault(bg)
            groupBinding.checkInImg.setOnClickListener {
                EventTracker.trackClick(
                    mContext,
                    -1038,
                    14
                )
                presenter.groupCheckIn()
            }
        } else {
            groupBinding.checkInImg.visibility = View.GONE
        }
    }

    override fun setLantaRenView(isMuted: Boolean, showAnimation: Boolean) {


        // showAnimation decides whether the entry is visible. The mute icon is refreshed only when
        // the entry is shown.
        if(showAnimation){
            if(isMuted){
                lantaRenBinding.volumeStatusIv.setImageResource(R.drawable.icon_volume_off)
            }else{
                lantaRenBinding.volumeStatusIv.setImageResource(R.drawable.icon_volume_on)
            }
            lantaRenBinding.root.visibility = View.VISIBLE
        }else{
            lantaRenBinding.root.visibility = View.GONE
        }

    }

    override fun setLantaRenMuteState(muted: Boolean) {
        // Changes only the icon; visibility stays as setLantaRenView left it.
        lantaRenBinding.volumeStatusIv.setImageResource(if (muted) R.drawable.icon_volume_off else R.drawable.icon_volume_on)
    }

    override fun onResult(data: String?) {
        // Scheme results from SchemeClickListener are passed on to SchemeRouter.
        SchemeRouter.handleScheme(data)
    }

    override fun onRequestError(ex: ApiException?) {
        // 如果返回码是6600，即说明钻石不足，那么需要提示去充值
        if (ex != null && ex.code == 6600) {
            showFragmentToastRes(R.string.coin_is_not_enough)
            // 充值去
            if (activity != null) RechargeDialog.showDiamondNotEnough(
                requireActivity().supportFragmentManager
            )
        } else {
            // Any other error shows the server message. It falls back to send_failed when there is
            // no message or ex is null.
            val msg = ex?.message ?: mContext.getString(R.string.send_failed)
            showToastMessage(msg)
        }
    }

    override fun showNotice(notice: String?) {
        // Only "action_send_red_packet" is handled; any other notice does nothing.
        when (notice) {
            "action_send_red_packet" -> {
                EventTracker.trackView(
                    mContext,
                    -1035,
                    14
                )
                // The dialog reports (type, count, amount, message), and the presenter takes them
                // in the order (message, count, amount, type).
                redPackageSender.showLuckyPacket(presenter.getGiftRedPackPrice())
                { type, count, amount, message ->
                    presenter.sendRecPackage(message, count, amount, type)
                }
            }
        }
    }

    override fun setRoomMode(applyCount: Int) {
        // For example, applyCount 3 shows "3人", and a tap opens the family apply page for this
        // group. A value of 0 or less hides the entry.
        if (applyCount > 0) {
            groupBinding.groupApplyCs.visibility = View.VISIBLE
            groupBinding.applyCountTxt.text = "${applyCount}人"
            groupBinding.groupApplyCs.setOnClickListener {
                AppRouter.openFamilyApply(presenter.mGroupId)
            }
        } else {
            groupBinding.groupApplyCs.visibility = View.GONE
        }

    }

    override fun showTitle(title: String?) {
        // Shows send_success and closes the red packet dialog.
        showToast(R.string.send_success)
        redPackageSender.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: ChatInputAttachmentPayload?) {
        // Null payloads are ignored.
        payload?.let { presenter.setChatInput(it.attachment) }
    }

    fun showSendLimit(sendLimit: SendMsgLimit?) {
        // Needs both a limit and an attached activity; otherwise no dialog shows.
        sendLimit?.let {
            val activity = activity
            if (activity != null) {
                SendMsgLimitHandler.showLimitDialog(activity, it, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: GroupInfoRefreshPayload?) {
        payload?.let { it ->
            val attachment = it.attachment
            // Refreshes only when the event carries this group's id. Events for other groups, or
            // events without an attachment, are ignored.
            if (attachment != null && attachment.group_id == presenter.mGroupId) presenter.getGroupInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload:LantaRenInfoPayload) {
        presenter.lantaRenInfoUpdate(payload)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent( payload: GroupMemberTitlePayload) {
        presenter.setMemberTitle(payload)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: CommandPayload?) {
        payload?.let { presenter.handleSystemNotificationEvent(it) }
    }

    fun showBanners(banners: List<BannerBean>?) {
        // A null or empty list hides the banner and its close button and attaches no listeners.
        if (banners.isNullOrEmpty()) {
            groupBinding.banner.visibility = View.GONE
            groupBinding.bannerCloseImg.visibility = View.GONE
            return
        }
        groupBinding.banner.visibility = View.VISIBLE
        groupBinding.bannerCloseImg.visibility = View.VISIBLE
        groupBinding.banner.setOffscreenLimit(6)
        groupBinding.banner.setData(banners)
        groupBinding.banner.setImageLoader(object : ImageLoader<NetImageView> {
            // 加载图片
            override fun load(
                context: Context,
                path: String,
                isDefaultImage: Boolean,
                imageView: NetImageView
            ) {
                imageView.loadObject(path, 0)
            }

            // 创建ImageView
            override fun createView(context: Context): NetImageView {
                val imageView = NetImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                return imageView
            }
        })
        // The listeners below capture this banners list, so position indexes the same data passed
        // to setData.
        groupBinding.banner.start()
        // 轮播切换监听
        groupBinding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // 上报当前 banner 曝光
                banners[position]?.let { bannerItem ->
                    EventTracker.trackView(
                        getActivity(),
                        bannerItem.id,
                        14
                    )
                }
            }
        })
        // 点击轮播按钮
        groupBinding.banner.setOnBannerClickListener(object : IntCallback {
            override fun onProgress(position: Int) {
                // hasActivePanel becomes true when chatHelper reports that it cannot switch
                // panels.
                var hasActivePanel = false
                chatHelper?.let {
                    if (!it.canSwitchPanel()) {
                        hasActivePanel = true
                        it.isPanelShown
                    }
                }

                // 点击之前 banner 处于暂停状态，直接丢弃此次事件
                if (bannerPaused) return

                // With an active panel, the jump waits 200 ms, and any earlier pending jump is
                // removed first so only the latest click opens. For example, two clicks 100 ms
                // apart open only the second banner, 200 ms after that click.
                if (hasActivePanel) {
                    // 面板收起时，延迟跳转避免立即弹窗
                    pendingBannerRunnable?.let { mainHandler.removeCallbacks(it) }
                    pendingBannerRunnable = Runnable {
                        bannerPaused = false
                        banners[position]?.let { openBannerLink(it) }
                    }
                    mainHandler.postDelayed(pendingBannerRunnable!!, 200L)
                } else {
                    // Without an active panel, the link opens at once.
                    banners[position]?.let { openBannerLink(it) }
                    bannerPaused = false
                }
            }
        })
        // Close only hides the views. A later showBanners call with data shows them again.
        groupBinding.bannerCloseImg.setOnClickListener {
            groupBinding.banner.visibility = View.GONE
            groupBinding.bannerCloseImg.visibility = View.GONE
        }
    }

    override fun onGiftReceived(messageItem: ChatListItem?, attachment: GiftChatRoomAttachment?) {
        // A null message ends here, and a null attachment or gift skips all display.
        messageItem ?: return
        attachment?.let {
            val gift: GiftAttBean = it.gift ?: return
            // The birthday notice is queued even when the gift itself has to wait.
            gift.birthday_notice?.let { notice ->
                showGiftBirthday(notice)
            }
            if (it.series_send_id?.isNotEmpty() == true) {//连击礼物
                var isSeries = false
                // A combo gift first joins a popup already playing its series, checking slot 1 and
                // then slot 2. setPlaying(true) and the return keep it out of giftQueues.
                if (giftPopup.isShowing) {
                    val mCurGiftItem = giftPopup.currentGift
                    mCurGiftItem?.let { item ->
                        val command: IAttachmentBean? = CommandAttachmentUtil.getCommand(item)
                        if (command is GiftChatRoomAttachment && TextUtils.equals(
                                attachment.series_send_id,
                                command.series_send_id
                            )
                        ) {
                            if (giftPopup.giftQueue == null) {
                                giftPopup.giftQueue = LinkedList<ChatListItem>()
                            }
                            giftPopup.giftQueue?.offer(messageItem)
                            giftPopup.setPlaying(true)
                            return
                        }
                    }
                }
                if (luckyGiftPopup.isShowing) {//第二个礼物弹窗正在展示
                    val mCurGiftItem = luckyGiftPopup.currentGift
                    mCurGiftItem?.let { item ->
                        val command: IAttachmentBean? = CommandAttachmentUtil.getCommand(item)
                        if (command is GiftChatRoomAttachment && TextUtils.equals(
                                attachment.series_send_id,
                                command.series_send_id
                            )
                        ) {
                            if (luckyGiftPopup.giftQueue == null) {
                                luckyGiftPopup.giftQueue = LinkedList<ChatListItem>()
                            }
                            luckyGiftPopup.giftQueue?.offer(messageItem)
                            luckyGiftPopup.setPlaying(true)
                            return
                        }
                    }
                }

                // Otherwise the gift is appended to every waiting queue whose head shares its
                // series id, and with no match it starts a new queue. For example, s1, s1, s2
                // arriving while both popups play other series leave two waiting queues: [s1, s1]
                // and [s2].
                for (queue in giftQueues) {
                    val item = queue.first ?: continue
                    val command: IAttachmentBean? = CommandAttachmentUtil.getCommand(item)
                    if (command is GiftChatRoomAttachment && TextUtils.equals(
                            attachment.series_send_id,
                            command.series_send_id
                        )
                    ) {//是同系列连击，加入队列
                        isSeries = true
                        queue.offer(messageItem)
                    }
                }
                if (!isSeries) {
                    val queue = LinkedList<ChatListItem>()
                    queue.offer(messageItem)//加入到等待播放队列
                    giftQueues.offer(queue)
                }
            } else {
                // A non-combo gift always gets a queue of its own.
                val queue = LinkedList<ChatListItem>()
                queue.offer(messageItem)//加入到等待播放队列
                giftQueues.offer(queue)
            }
            // With both slots busy, the queue waits for a dismiss.
            if (giftPopup.isShowing && luckyGiftPopup.isShowing) return

            // Idle slots take the next queues in order, slot 1 before slot 2.
            if (!giftPopup.isShowing) giftPopup.showGifts(rootView, giftQueues.poll(), 1)
            if (!luckyGiftPopup.isShowing) luckyGiftPopup.showGifts(
                rootView,
                giftQueues.poll(),
                2
            )
            // Listeners are replaced on every gift. When a slot is dismissed, it takes the next
            // queue and also fills the other slot if that one is idle, so the two slots drain
            // giftQueues together.
            giftPopup.setOnDismissListener {
                if (giftQueues.isEmpty()) return@setOnDismissListener

                giftPopup.showGifts(rootView, giftQueues.poll(), 1)
                if (!luckyGiftPopup.isShowing) luckyGiftPopup.showGifts(
                    rootView,
                    giftQueues.poll(),
                    2
                )
            }
            luckyGiftPopup.setOnDismissListener {
                if (giftQueues.isEmpty()) return@setOnDismissListener

                if (!giftPopup.isShowing) giftPopup.showGifts(rootView, giftQueues.poll(), 1)
                luckyGiftPopup.showGifts(
                    rootView,
                    giftQueues.poll(),
                    2
                )
            }//最后处理设置监听
        }
    }

    override fun onEnterRoom(
        wrapper: MessageItem,
        attachment: ChatRoomEnterAttachment
    ) {

        val wealthImgUrl = wrapper.wealUrl
        val name = wrapper.name

        // The entry banner slides in and stays for 2000 ms.
        val slideRightAnim: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.anim_left_in_with_alpha)
        binding.peopleEnterRootCs.startAnimation(slideRightAnim)
        binding.peopleEnterRootCs.visibility = View.VISIBLE

        // 2 秒后清空动画和内容
        binding.peopleEnterRootCs.postDelayed({
            // The reset hides the banner, clears images and text, and calls handleIncomeBG(null).
            // Exceptions are logged rather than thrown out of the posted runnable.
            try {
                binding.peopleEnterRootCs.visibility = View.GONE

                binding.peopleEnterRootCs.clearAnimation()

                binding.imageStartImg.clearImage()
                binding.imageEndImg.clearImage()
                binding.wealthImg.clearImage()
                binding.contentTxt.text = ""
                presenter.handleIncomeBG(null)
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        }, 2000)

        val model = HighLightTextBean()
        val maxLen = 4 // 最多显示 4 个字符

        var text = name

        // For example, the name "abcdef" shows as "abcd..." followed by the income string. Names
        // of 4 or fewer characters are kept whole.
        if (text.length > maxLen) {
            text = text.substring(0, maxLen) + "..."
        }
        model.text = text + mContext.getString(R.string.income)
        // hl_parts holds the full name, which highlightBean uses for highlighting.
        model.hl_parts = ArrayList<String>().apply {
            add(name)
        }
        binding.contentTxt.text = UiUtils.highlightBean(
            mContext,
            model,
            R.color.white
        )

        val startColor = UiUtils.parseColorSafe(attachment.income_bg.start_color)

        val endColor = UiUtils.parseColorSafe(attachment.income_bg.end_color)

        val borderColor = UiUtils.parseColorSafe(attachment.income_bg.border_color)

        // The gradient is used only when both the start and end colors are non-zero after
        // parseColorSafe. Otherwise the fixed shape_black_20_r20 background applies.
        if (startColor != 0 && endColor != 0) {

            val drawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )
            // Corners are 20 dp, and a 1 dp stroke is added only for a non-zero border color.
            drawable.cornerRadius = DensityUtils.dp2px(mContext, 20f).toFloat()
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.shape = GradientDrawable.RECTANGLE
            if (borderColor != 0) {
                drawable.setStroke(
                    DensityUtils.dp2px(mContext, 1f), borderColor
                )
            }
            binding.peopleEnterCs.background = drawable
        } else {
            binding.peopleEnterCs.setBackgroundResource(R.drawable.shape_black_20_r20)

        }

        // Each optional image shows only when its URL is non-empty.
        if (wealthImgUrl.isNullOrEmpty()) {
            binding.wealthImg.visibility = View.GONE
        } else {
            binding.wealthImg.visibility = View.VISIBLE
            binding.wealthImg.loadDefault(wealthImgUrl)
        }
        if (attachment.income_bg.start_img.isNullOrEmpty()) {
            binding.imageStartImg.visibility = View.GONE
        } else {
            binding.imageStartImg.visibility = View.VISIBLE
            binding.imageStartImg.loadDefault(attachment.income_bg.start_img)
        }
        if (attachment.income_bg.end_img.isNullOrEmpty()) {
            binding.imageEndImg.visibility = View.GONE
        } else {
            binding.imageEndImg.visibility = View.VISIBLE
            binding.imageEndImg.loadDefault(attachment.income_bg.end_img)
        }
    }

    fun showGiftBirthday(bean: GiftBirthdayBean?) {
        // The queue is created on the first call. A null bean adds nothing and only tries to show
        // the next notice, which is how the dismiss listener advances the queue.
        if (giftBirthdayQueue == null) giftBirthdayQueue = LinkedList<GiftBirthdayBean>()
        bean?.let { giftBirthdayQueue?.offer(it) }
        if (giftBirthdayQueue.isNullOrEmpty()) return
        // One notice shows at a time; while tipPopup is showing, new notices wait.
        if (tipPopup?.isShowing == true) return

        val bean = giftBirthdayQueue?.poll()
        if (bean == null) {
            showGiftBirthday(null)
            return
        }
        if (tipPopup == null) {
            tipPopup = BirthdayFlowPopup(mContext)
        }
        tipPopup?.run {
            EventTracker.trackView(
                mContext,
                -1311,
                14
            )
            // The send-gift click opens GiftSendDialog for the birthday user in this group, but
            // only when the host is an AppCompatActivity.
            showGift(bean, rootView) {
                // 点击了送礼
                if (activity is AppCompatActivity) {
                    EventTracker.trackClick(
                        mContext,
                        -1311,
                        14
                    )

                    val dialog =
                        GiftSendDialog(
                            requireActivity() as AppCompatActivity,
                            rxProvider,
                            true
                        )
                    dialog.showSendWithCount(
                        "GROUP_CHAT",
                        bean.uid,
                        bean.avatar,
                        bean.nick,
                        bean.sex,
                        presenter.mGroupId
                    )
                }
            }
            // While the notice shows, the host's full-screen background uses the notice's
            // chat_topic_bg. Dismissing resets the background and pulls the next notice.
            if (mContext is BaseAppFragmentActivity<*, *>) {
                (mContext as BaseAppFragmentActivity<*, *>).setFullScreenBg(bean.chat_topic_bg)
            }
            setOnDismissListener {
                if (mContext is BaseAppFragmentActivity<*, *>) {
                    (mContext as BaseAppFragmentActivity<*, *>).setFullScreenBg("")
                }
                showGiftBirthday(null)
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun showRoomStatus(point: Int?) {
        // For example, point 5 gives checkin_success + "，" + reputation_add(5), while null or 0
        // gives checkin_success alone.
        val msg = StringBuilder()
        msg.append(getString(R.string.checkin_success))
        val pointV = point ?: 0
        if (pointV > 0) {
            msg.append("，")
            msg.append(getString(R.string.reputation_add, point))
        }
        showToastMessage(msg.toString())
        // Hides the check-in button once the check-in is done.
        updateCheckIn(null)
    }

    override fun showGroupChatInfo(info: GroupChatInfo) {
        // Fans one GroupChatInfo out to the section binders. Each binder below hides or skips its
        // section when given null.
        showBanners(info.ad_list)
        chatHelper?.run {
            setGroupWealthVisible(info.isShowWealth())
            setGiftRedPointShown(info.new_gift_flag)
            setMuteState(info.mute_all)
            setGroupGames(info.group_game_infos, object : ChatInputView.GroupGameClickListener {
                override fun onGroupGameClick(game: GroupGameBean?) {
                    // Game clicks send the game's scheme through SchemeRouter; null games are
                    // ignored.
                    game?.let { SchemeRouter.handleScheme(it.game_scheme) }
                }
            })

        }
        setRoomMode(info.apply_number)
        updateCheckIn(info.check_in_icon)
        presenter.handleInputTip(info)
        bindGroupRank(info.team_rank)
        showRoomInfo(info.voice_room_info)
        groupBinding.cpRankView.setData(info.cp_rank)
        bindManorEntrance(info.manor_entrance)
        showManorGuide(info.manor_guide_popup)
        bindDiversion(info.diversion_config)
        showSendLimit(info.interaction_remind)


    }

    override fun showRoomInfo(roomBean: GroupLantaRenInfoBean?) {

        // Null info leaves any existing entry unchanged.
        if (roomBean == null) return

        // The view is removed before being added, so repeated calls never add it twice; addView
        // rejects a child that already has a parent.
        binding.topContainer.removeView(lantaRenBinding.root)

        binding.topContainer.addView(lantaRenBinding.root)

        val title = roomBean.voice_room_title

        lantaRenBinding.titleTv.text = title?:""

        // Selection is set in a posted runnable, so it runs after the title is laid out.
        lantaRenBinding.titleTv.post { lantaRenBinding.titleTv.isSelected = true }

        lantaRenBinding.volumeStatusIv.setOnClickListener {

            // The presenter flips the mute state and returns the new one, which sets the icon and
            // the logged status.
            val currentIsMuted = presenter.switchLantaRenMuteStatus()

            // 根据结果更新Icon
            setLantaRenView(currentIsMuted)

            val builder = JSONObjectBuilder.build()
            builder.put("group_id", presenter.mGroupId)
            builder.put("status",if(currentIsMuted) "closed" else "open" )
            val json =  builder.create().toString()

            logClickEventFrameId(
                -1054, 14, json)

        }

        // View events always log status "open", and the join click reuses this json.
        val builder = JSONObjectBuilder.build()
        builder.put("group_id", presenter.mGroupId)
        builder.put("status","open" )
        val json =  builder.create().toString()

        logViewEventFrame(
            -1053,
            14,json)

        logViewEventFrame(
            -1054
            ,14,json)

        lantaRenBinding.joinLantaRenTv.setOnClickListener {

            logClickEventFrameId(
                -1053,
                14,json)

            val id = roomBean.voice_room_id

            // Entry first goes through checkRoomPassword. On success the room opens, and the guard
            // blocks only when LantaRenMiniEntryManager exists and its checkRoomSwitch says so,
            // using -1 when the room id is missing.
            LantaRenApi(mContext)
                .checkRoomPassword(id, "",
                    object : DefaultObserver<LantaRenCombineInfo?>() {
                        override fun onNext(info: LantaRenCombineInfo?) {
                            super.onNext(info)

                            AppRouter.openLantaRen(info, 0, object : AppRouter.NavigationGuard {
                                override fun shouldBlock(): Boolean {
                                    LantaRenMiniEntryManager.getInstance()?.let {
                                        return it.checkRoomSwitch(activity,info?.voice_room?.voice_room_id ?: -1)
                                    }
                                    return false
                                }
                            })


                        }

                        override fun onError(ex: ApiException?) {
                            super.onError(ex)

                            // Code 5150 opens the password dialog for this room. Other errors show
                            // their message, or net_error when there is none.
                            if (ex?.code ?: 0 == 5150) {
                                // 需要密码进入
                                val dialog = InputRoomPasswordDialog(mContext)
                                dialog.showOrJoin(roomBean.voice_room_id)
                                return
                            }
                            showToastMessage(ex?.message ?: getString(R.string.net_error))
                        }
                    })
        }

        val url = roomBean.rtmp_pull_url
        // Playback starts only for a non-empty pull URL.
        if(url.isNullOrEmpty().not()){
            presenter.startLantaRenPlayer(url, true)
        }
    }

    override fun showRedPackage(bean: CommonRedPackageBean?) {
        // The red packet result dialog waits its turn in the dialog queue. The group id is then
        // posted as an GroupRedPackageResultPayload event.
        showDialogQueued(RedPackResultDialog(mContext, bean))
        EventBus.getDefault().post(GroupRedPackageResultPayload(presenter.mGroupId))
    }

    private fun openBannerLink(banner: BannerBean) {
        // The click is logged only after handleScheme returns. If it throws, the error is logged
        // and the jump is dropped.
        try {
            SchemeRouter.handleScheme(banner.link)
            EventTracker.trackClick(
                getActivity(),
                banner.id,
                14
            )
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }


    private fun bindGroupRank(rank: GroupRank?) {
        // A null rank leaves the host's right view unchanged.
        if (rank != null) {
            rankBinding.avatarImg.loadImage(rank.avatar, R.drawable.icon_avatar_default)
            rankBinding.avatarBorderImg.loadDefault(rank.avatar_border)
            rankBinding.root.setOnClickListener {
                SchemeRouter.handleScheme(rank.scheme_url)
            }
            (activity as GroupChatActivity).setRightView(rankBinding.root)
        }
    }

    private fun bindManorEntrance(entrance: ManorEntrance?) {
        // Needs a non-empty icon; otherwise the icon is hidden, which also makes onPanelNoneChange
        // skip it.
        if (entrance != null && !entrance.icon.isNullOrEmpty()) {
            EventTracker.trackView(
                mContext,
                -3000,
                16,
                UserSession.buildSexParamsString()
            )
            groupBinding.manorEntranceImg.visibility = View.VISIBLE
            groupBinding.manorEntranceImg.loadDefault(entrance.icon)
            groupBinding.manorEntranceImg.setOnClickListener {
                EventTracker.trackClick(
                    mContext,
                    -3000,
                    16,
                    UserSession.buildSexParamsString()
                )
                SchemeRouter.handleScheme(entrance.scheme_url)
            }
        } else {
            groupBinding.manorEntranceImg.visibility = View.GONE
        }
    }

    private fun showManorGuide(guide: ManorGuide?) {
        // Skipped when the icon is null or blank or the guide is already recorded as shown;
        // otherwise the guide joins the dialog queue.
        if (guide?.icon.isNullOrBlank()) return
        if (AppPrefs.hasShownManorGuide()) return
        showDialogQueued(ManorGuideDialog(mContext, guide))
    }

    // 将 Dialog 加入队列并依次显示
    private fun showDialogQueued(dialog: BaseWindowDialog?) {
        // A null dialog adds nothing and only tries the next entry. dialogShowing keeps one queued
        // dialog on screen, and each dismiss clears the flag and shows the next; for example, a
        // manor guide followed by a red packet result show one after the other.
        if (chatDialogQueue == null) chatDialogQueue = LinkedList<BaseWindowDialog>()
        val queue = chatDialogQueue
        if (dialog != null && queue != null) queue.offer(dialog)
        if (queue.isNullOrEmpty()) return
        if (dialogShowing) return

        val next = queue.poll()
        if (next == null) {
            showDialogQueued(null)
        } else {
            next.show()
            dialogShowing = true
            next.setOnDismissListener {
                dialogShowing = false
                showDialogQueued(null)
            }
        }
    }

    private fun bindDiversion(config: DiversionConfig?) {
        // The section appears whenever an end time exists. The end time is compared with
        // System.currentTimeMillis, so it is in epoch milliseconds.
        if (config?.diversion_end_time != null) {
            groupBinding.diversionCs.visibility = View.VISIBLE
            val endTime = config.diversion_end_time!!
            // With the end time still ahead, the icon turns grey, the section is disabled and a
            // countdown runs. For example, 90,500 ms left shows formatSeconds(90), the timer ticks
            // every 1000 ms, and onFinish enables the section again.
            if (endTime > System.currentTimeMillis()) {
                groupBinding.diversionImg.setImageResource(R.drawable.icon_trumpet_grey)
                groupBinding.diversionTitleTxt.text = getString(
                    R.string.diversion_cd_time,
                    DateUtils.formatSeconds(((endTime - System.currentTimeMillis()) / 1000).toInt())
                )
                groupBinding.diversionCs.isEnabled = false
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(
                    endTime - System.currentTimeMillis(),
                    1000
                ) {
                    override fun onTick(millisUntilFinished: Long) {
                        groupBinding.diversionCs.isEnabled = false
                        groupBinding.diversionTitleTxt.text = getString(
                            R.string.diversion_cd_time,
                            DateUtils.formatSeconds((millisUntilFinished / 1000).toInt())
                        )
                    }

                    override fun onFinish() {
                        groupBinding.diversionCs.isEnabled = true
                        groupBinding.diversionImg.setImageResource(R.drawable.icon_trumpet_light)
                        groupBinding.diversionTitleTxt.text = getString(R.string.diversion_new_guy)
                    }

                }
                countDownTimer?.start()
            } else {
                // An end time already passed enables recruitment right away.
                groupBinding.diversionImg.setImageResource(R.drawable.icon_trumpet_light)
                groupBinding.diversionTitleTxt.text = getString(R.string.diversion_new_guy)
                groupBinding.diversionCs.isEnabled = true
            }

            // Closing hides the section and stops the timer.
            groupBinding.diversionCloseImg.setOnClickListener {
                groupBinding.diversionCs.visibility = View.GONE
                countDownTimer?.cancel()
                countDownTimer = null
            }

            groupBinding.diversionCs.setOnClickListener {
                // After the presenter opens the diversion, the section is rebound with the
                // returned config. The guide dialog shows only once, recorded through
                // setDiversionGuideShown.
                presenter.openDiversion {
                    bindDiversion(it)
                    if (AppPrefs.hasShownDiversionGuide().not()) {
                        EventTracker.trackView(
                            mContext,
                            -3023,
                            14,
                            UserSession.buildSexParamsString()
                        )
                        val dialog: BaseDialog = ConfirmDialog(mContext).apply {
                            setTitle("已为你发布招募")
                            setMessage("发布招募后，将默认开启“自动通过”")
                            setCancelVisible(false)
                            setConfirmText(getString(R.string.know))
                        }
                        dialog.showDialog()
                        AppPrefs.setDiversionGuideShown(true)
                    }
                }
            }
        } else {
            groupBinding.diversionCs.visibility = View.GONE
        }
    }

    override fun onReceiveFilterMsg(message: ChatListItem) {

    }


}
