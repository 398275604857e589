/*
 * Shows a two-column grid of paged meeting users under an optional banner header, and lets the
 * viewer open a profile or start or request voice and video calls. loadData fetches one page
 * through PickUpRepository; page 1 also rebuilds the banners, and the list then goes to
 * setDataWithLoadMore in the base class. onViewCreated registers with EventBus and VipManager,
 * which onDestroyView undoes, then sets up the chat-setting entry and calls refresh. Behaviour
 * splits on isMaleUser: true shows a video-invite panel and calls users directly based on their
 * switches; false shows a chat-setting icon and a popup that calls or sends an invite depending on
 * chat_price. Every call is started through startAvChat.
 */
package cn.lannenia.maybe.find

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ads.api.StatusView
import app.base.fragment.BaseListFragment
import app.media.callback.IntCallback
import app.util2.DensityUtils
import app.util2.JsonBuilder
import app.log.Logger
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.avchat.AvChatManager
import app.ui.binding.FindTopBannerBinding
import app.ui.binding.FindFragmentBinding as FragmentFindBinding
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.InviteReceiveDialog
import app.dialog.VideoAudioSelectPopup
import app.dialog.VideoInviteDialog
import app.events.VipUnlockedPayload
import app.events.VideoInviteEntrancePayload
import app.pickup.FunctionClickListener
import app.pickup.PickUpRepository
import app.pickup.VideoInviteView
import app.prefs.UserSession
import app.router.AppRouter
import app.router.SchemeRouter
import app.util4.showFragmentToast
import app.util4.showFragmentToastRes
import app.vip.VipManager
import app.vip.VipResultListener
import app.anim.EmptyErrorView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.MeetingListWrapper
import cn.lannenia.maybe.bean.MeetingUserData
import cn.lannenia.maybe.bean.VideoInviteEntranceBean
import cn.lannenia.maybe.bean.VideoInviteUserBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.bundle.BundleFactory
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base list fragment supplies the adapter, paging and refreshLayout; VipResultListener is
 * registered in onViewCreated and removed in onDestroyView.
 */
class FindFragment : BaseListFragment<MeetingUserData, DefaultViewHolder>(), VipResultListener {
    /**
     * Created lazily on the first startAvChat, using the context that is attached at that moment.
     */
    private val avChatManager: AvChatManager by lazy { AvChatManager(context, this) }

    /**
     * Built once on first access with only the confirm button; when its callback reports
     * onDataChanged it routes to the chat setting screen, and the other two callbacks do nothing.
     */
    private val chatSettingDialog: ConfirmDialog by lazy {
        val dialog = ConfirmDialog(mContext, object : ActionCallback {
            override fun onSelected(event: DialogEvent?) {

            }

            override fun onDataChanged(data: Any?) {
                AppRouter.navigateRoute("/me/chat_setting", null)
            }

            override fun onEnabledChanged(enabled: Boolean) {

            }
        })
        dialog.setMessage("开始音视频通话开关，接听音视频电话可获得超高收益哦！")
        dialog.setShowCancel(false)
        dialog.setShowConfirm(true)
        dialog.setConfirmText("前往开启")
        return@lazy dialog
    }

    private val videoInviteDialog: VideoInviteDialog by lazy {
        VideoInviteDialog(mContext)
    }

    private val inviteReceiveDialog: InviteReceiveDialog by lazy {
        InviteReceiveDialog(mContext)
    }

    /**
     * Assigned in onAttach; the cast throws ClassCastException if the host is not an
     * AppCompatActivity. The back button, the repository calls and startAvChat all use it.
     */
    lateinit var appCompatActivity: AppCompatActivity

    /**
     * Inflated once and reused as the single list header across every refresh.
     */
    private val topBannerBinding: FindTopBannerBinding by lazy {
        FindTopBannerBinding.inflate(layoutInflater)
    }
    /**
     * Null until the first showBanners call; it stops the header from being added to the adapter
     * twice.
     */
    private var headerView: View? = null

    private val videoAudioSelectPopup by lazy {
        VideoAudioSelectPopup(mContext)
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentFindBinding

    /**
     * Only set in the isMaleUser branch, so the ?. calls in the event handler and callbacks do
     * nothing for other users.
     */
    private var videoInviteView: VideoInviteView? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        appCompatActivity = activity as AppCompatActivity
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * The view comes from the view binding, inflated without a parent, and its root becomes the
     * fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentFindBinding.inflate(inflater)
        return mBinding.root
    }

    override fun createAdapter(): BaseQuickAdapter<MeetingUserData, DefaultViewHolder> {
        return CardAdapter(ArrayList())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyAboutMessage(mContext)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(mContext)
        builder.asSpace()
        // 12dp of empty space between grid cells.
        builder.size(DensityUtils.dp(mContext, 12f))
        return builder.build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(mContext, 2)
    }

    /**
     * Delivered on the main thread; the panel is rebound only when the payload, its entrance and
     * the panel are all non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: VideoInviteEntrancePayload?) {
        event?.entrance?.let {
            videoInviteView?.bind(it)
        }
    }

    /**
     * Runs after the view exists because it uses requireView. It first checks the chat-setting
     * prompt, then either hides the icon and builds the invite panel, or shows the icon and wires
     * its click.
     */
    private fun bindChatSetting() {
        checkChatSettingPrompt()
        val trackBuilder = JsonBuilder.create()
        trackBuilder.put("sex", if (UserSession.getSex() == 0) "2" else "1")
        val track = trackBuilder.json.toString()
        if (isMaleUser) {
            val ivChatSetting = requireView().findViewById<ImageView>(cn.lannenia.maybe.R.id.ivChatSetting)
            ivChatSetting.visibility = View.GONE

            // The quick-match view event is tracked only when the session's user info sets
            // show_quick_match.
            if (UserSession.getUserInfo().show_quick_match) {
                EventTracker.trackView(mContext, -114, 4)
            }

            // The panel lives inside the binding's videoInviteContainer and reports its clicks
            // through this callback.
            videoInviteView = VideoInviteView(mBinding.videoInviteContainer.root, object : VideoInviteView.VideoInviteCallback {
                override fun onEntranceClicked() {
                    // Tracks status 1 when the panel has invites and 2 otherwise, then loads the
                    // invite users and shows them; errors only reach the default observer.
                    videoInviteView?.let {
                        val trackBuilder1 = JsonBuilder.create()
                        trackBuilder1.put("status", if (it.hasInvites) 1 else 2)
                        EventTracker.trackClickDetail(mContext, -113, 4, "", trackBuilder1.json.toString(), "")
                        PickUpRepository.fetchVideoInviteUsers(appCompatActivity, this@FindFragment, object : DefaultObserver<List<VideoInviteUserBean>>() {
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

                // Fetches the entrance again and rebinds the panel with the result.
                override fun onAllInvitesClicked() {
                    PickUpRepository.fetchVideoInviteEntrance(appCompatActivity, this@FindFragment, object : DefaultObserver<VideoInviteEntranceBean>() {
                        override fun onNext(bean: VideoInviteEntranceBean) {
                            super.onNext(bean)
                            videoInviteView?.bind(bean)
                        }

                        override fun onError(e: ApiException) {
                            super.onError(e)
                        }
                    })
                }

                // "VOICE" starts an audio call and "VIDEO" a video call; any other callType is
                // ignored.
                override fun onInviteSelected(uid: Long, callType: String) {
                    when (callType) {
                        "VOICE" -> startAvChat(uid, false)
                        "VIDEO" -> startAvChat(uid, true)
                    }
                }

                override fun onCloseClicked() {

                }
            })
            // Requests the all-invites view right after the panel is built.
            videoInviteView?.showAllInvites()
        } else {
            // In this branch the icon is visible and its clicks go through FunctionClickListener
            // to onClick.
            val ivChatSetting = requireView().findViewById<ImageView>(cn.lannenia.maybe.R.id.ivChatSetting)
            ivChatSetting.visibility = View.VISIBLE
            val ivChatSetting2 = requireView().findViewById<ImageView>(cn.lannenia.maybe.R.id.ivChatSetting)
            ivChatSetting2.setOnClickListener(FunctionClickListener(this::onClick))
        }
    }

    /**
     * Acts only when the clicked view is the same instance as ivChatSetting; other views are
     * ignored.
     */
    fun onClick(view: View) {
        if (view == this.view?.findViewById<ImageView>(cn.lannenia.maybe.R.id.ivChatSetting)) {
            EventTracker.trackClick(mContext, -115, 4)
            AppRouter.navigateRoute("/me/chat_setting", null)
        }
    }

    /**
     * Evaluated once when the fragment is constructed, so a later change of sex in UserSession is
     * not picked up by this instance.
     */
    private val isMaleUser = UserSession.getSex() == 1

    /**
     * Only runs when getSex() is 0. The dialog shows if either audio or video chat is off; for
     * example, audio on with video off still shows it.
     */
    private fun checkChatSettingPrompt() {
        if (UserSession.getSex() != 0) return
        if (!UserSession.isAudioChatOn() || !UserSession.isVideoChatOn()) {
            chatSettingDialog.show()
        }
    }

    /**
     * Unregisters before super so that no EventBus or VIP callback reaches a fragment whose view
     * is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        VipManager.getInstance().removeListener(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUnlockPermissionVip(payload: VipUnlockedPayload?) {
        if (payload != null) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens here and is paired with the removal in onDestroyView;
        // bindChatSetting and refresh follow, so the first load starts only after listeners and
        // views are set up.
        EventBus.getDefault().register(this)
        VipManager.getInstance().addListener(this)
        mBinding.btnBack.setOnClickListener {
            appCompatActivity.finish()
        }
        mBinding.ivRefresh.setOnClickListener {
            // Does nothing if the base class has no refresh layout.
            refreshLayout?.autoRefresh()
        }
        bindChatSetting()

        refresh()
    }

    /**
     * Looks up the item at the clicked position; a null item is ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val user = getRawItem(position)
        user?.let { userData ->
            when (view.id) {
                R.id.ivPhoto -> {
                    EventTracker.trackClickWithArgs(mContext, -132, 4, userData.args())
                    // Opens the profile route with a bundle built from the user's uid.
                    AppRouter.navigateRoute("/me/info", BundleFactory.create(userData.uid))
                }

                R.id.ivAction -> {
                    // Users for whom isMaleUser is true call directly according to the target's
                    // switches; other users choose between calling and inviting.
                    if (isMaleUser) {
                        // With both switches on, the popup offers video and audio; its setup block
                        // tracks both options as shown and assigns the two actions.
                        if (userData.audio_chat_switch && userData.video_chat_switch) {
                            EventTracker.trackClickWithArgs(mContext, -138, 4, userData.args())
                            videoAudioSelectPopup.showAtView("视频通话", "语音通话", view) {
                                EventTracker.trackViewWithArgs(mContext, -139, 4, userData.args())
                                EventTracker.trackViewWithArgs(mContext, -140, 4, userData.args())
                                audioAction = {
                                    EventTracker.trackClickWithArgs(mContext, -139, 4, userData.args())
                                    startAvChat(userData.uid, false)
                                }
                                videoAction = {
                                    EventTracker.trackClickWithArgs(mContext, -140, 4, userData.args())
                                    startAvChat(userData.uid, true)
                                }
                            }
                        } else if (userData.audio_chat_switch) {//只支持拨打音频
                            EventTracker.trackClickWithArgs(mContext, -134, 4, userData.args())
                            startAvChat(userData.uid, false)
                        } else if (userData.video_chat_switch) {//只支持拨打视频
                            EventTracker.trackClickWithArgs(mContext, -133, 4, userData.args())
                            startAvChat(userData.uid, true)
                        }
                    } else {
                        EventTracker.trackClickWithArgs(mContext, -135, 4, userData.args())
                        // A label switches to the invite text only when chat_price exists and the
                        // flag is explicitly false; a null chat_price keeps the call text.
                        val videoText = if (userData.chat_price?.call_video == false) "邀请视频" else "拨打视频"
                        val audioText = if (userData.chat_price?.call_audio == false) "邀请语音" else "拨打语音"

                        videoAudioSelectPopup.showAtView(videoText, audioText, view) {
                            EventTracker.trackViewWithArgs(mContext, -136, 4, userData.args())
                            EventTracker.trackViewWithArgs(mContext, -137, 4, userData.args())
                            // Three cases: the viewer's audio chat is off and the target's
                            // call_audio is false, which shows inviteReceiveDialog; call_audio is
                            // true, which calls directly; anything else, such as a null
                            // chat_price, opens the invite dialog. For example, audio on with
                            // call_audio false sends an appointment.
                            audioAction = {
                                EventTracker.trackClickWithArgs(mContext, -137, 4, userData.args())
                                if (!UserSession.isAudioChatOn() && userData.chat_price?.call_audio == false) {//未开启不允许邀请
                                    inviteReceiveDialog.showInviteType("VOICE")
                                } else if (userData.chat_price?.call_audio == true) {
                                    startAvChat(userData.uid, false)
                                } else {
                                    videoInviteDialog.showInvite("VOICE") { message, type ->
                                        PickUpRepository.sendVideoAppointment(mContext, type, userData.uid, message, this@FindFragment, object : DefaultObserver<String>() {
                                            override fun onError(e: ApiException?) {
                                                showFragmentToast("发送邀请失败")
                                            }

                                            override fun onNext(message: String?) {
                                                showFragmentToast("发送邀请成功")
                                            }
                                        })
                                    }
                                }
                            }
                            // Mirrors the audio action using the video chat switch and call_video.
                            videoAction = {
                                EventTracker.trackClickWithArgs(mContext, -136, 4, userData.args())
                                if (!UserSession.isVideoChatOn() && userData.chat_price?.call_video == false) {//未开启不允许邀请
                                    inviteReceiveDialog.showInviteType("VIDEO")
                                } else if (userData.chat_price?.call_video == true) {
                                    startAvChat(userData.uid, true)
                                } else {
                                    videoInviteDialog.showInvite("VIDEO") { message, type ->
                                        PickUpRepository.sendVideoAppointment(mContext, type, userData.uid, message, this@FindFragment, object : DefaultObserver<String>() {
                                            override fun onError(e: ApiException?) {
                                                showFragmentToast("发送邀请失败")
                                            }

                                            override fun onNext(message: String?) {
                                                showFragmentToast("发送邀请成功")
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onVipResult(b: Boolean) {

    }

    /**
     * The source tag is "VIDEO_TAB" for video and "MEETING_TAB_AUDIO" for audio, and the same
     * video flag is passed on.
     */
    private fun startAvChat(uid: Long, video: Boolean) {
        avChatManager.startCall(appCompatActivity, uid, if (video) "VIDEO_TAB" else "MEETING_TAB_AUDIO", video)
    }

    /**
     * Hides the header, attaches it once, and shows it again only for a non-empty list. Each
     * banner id is tracked once on display and again on each page change. The listeners capture
     * this adList, so every call replaces them with ones bound to the latest list.
     */
    private fun showBanners(adList: List<BannerBean>?) {
        headerView?.visibility = View.GONE
        if (headerView == null) {
            headerView = topBannerBinding.root
            adapter.addHeaderView(headerView)
        }
        // isNullOrEmpty lets adList be treated as non-null after this return.
        if (adList.isNullOrEmpty()) {
            headerView?.visibility = View.GONE
            return
        } else {
            headerView?.visibility = View.VISIBLE
        }
        adList.forEach {
            EventTracker.trackView(mContext, it.id, 4)
        }
        topBannerBinding.banner.setData(adList)
        topBannerBinding.banner.start()
        topBannerBinding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // An out-of-range position is caught and logged instead of crashing the pager
                // callback.
                try {
                    EventTracker.trackView(mContext, adList[position].id, 4)
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }
        })
        topBannerBinding.banner.setOnBannerClickListener(object : IntCallback {
            // The callback's value is used as the banner index; the banner's click is tracked and
            // its link is passed to SchemeRouter, and any exception is logged.
            override fun onProgress(value: Int) {
                try {
                    val banner = adList[value]
                    EventTracker.trackClick(mContext, banner.id, 4)
                    SchemeRouter.handleUri(banner.link, null)
                } catch (e: Exception) {
                    Logger.error(e.message)
                }
            }
        })
    }

    /**
     * A null wrapper counts as a failure. Page 1 also refreshes the banners, and has_next tells
     * the base class whether more pages can load.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isPullRefresh: Boolean) {
        PickUpRepository.fetchMeetingList(context, page, this@FindFragment, object : DefaultObserver<MeetingListWrapper>() {
            override fun onNext(wrapper: MeetingListWrapper?) {
                if (wrapper == null) {
                    onRequestFailed()
                    return
                }
                if (page == 1) {
                    showBanners(wrapper.ad_list)
                }
                setDataWithLoadMore(wrapper.meeting_list, isRefresh, wrapper.has_next)
            }

            // Marks the request failed, then shows the server message, or the generic server error
            // string when the message is null or blank.
            override fun onError(e: ApiException?) {
                super.onError(e)
                onRequestFailed()
                val msg = e?.message
                if (!msg.isNullOrBlank()) {
                    showFragmentToast(msg)
                } else {
                    showFragmentToastRes(R.string.server_error)
                }
            }
        })
    }

    /**
     * Inner class so that binding can read isMaleUser and mContext from the fragment.
     */
    inner class CardAdapter(data: List<MeetingUserData>) : BaseQuickAdapter<MeetingUserData, DefaultViewHolder>(R.layout.layout_item_find, data) {
        /**
         * Each bind tracks a view event for the card, stores the user in the item tag and fills in
         * the text, icons, badge and photo.
         */
        override fun convert(helper: DefaultViewHolder, user: MeetingUserData?) {
            user?.let {
                EventTracker.trackViewWithArgs(mContext, -132, 4, it.args())
                helper.itemView.tag = it
                // Falls back to a fixed constellation when it is null and to age 18 when age is 0
                // or less; for example, age -1 shows 18.
                helper.setText(R.id.tvInfo, it.constellation ?: "狮子座")
                        .setText(R.id.tvAge, "${if (it.age > 0) it.age else 18}岁")
                        .setText(R.id.tvName, it.nick)

                if (isMaleUser) {
                    // The action button's visibility depends on whether either call switch is on.
                    helper.setGone(R.id.ivAction, it.video_chat_switch || it.audio_chat_switch)
                    // The combined icon is the default; audio only switches to the audio icon, and
                    // every other case, including both switches off, uses the video icon, with the
                    // -133 view tracked only when video is on.
                    var imgRec = R.drawable.icon_date_video_and_audio
                    if (it.audio_chat_switch && it.video_chat_switch) {
                        EventTracker.trackViewWithArgs(mContext, -138, 4, it.args())
                    } else if (it.audio_chat_switch) {
                        EventTracker.trackViewWithArgs(mContext, -134, 4, it.args())
                        imgRec = R.drawable.icon_date_audio//只支持拨打音频
                    } else {
                        if (it.video_chat_switch) {
                            EventTracker.trackViewWithArgs(mContext, -133, 4, it.args())
                        }
                        imgRec = R.drawable.icon_date_video
                    }
                    helper.setImageResource(R.id.ivAction, imgRec)
                } else {
                    // The other branch always shows the combined icon, because the choice between
                    // calling and inviting is made in the popup.
                    EventTracker.trackViewWithArgs(mContext, -135, 4, it.args())
                    helper.setImageResource(R.id.ivAction, R.drawable.icon_date_video_and_audio)//邀请/拨打 视频/语音
                }
                // The photo and the action button both report to onItemChildClick.
                helper.addOnClickListener(R.id.ivPhoto, R.id.ivAction)
                val ivPhoto = helper.getView<NetImageView>(R.id.ivPhoto)
                ivPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
                // The real-auth badge is shown and loaded only when real_auth_pic is non-empty.
                helper.getView<NetImageView>(R.id.iv_real_auth).let { imageView ->
                    if (TextUtils.isEmpty(it.real_auth_pic)) {
                        imageView.visibility = View.GONE
                    } else {
                        imageView.visibility = View.VISIBLE
                        imageView.loadDefault(it.real_auth_pic)
                    }
                }
                it.media?.let { media ->
                    helper.setVisible(R.id.ivVideoTag, media.isVideo)
                    // Before layout the width is 0, so the load is posted to run after the view
                    // has been measured.
                    if (ivPhoto.width > 0) {
                        ivPhoto.loadImage(media.frame_url, R.drawable.img_loading_placeholder)
                    } else {
                        ivPhoto.post {
                            ivPhoto.loadImage(media.frame_url, R.drawable.img_loading_placeholder)
                        }
                    }
                }
            }
        }
    }
}
