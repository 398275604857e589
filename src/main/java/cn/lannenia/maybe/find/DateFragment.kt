/*
 * Shows a swipeable card stack of meeting users loaded page by page, with a muted looping video on
 * the top card and a video-invite entrance above the stack. The list base class drives loadData,
 * while createLayoutManager wires a CardSwipeManager so that drags pause or play the dragged
 * card's video and finished swipes track like or dislike and request more pages. CardAdapter keeps
 * currentHolder, the card whose video onVisible and onInvisible resume or pause, and stores a
 * per-holder playing flag in associatedObject. The EventBus and VipManager registrations made in
 * onViewCreated are undone in onDestroyView.
 */
package cn.lannenia.maybe.find

import android.annotation.SuppressLint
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
import app.util2.JsonBuilder
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.prefs.UserSession
import app.avchat.AvChatManager
import app.ui.binding.FragmentDateBinding
import app.dialog.ConfirmDialog
import app.events.VideoInviteEntrancePayload
import app.pickup.PickUpRepository
import app.pickup.VideoInviteView
import app.router.AppRouter
import app.util4.showFragmentToast
import app.util4.showFragmentToastRes
import app.vip.VipManager
import app.vip.VipResultListener
import app.lib.main.widget.card.CardItemCallback
import app.lib.main.widget.card.CardSwipeListener
import app.lib.main.widget.card.CardSwipeManager
import app.lib.main.widget.card.touch.CardTouchHelper
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.MeetingListWrapper
import cn.lannenia.maybe.bean.MeetingUserData
import cn.lannenia.maybe.bean.VideoInviteEntranceBean
import cn.lannenia.maybe.bean.VideoInviteUserBean
import cn.lannenia.maybe.view.EmptyView
import cn.lannenia.maybe.view.swipecard.CardLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.devbrackets.android.exomedia.ui.widget.VideoView
import app.bundle.BundleFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DateFragment : BaseListFragment<MeetingUserData, DefaultViewHolder>(), VipResultListener {

    private lateinit var mBinding: FragmentDateBinding
    private lateinit var layoutManager: CardLayoutManager
    private lateinit var mReItemTouchHelper: CardTouchHelper
    /**
     * Backing list handed to CardAdapter, and in createLayoutManager also handed to
     * CardItemCallback.
     */
    private val cardData = mutableListOf<MeetingUserData>()
    private val cardAdapter = CardAdapter(cardData)
    private val swipeListener = CardSwipeManager()
    /**
     * Created on first use with the fragment's context at that moment; both the corner call button
     * and invite selection start calls through it.
     */
    private val videoPresenter by lazy { AvChatManager(context, this) }
    private lateinit var appCompatActivity: AppCompatActivity
    private var videoInviteView: VideoInviteView? = null
    /**
     * Read once when the fragment is built, so a later change of the session's sex is not seen
     * here; only when it was 1 does the corner action button start a call.
     */
    private var isPreferredSex = UserSession.getSex() == 1
    /**
     * JSON sex filter attached to tracking events; it stays empty until initListeners fills it.
     */
    private var requestParams = ""

    /**
     * Built on first show; back and outside touches do not dismiss it, and its callbacks go to
     * ChatSettingListener, whose data-change callback opens the chat setting route.
     */
    private val noticeDialog by lazy {
        ConfirmDialog(mContext, ChatSettingListener()).apply {
            setMessage("开始音视频通话开关，接听音视频电话可获得超高收益哦！")
            this.setCancelable(false)
            setShowCancelButton(true)
            confirmText = "前往开启"
        }
    }

    /**
     * The view is inflated from FragmentDateBinding in onCreateView, not from this id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Pauses through currentHolder, so nothing happens until a card has been bound at position 0
     * or dragged.
     */
    override fun onInvisible() {
        super.onInvisible()
        EventTracker.trackFragmentEvent(this, -10, 4)
        // 不可见的时候，暂停视频
        cardAdapter.pauseCurrentVideo()
    }

    /**
     * Resumes through currentHolder, with the same condition as onInvisible; the tracking call
     * carries requestParams.
     */
    override fun onVisible() {
        super.onVisible()
        EventTracker.trackFragmentEventExtra(this, -10, 4, "", requestParams)
        // 可见的时候，播放视频
        cardAdapter.playCurrentVideo()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws ClassCastException if the host is not an AppCompatActivity; the back button,
        // invite calls and startCall all use this reference.
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentDateBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Undoes the registrations made in onViewCreated, so events and VIP results stop reaching
        // a fragment without a view.
        EventBus.getDefault().unregister(this)
        VipManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    override fun createAdapter(): BaseQuickAdapter<MeetingUserData, DefaultViewHolder> {
        // Stable ids come from getItemId, which returns each card's uid, so two cards with the
        // same uid would share an id.
        cardAdapter.setHasStableIds(true)
        return cardAdapter
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val data: MeetingUserData?
        data = getRawItem(position)
        if (data != null) {
            when (view.id) {
                R.id.tv_action -> {// 左小角的视频通话
                    // Only when the session sex was 1 at construction; startCall(uid, true) uses
                    // the VIDEO_TAB event with ready true.
                    if (isPreferredSex) {
                        startCall(data.uid, true)
                    }
                }
                // The video area and the photo both track the card's args and then open that
                // user's profile.
                R.id.videoGroup -> {
                    EventTracker.trackClickArgsEvent(mContext, -132, 4, data.args())
                    AppRouter.navigateRoute("/me/info", BundleFactory.ofUid(data.uid))
                }
                R.id.ivPhoto -> {
                    EventTracker.trackClickArgsEvent(mContext, -132, 4, data.args())
                    // 点击了图片，跳转到个人资料页面
                    AppRouter.navigateRoute("/me/info", BundleFactory.ofUid(data.uid))
                }
            }
        }
    }

    private fun initListeners() {
        mBinding.btnBack.setOnClickListener {
            appCompatActivity.finish()
        }
        maybeShowNotice()

        // Builds the filter from the opposite sex: session sex 0 gives {"sex":"2"}, any other
        // value gives {"sex":"1"}.
        val jb = JsonBuilder.create()
        jb.put("sex", if (UserSession.getSex() == 0) "2" else "1")
        requestParams = jb.json.toString()
        if (UserSession.getUserInfo().show_quick_match) {
            EventTracker.trackEventNoArgs(mContext, -114, 4)
        }
        val view = mBinding.inviteContainer.root!!
        videoInviteView = VideoInviteView(view, object : VideoInviteView.VideoInviteCallback {
            override fun onAllInvitesClicked() {
                // Refreshes the entrance data; on error only the base observer's handling runs, so
                // the view keeps what it showed before.
                PickUpRepository.fetchVideoInviteEntrance(appCompatActivity, this@DateFragment, object : DefaultObserver<VideoInviteEntranceBean>() {
                    override fun onNext(bean: VideoInviteEntranceBean) {
                        super.onNext(bean)
                        videoInviteView?.bind(bean)
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                    }
                })
            }

            override fun onEntranceClicked() {
                videoInviteView?.let {
                    val statusBuilder = JsonBuilder.create()
                    // Status 1 is tracked when the invite view reports existing invites, 2
                    // otherwise; the invite users are then fetched and shown in the view.
                    statusBuilder.put("status", (if (it.hasInvites) 1 else 2))
                    EventTracker.trackEventExtra(mContext, -113, 4, "",
                        statusBuilder.json.toString(), "")
                    PickUpRepository.fetchVideoInviteUsers(appCompatActivity, this@DateFragment, object : DefaultObserver<List<VideoInviteUserBean>>() {
                        override fun onNext(list: List<VideoInviteUserBean>) {
                            super.onNext(list)
                            videoInviteView?.showInviteUsers(list)
                        }

                        override fun onError(e: ApiException) {
                            super.onError(e)
                        }
                    })
                }
            }

            override fun onInviteSelected(uid: Long, videoType: String) {
                val event: String?
                val ready: Boolean
                // VOICE maps to MEETING_TAB_AUDIO with ready false and VIDEO to VIDEO_TAB with
                // ready true, matching startCall; any other type returns without a call.
                if ("VOICE" == videoType) {
                    event = "MEETING_TAB_AUDIO"
                    ready = false
                } else if ("VIDEO" == videoType) {
                    event = "VIDEO_TAB"
                    ready = true
                } else {
                    return
                }
                videoPresenter.startCall(appCompatActivity, uid, event, ready)
            }

            override fun onCloseClicked() {
            }
        })
        // Puts the invite view into its all-invites state right after the callback is attached.
        videoInviteView?.showAllInvites()
        // Tapping the empty view's icon triggers refresh; its button does nothing.
        mBinding.emptyView.setOnClickListener(object : EmptyView.EmptyClickListener {
            override fun onIconClick() {
                refresh()
            }
            override fun onButtonClick() {}
        })
        // A null animator turns off RecyclerView item animations for the card list.
        mBinding.rvList.itemAnimator = null
    }

    private fun maybeShowNotice() {
        // Only for session sex 0, and only when audio or video chat is off; with both on, no
        // dialog appears.
        if (UserSession.getSex() != 0) return
        if (!UserSession.isAudioChatOn() || !UserSession.isVideoChatOn()) {
            noticeDialog.show()
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // create move and swipe listener
        swipeListener.setSwipeListener(object : CardSwipeListener<MeetingUserData> {
            // Converts the horizontal drag to a percentage of the list width. With width 1080 and
            // dx -27 the result is -2.5, so the video pauses; dx 5 gives about 0.46, inside the ±1
            // band, so it plays. Both calls also make this holder currentHolder.
            override fun onSwipe(viewHolder: RecyclerView.ViewHolder?, dx: Float, dy: Float, direction: Int): Boolean {
                val offsetH = mBinding.rvList.width
                val offset = dx / offsetH
                val percent = offset * 100
                if (percent < -1) {
                    cardAdapter.pauseVideo(viewHolder as DefaultViewHolder)
                } else if (percent > 1) {
                    // 向右滑动的时候。暂停
                    cardAdapter.pauseVideo(viewHolder as DefaultViewHolder)
                } else {
                    cardAdapter.playVideo(viewHolder as DefaultViewHolder)
                }
                return true
            }

            /**
             * 滑动完成了
             */
            override fun onSwipeFinished() {
                // When no cards remain, the empty view is shown; the next page is requested in
                // either case.
                if (cardAdapter.itemCount == 0) {
                    mBinding.emptyView.showEmpty()
                }
                onLoadMore()
            }

            /**
             * 滑动完成的动作
             */
            override fun onCardSwiped(viewHolder: RecyclerView.ViewHolder?, data: MeetingUserData?, direction: Int) {
                // Requests the next page early when the adapter reports two items, so the stack is
                // topped up before it runs out.
                if (cardAdapter.itemCount == 2) {
                    onLoadMore()
                }
                // Only RIGHT and LEFT are tracked, as like and dislike; other directions are
                // ignored.
                when (direction) {
                    ItemTouchHelper.RIGHT -> {
                        // 喜欢
                        EventTracker.trackEvent(mContext, "like", -105, 4, 0,
                            "", requestParams, "")
                    }
                    ItemTouchHelper.LEFT -> {
                        // 不喜欢
                        EventTracker.trackEvent(mContext, "dislike", -106, 4, 0,
                            "", requestParams, "")
                    }
                }
            }
        })

        // The touch helper and the layout manager share the swipeListener configured above, and
        // the callback is given the same cardData list that the adapter was built from.
        mReItemTouchHelper = CardTouchHelper(CardItemCallback(mBinding.rvList, cardData, swipeListener))
        layoutManager = CardLayoutManager(mReItemTouchHelper, swipeListener)
        return layoutManager
    }

    //================== Vip 修改之后的回调 ====================
    override fun onVipResult(z: Boolean) {
    }

    /**
     * Runs on the main thread; a null payload or entrance is ignored, and any other payload
     * rebinds the invite view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(payload: VideoInviteEntrancePayload?) {
        payload?.entrance?.apply {
            videoInviteView?.bind(this)
        }
    }

    //================== 生命周期方法流 ====================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These registrations pair with the removals in onDestroyView.
        EventBus.getDefault().register(this)
        VipManager.getInstance().addListener(this)
        // initListeners runs before refresh, so requestParams and the empty view's retry are in
        // place before the first load.
        initListeners()
        refresh()
    }

    override fun loadData(type: Boolean, page: Int, isTopRequest: Boolean) {
        // Hides any empty state before each request; the callbacks decide whether to show it
        // again.
        mBinding.emptyView.hide()
        PickUpRepository.fetchMeetingList(context, page, this, object : DefaultObserver<MeetingListWrapper>() {
            override fun onNext(wrapper: MeetingListWrapper?) {
                // A null body counts as a failed request and does not show the empty view.
                if (wrapper == null) {
                    onRequestFailed()
                } else {
                    // A missing or empty list on page 1 shows the empty view and ends the request
                    // as failed; on later pages the list is passed to setDataWithLoadMore together
                    // with has_next.
                    if (page == 1) {
                        val list = wrapper.meeting_list
                        if (list == null || list.isEmpty()) {
                            mBinding.emptyView.showEmpty()
                            onRequestFailed()
                            return
                        }
                    }
                    setDataWithLoadMore(wrapper.meeting_list, type, wrapper.has_next)
                }
            }

            override fun onError(ex: ApiException?) {
                super.onError(ex)
                onRequestFailed()
                // The error is shown only on the first page or when no cards are left, so an
                // existing stack stays in place; a null or blank message falls back to the
                // server_error string.
                if (page == 1 || cardAdapter.itemCount == 0) {
                    mBinding.emptyView.showEmpty()
                    if (ex != null && ex.message != null && !ex.message!!.isBlank()) {
                        showFragmentToast(ex.message!!)
                    } else {
                        showFragmentToastRes(R.string.server_error)
                    }
                }
            }
        })
    }

    /**
     * 开启音视频通话
     */
    private fun startCall(uid: Long, service: Boolean) {
        // A service value of true gives VIDEO_TAB with ready true; false gives MEETING_TAB_AUDIO
        // with ready false.
        videoPresenter.startCall(appCompatActivity, uid, if (service) "VIDEO_TAB" else "MEETING_TAB_AUDIO", service)
    }

    inner class CardAdapter(data: List<MeetingUserData>) : BaseQuickAdapter<MeetingUserData, DefaultViewHolder>(R.layout.layout_find_card, data) {

        /////////////////////== 视频播放的attribute ==/////////////////////

        /**
         * 是否允许自动播放视频
         */
        private var autoPlayEnabled = false

        /**
         * 设置视频背景
         */
        override fun convert(helper: DefaultViewHolder, data: MeetingUserData?) {
            // A null item binds nothing.
            if (data == null) return
            // The holder bound at position 0, the top card, becomes the target of the
            // visibility-driven pause and play.
            if (helper.layoutPosition == 0) {
                currentHolder = helper
            }
            // An exposure event with the card's args is tracked on every bind, so rebinding the
            // same card tracks it again.
            EventTracker.trackArgsEvent(mContext, -132, 4, data.args())
            // The tag holds the bound user until onViewDetachedFromWindow clears it.
            helper.itemView.tag = data
            val tags = data.user_tags
            helper.setText(R.id.tv_tags, tags ?: "")
                .setText(R.id.tvName, data.nick)
            // These three child ids are the ones handled in onItemChildClick.
            helper.addOnClickListener(R.id.ivPhoto, R.id.tv_action, R.id.videoGroup)
            val iv: NetImageView = helper.getView(R.id.ivPhoto)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            helper.getView<NetImageView>(R.id.iv_real_auth).apply {
                // The real-auth badge is hidden when its picture is null or empty.
                if (TextUtils.isEmpty(data.real_auth_pic)) {
                    this.visibility = View.GONE
                } else {
                    this.loadDefault(data.real_auth_pic)
                    this.visibility = View.VISIBLE
                }
            }
            iv.apply {
                val media = data.media
                // With no media, the photo view is left untouched.
                if (media != null) {
                    // 如果是视频，设置一个视频播放器同时开始播放
                    if (media.isVideo()) {
                        val videoGroup: FrameLayout = helper.getView(R.id.videoGroup)
                        // 第一个 Item 默认播放，其后的暂停
                        if (helper.layoutPosition == 0) {
                            // The top card shows its frame image and gets a player that loads the
                            // url and starts once it is prepared.
                            bindMediaImage(this, media, true)
                            attachVideo(this, videoGroup, media.url!!)
                        } else {
                            // Other cards get a VideoView with no path set, so nothing loads here,
                            // and their frame image stays visible.
                            attachVideo(this, videoGroup, media.url!!, true)
                            bindMediaImage(this, media, helper.layoutPosition == 0)
                        }
                    } else {
                        // Non-video media is shown only as an image.
                        bindMediaImage(this, media, helper.layoutPosition == 0)
                    }
                }
            }
        }

        /**
         * 当前的 holder
         */
        private var currentHolder: DefaultViewHolder? = null

        /**
         * Runs pause() and release() on every VideoView before the views are dropped, so a detached card
         * leaves no running player behind.
         */
        private fun removeVideoViews(holder: DefaultViewHolder) {
            // The child count is read before the loop and the views are removed only after it, so
            // indices stay valid while each player is paused and released.
            val videoGroup = holder.getView<FrameLayout>(R.id.videoGroup)
            videoGroup?.apply {
                val count = childCount
                for (i in 0 until count) {
                    val child = getChildAt(i)
                    if (child is VideoView) {
                        child.pause()
                        child.release()
                    }
                }
                removeAllViews()
            }
        }

        fun pauseVideo(holder: DefaultViewHolder) {
            // Makes this holder currentHolder, so a later onVisible resumes this card.
            currentHolder = holder
            val videoGroup = holder.getView<FrameLayout>(R.id.videoGroup)
            if (videoGroup != null) {
                val count = videoGroup.childCount
                for (i in 0 until count) {
                    val child = videoGroup.getChildAt(i)
                    if (child is VideoView) {
                        // associatedObject acts as the playing flag, where null or true means
                        // playing: the player is stopped, the flag is set to false and the cover
                        // photo is shown again. A false flag is left alone, so repeated calls from
                        // onSwipe stop the player only once.
                        if (holder.associatedObject == null || holder.associatedObject is Boolean && holder.associatedObject as Boolean) {
                            child.stopPlayback()
                            holder.associatedObject = false
                            holder.getView<NetImageView>(R.id.ivPhoto)!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        fun pauseCurrentVideo() {
            currentHolder?.let {
                pauseVideo(it)
            }
        }

        fun disableAutoPlay() {
            autoPlayEnabled = false
        }

        fun playCurrentVideo() {
            currentHolder?.let {
                playVideo(it)
            }
        }

        fun playVideo(holder: DefaultViewHolder) {
            currentHolder = holder
            val videoGroup = holder.getView<FrameLayout>(R.id.videoGroup)
            val count = videoGroup!!.childCount
            for (i in 0 until count) {
                val child = videoGroup.getChildAt(i)
                if (child is VideoView) {
                    // Mirror of pauseVideo: a null or false flag becomes true and the player
                    // restarts, while a true flag is skipped, so drags that stay within ±1% do not
                    // restart the video on every move.
                    if (holder.associatedObject == null || holder.associatedObject is Boolean && !(holder.associatedObject as Boolean)) {
                        holder.associatedObject = true
                        child.restart()
                    }
                }
            }
        }

        override fun onViewDetachedFromWindow(holder: DefaultViewHolder) {
            super.onViewDetachedFromWindow(holder)
            // Clearing the tag and releasing the players leaves no user data or running video on a
            // detached card.
            holder.itemView.tag = null
            removeVideoViews(holder)
        }

        /**
         * 绑定展示的内容为图片
         */
        private fun bindMediaImage(iv: NetImageView, bean: MediaBean, isFirst: Boolean, allowAutoPlay: Boolean = false) {
            if (autoPlayEnabled && isFirst) {
                disableAutoPlay()
                iv.tag = bean
                if (!allowAutoPlay) {
                    iv.loadImage(bean.frame_url, 0)
                } else {
                    iv.loadWithDimensions(bean.frame_url, 0, 10, 3)
                }
                iv.visibility = View.VISIBLE
            } else if (bean != iv.tag) {
                iv.tag = bean
                // Every call in this adapter leaves allowAutoPlay at its false default, so this
                // path uses loadImage.
                if (!allowAutoPlay) {
                    iv.loadImage(bean.frame_url, 0)
                } else {
                    iv.loadWithDimensions(bean.frame_url, 0, 10, 3)
                }
                iv.visibility = View.VISIBLE
            }
        }

        @SuppressLint("InflateParams")
        private fun attachVideo(cover: ImageView, container: ViewGroup, url: String, stopAutoPlay: Boolean = false) {
            // Inflated without a parent, then added with MATCH_PARENT params after any earlier
            // child of the container is removed.
            val videoView = LayoutInflater.from(container.context)
                .inflate(R.layout.layout_play_exo_video_view, null)
                .findViewById<VideoView>(R.id.play_video_view)
            videoView?.apply {
                // With stopAutoPlay true, the view is added without a path or a prepared listener,
                // so no loading starts.
                if (!stopAutoPlay) {
                    // 先停止播放
                    this.stopPlayback()
                    // Once prepared, the listener hides the cover image and starts the player.
                    this.setOnPreparedListener(VideoPreparedListener(stopAutoPlay, this, cover, url, container))
                    // The player is started muted through setVolume(0f), and setRepeatMode(2) makes it
                    // loop.
                    setRepeatMode(2)
                    setVolume(0f)
                    setVideoPath(url)
                }
                container.removeAllViews()
                container.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }

        override fun getItemId(position: Int): Long {
            val item = getItem(position)
            // Throws if there is no item at the position; otherwise the id is the card's uid.
            return item?.uid!!
        }

        init {
            UserSession.getSex()
        }
    }
}
