/*
 * Runs the voice room screen. It resolves a room either from a parceled LantaRenCombineInfo or
 * from a room id fetched through LantaRenApi, then shows the live room or the end screen. Room
 * state and actions live in the LantaRenManager singleton: onCreate registers this activity with
 * setView, onDestroy calls clearView, and in between the manager pushes seats, messages, mic
 * state, manager changes and room end back through the LantaRenListener overrides. combineInfo is
 * the shared room record that most handlers read and several callbacks change. lantaRenInfo is
 * built from it before joinRoom runs, which happens only after the microphone permission check.
 * Gift messages feed two banner popups through pendingGiftQueues, entry messages feed an SVGA
 * queue and a timed banner, and the end view is inflated at most once.
 */
package cn.lannenia.maybe.message.lantaren

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.util2.JsonBuilder
import app.log.Logger
import app.util2.PermissionHelper
import app.util2.SchemeClickListener
import app.util2.DensityUtils
import app.util2.UiUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.option.PermissionCallback
import app.tracking.EventTracker
import app.chat.ChatRoomItem
import app.chat.ChatListItem
import app.prefs.UserSession
import app.ui.binding.LantaRenBinding
import app.dialog.CommentInputDialog
import app.dialog.ConfirmDialog
import app.dialog.GiftBannerPopup
import app.dialog.LifecycleFragment
import app.dialog.MatchDialogCallback
import app.dialog.LantaRenApplyDialog
import app.dialog.LantaRenBgDialog
import app.core.main.dialog.VoiceRoomDialog
import app.dialog.LantaRenSetDialog
import app.dialog.LantaRenShareDialog as VoiceRoomShareDialog
import app.popup.AnnouncementPopup
import app.popup.EmoticonPopup
import app.router.AppRouter
import app.router.SchemeRouter
import app.mine.provider.UserApi
import app.util4.dp2px
import app.util4.getAppColor
import app.core.main.util.isSwitchOn
import app.util4.logClickEventActivity
import app.util4.logViewEventActivity
import app.util4.showContextToast
import app.util4.showContextToastRes
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenListener
import app.lantaren.manager.LantaRenManager
import app.lantaren.emoticon.EmoticonDialog
import app.lantaren.adapter.RoomTag
import app.media.callback.IntCallback
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.common.bean.HighLightTextBean
import cn.lannenia.common.bean.SVGADialogBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import cn.lannenia.im.custom.command.ChatRoomEnterAttachment
import cn.lannenia.im.custom.command.GiftChatRoomAttachment
import cn.lannenia.im.ui.adapter.LantaRenMessageListAdapter
import cn.lannenia.im.lantaren.model.LantaRenInfo
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import cn.lannenia.maybe.bean.GiftNewFlagEvent
import cn.lannenia.maybe.bean.HeartRateBean
import cn.lannenia.maybe.bean.HeartRateWrapper
import cn.lannenia.maybe.bean.VRBaseInfo
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.LantaRenEndBean
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.dialog.GiftSendDialog
import cn.lannenia.maybe.dialog.ReportDialog
import cn.lannenia.maybe.dialog.LantaRenHeartBeatSettingDialog
import cn.lannenia.maybe.dialog.LantaRenOnlineUserListDialog
import cn.lannenia.maybe.dialog.LantaRenWaitSeatListDialog
import cn.lannenia.maybe.main.MainBottomTabHelper
import cn.lannenia.maybe.message.voiceroom.adapter.SeatAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import lib.ui.core.SvgaDialogQueue as SvgaPlayer
import app.bundle.BundleFactory
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedList

/**
 * 语音房
 */
@Route(path = "/chat/voice_room")
class LantaRenActivity : BaseActivity(), ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener, GiftSendDialog.ProfileClickListener, SchemeClickListener, LantaRenListener {
    /**
     * These are the three avatar slots for the top users. addUsers fills them by index together
     * with mIvCrown, so both arrays must keep the same length and order. A user at index i gets
     * this avatar slot and the crown at the same index.
     */
    private val mIvOnlineUser: Array<NetImageView> by lazy {
        arrayOf(binding.ivOnlineUser1,  binding.ivOnlineUser2, binding.ivOnlineUser3)
    }
    private val mIvCrown: Array<ImageView> by lazy {
        arrayOf(binding.ivCrownFirst,  binding.ivCrownSecond, binding.ivCrownThird)
    }

    /**
     * Created on first use with this activity. The same instance serves the collect toggle, the
     * heart-rate enable call and the room lookup in loadRoomById.
     */
    private val roomPresenter: LantaRenApi by lazy { LantaRenApi(this) }
    private val announcementHelper: AnnouncementPopup by lazy { AnnouncementPopup(this) }
    lateinit var binding: LantaRenBinding

    //聊天消息列表
    private var messageAdapter: LantaRenMessageListAdapter? = null
    /**
     * This is the visible window height from the previous global layout pass. It starts at 0, so
     * the first pass only records a height and never scrolls.
     */
    private var lastVisibleHeight = 0
    /**
     * It starts empty and is filled by updateSeats or updateSeat from the manager. Seat position
     * here is used as the seat index everywhere else, such as for emoji popups, heart-rate lists
     * and mic_number tracking.
     */
    private val seatAdapter = SeatAdapter(ArrayList<LantaRenSeat>())
    /**
     * This is the minimum growth in visible height, converted from 80 dp to pixels, that counts as
     * the soft keyboard closing in onGlobalLayout.
     */
    private val keyboardThreshold = dp2px(80)
    /**
     * It is set only by applyRoomInfo when the room is live. It stays null for a room that is not
     * live or failed to load, and every reader therefore uses null-safe access with fallbacks such
     * as 0 or false.
     */
    private var combineInfo: LantaRenCombineInfo? = null

    /**
     * This gives static-style access to an activity's room record without exposing the private
     * field.
     */
    companion object {
        @JvmStatic
        fun getCombineInfo(activity: LantaRenActivity): LantaRenCombineInfo? = activity.combineInfo
    }
    //房间信息
    private var lantaRenInfo: LantaRenInfo? = null
    /**
     * It is set by showRoomEnd. Once true, onBackPressed ends the room through prepareRoom instead
     * of only finishing the activity.
     */
    private var liveEnded = false//直播是否结束
    /**
     * This holds JSON text with the room id, built in onCreate. getTrackProperties sends it with
     * every tracked property set, and it stays empty if onCreate returned early.
     */
    private var trackArgs = ""

    //礼物及入场动画
    private val svgaPlayer by lazy { SvgaPlayer(mActivity) }
    /**
     * There are two gift banner popups, so two gift series can be shown at once.
     * queueGiftAnimation shows them with slot numbers 1 and 2.
     */
    private val giftPopupFirst by lazy { GiftBannerPopup(mActivity, "VOICE_ROOM") }
    private val giftPopupSecond by lazy { GiftBannerPopup(mActivity, "VOICE_ROOM") }
    /**
     * Each inner list is the queue of gift messages for one series, waiting for a free popup. The
     * outer list keeps arrival order, so the oldest waiting series is shown first.
     */
    private val pendingGiftQueues by lazy { LinkedList<LinkedList<ChatListItem>>() }
    /**
     * Because it is lazy, the record, voice room and chat room ids are read only once, on first
     * use. If combineInfo was null at that moment, the dialog keeps 0 ids even after the room info
     * arrives.
     */
    private val giftSendDialog by lazy {
        GiftSendDialog(
            this,
            this,
            combineInfo?.live_record?.live_record_id ?: 0,
            combineInfo?.voice_room?.voice_room_id ?: 0,
            combineInfo?.chat_room?.chat_room_id ?: 0,
            combineInfo?.chat_room?.nim_chat_room_id
        )
    }
    private val seatApplyHelper by lazy { LantaRenApplyDialog(this) }
    private val roomDialog by lazy { VoiceRoomDialog(this) }
    /**
     * It builds the settings menu once. Each entry is told apart by its RoomTag type string, and
     * the same menu is shown from both the bottom set button and the top more button.
     */
    private val moreMenu by lazy {
        LantaRenSetDialog(mActivity, object : LantaRenSetDialog.ItemSelectListener{
            override fun onItemSelected(wrapper: RoomTag) {
                // Any type string not listed below does nothing.
                when (wrapper.type) {
                    "background"-> {
                        // The background dialog opens only when a voice room is known. The record
                        // id may be null here.
                        combineInfo?.voice_room?.apply {
                            LantaRenBgDialog.show(
                                supportFragmentManager,
                                voice_room_id,
                                combineInfo?.live_record?.live_record_id
                            )
                        }
                    }
                    "setting" -> {
                        combineInfo?.voice_room?.apply {
                            // This opens the room settings route with a bundle built from the
                            // voice room, the record id (or 0) and a third argument of 0.
                            AppRouter.navigateRoute(
                                "/chat/voice_room_set",
                                BundleFactory.roomBundle(this, combineInfo?.live_record?.live_record_id?:0, 0)
                            )
                        }
                    }
                    "close" -> {
                        // How closing works depends on role. The anchor always confirms first, a
                        // seated non-anchor confirms first, and anyone else leaves at once.
                        logClickEventActivity(this@LantaRenActivity, -2142, 13)
                        val isAnchor = combineInfo?.isAnchor ?: false
                        // The anchor's confirm calls endRoom with the flags true, false. Cancel
                        // does nothing, and tapping outside the dialog cannot dismiss it.
                        if (isAnchor) {
                            val dialog = ConfirmDialog(this@LantaRenActivity, object :MatchDialogCallback(){
                                override fun onConfirm() {
                                    LantaRenManager.getInstance().endRoom(this@LantaRenActivity, true, false)
                                }
                                override fun onCancel(z: Boolean) {
                                }
                            })
                            dialog.setContentText("关闭后用户将无法进入你的房间，确认关闭房间？")
                            dialog.setContentCenter(true)
                            dialog.setConfirmText("关闭房间")
                            dialog.setCancelText("先不关了")
                            dialog.setCanceledOutside(false)
                            dialog.showDialog()
                        }else{
                            // The non-anchor paths pass the flags false, true to endRoom, whether
                            // or not a confirm dialog is shown.
                            if (LantaRenManager.getInstance().isOnSeat) {
                                //在麦上
                                val dialog = ConfirmDialog(this@LantaRenActivity, object :MatchDialogCallback(){
                                    override fun onConfirm() {
                                        LantaRenManager.getInstance().endRoom(this@LantaRenActivity, false, true)
                                    }

                                    override fun onCancel(z: Boolean) {
                                    }
                                })
                                dialog.setContentText("你当前还在麦上，是否关闭房间？")
                                dialog.setContentCenter(true)
                                dialog.setConfirmText("关闭房间")
                                dialog.setCancelText("取消")
                                dialog.setConfirmVisible(true)
                                dialog.setCanceledOutside(false)
                                dialog.showDialog()
                            }else{
                                LantaRenManager.getInstance().endRoom(this@LantaRenActivity, false, true)
                            }
                        }
                    }
                    "report" -> {
                        logClickEventActivity(this@LantaRenActivity, -2141, 13)
                        // The current time in milliseconds is passed as the first argument. The
                        // room owner's uid is sent as text, or null when the owner is unknown.
                        ReportDialog.newInstance(System.currentTimeMillis(), supportFragmentManager,
                            combineInfo?.room_owner?.uid?.toString(),
                            "LantaRen",
                            0, combineInfo?.live_record?.live_record_id?:0, combineInfo?.voice_room?.voice_room_id?:0)
                    }
                    "minimize" -> {
                        logClickEventActivity(this@LantaRenActivity, -2143, 13)
                        // Minimizing only finishes the activity and does not call endRoom.
                        exitActivity()
                    }
                    "heart_beat_open" -> {
                        // Nothing happens unless both the live record and its id exist. The server
                        // call turns the feature on, and the local flag is changed only after it
                        // succeeds.
                        combineInfo?.live_record?.apply {
                            val id = live_record_id
                            id?.let {
                                roomPresenter.setRecordEnabled(it, true, object : DefaultObserver<String>() {
                                    override fun onError(error: ApiException?) {
                                        super.onError(error)
                                        val message = error?.message ?:"开启失败"
                                        showContextToast(this@LantaRenActivity, message)
                                    }
                                    // On success, isHeartRateOpen is set so the bottom set menu
                                    // knows the feature is on. The settings dialog opens with the
                                    // current seat list only if the voice room is still known.
                                    override fun onNext(data: String?) {
                                        super.onNext(data)
                                        showContextToast(this@LantaRenActivity, "开启成功")
                                        combineInfo?.isHeartRateOpen = true
                                        if (combineInfo?.voice_room != null) {
                                            LantaRenHeartBeatSettingDialog.show(this@LantaRenActivity, combineInfo, seatAdapter.data, supportFragmentManager)
                                        }
                                    }
                                })
                            }
                        }
                    }
                    "heart_beat_setting" -> {
                        // This opens the same heart-rate settings dialog as after enabling, but
                        // without a server call.
                        combineInfo?.apply {
                            if (voice_room != null) {
                                LantaRenHeartBeatSettingDialog.show(this@LantaRenActivity, this, seatAdapter.data, supportFragmentManager)
                            }
                        }
                    }
                    "share" -> {
                        combineInfo?.apply {
                            voice_room?.apply {
                                val roomId = voice_room_id
                                VoiceRoomShareDialog.show(mActivity, supportFragmentManager, roomId)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Every tracked event from this screen carries the fixed ids plus trackArgs, the room id JSON
     * built in onCreate.
     */
    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJsonObject(-20, 13, trackArgs)
    }

    /**
     * This detects the soft keyboard closing. The visible frame height from the previous pass is
     * compared with the current one, and a large enough growth keeps the chat list at its newest
     * message.
     */
    override fun onGlobalLayout() {
        val heightDifference = lastVisibleHeight
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        lastVisibleHeight = r.height()
        // For example, with a threshold of 240 px, a previous height of 1200 and a new height of
        // 1800 give a growth of 600, which is at least 240, so the list scrolls. A shrink, or an
        // unchanged height, never scrolls.
        if (heightDifference != 0 && heightDifference != lastVisibleHeight && lastVisibleHeight - heightDifference >= keyboardThreshold) {
            scrollToBottom()
        }
    }

    /**
     * The room comes from either the room_id extra or the voice_room_info parcel. The parcel takes
     * precedence for loading, and the id takes precedence for the tracking args.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The manager must hold this view before any endRoom or joinRoom call below, because those
        // calls may report back through the listener methods.
        LantaRenManager.getInstance().setView(this)
        val roomId = intent.getLongExtra("room_id", 0)
        val info = intent.getParcelableExtra<Parcelable>("voice_room_info") as? LantaRenCombineInfo
        // With no usable input, the activity leaves the room and finishes before binding is
        // inflated. Nothing after this line that touches binding may run in that case.
        if (info == null && roomId <= 0) {
            showContextToastRes(null, R.string.load_data_failed_rejoin)
            prepareRoom()
            return
        }

        // For example, a room_id extra of 123 gives trackArgs of {"room_id":"123"}. Without an id,
        // the parcel's voice_room_id is used, or 0.
        trackArgs = if (roomId > 0) {
            JsonBuilder.create().apply { put("room_id", roomId.toString()) }.json.toString()
        } else {
            JsonBuilder.create().apply { put("room_id", (info?.voice_room?.voice_room_id ?: 0).toString()) }.json.toString()
        }

        // The binding is inflated only after the input check. Later methods use binding without
        // any check, so they assume this step ran.
        binding = LantaRenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewStatusBar.layoutParams?.height = DensityUtils.getStatusBarHeight(this)
        // This is removed again in onDestroy. Without it, onGlobalLayout never runs and the list
        // is not scrolled when the keyboard closes.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        if (info != null) {
            //直接进来，需要判断是否在其他房间
            LantaRenManager.getInstance().combineInfo?.apply {
                // When the manager is still in a different voice room, that room is ended before
                // the new one is applied. A parcel whose room id is 0 or missing never ends the
                // current room.
                if ((info.voice_room?.voice_room_id?:0)> 0 && voice_room?.voice_room_id != info.voice_room?.voice_room_id) {
                    LantaRenManager.getInstance().endRoom(this@LantaRenActivity, false, false)
                }
            }
            applyRoomInfo(info)
        }else{
            LantaRenManager.getInstance().combineInfo?.apply {
                // The same rule applies for an id. The old room ends only if the id is positive
                // and differs from the manager's room, or if the manager has no voice room.
                if (roomId > 0 && (voice_room == null || roomId != voice_room?.voice_room_id)) {
                    LantaRenManager.getInstance().endRoom(this@LantaRenActivity, false, false)
                }
            }
            // The lookup runs asynchronously, and the UI is filled in later by its onNext
            // callback.
            loadRoomById(roomId)
        }
        // Registration happens last, after the room is chosen, so that onEvent can update the gift
        // red dot. It is unregistered in onDestroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Returning false means the layout does not fit system windows. viewStatusBar is given the
     * status bar height in onCreate to leave that space instead.
     */
    override fun fitsSystemWindows(): Boolean = false

    /**
     * Only a living room sets combineInfo and lantaRenInfo and goes on to views and the mic
     * check. A room that is not live goes straight to the end screen, and combineInfo stays null.
     */
    private fun applyRoomInfo(info: LantaRenCombineInfo) {
        if (info.living) {
            //进入房间
            combineInfo = info
            lantaRenInfo = LantaRenInfo().apply {
                mediaRoomId = combineInfo?.live_record?.nim_media_room_name
                live_record_id = combineInfo?.live_record?.live_record_id ?: 0
                token = combineInfo?.live_record?.nim_join_room_token
                chatRoomId = combineInfo?.chat_room?.nim_chat_room_id.toString()
                // The anchor's creator user comes from the local session. Anyone else takes it
                // from room_owner, with 0 for a missing uid and -1 for a missing sex.
                if (combineInfo?.isAnchor == true) {
                    creatorUser = LantaRenUser(UserSession.getUid(), UserSession.getImAccid(), UserSession.getNickName(), UserSession.getAvatar(), UserSession.getAvatarDress(), UserSession.getSex())
                }else{
                    creatorUser = LantaRenUser(
                        combineInfo?.room_owner?.uid ?: 0,
                        combineInfo?.room_owner?.im_account?.accid,
                        combineInfo?.room_owner?.nick_name,
                        combineInfo?.room_owner?.avatar, combineInfo?.room_owner?.avatar_dress,
                        combineInfo?.room_owner?.sex ?: -1
                    )
                }
                name = combineInfo?.voice_room?.room_name
            }
            // Views are set up before checkMicPermission, so the room screen is in place even
            // while the permission prompt is showing or if it is denied.
            setupRoomViews()
            checkMicPermission()
        } else{
            val bean = createEndBean(info)
            showRoomEnd(info.voice_room?.room_bg_img, bean)
        }
    }

    override fun popNeedFinish(): Boolean = false

    /**
     * This fills the live room screen from combineInfo and the manager's current state. It sets up
     * the header, ad banner, seat grid, chat list and bottom bar, then wires the click listeners
     * and the initial mic and apply indicators. It runs once per live room, from applyRoomInfo.
     */
    @SuppressLint("SetTextI18n")
    private fun setupRoomViews() {
        // A failed background load is caught and logged, so the rest of the setup still runs.
        try {
            binding.ivRoomBg.loadImage(combineInfo?.voice_room?.room_bg_img, R.drawable.img_voice_room_bg)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        //房间ID
        binding.tvChatRoomId.text = "ID:${combineInfo?.voice_room?.voice_room_flag?:""}"
        // Selecting the name view lets a marquee ellipsize scroll a long name, if the layout sets
        // one.
        binding.tvChatRoomName.isSelected = true
        binding.tvChatRoomName.text = lantaRenInfo?.name ?: "语音房"
        //收藏状态
        applyCollectState(combineInfo?.voice_room?.collect_status == true)
        //更新3个用户头像
        addUsers(combineInfo?.live_record?.top_three_users)
        // The chat entrance button is shown only when the server flag is true. A missing flag
        // hides it.
        if (combineInfo?.chat_room?.show_msg_entrance == true) {
            logViewEventActivity(this, -202, 13)
            binding.ivBottomChat.visibility = View.VISIBLE
        } else {
            binding.ivBottomChat.visibility = View.GONE
        }
        //广告位
        val ads = combineInfo?.ad_list
        val adsSize = ads?.size ?: 0
        // The banner is configured and started only when there is at least one ad. An empty or
        // missing list hides it.
        if (adsSize > 0) {
            binding.banner.visibility = View.VISIBLE
            binding.banner.setBannerStyle(6)
            binding.banner.setData(combineInfo?.ad_list)
            binding.banner.setImageLoader(NetImageLoader())
            binding.banner.setOnBannerClickListener(object : IntCallback {
                override fun onProgress(position: Int) {
                    try {
                        // A failure, such as a position outside the ad list, is caught and logged,
                        // and the click is then ignored.
                        val bean = combineInfo?.ad_list?.get(position)
                        if (bean != null) {
                            logClickEventActivity(this@LantaRenActivity, bean.id, 13)
                            SchemeRouter.handleUri(bean.link, null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageSelected(position: Int) {
                    try {
                        val bean = combineInfo?.ad_list?.get(position)
                        if (bean != null) {
                            logViewEventActivity(this@LantaRenActivity, bean.id.toInt(), 13)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            binding.banner.start()
        }else{
            binding.banner.visibility = View.GONE
        }
        //seat
        val gridLayoutManager = GridLayoutManager(this, 4)
        // The grid has 4 columns, and its span sizes come from HeaderSpanSizeLookup.
        gridLayoutManager.setSpanSizeLookup(HeaderSpanSizeLookup())
        binding.recyclerviewSeat.layoutManager = gridLayoutManager
        // Binding the adapter to the RecyclerView also lets getViewByPosition find a seat's avatar
        // view later, for emoji popups in handleAttachment.
        seatAdapter.bindToRecyclerView(binding.recyclerviewSeat)
        seatAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The position here equals the seat index. For example, tapping the first seat
                // while it is occupied logs mic_number 1 and isempty 2, and an empty seat logs
                // isempty 1.
                val seat = seatAdapter.data[position] as LantaRenSeat
                //点击麦上内容
                val isEmpty =  if (seat.isOn) 2 else 1
                val json = JsonBuilder.create().apply {
                    put("mic_number", (position + 1))
                    put("isempty", isEmpty)
                }.json.toString()
                logClickEventActivity(this@LantaRenActivity, -206, 13, json)
                when (view.id) {
                    R.id.avatar_view, R.id.iv_seat_empty -> {
                        // The anchor and managers get control menus: their own seat opens the self
                        // menu, another user's seat opens the user dialog, and an empty seat
                        // offers joining, inviting or cancel.
                        if (combineInfo?.isAnchor == true || combineInfo?.isManager == true) {
                            if (seat.isOn) {
                                if (seat.isSameAccount(UserSession.getImAccid())) {
                                    showMySeatMenu()
                                }else{
                                    LantaRenManager.getInstance().showSeatUserDialog(seat, null)
                                }
                            }else{
                                // This menu is for an empty seat. The first item asks the manager
                                // to invite the current user onto this seat and shows any tip text
                                // as a toast. The second item opens the online user list in invite
                                // mode with no-op callbacks.
                                val bottomDialog = BottomDialog(this@LantaRenActivity)
                                //我要上麦
                                bottomDialog.addItem("我要上麦", null, View.OnClickListener {
                                    LantaRenManager.getInstance().inviteSeat(this@LantaRenActivity, seat) { tips -> showContextToast(this@LantaRenActivity, tips) }
                                })
                                bottomDialog.addItem("邀请上麦", null, View.OnClickListener {
                                    LantaRenOnlineUserListDialog.showDialog(this@LantaRenActivity,
                                        combineInfo?.live_record?.live_record_id ?: 0,
                                        combineInfo?.voice_room?.voice_room_id ?: 0,
                                        supportFragmentManager, true, { _: LantaRenUser? -> }, false, { _, _ -> })
                                })
                                bottomDialog.addItem("取消", true, View.OnClickListener { bottomDialog.dismiss() })
                                bottomDialog.show()
                            }
                        }else {
                            // 0/4: 可申请, 1: 申请中, 2/5/6/7: 麦上有人, 3: 已关闭
                            when (seat.status) {
                                // An audience member's action depends only on the seat status.
                                // Open or left seats start a join, an occupied seat either opens
                                // the self menu or the gift dialog for that user, and any status
                                // not listed does nothing.
                                LantaRenSeat.STATUS_OPEN, LantaRenSeat.STATUS_LEFT -> LantaRenManager.getInstance().joinSeat(this@LantaRenActivity, seat)
                                LantaRenSeat.STATUS_APPLYING -> showContextToast(this@LantaRenActivity, "该麦位正在被申请\n请尝试申请其他麦位")
                                LantaRenSeat.STATUS_ON, LantaRenSeat.STATUS_SELF_MUTED, LantaRenSeat.STATUS_FORBIDDEN, LantaRenSeat.STATUS_BOTH_MUTED ->
                                    if (seat.isSameAccount(UserSession.getImAccid())) {
                                        showMySeatMenu()
                                    } else {
                                        // Gifting needs a positive chat room id and a seated user.
                                        // The !! is reached only after the id has been checked to
                                        // be greater than 0.
                                        if ((combineInfo?.chat_room?.chat_room_id ?: 0) > 0L && seat.user != null) {
                                            seat.user?.let {
                                                giftSendDialog.showSendWithProfile("VOICE_ROOM", it.uid, it.avatar, it.nick, combineInfo?.chat_room?.chat_room_id!!, this@LantaRenActivity)
                                            }
                                        }
                                    }
                                LantaRenSeat.STATUS_CLOSED -> showContextToast(this@LantaRenActivity, "该麦位已被关闭")
                                else -> {
                                }
                            }
                        }
                    }
                    else ->{

                    }
                }
            }
        })

        // These view events are logged on every setup, whatever the role.
        logViewEventActivity(this, -201, 13)
        logViewEventActivity(this, -204, 13)
        logViewEventActivity(this, -207, 13)
        logViewEventActivity(this, -208, 13)
        logViewEventActivity(this, -209, 13)

        // The anchor and managers get the settings and apply-list buttons instead of the apply
        // button. The placeholder and gift red dot are set from the same record.
        combineInfo?.let { info ->
            if (info.isAnchor || info.isManager) {
                binding.ivBottomSet.visibility = View.VISIBLE
                binding.ivBottomSeatApply.visibility = View.GONE
                binding.csBottomApplyList.visibility = View.VISIBLE
            }else{
                binding.ivBottomSeatApply.visibility = View.VISIBLE
                logViewEventActivity(this, -203, 13)
            }
            //输入框placeholder
            info.chat_room?.input?.let {
                binding.tvBottomMessage.text = it.placeholder_tip
            }
            // The red dot mirrors new_gift_flag. onEvent later updates both the flag and the dot.
            binding.viewRedHintGift.visibility = if (info.new_gift_flag) View.VISIBLE else View.GONE
        }

        //添加聊天消息
        messageAdapter = LantaRenMessageListAdapter(LantaRenManager.getInstance().messages, this)
        // The divider adds 10 dp of empty space between chat messages.
        binding.rvList.addItemDecoration(DividerDecoration.builder(this).apply {
            asSpace()
            size(dp2px(10))
        }.build())
        binding.rvList.adapter = messageAdapter
        // Scrolling is posted so it runs after the list has laid out the messages already held by
        // the manager.
        binding.rvList.post { scrollToBottom() }
        messageAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.ll_item_top -> {
                        logClickEventActivity(this@LantaRenActivity, -205, 13)
                        val item = adapter.data[position] as ChatRoomItem
                        // A uid of 0, or the user's own uid, opens the user's own profile page.
                        // Any other sender opens the gift dialog with that sender's profile.
                        if (item.uid == 0L || item.uid == UserSession.getUid()) {
                            AppRouter.navigateRoute("/me/info", BundleFactory.uidBundle(
                                UserSession.getUid()))
                        } else {
                            // Gifting needs a positive chat room id.
                            val chatRoomId = combineInfo?.chat_room?.chat_room_id
                            if (chatRoomId != null && chatRoomId > 0L) {
                                giftSendDialog.showSendWithProfile("VOICE_ROOM", item.uid, item.avatar, item.name, chatRoomId, this@LantaRenActivity)
                            }
                        }
                    }
                }
            }
        })
       //listener
        binding.tvChatRoomCollect.setOnClickListener(this)
        binding.csOnlineUser.setOnClickListener(this)
        binding.tvBottomMessage.setOnClickListener(this)
        binding.ivBottomSet.setOnClickListener(this)
        binding.ivBottomChat.setOnClickListener(this)
        binding.ivBottomMicrophone.setOnClickListener(this)
        binding.ivBottomSeatApply.setOnClickListener(this)
        binding.csBottomApplyList.setOnClickListener(this)
        binding.lottieGift.setOnClickListener(this)
        binding.ivBottomEmotion.setOnClickListener(this)
        binding.tvContributionsList.setOnClickListener(this)
        binding.tvOnlineNumber.setOnClickListener(this)
        binding.ivLeaveRoom.setOnClickListener(this)
        binding.tvAnnouncements.setOnClickListener(this)
        binding.ivMore.setOnClickListener {
            moreMenu.showItems(false, combineInfo?.isAnchor ?: false)
        }
        if (combineInfo?.isAnchor == true) {
            binding.tvChatRoomCollect.visibility = View.GONE
        }else{
            binding.tvChatRoomCollect.visibility = View.VISIBLE
            logViewEventActivity(this, -210, 13)
        }

        // The mic icon starts from the manager's current seat and mute state. This covers a user
        // who comes back to a room they are already seated in.
        val currentSeat = LantaRenManager.getInstance().currentSeat
        val isLocalAudioMuted = LantaRenManager.getInstance().isLocalAudioMuted
        // A user on a seat is self-closed when the seat is in one of the three muted statuses. A
        // user with no seat falls back to the local mute flag.
        val isSelfClosed = if (currentSeat != null) {
            currentSeat.status == LantaRenSeat.STATUS_SELF_MUTED || currentSeat.status == LantaRenSeat.STATUS_FORBIDDEN || currentSeat.status == LantaRenSeat.STATUS_BOTH_MUTED
        } else {
            isLocalAudioMuted
        }
        // setMicState gets true when the manager reports that the user cannot apply for a seat,
        // which is read here as already being seated.
        setMicState(!LantaRenManager.getInstance().checkCanApplySeat(), isSelfClosed == true)
        onOnlineUserCount(LantaRenManager.getInstance().onlineUserCount)
        // The apply red dot shows when the manager reports a pending apply. consumePendingApply
        // reads that state for this call.
        binding.viewRedHintApply.visibility = if (LantaRenManager.getInstance().consumePendingApply()) View.VISIBLE else View.GONE
    }

    /**
     * This is the seated user's own menu. Both the open-mic and close-mic labels call the same
     * muteLocalAudio, and the label depends only on the current mute flag.
     */
    private fun showMySeatMenu() {
        val bottomDialog = BottomDialog(this)
        bottomDialog.addItem(if (LantaRenManager.getInstance().isLocalAudioMuted == true) "开麦" else "闭麦", null,
            View.OnClickListener { LantaRenManager.getInstance().muteLocalAudio(notify = true) })
        bottomDialog.addItem("下麦", null, View.OnClickListener { LantaRenManager.getInstance().leaveSeat() })
        bottomDialog.addItem("取消", true, View.OnClickListener { bottomDialog.dismiss() })
        bottomDialog.show()
    }

    /**
     * Only occupied seats whose user is not the current user can receive a gift. For example, with
     * 8 seats, two occupied and one of them the current user, the dialog gets a single seat.
     */
    private fun showRewardDialog() {
        val list = seatAdapter.data.filterTo(ArrayList()) {
            it.user != null && it.isOn && it.user?.uid != UserSession.getUid()
        }
        if (list.isNotEmpty()) {
            giftSendDialog.showSeats(list)
        } else {
            showContextToast(this, "当前没有可打赏的人")
        }
    }

    /**
     * The text, background and text colour change together, so the collected and not-collected
     * looks stay consistent.
     */
    fun applyCollectState(collectState: Boolean) {
        binding.tvChatRoomCollect.text = if (collectState) "已收藏" else "收藏"
        if (collectState) {
            binding.tvChatRoomCollect.background = getDrawable(R.drawable.shape_white_20_r15)
            binding.tvChatRoomCollect.setTextColor(getAppColor(R.color.white_30))
        } else {
            binding.tvChatRoomCollect.background = getDrawable(R.drawable.shape_white_r18)
            binding.tvChatRoomCollect.setTextColor(getAppColor(R.color.color_ff4a5e))
        }
    }

    /**
     * If messageAdapter is null, this returns without scrolling. Otherwise it scrolls to the last
     * index, itemCount minus 1.
     */
    private fun scrollToBottom() {
        val lastIndex: Int = messageAdapter?.itemCount?.minus(1) ?: return
        binding.rvList.layoutManager?.scrollToPosition(lastIndex)
    }

    /**
     * The list counts as near the bottom when the last visible row is within one row of the end.
     * For example, with 50 items, position 48 or 49 is near. A null adapter compares against
     * Int.MAX_VALUE, and a layout manager that is not linear is caught, so both give false.
     */
    private fun isNearBottom() =
        try {
            val manager: LinearLayoutManager = binding.rvList.layoutManager as LinearLayoutManager
            (manager.findLastVisibleItemPosition()) >= (messageAdapter?.itemCount?.minus(2) ?: Int.MAX_VALUE)
        } catch (e: Exception) {
            false
        }

    /**
     * A single handler serves every bottom-bar and header view registered in setupRoomViews,
     * chosen by view id. Unknown ids do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_bottom_message -> {
                //获取消息发送权限
                if (LantaRenManager.getInstance().canSendMessage()) {
                    logClickEventActivity(this, -201, 13)
                    // The input dialog shows only when the manager allows sending. Sent text goes
                    // to the manager, and the list receives it back through loadMessages.
                    CommentInputDialog.show(supportFragmentManager, combineInfo?.chat_room?.input?.placeholder_tip, object : CommentInputDialog.OnSendListener {
                        override fun onSend(content: String) {
                            logClickEventActivity(this@LantaRenActivity, -2011, 13)
                            LantaRenManager.getInstance().sendTextMessage(content)
                        }
                    })
                }
            }
            R.id.iv_bottom_set -> {
                // The bottom set button passes true and the heart-rate flag. The top more button
                // passes false and no heart-rate flag.
                moreMenu.showItems(true, combineInfo?.isAnchor ?: false, combineInfo?.isHeartRateOpen?:false)
            }
            R.id.iv_bottom_microphone -> {
                LantaRenManager.getInstance().muteLocalAudio(notify = true)
            }
            R.id.iv_bottom_chat -> {
                logClickEventActivity(this, -202, 13)
                //回到首页
                AppRouter.navigateRoute("/main/main", BundleFactory.tabBundle(MainBottomTabHelper.TAB_MESSAGE))
            }
            R.id.iv_bottom_seat_apply -> {
                logClickEventActivity(this, -203, 13)
                // A null seat lets the manager choose the seat to join.
                LantaRenManager.getInstance().joinSeat(this, null)
            }
            R.id.cs_bottom_apply_list -> {
                // Opening the list clears the apply red dot that clearState or setupRoomViews may
                // have shown.
                binding.viewRedHintApply.visibility = View.GONE
                LantaRenWaitSeatListDialog.show(this, combineInfo?.live_record?.live_record_id?:0, combineInfo?.voice_room?.voice_room_id?:0, supportFragmentManager,
                    { }, true, { })
            }
            R.id.lottie_gift -> {
                logClickEventActivity(this, -204, 13)
                showRewardDialog()
            }
            R.id.iv_bottom_emotion -> {
                logClickEventActivity(this, -1230, 13)
                // The emoticon name is logged when selected, then the bean is sent through the
                // manager for all room members.
                EmoticonDialog.show(
                    mActivity, "VOICE_ROOM",
                    supportFragmentManager, object : EmoticonDialog.EmoticonSelectListener {
                        override fun onEmoticonSelected(bean: EmoticonBean) {
                            bean?.let {
                                val emotionName = bean.name
                                val json = JsonBuilder.create().apply { put("name", emotionName?:"") }.json.toString()
                                logClickEventActivity(this@LantaRenActivity, -1231, 13, json)
                            }
                            LantaRenManager.getInstance().sendEmoji(bean)
                        }
                    })
            }
            R.id.tv_chat_room_collect -> {
                //toggle collect voice room
                logClickEventActivity(this, -210, 13)
                // The collected state is changed through toggleCollect, which sends the current
                // status to the server.
                toggleCollect()
            }
            R.id.tv_contributions_list -> {
                logClickEventActivity(this, -207, 13)
                // A non-empty contribution URL is routed as a scheme and takes the place of the
                // online user list.
                if (!combineInfo?.voice_room?.contribution_url.isNullOrEmpty()) {
                    SchemeRouter.handleUri(combineInfo?.voice_room?.contribution_url, null)
                    return
                }
                // In this list, choosing no user opens the reward dialog, and choosing a user
                // opens that user's seat dialog.
                LantaRenOnlineUserListDialog.showDialog(this, combineInfo?.live_record?.live_record_id?:0, combineInfo?.voice_room?.voice_room_id?:0,
                    supportFragmentManager, false, { user: LantaRenUser? ->
                    if (user == null) {
                        showRewardDialog()
                    }else{
                        LantaRenManager.getInstance().showSeatUserDialog(null, user)
                    }
                }, true)
            }
            R.id.tv_online_number, R.id.cs_online_user -> {
                logClickEventActivity(this, -209, 13)
                LantaRenOnlineUserListDialog.showDialog(this, combineInfo?.live_record?.live_record_id?:0, combineInfo?.voice_room?.voice_room_id?: 0,
                    supportFragmentManager, false, { _: LantaRenUser? -> }, false)
            }
            R.id.iv_leave_room -> {
                logClickEventActivity(this, -215, 13)
                // Leaving goes through onBackPressed, so after the room has ended it also ends the
                // room in the manager.
                onBackPressed()
            }
            R.id.tv_announcements -> {
                logClickEventActivity(this, -208, 13)
                combineInfo?.voice_room?.apply {
                    if (room_announcement != null) {
                        // The announcement popup is shown only when the room has announcement
                        // text. The popup is anchored to the announcement button.
                        announcementHelper.showMessage(room_announcement!!, binding.tvAnnouncements)
                    }
                }
            }
        }
    }

    /**
     * 礼物新标记eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(giftNewFlagEvent: GiftNewFlagEvent?) {
        // If combineInfo is null, the event is ignored. A null event clears the flag and hides the
        // red dot.
        combineInfo?.apply {
            this.new_gift_flag = (giftNewFlagEvent?.newGiftFlag ?: false)
            binding.viewRedHintGift.visibility = if (new_gift_flag) View.VISIBLE else View.GONE
        }
    }

    /**
     * This sends the current collect_status, taken as true when missing, together with a
     * CollectStatusCallback holding the same status and this activity.
     */
    private fun toggleCollect() {
        combineInfo?.voice_room?.apply {
            val lantaRenId = voice_room_id
            val collectStatus = (combineInfo?.voice_room?.collect_status?:true)
            roomPresenter.setLantaRenState(lantaRenId, collectStatus, CollectStatusCallback(collectStatus, this@LantaRenActivity))
        }
    }

    /**
     * This only finishes the activity. It does not call endRoom, unlike prepareRoom.
     */
    private fun exitActivity() {
        finish()
    }

    /**
     * While the end view is shown, leave requests are ignored, so the end screen stays until the
     * user closes it.
     */
    override fun onLeaveChatRoom(finishAct : Boolean) {
        if (endView?.isShown == true) {
            return
        }
        if (finishAct) {
            finish()
        }
    }

    /**
     * A count of 0 or less hides only the number and leaves the avatar group as it was.
     */
    override fun onOnlineUserCount(count: Int) {
        //在线人数显示
        if (count > 0) {
            binding.csOnlineUser.visibility = View.VISIBLE
            binding.tvOnlineNumber.visibility = View.VISIBLE
            binding.tvOnlineNumber.text = count.toString()
        }else{
            binding.tvOnlineNumber.visibility = View.GONE
        }
    }

    /**
     * This is set when the user is sent to the system settings from the denied-permission dialog.
     * The next onResume then checks the permission again, once.
     */
    private var permissionRecheck = false
    override fun onResume() {
        super.onResume()
        if (permissionRecheck) {
            permissionRecheck = false
            checkMicPermission()
        }
        // Player playback follows the activity lifecycle: it resumes here and pauses in onStop.
        LantaRenManager.getInstance().playerListener.resume()
    }

    override fun onSeatClosed() {
        binding.ivBottomMicrophone.setImageResource(R.drawable.icon_microphone)
    }

    override fun onSeatMuted() {
        binding.ivBottomMicrophone.setImageResource(R.drawable.icon_microphone_close)
    }

    override fun onStop() {
        super.onStop()
        LantaRenManager.getInstance().playerListener.pause()
    }

    /**
     * joinRoom is called only when recording is allowed and both room objects exist. Denial leads
     * to a dialog that either sends the user to settings or leaves the room.
     */
    private fun checkMicPermission() {
        if (PermissionHelper.hasRecordPermission(this)) {
            if (lantaRenInfo != null && combineInfo != null) {
                LantaRenManager.getInstance().joinRoom(lantaRenInfo!!, combineInfo!!)
            }
        }else{
            PermissionHelper.requestPermissions(this, object : PermissionCallback() {
                override fun onPermissionResult(granted: Boolean) {
                    if (granted) {
                        if (lantaRenInfo != null && combineInfo != null) {
                            LantaRenManager.getInstance().joinRoom(lantaRenInfo!!, combineInfo!!)
                        }
                    } else {
                        val dialog = ConfirmDialog(mActivity, object : MatchDialogCallback() {
                            override fun onConfirm() {
                                // The flag is set before leaving for settings, so that onResume
                                // repeats this check when the user returns.
                                permissionRecheck = true
                                PermissionHelper.openPermissionSettings(mActivity)
                            }

                            override fun onCancel(z: Boolean) {
                                // Cancelling the denied-permission dialog ends the room and
                                // finishes the activity.
                                prepareRoom()
                            }
                        })
                        dialog.setTitleText("提示")
                        dialog.setContentText("你未开启麦克风权限，请在设置中打开[麦克风]权限")
                        dialog.setContentCenter(true)
                        dialog.setConfirmText("前往开启")
                        dialog.setCanceledOutside(false)
                        dialog.showDialog()
                    }
                }
            }, *arrayOf("android.permission.RECORD_AUDIO"))
        }
    }


    /**
     * Each new message is appended to the adapter. The updated adapter list is returned to the
     * manager, or null when no adapter exists yet.
     */
    override fun loadMessages(message: ChatListItem?): List<ChatListItem>? {
        //加入消息显示逻辑
        messageAdapter?.addMessage(message)
        // Auto-scroll happens only when the user was already near the bottom. A user reading older
        // messages keeps their position.
        if (messageAdapter != null && isNearBottom()) {
            scrollToBottom()
        }
        return messageAdapter?.data
    }

    /**
     * This reacts to the three attachment kinds and returns a flag to the manager. It returns true
     * for a gift in an ongoing series, and for an emoji with a seat index of at least 0 and no
     * special icons. Everything else gives false.
     */
    override fun handleAttachment(message: ChatListItem, data: IAttachmentBean): Boolean {
        var isStop = false
        if (data is GiftChatRoomAttachment) {
            // A gift attachment without a gift returns false before any animation is queued.
            data.gift ?: return isStop
            data.gift.gift_ani?.apply {
                for (greatGift in this) {
                    // One SVGA animation is queued for each non-empty SVGA effect of the gift,
                    // unless the gift says to skip animations for the current user.
                    if (!data.gift.isIgnoreAni(UserSession.getUid()) && greatGift.isSVGA() && greatGift.ani_url?.isNotEmpty() == true) {
                        svgaPlayer.add(SVGADialogBean(greatGift.ani_url, greatGift.ani_adjust_method))
                    }
                }
            }
            queueGiftAnimation(message as ChatRoomItem, data)
            val seriesSendId = data.series_send_id
            // This reduces to a non-empty series id whose series_stop is false. For example, an id
            // with series_stop true returns false, and so does an empty id.
            if (!seriesSendId.isNullOrEmpty() && !(seriesSendId.isNotEmpty() && data.series_stop)) {
                isStop = true
            }
        }
        else if (data is ChatRoomEnterAttachment) {
            handleEnterMessage(message as ChatRoomItem)
        }
        else if (data is ChatRoomEmojiAttachment) {
            // The emoji popup is anchored to the avatar view of the seat at seat_index. A negative
            // index shows no popup.
            data.isFirst = true
            if (data.seat_index >= 0) {
                EmoticonPopup(this).show(seatAdapter.getViewByPosition(data.seat_index, R.id.avatar_view), data.emoji)
                if (data.emoji.spec_icon_urls.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return isStop
    }

    /**
     * This plays the two entry effects of an enter message. A banner is queued when there is an
     * income background, and an SVGA animation labelled with the user's icon and name is queued
     * when there is an animation URL.
     */
    private fun handleEnterMessage(item: ChatRoomItem?){
        //入场逻辑
        if (item == null) {
            return
        }
        val attachment = CommandAttachmentUtil.getCommand(item)
        if (attachment != null && attachment is ChatRoomEnterAttachment) {
            //enter message
            val icon = item.iconUrl
            val name = item.name

            // The banner is passed on to showEnterBanner, which queues it and shows banners one at
            // a time.
            if (attachment.income_bg != null) {
                showEnterBanner(item)
            }
            if (attachment.income_ani_url?.isNotEmpty() == true) {
                val dialogBean = SVGADialogBean(attachment.income_ani_url, attachment.income_ani_adjust_method)
                dialogBean.wealth_pic = icon
                dialogBean.nick = name
                svgaPlayer.add(dialogBean)
            }
        }
    }

    /**
     * This holds the inflated end screen. It is non-null once showRoomEnd has run, and
     * onLeaveChatRoom uses it to ignore leave requests.
     */
    private var endView: View? = null
    override fun showRoomEnd(coverUrl: String?, lantaRenEndBean: LantaRenEndBean) {
        // The flag is set before the guard, so repeated end calls still leave onBackPressed ending
        // the room.
        liveEnded = true
        if (endView != null) {
            return
        }
        // Open dialogs are closed before the end screen appears. That means the gift dialog and
        // every fragment that is a LifecycleFragment, and a failure here does not stop the end
        // screen.
        try {
            giftSendDialog.dismiss()
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                for (fragment in fragments) {
                    (fragment as? LifecycleFragment)?.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The view stub can be inflated only once, and the endView null check above keeps this to
        // a single inflation.
        endView = binding.viewStubLivingEnd.inflate()
        endView?.apply {
            val ivRoomBg : NetImageView = findViewById(R.id.iv_room_bg)
            val ivCover : NetImageView = findViewById(R.id.iv_cover)
            val tvName : TextView = findViewById(R.id.tv_name)
            val tvFinish : TextView = findViewById(R.id.tv_finish)
            val tvNoLiveTip : TextView = findViewById(R.id.tv_no_live_tip)
            val csLive : ConstraintLayout = findViewById(R.id.cs_live_end)
            val tvLivePeople : TextView = findViewById(R.id.tv_live_people_num)
            val tvLiveOpenTime : TextView = findViewById(R.id.tv_live_open_time)
            val tvLiveIncome : TextView = findViewById(R.id.tv_live_income)
            val tvLiveIncomeNum : TextView = findViewById(R.id.tv_live_income_num)
            ivCover.loadImage(lantaRenEndBean.cover_img, R.drawable.img_loading_placeholder)
            tvName.text = lantaRenEndBean.room_name
            tvFinish.setOnClickListener {
                prepareRoom()
            }
            ivRoomBg.loadImage(coverUrl, R.drawable.img_voice_room_bg)
            // An empty no_live_tip means the room actually ran, so stats are shown. Missing counts
            // show "-", and only the anchor sees income.
            if (lantaRenEndBean.no_live_tip.isNullOrEmpty()) {
                csLive.visibility = View.VISIBLE
                tvNoLiveTip.visibility = View.GONE
                tvLivePeople.text = lantaRenEndBean.participate_user_cnt?:"-"
                if (lantaRenEndBean.live_duration.isNullOrEmpty()) {
                    tvLiveOpenTime.text = "-"
                }else{
                    tvLiveOpenTime.text = lantaRenEndBean.live_duration
                }
                if (combineInfo?.isAnchor == true) {
                    EventTracker.trackEvent(mActivity, "page_view", -42, 13, 0, "", "")

                    tvLiveIncome.visibility = View.VISIBLE
                    tvLiveIncomeNum.visibility = View.VISIBLE
                    // For example, a diamond_cnt of "120" shows as 120 followed by the coin
                    // suffix. A null count shows the fallback text instead.
                    val incomeNum = lantaRenEndBean.diamond_cnt?.let { it + "金币" } ?: "无"
                    tvLiveIncomeNum.text = incomeNum
                }else{
                    EventTracker.trackEvent(mActivity, "page_view", -41, 13, 0, "", "")

                    tvLiveIncome.visibility = View.GONE
                    tvLiveIncomeNum.visibility = View.GONE
                }
                tvFinish.text = "关闭"
            }else{
                EventTracker.trackEvent(mActivity, "page_view", -41, 13, 0, "", "")
                csLive.visibility = View.GONE
                tvNoLiveTip.visibility = View.VISIBLE
                tvNoLiveTip.text = lantaRenEndBean.no_live_tip
                tvFinish.text ="返回"
            }
        }
    }

    /**
     * This ends the room in the manager with the flags false, false, then finishes. It is used for
     * failed loads, denied permission, the end screen button and back after the room has ended.
     */
    override fun prepareRoom() {
        LantaRenManager.getInstance().endRoom(this, false, false)
        finish()
    }

    /**
     * When enable is true, the closed-microphone icon is shown. When it is false, the
     * open-microphone icon is shown.
     */
    override fun setSpeakerEnabled(enable: Boolean) {
        binding.ivBottomMicrophone.setImageResource(if (enable) R.drawable.icon_microphone_close else R.drawable.icon_microphone)
    }


    /**
     * After the room has ended, back also ends the room in the manager. Before that, back only
     * finishes the activity.
     */
    override fun onBackPressed() {
        if (liveEnded) {
            prepareRoom()
        }else{
            exitActivity()
        }
    }

    /**
     * This undoes the registrations from onCreate. It unregisters from EventBus, detaches from the
     * manager, removes the layout listener and releases the SVGA queue.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        LantaRenManager.getInstance().clearView()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        svgaPlayer.release()
        super.onDestroy()
    }

    /**
     * The seat user dialog opens only after the profile request succeeds. It is built from the
     * uid, nick and avatar passed in, with no account and a sex of -1.
     */
    override fun onProfileClick(uid: Long, avatar: String, nick: String) {
        UserApi(this).loadUserProfile(uid, 0, object : DefaultObserver<UserProfileBean>() { override fun onNext(t: UserProfileBean?) {
            LantaRenManager.getInstance().showSeatUserDialog(null, LantaRenUser(uid, null, nick, avatar, null, -1))
        } })
    }

    override fun onResult(value: String?) {
        SchemeRouter.handleUri(value, null)
    }

    /**
     * Seat actions from the manager are forwarded to the gift dialog, which shows the matching
     * choices for that seat.
     */
    override fun onSeatAction(isEmpty: Boolean, isOn: Boolean, isForbid: Boolean, type: String?, seat: LantaRenSeat?, callback: GiftSendDialog.SeatActionListener?) {
        giftSendDialog.showForSeat(isEmpty, isOn, isForbid, type, seat, callback, this)
    }

    /**
     * This replaces the whole seat list. Heart-rate values held by the old seats are not copied,
     * unlike in updateSeat.
     */
    override fun updateSeats(newSeats: List<LantaRenSeat>?) {
        seatAdapter.setNewData(newSeats)
    }

    /**
     * A single seat is replaced by its index. Into an empty list it goes in as the only seat, and
     * an index beyond the list only logs.
     */
    override fun updateSeat(seat: LantaRenSeat) {
        //更新单个麦位状态
        if (seatAdapter.data.isEmpty()) {
            seatAdapter.setNewData(mutableListOf(seat))
        }
        else if (seatAdapter.data.size > seat.index) {
            // The existing heart rate is carried over, so a status update does not blank the
            // displayed value. For example, with 8 seats an index of 3 replaces the fourth seat,
            // while an index of 8 logs instead.
            seat.heart_rate = seatAdapter.data[seat.index]?.heart_rate
            seatAdapter.setData(seat.index, seat)
        } else {
            Logger.log(className, "麦位信息异常")
        }
    }

    /**
     * All avatar and crown slots are hidden first, so stale users disappear. Then the first three
     * non-null users are shown. For example, [A, null, B, C, D] shows A, B and C, and D is
     * dropped.
     */
    override fun addUsers(users: List<IMUserInfo?>?) {
        for (i in mIvOnlineUser.indices) {
            mIvOnlineUser[i].visibility = View.GONE
        }
        for (i in mIvCrown.indices) {
            mIvCrown[i].visibility = View.GONE
        }
        users?.filterNotNull()?.forEachIndexed { i, imUserInfo ->
            if (i < mIvOnlineUser.size) {
                // The avatar group is made visible only when at least one user fills a slot.
                binding.csOnlineUser.visibility = View.VISIBLE
                if (imUserInfo.show_gold_hat) {
                    mIvCrown[i].visibility = View.VISIBLE
                }
                mIvOnlineUser[i].visibility = View.VISIBLE
                mIvOnlineUser[i].loadImage(imUserInfo.avatar, R.drawable.icon_avatar_default)
            }
        }
    }

    /**
     * The announcement pops up only when there is text. The dismiss after 3000 ms is scheduled in
     * every case.
     */
    override fun showAnnouncement() {
        combineInfo?.voice_room?.room_announcement?.let {
            announcementHelper.showMessage(it, binding.tvAnnouncements)
        }
        // 公告3秒后自动关闭
        binding.tvAnnouncements.postDelayed({
            // A dismiss failure, such as the window already being gone, is caught and logged.
            try {
                announcementHelper.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 3000)
    }

    /**
     * A null hint keeps the current input placeholder.
     */
    override fun updateInputHint(hint: String?) {
        if (hint != null) {
            binding.tvBottomMessage.text = hint
        }
    }

    /**
     * heart_rate_switch is stored as the wrapper's status, or 0. When the switch is on, rates are
     * applied seat by seat. When it is off or the wrapper is missing, every seat's rate is
     * cleared.
     */
    override fun updateHeartRate(wrapper: HeartRateWrapper?) {
        combineInfo?.heart_rate_switch = wrapper?.status ?: 0
        if (wrapper != null) {
            val status = wrapper.status
            if (status != null && isSwitchOn(status)) {
                val heartRateList = wrapper.heart_rate_list
                // Rates are applied only when the list length equals the seat count. For example,
                // 8 seats and 8 rates give a one-to-one match, a null rate shows as "0", and a
                // length mismatch changes nothing.
                if (!heartRateList.isNullOrEmpty() && heartRateList.size == seatAdapter.data.size) {
                    seatAdapter.data.forEachIndexed { index, seat ->
                        seat.heart_rate = (heartRateList[index] as HeartRateBean).heart_rate ?: "0"
                        seatAdapter.notifyItemChanged(index, "REFRESH_HEART_RATE")
                    }
                }
                return
            }
        }
        // Clearing uses the same payload as the apply path, so only the heart-rate part of each
        // seat item is refreshed.
        seatAdapter.data.forEachIndexed { index, seat ->
            seat.heart_rate = ""
            seatAdapter.notifyItemChanged(index, "REFRESH_HEART_RATE")
        }
    }

    /**
     * This builds end screen data for a room that is not live. The three stats are empty, and the
     * tip falls back to the default not-live text when the server gives none.
     */
    private fun createEndBean(info: LantaRenCombineInfo?): LantaRenEndBean{
        val coverImg = info?.voice_room?.cover_img
        val name = info?.voice_room?.room_name
        val tip = info?.no_live?.tip_msg ?: "当前房间未在直播中"
        return LantaRenEndBean(coverImg, "", "", "", name, tip)
    }

    /**
     * The room is fetched by id with an empty password. A null result or an error shows a toast
     * and leaves, and a result is passed on to either the live room or the end screen.
     */
    private fun loadRoomById(roomId: Long){
        binding.loadingView.showLoading()//显示动画
        roomPresenter.checkRoomPassword(roomId, "", object : DefaultObserver<LantaRenCombineInfo?>() {
            override fun onNext(info: LantaRenCombineInfo?) {
                binding.loadingView.hideLoading()
                if (info == null) {
                    showContextToastRes(null, R.string.load_data_failed_rejoin)
                    prepareRoom()
                    return
                }
                // A live result goes to applyRoomInfo, which sets combineInfo and joins. Any other
                // result shows the end screen, with combineInfo left null.
                if (info.living) {
                    //进入房间
                    applyRoomInfo(info)
                } else{
                    val bean = createEndBean(info)
                    showRoomEnd(info.voice_room?.room_bg_img, bean)
                }
            }
            override fun onError(error: ApiException?) {
                super.onError(error)
                binding.loadingView.hideLoading()
                showContextToast(null, error?.message?:  getString(R.string.load_data_failed_rejoin))
                prepareRoom()
            }
        })
    }

    /**
     * This replaces the voice room part of combineInfo, then refreshes the name and background. A
     * null name shows the default room name.
     */
    override fun updateRoomInfo(baseInfo: VRBaseInfo) {
        combineInfo?.voice_room = baseInfo
        binding.tvChatRoomName.text = baseInfo.room_name ?: "语音房"
        binding.ivRoomBg.loadImage(baseInfo.room_bg_img, R.drawable.img_voice_room_bg)
    }

    /**
     * When the current user becomes a manager, role_type is set and the manager bottom controls
     * are shown. A tip from the lambda is shown as a toast. The manager list is replaced only when
     * one is given.
     */
    override fun addManagers(isMine: Boolean, manageList: ArrayList<IMUserInfo>?, statualIfMine: (() -> String?)?) {
        if (isMine) {
            combineInfo?.role_type = "MANAGER"
            binding.csBottomApplyList.visibility = View.VISIBLE
            binding.ivBottomSeatApply.visibility = View.GONE
            binding.ivBottomSet.visibility = View.VISIBLE
            val tips = statualIfMine?.invoke()
            if (tips != null) {
                showContextToast(this, tips)
            }
        }
        if (manageList != null) {
            combineInfo?.voice_room?.manager_user_list = manageList
        }
    }

    /**
     * This reverses addManagers for the current user. The manager controls are hidden, and the
     * apply button returns only when checkLevel is true.
     */
    override fun updateMembers(isMine: Boolean, checkLevel: Boolean, manageList: ArrayList<IMUserInfo>?) {
        if (isMine) {
            binding.csBottomApplyList.visibility = View.GONE
            binding.ivBottomSet.visibility = View.GONE
            if (checkLevel) {
                binding.ivBottomSeatApply.visibility = View.VISIBLE
            }
        }
        if (manageList != null) {
            combineInfo?.voice_room?.manager_user_list = manageList
        }
    }

    /**
     * The listener runs when the user confirms in the apply dialog, which is shown with the
     * session's user info.
     */
    override fun showApplyDialog(applySeatListener: () -> Unit) {
        seatApplyHelper.showApply(UserSession.userInfo) { applySeatListener() }
    }

    /**
     * This opens the wait list in its non-manager mode. The first callback cancels the current
     * user's own apply.
     */
    override fun showMyApplyList(cancelMySeatApplyListener: () -> Unit) {
        LantaRenWaitSeatListDialog.show(this, combineInfo?.live_record?.live_record_id ?: 0L,
            combineInfo?.voice_room?.voice_room_id ?: 0L, supportFragmentManager,
            { cancelMySeatApplyListener() }, false, { })
    }

    /**
     * A seated user sees the microphone button with the icon matching self-close. Anyone else has
     * it hidden, and the apply button appears again only for the audience role.
     */
    override fun setMicState(currentUser: Boolean, isSelfClosed: Boolean) {
        if (currentUser) {
            //上麦, 显示麦克风
            binding.ivBottomMicrophone.visibility = View.VISIBLE
            binding.ivBottomSeatApply.visibility = View.GONE
            binding.ivBottomMicrophone.setImageResource(if (isSelfClosed) R.drawable.icon_microphone_close else R.drawable.icon_microphone)
        } else{
            binding.ivBottomMicrophone.visibility = View.GONE
            if (combineInfo?.isAudience == true) {
                binding.ivBottomSeatApply.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This routes a gift message into a popup. A gift continuing the series already shown in a
     * popup joins that popup's queue. Otherwise it joins a waiting queue with the same series, or
     * starts a new queue. Free popups are then filled from the waiting queues.
     */
    private fun queueGiftAnimation(item: ChatRoomItem?, command: GiftChatRoomAttachment?) {
        if (item == null || command == null || command.gift == null) {
            return
        }
        val seriesSendId = command.series_send_id
        var isQueued = false
        // Gifts without a series id always start a new waiting queue of their own.
        if (seriesSendId?.isNotEmpty() == true) {
            if (giftPopupFirst.isShowing()) {
                val existItem = giftPopupFirst.currentGift
                if (existItem != null) {
                    val existCommand = CommandAttachmentUtil.getCommand(existItem)
                    if (existCommand is GiftChatRoomAttachment) {
                        if (TextUtils.equals(command.series_send_id, existCommand.series_send_id)) {
                            // The popup's queue is created here the first time it is needed.
                            if (giftPopupFirst.getGiftQueue() == null) {
                                giftPopupFirst.setGiftQueue(LinkedList<ChatListItem>())
                            }
                            giftPopupFirst.getGiftQueue().offer(item)
                            // The popup is marked as playing so it goes on through the added
                            // gifts. Returning early skips the waiting queues.
                            giftPopupFirst.setPlaying(true)
                            return
                        }
                    }
                }
            }
            if (giftPopupSecond.isShowing()) {
                val existItem = giftPopupSecond.currentGift
                if (existItem != null) {
                    val existCommand = CommandAttachmentUtil.getCommand(existItem)
                    if (existCommand is GiftChatRoomAttachment) {
                        if (TextUtils.equals(command.series_send_id, existCommand.series_send_id)) {
                            if (giftPopupSecond.getGiftQueue() == null) {
                                giftPopupSecond.setGiftQueue(LinkedList<ChatListItem>())
                            }
                            giftPopupSecond.getGiftQueue().offer(item)
                            giftPopupSecond.setPlaying(true)
                            return
                        }
                    }
                }
            }

            // Each waiting queue is matched by the series id of its first gift, and the gift is
            // appended to every queue that matches.
            for (popupGiftQueues in pendingGiftQueues) {
                val firstGift = popupGiftQueues.first
                if (firstGift != null) {
                    val existCommand = CommandAttachmentUtil.getCommand(firstGift)
                    if (existCommand is GiftChatRoomAttachment) {
                        if (TextUtils.equals(command.series_send_id, existCommand.series_send_id)) {
                            popupGiftQueues.offer(item)
                            isQueued = true
                        }
                    }
                }
            }
        }
        // For example, a new series "B" arriving while popup 1 shows series "A" becomes a new
        // waiting queue holding only this gift.
        if (!isQueued) {
            val gifts = LinkedList<ChatListItem>()
            gifts.offer(item)
            pendingGiftQueues.offer(gifts)
        }
        //可以显示两个了。优先请求显示第一个
        if (giftPopupFirst.isShowing() && giftPopupSecond.isShowing()) {
            //不用处理
        }
        else{
            //有空闲的弹窗，依次显示
            if (!giftPopupFirst.isShowing()) {
                // An idle popup takes the oldest waiting queue, popup 1 before popup 2. With one
                // queue waiting and both popups idle, popup 2 receives the null from poll.
                val gifts =  pendingGiftQueues.poll()
                giftPopupFirst.showGifts(binding.recyclerviewSeat, gifts, 1)
            }
            if (!giftPopupSecond.isShowing()) {
                val gifts =  pendingGiftQueues.poll()
                giftPopupSecond.showGifts(binding.recyclerviewSeat, gifts, 2)
            }
            //dismiss listener
            giftPopupFirst.setOnDismissListener {
                // When popup 1 is dismissed and queues are waiting, the next queue goes to popup
                // 1, and popup 2 takes another if it is idle. The listeners are installed again on
                // each call.
                if (pendingGiftQueues.isEmpty()) {
                    return@setOnDismissListener
                }
                giftPopupFirst.showGifts(binding.recyclerviewSeat, pendingGiftQueues.poll(), 1)
                if (!giftPopupSecond.isShowing()) {
                    giftPopupSecond.showGifts(binding.recyclerviewSeat, pendingGiftQueues.poll(), 2)
                }
            }
            giftPopupSecond.setOnDismissListener {
                // When popup 2 is dismissed, it is the mirror case: an idle popup 1 is filled
                // first, then popup 2 takes the next waiting queue.
                if (pendingGiftQueues.isEmpty()) {
                    return@setOnDismissListener
                }
                if (!giftPopupFirst.isShowing()) {
                    giftPopupFirst.showGifts(binding.recyclerviewSeat, pendingGiftQueues.poll(), 1)
                }
                giftPopupSecond.showGifts(binding.recyclerviewSeat, pendingGiftQueues.poll(), 2)
            }
        }
    }

    /**
     * This shows the apply red dot only for users who can see the apply list button, that is the
     * anchor and managers.
     */
    override fun clearState() {
        val visible = binding.csBottomApplyList.visibility
        if (visible == View.VISIBLE) {
            binding.viewRedHintApply.visibility = View.VISIBLE
        }
    }

    /**
     * Entry banners are shown one at a time from the manager's message queue. A null item only
     * asks for the next banner. Each banner hides itself after 2000 ms and then calls this again.
     */
    private fun showEnterBanner(item: ChatRoomItem?){
        if (item != null) {
            LantaRenManager.getInstance().messageQueue.offer(item)
        }
        // While a banner is visible, the item stays queued, and the delayed hide shows it later.
        if (binding.csPeopleEnterRoot.visibility == View.VISIBLE) {
            return
        }
        // An empty queue returns null, and the chain of banners stops here.
        val pollMsg = LantaRenManager.getInstance().pollMessage()
        //显示入场图片
        if (pollMsg != null) {
            val command = CommandAttachmentUtil.getCommand(pollMsg)
            if (command is ChatRoomEnterAttachment) {
                command.income_bg?.let { incomeBg ->
                    val icon = pollMsg.iconUrl
                    val name = pollMsg.name
                    // The banner slides in with its animation. The delayed task below later clears
                    // its images and text, so nothing is left over for the next entry.
                    val anim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_left_in_with_alpha)
                    (binding.csPeopleEnterRoot as ViewGroup).startAnimation(anim)
                    binding.csPeopleEnterRoot.visibility = View.VISIBLE
                    binding.csPeopleEnterRoot.postDelayed({
                        try {
                            binding.csPeopleEnterRoot.visibility = View.GONE
                            binding.csPeopleEnterRoot.clearAnimation()
                            binding.ivImageStart.clear()
                            binding.ivImageEnd.clear()
                            binding.ivWealth.clear()
                            binding.tvContent.text = ""
                            showEnterBanner(null)//显示队列中的下一条
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 2000)
                    val highLightBean = HighLightTextBean().apply {
                        // Names longer than 4 characters are cut. For example, "Alexander" becomes
                        // "Alex..." followed by the entry suffix, with the highlight colour from
                        // income_bg.
                        text = "${if (name.length > 4) name.substring(0, 4) + "..." else name} 进入房间"
                        hl_color = incomeBg.text_color
                    }
                    val list: ArrayList<String> = ArrayList()
                    list.add(name)
                    highLightBean.hl_parts = list
                    binding.tvContent.text = UiUtils.highlightBean(mActivity, highLightBean, R.color.white)
                    val stColor = UiUtils.parseColorSafe(incomeBg.start_color)
                    val endColor = UiUtils.parseColorSafe(incomeBg.end_color)
                    val borderColor = UiUtils.parseColorSafe(incomeBg.border_color)
                    // A parsed colour of 0 counts as missing. Only when both gradient ends are
                    // present is a rounded gradient with an optional 1 dp border used, and
                    // otherwise a fixed dark background is used.
                    if (stColor != 0 && endColor != 0) {
                        val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(stColor, endColor)).apply {
                            cornerRadius = dp2px(20).toFloat()
                            gradientType = GradientDrawable.LINEAR_GRADIENT
                            shape = GradientDrawable.RECTANGLE // 形状
                            if (borderColor != 0) {
                                setStroke(dp2px(1), borderColor)
                            }
                        }
                        binding.csPeopleEnter.background = gd
                    }else{
                        binding.csPeopleEnter.setBackgroundResource(R.drawable.shape_black_20_r20)
                    }
                    // Each image slot is shown only when it has a URL. Otherwise it is hidden, so
                    // an empty slot takes no space.
                    if (icon.isNullOrEmpty()) {
                        binding.ivWealth.visibility = View.GONE
                    }else{
                        binding.ivWealth.visibility = View.VISIBLE
                        binding.ivWealth.loadGif(icon, 0)
                    }
                    if (incomeBg.start_img.isNullOrEmpty()) {
                        binding.ivImageStart.visibility = View.GONE
                    }else{
                        binding.ivImageStart.visibility = View.VISIBLE
                        binding.ivImageStart.loadGif(incomeBg.start_img, 0)
                    }
                    if (incomeBg.end_img.isNullOrEmpty()) {
                        binding.ivImageEnd.visibility = View.GONE
                    }else{
                        binding.ivImageEnd.visibility = View.VISIBLE
                        binding.ivImageEnd.loadGif(incomeBg.end_img, 0)
                    }
                    return
                }
            }
            // A polled message that is not an enter banner with a background is skipped, and the
            // next queued message is tried.
            showEnterBanner(null)
        }
    }
}
