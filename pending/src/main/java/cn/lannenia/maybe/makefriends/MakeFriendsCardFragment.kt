/*
 * Shows recommended users as a stack of swipeable cards: a left swipe or the dislike button logs a
 * dislike, and a right swipe or the like button sends a friend request and logs a like. Pages are
 * requested through unlockHelper in loadData, and loadMore is asked for when two cards are left or
 * all cards are gone. The adapter and SwipeCardCallback are built over the same items list. Each
 * card's video is started or stopped by how far it is dragged and by page visibility, with the
 * state kept per holder in associatedObject. EventBus and ObserverRegistry registration happens in
 * onViewCreated and is undone in onDestroyView.
 */
package cn.lannenia.maybe.makefriends

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.base.fragment.BaseListFragment
import c.c.c.ParamBuilder
import c.c.c.RefreshUtils
import app.util2.DensityUtils as ScreenUtils
import c.c.c.h0.b.HttpCallback
import c.c.c.h0.c.HttpError
import c.c.c.m0.PageLogger
import c.c.c.m0.StatisticsLogger
import app.router.AppRouter
import c.c.e.f0.ResUtils
import c.c.e.g.AppConfig
import c.c.e.g0.o.SwipeCallback
import c.c.e.g0.o.SwipeCardCallback
import c.c.e.g0.o.SwipeListener
import c.c.e.g0.o.d.ReItemTouchHelper
import c.c.e.h0.ObserverRegistry
import c.c.e.h0.PageStateListener
import c.c.e.i.FragmentMakeFriendsCardBinding
import app.dialog.ConfirmDialog
import c.c.e.k.DialogListener
import c.c.e.k.DialogOption
import c.c.e.l.TabVisibilityEvent
import c.c.e.l.VideoInviteEvent
import c.c.e.n.FriendManager
import c.c.e.n.VideoInviteListener
import c.c.e.r.UnlockHelper
import c.c.e.s.VideoCallManager

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MakeFriendsBean
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import cn.lannenia.maybe.bean.UnlockDataBean
import cn.lannenia.maybe.view.EmptyView
import cn.lannenia.maybe.view.swipecard.CardLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.devbrackets.android.exomedia.ui.widget.VideoView

import d.i.a.d.PageParamsActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 交友 - 卡片模式
 */
class MakeFriendsCardFragment : BaseListFragment<MakeFriendsItemBean, DefaultViewHolder>(), PageStateListener {

    /**
     * One list instance is handed both to cardAdapter and to SwipeCardCallback, so a change made
     * through either is seen by the other.
     */
    private val items: MutableList<MakeFriendsItemBean> = mutableListOf()

    /**
     * Lazy, so context is read on the first startVideoCall rather than while the fragment is being
     * constructed.
     */
    private val videoCallManager by lazy {
        VideoCallManager(context, this)
    }
    private lateinit var mBinding: FragmentMakeFriendsCardBinding
    private lateinit var mReItemTouchHelper: ReItemTouchHelper
    private lateinit var layoutManager: CardLayoutManager
    /**
     * Set in onAttach by a cast; attaching to an activity that is not an AppCompatActivity throws
     * ClassCastException there.
     */
    private lateinit var appCompatActivity: AppCompatActivity
    private var eventListener: VideoInviteListener? = null

    /**
     * Read once at construction; only gender 1 lets the ivAction click start a video call, and a
     * later gender change is not picked up.
     */
    private var isVideoMode = AppConfig.getGender() == 1

    private val cardAdapter = CardAdapter(items)
    private val swipeCallback = SwipeCallback()

    /**
     * Stays empty until initViews builds it; it is then passed with every statistics and page log
     * call.
     */
    private var sessionParams = ""

    /**
     * Lazy, so the dialog is built only the first time checkAndShowDialog decides to show it;
     * later shows reuse that instance.
     */
    private val callSwitchHelper by lazy {
        // 引导用户到我的页设置音视频通话开关
        ConfirmDialog(hostContext, object : DialogListener {
            override fun onOption(option: DialogOption) {
            }

            override fun onConfirm(data: Any?) {
                // Only confirm does anything: it opens the chat settings route. The option and
                // result callbacks are no-ops.
                AppRouter.navigateRoute("/me/chat_setting", null)
            }

            override fun onResult(result: Boolean) {
            }
        }).apply {
            setMessage("开始音视频通话开关，接听音视频电话可获得超高收益哦！")
            setCancelable(false)
            setShowCancel(true)
            setConfirmText("前往开启")
        }
    }

    private val unlockHelper by lazy {
        UnlockHelper(this)
    }
    /**
     * Always "NORMAL", so sendFriendRequest picks "MAKE_FRIEND_RECOMMEND" and loadData always
     * sends this mode.
     */
    private val currentMode = "NORMAL"

    override fun createAdapter(): BaseQuickAdapter<MakeFriendsItemBean, DefaultViewHolder> {
        // Stable ids come from getItemId, which returns each item's uid.
        cardAdapter.setHasStableIds(true)
        return cardAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // The listener must be set before swipeCallback is handed to SwipeCardCallback and
        // CardLayoutManager below.
        swipeCallback.setSwipeListener(object : SwipeListener<MakeFriendsItemBean> {
            override fun onCardSwiped(viewHolder: RecyclerView.ViewHolder?, data: MakeFriendsItemBean?, direction: Int) {
                // Tests equality, so this branch asks for more only when exactly two cards are
                // counted; at one or zero, onAllCardsSwiped is left to load.
                if (cardAdapter.itemCount == 2) {
                    // 仅剩余两个数据，继续加载更多
                    loadMore()
                }
                val context = hostContext
                when (direction) {
                    ItemTouchHelper.LEFT -> {
                        // 左划
                        StatisticsLogger.logEvent(context, "dislike",
                                -106,
                                4,
                                0, "", sessionParams, "")
                    }
                    ItemTouchHelper.RIGHT -> {
                        // 右划，直接发起好友申请
                        data?.let {
                            sendFriendRequest(it)
                        }
                        StatisticsLogger.logEvent(context, "like",
                                -105,
                                4,
                                0, "", sessionParams, "")
                    }
                }
            }

            // The empty view appears only when no cards are left. loadMore runs either way so a
            // further page can fill the stack again.
            override fun onAllCardsSwiped() {
                if (cardAdapter.itemCount == 0) {
                    // 切换状态为空布局
                    mBinding.emptyView.showEmpty()
                }
                // 继续加载下一页的数据
                loadMore()
            }

            override fun onSwipeMove(viewHolder: RecyclerView.ViewHolder?, dx: Float, dy: Float, direction: Int): Boolean {
                // dx as a percentage of list width. With a 1000px list, dx -15 gives -1.5 and
                // stops the video; dx 8 gives 0.8 and plays it. So within about ±1% of rest, the
                // card's video plays again.
                val widthPercent = dx / mBinding.rvList.width * 100f
                when {
                    widthPercent < -1 -> {
                        cardAdapter.stopVideo(viewHolder as DefaultViewHolder)
                    }
                    widthPercent > 1 -> {
                        cardAdapter.stopVideo(viewHolder as DefaultViewHolder)
                    }
                    else -> {
                        cardAdapter.playVideo(viewHolder as DefaultViewHolder)
                    }
                }
                return true
            }
        })

        // Reads mBinding, so this must run after onCreateView has inflated the binding, or the
        // lateinit access throws.
        mReItemTouchHelper = ReItemTouchHelper(SwipeCardCallback(mBinding.rvList, items, swipeCallback))
        layoutManager = CardLayoutManager(mReItemTouchHelper, swipeCallback)
        return layoutManager
    }

    override fun onPageStateChanged(visible: Boolean) {

    }

    /**
     * Called from onViewCreated, before the first refreshData.
     */
    fun initViews() {
        // 加上 StatusBar 高度
        mBinding.titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(hostContext), 0, 0)
        checkAndShowDialog()
        // Gender 0 is sent as sex "2"; any other value is sent as "1".
        sessionParams = ParamBuilder.obtain()
                .apply {
                    put("sex",
                            if (AppConfig.getGender() == 0) "2" else "1")
                }
                .build()
                .toString()
        mBinding.emptyView.setOnClickListener(object : EmptyView.ActionListener {
            override fun onDismiss() {
            }

            override fun onRetry() {
                refreshData()
            }
        })
        // Removes RecyclerView's default item animations so they do not run on top of the card
        // swipe motion.
        mBinding.rvList.itemAnimator = null

        // Both buttons swipe the top card through mReItemTouchHelper rather than calling the
        // listener themselves.
        mBinding.btnDislike.setOnClickListener {
            mReItemTouchHelper.swipe(ItemTouchHelper.LEFT)
        }
        mBinding.btnLike.setOnClickListener {
            mReItemTouchHelper.swipe(ItemTouchHelper.RIGHT)
        }
        // Posted on every initViews call, asking for the tab to be hidden.
        EventBus.getDefault().post(TabVisibilityEvent(false))
    }

    /**
     * Only users with gender 0 are checked; the dialog shows if they lack real-name auth or have
     * video turned off.
     */
    fun checkAndShowDialog() {
        // 检查并弹窗设置音视频开关
        if (AppConfig.getGender() != 0) {
            return
        }
        if (!AppConfig.isRealAuthed() || !AppConfig.isVideoEnabled()) {
            callSwitchHelper.show()
        }
    }

    /**
     * Pauses the video of the last holder touched when the page is hidden; onVisible restarts it.
     */
    override fun onInvisible() {
        super.onInvisible()
        PageLogger.logPage(this, -10, 4)
        cardAdapter.stopLastVideo()
    }

    override fun onVisible() {
        super.onVisible()
        PageLogger.logPage(this, -10, 4, "", sessionParams)
        cardAdapter.playLastVideo()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentMakeFriendsCardBinding.inflate(inflater)
        return mBinding.root
    }

    /**
     * Undoes the two registrations made in onViewCreated before the base class tears down the
     * view.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        ObserverRegistry.getInstance().unregister(this)
        super.onDestroyView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Returns at once if there is no item at this position.
        val bean: MakeFriendsItemBean = getItemAt(position) ?: return
        when (view.id) {
            // A tap on the photo or the video area opens the profile page for the card's uid.
            R.id.ivPhoto, R.id.videoGroup -> {
                AppRouter.navigateRoute("/me/info", PageParamsActivity.createUidBundle(bean.uid))
            }
            R.id.ivAction -> {
                if (isVideoMode) {
                    startVideoCall(bean.uid, true)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread and passes the invite bean on only when both the bean and
     * eventListener are non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: VideoInviteEvent?) {
        event?.bean?.let {
            eventListener?.onVideoInvite(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before initViews and refreshData so events arriving during the first
        // load are received.
        EventBus.getDefault().register(this)
        ObserverRegistry.getInstance().register(this)
        initViews()
        refreshData()
    }

    fun sendFriendRequest(bean: MakeFriendsItemBean) {
        val context = hostContext
        val source = when (currentMode) {
            "NORMAL" -> "MAKE_FRIEND_RECOMMEND"
            "NEW_MX" -> "MAKE_FRIEND_NEW"
            else -> "MAKE_FRIEND_OTHER"
        }
        // The result of the request is ignored; onSuccess is empty.
        FriendManager.sender.send(context, bean.uid, source, this, object : HttpCallback<UnlockDataBean>() {
            override fun onSuccess(result: UnlockDataBean?) {}
        })
    }

    override fun loadData(isRefresh: Boolean, page: Int, isFirst: Boolean) {
        // The loading state is shown for every page, including loadMore pages.
        mBinding.emptyView.showLoading()
        unlockHelper.load(context, page, currentMode, object : HttpCallback<MakeFriendsBean>() {
            override fun onError(error: HttpError?) {
                super.onError(error)
                // An error shows the empty view and a message only on page 1 or when no cards are
                // left. A blank or null message falls back to R.string.server_error. Otherwise
                // loading just finishes.
                if (page == 1 || cardAdapter.itemCount == 0) {
                    mBinding.emptyView.showEmpty()
                    if (error?.message.isNullOrBlank()) {
                        ResUtils.showErrorMessage(this@MakeFriendsCardFragment, R.string.server_error)
                    } else {
                        ResUtils.showErrorMessage(this@MakeFriendsCardFragment, error!!.message!!)
                    }
                }
                finishLoading()
            }

            override fun onSuccess(bean: MakeFriendsBean?) {
                // A null bean only finishes loading. An empty flow_list shows the empty view on
                // page 1 only. Otherwise the items are appended along with has_next.
                bean?.also { it ->
                    if (it.flow_list.isNullOrEmpty()) {
                        if (page == 1) {
                            mBinding.emptyView.showEmpty()
                        }
                        finishLoading()
                    } else {
                        appendItems(it.flow_list, isRefresh, it.has_next)
                    }
                } ?: finishLoading()
                // After any success, the refresh indicator is turned off.
                RefreshUtils.setRefreshing(refreshView, false)
            }
        })
    }

    /**
     * 视频互动
     * @param uid 需要交互 uid
     * @param isVideoCall true 视频， false 语音
     */
    fun startVideoCall(uid: Long, isVideoCall: Boolean) {
        // The entry tag is "VIDEO_TAB" for video calls and "MEETING_TAB_AUDIO" for voice calls.
        videoCallManager.startCall(appCompatActivity, uid, if (isVideoCall) "VIDEO_TAB" else "MEETING_TAB_AUDIO", isVideoCall)
    }

    override fun getPageType(): Int {
        return 0
    }

    inner class CardAdapter constructor(data: List<MakeFriendsItemBean>) : BaseQuickAdapter<MakeFriendsItemBean, DefaultViewHolder>(R.layout.layout_item_make_friends_card, data) {

        /**
         * The holder most recently bound, stopped or played; stopLastVideo and playLastVideo act
         * on it.
         */
        private var lastHolder: DefaultViewHolder? = null

        init {
            AppConfig.getGender()
        }

        override fun convert(helper: DefaultViewHolder, bean: MakeFriendsItemBean?) {
            // A null bean leaves the holder unbound and lastHolder unchanged.
            bean ?: return
            lastHolder = helper
            helper.itemView.tag = bean
            // Fallbacks: a null constellation shows "狮子座", and an age of 0 or less shows "18岁".
            // The three click targets registered here feed onItemChildClick.
            helper.setText(R.id.tvInfo, bean.constellation ?: "狮子座")
                    .setText(R.id.tvAge, "${if (bean.age > 0) bean.age else 18}岁")
                    .setText(R.id.tvName, bean.nick)
                    .addOnClickListener(R.id.ivPhoto, R.id.videoGroup, R.id.ivAction)
            val photoView = helper.getView<NetImageView>(R.id.ivPhoto)
            photoView.scaleType = ImageView.ScaleType.CENTER_CROP
            val authImageView = helper.getView<NetImageView>(R.id.iv_real_auth)
            // The real-name auth badge is hidden when real_auth_pic is empty and loaded and shown
            // when it is not.
            if (TextUtils.isEmpty(bean.real_auth_pic)) {
                authImageView.visibility = View.GONE
            } else {
                authImageView.loadImage(bean.real_auth_pic)
                authImageView.visibility = View.VISIBLE
            }
            photoView.loadImage(bean.avatar)
        }

        /**
         * associatedObject holds the play state: null means never toggled, true means playing,
         * false means stopped. A video is stopped only from null or true. From null, the first
         * branch sets false, so the second branch does not stop it again, and repeated calls
         * during a drag do nothing.
         */
        fun stopVideo(holder: DefaultViewHolder) {
            lastHolder = holder
            // A missing video group makes this a no-op.
            val group = holder.getView<FrameLayout?>(R.id.videoGroup)
            group?.also {
                var child: View
                for (i in 0 until group.childCount) {
                    child = group.getChildAt(i)
                    if (child is VideoView) {
                        if (holder.associatedObject == null) {
                            child.stopPlayback()
                            holder.associatedObject = false
                            holder.getView<NetImageView>(R.id.ivPhoto).visibility = View.VISIBLE
                        }
                        if (holder.associatedObject is Boolean && holder.associatedObject as Boolean) {
                            child.stopPlayback()
                            holder.associatedObject = false
                            holder.getView<NetImageView>(R.id.ivPhoto).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        fun stopLastVideo() {
            lastHolder?.also {
                stopVideo(it)
            }
        }

        fun playLastVideo() {
            lastHolder?.also {
                playVideo(it)
            }
        }

        /**
         * Each id is the item's uid, so a card keeps its id as cards ahead of it leave.
         */
        override fun getItemId(position: Int): Long {
            return getItem(position)?.uid!!
        }

        /**
         * Pauses and releases every VideoView in the group, then empties the group, so later stop
         * or play calls on this holder find no video.
         */
        fun releaseVideo(holder: DefaultViewHolder) {
            val group = holder.getView<FrameLayout?>(R.id.videoGroup)
            group?.also {
                for (i in 0 until group.childCount) {
                    val child = group.getChildAt(i)
                    if (child is VideoView) {
                        child.pause()
                        child.release()
                    }
                }
                it.removeAllViews()
            }
        }

        /**
         * Mirrors stopVideo: a restart happens only from null or false, so the many calls made
         * while a card hovers near rest start the video once.
         */
        fun playVideo(holder: DefaultViewHolder) {
            lastHolder = holder
            val group = holder.getView<FrameLayout>(R.id.videoGroup)
            group.run {
                var child: View
                for (i in 0 until group.childCount) {
                    child = group.getChildAt(i)
                    if (child is VideoView) {
                        if (holder.associatedObject == null) {
                            holder.associatedObject = true
                            child.restart()
                        }
                        if (holder.associatedObject is Boolean && !(holder.associatedObject as Boolean)) {
                            holder.associatedObject = true
                            child.restart()
                        }
                    }
                }
            }
        }

        /**
         * Clears the tag set in convert and releases the card's video when it leaves the window.
         */
        override fun onViewDetachedFromWindow(holder: DefaultViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.itemView.tag = null
            releaseVideo(holder)
        }
    }
}
