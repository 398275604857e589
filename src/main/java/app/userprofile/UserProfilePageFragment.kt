/*
 * Shows a user's profile page, either the signed-in user's own or someone else's. The uid argument
 * sets isSelf, and loadUserProfile fetches the profile and caches it in userProfile. refreshUi
 * then passes it to bindProfile's per-section binders, and on another user's page also to
 * bindActionButtons. EventBus handlers either rebind from the cached profile or refetch it.
 * Dialogs, adapters, the call manager and the voice player are lazy and built on first use. The
 * nested adapter classes render the group, pond, achievement, intro, verification and trend lists.
 */
package app.userprofile

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.fragment.BaseFragment
import app.util2.JSONObjectBuilder
import app.util2.KvStore
import app.ui.binding.FragmentUserProfileBinding
import app.util4.appColor
import app.util4.dp
import app.util4.firstNonEmpty
import app.util4.getColorFromString
import app.util4.getContextColor
import app.util4.logClickEventFrame
import app.util4.logViewEventFrame
import app.util4.showFragmentToast
import app.util4.showFragmentToastRes
import app.dialog.ChatTypeDialog
import app.dialog.GuardDialog
import app.dialog.InputRoomPasswordDialog
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.events.UserInfoChangedPayload
import app.events.HideProfileRewardPayload
import app.events.RealAuthStatusChangedPayload
import app.events.PoolMemberListPayload
import app.events.GiftWallLitCountPayload
import app.events.GiftItemPayload
import app.events.LikeStatusChanged
import app.pickup.PickUpRepository
import app.avchat.AvChatManager
import app.dravino.CallState
import app.lantaren.manager.LantaRenMiniEntryManager
import app.lantaren.manager.LantaRenApi
import app.mine.provider.UserApi
import app.router.AppRouter
import app.prefs.UserSession
import app.util2.InitConfig
import app.util2.UiUtils
import app.util2.AppUtils
import app.util2.PermissionHelper
import app.util2.ViewBackgroundUtil
import app.list.decor.SpaceDecoration
import app.span.DialogMessage
import app.tracking.EventTracker
import app.util.toast.ToastUtils
import app.net.observer.DefaultObserver
import app.net.error.ApiException
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.legal.ApiEndpoints
import app.legal.CommonParams
import com.app.util.ClipboardUtils
import app.team.media.PathTrackingAudioPlayer
import app.team.media.AudioPlayer
import app.team.media.AudioItem
import app.lifecycle.LifecycleBinder
import app.anim.BezierInterpolator
import app.bundle.BundleFactory

import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.bean.AchievementBean
import cn.lannenia.maybe.bean.Charm
import cn.lannenia.maybe.bean.Guard
import cn.lannenia.maybe.bean.LikeStatusBean
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.UserIntroInfoBean
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.bean.Wealth
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.dialog.ReportDialog
import cn.lannenia.maybe.message.group.bean.GroupListBean
import cn.lannenia.maybe.message.group.bean.GroupTagBean
import cn.lannenia.maybe.my.GiftShowAdapter
import cn.lannenia.maybe.pool.bean.PoolMember
import cn.lannenia.maybe.view.VideoTagNetImageView
import cn.lannenia.favo.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.work.view.AvatarView

import com.fondesa.recyclerviewdivider.DividerDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户资料页碎片。
 * <p>
 * 展示本人或他人的资料（照片墙、语音签名、介绍、标签、认证、成就、礼物墙、鱼塘、动态、群组、财富/魅力、守护、CP 等），
 * 并提供聊天、拍档、音视频通话、点赞、举报等入口。
 */
@SuppressLint("InflateParams")
class UserProfilePageFragment : BaseFragment() {

    /**
     * Set in onAttach. The cast fails if the host is not an AppCompatActivity. The voice player,
     * call start and room-switch check all use this field, so none of them may run before attach.
     */
    private lateinit var appCompatActivity : AppCompatActivity

    /**
     * Assigned in onCreateView. The EventBus handlers touch it, which is why registration happens
     * only after the fragment starts creating its view.
     */
    internal lateinit var binding : FragmentUserProfileBinding

    /**
     * 目标用户ID，来自启动参数 uid。
     */
    private var uid : Long = 0L


    /**
     * 是否本人主页。
     */
    internal var isSelf : Boolean = true


    /**
     * 是否与当前用户同性别。
     */
    private var isSameSex : Boolean = false

    /**
     * 是否展示过通知权限弹窗，读取本地存储。
     */
    internal var hasShownPermissionDialog = KvStore.getBoolOrDefault("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_LIKE", false)


    /**
     * 是否点击过喜欢，读取本地存储。
     */
    internal var hasClickedLike = KvStore.getBoolOrDefault("HAS_CLICK_LIKE", false)

    /**
     * 当前资料缓存。
     */
    private var userProfile : UserProfileBean? = null
    /**
     * Created at most once by startDelayReport and cancelled in onInvisible. Nothing sets it back
     * to null, so once cancelled it is not created or started again by later binds.
     */
    private var delayTimer : CountDownTimer? = null


    /**
     * 语音签名播放回调：按播放状态切换播放按钮图标。
     */
    private val audioListener = object : AudioPlayer.AudioPlayListener {
        override fun onAudioControllerReady(audioItem : AudioItem?) = Unit
        override fun onEndPlay(audioItem : AudioItem?) {
            if (audioItem != null) {
                updatePlayIcon(false)
            }
        }

        // Called again on every progress update while playing, so the stop icon is reapplied on
        // each tick. A null item leaves the icon unchanged.
        override fun updatePlayingProgress(item: AudioItem?, progress: Long, ) {
            if (item != null) {
                updatePlayIcon(true)
            }
        }


    }

    /**
     * 语音签名播放器。
     */
    private val imagePathTask by lazy {
        // Built on first access with the activity saved in onAttach. onDestroyView and onInvisible
        // both call release on it, so touching it there creates the player if it was never used.
        PathTrackingAudioPlayer(appCompatActivity).apply { setPlayListener(audioListener) }
    }

    private val guardDialog by lazy {
        GuardDialog(mContext)
    }

    /**
     * Each choice logs a click whose online field is "1" when the cached profile reports online.
     * It is "2" otherwise, including before any profile has loaded. The call starts only if the
     * cached profile has user_info.
     */
    private val chatTypeDialog by lazy {
        ChatTypeDialog(mContext) {
            it.onAudioChat {
                val map = JSONObjectBuilder.build()
                map.put("online", if (userProfile?.isOnline() == true) "1" else "2")
                EventTracker.trackClick(mContext, -2092, 10, map.json.toString())
                userProfile?.user_info?.let {
                    openAvChat(it.uid, false)
                }
            }
            it.onVideoChat {
                val map = JSONObjectBuilder.build()
                map.put("online", if (userProfile?.isOnline() == true) "1" else "2")
                EventTracker.trackClick(context, -2091, 10, map.json.toString())
                userProfile?.user_info?.let {
                    openAvChat(it.uid, true)
                }
            }
        }
    }

    // 最近动态图片列表
    private val trendAdapter by lazy(CoupleListFactory)

    /**
     * Each list adapter is attached to its RecyclerView the first time its section binds with
     * data. Later binds only replace the adapter's data, so decorations are not stacked.
     */
    private val introAdapter by lazy(UserIntroListFactory)
    private val verifyAdapter by lazy(FriendListFactory)
    private val achievementAdapter by lazy(AchievementListFactory)
    private val giftAdapter by lazy {
        GiftShowAdapter(arrayListOf(), false)
    }
    private val groupAdapter by lazy(GroupListFactory)
    private val fishPondAdapter by lazy(PoolMemberListFactory)

    // 用户标签背景色列表
    private val labelBgColors = arrayListOf(
        R.color.color_fae6e7,
        R.color.color_faf2df,
        R.color.color_faebf6,
        R.color.color_f3e6fa,
        R.color.color_e2f6ec,
    )

    /**
     * Built lazily with a custom content view inflated without a parent. The cancel button is
     * hidden and close is not visible, and the callback's onCancel opens the system notification
     * settings.
     */
    internal val permissionDialog by lazy {
        ConfirmDialog(mContext)
            .setTvTitle("别错过交友消息")
            .setTvContent("打开推送通知，第一时间收到对方消息").setTitleVisible(true).setContentTextSize(14)
            .setContentTextColor(R.color.color_666666).showCancel(false).setConfirmText("").setCanceledOutside(true)
            .setCloseVisible(false)
            .setListener(object : MatchDialogCallback() {
                override fun onCancel() {
                    PermissionHelper.openNotificationSettings(mContext)
                }
            })
            .apply {
                setCustomView(LayoutInflater.from(mContext).inflate(R.layout.include_notice_permition_dialog, null))
            }
    }

    /**
     * 音视频通话入口。
     */
    private val avChatManager by lazy { AvChatManager(mContext, this) }

    /**
     * 右上角更多弹窗。
     */
    private val moreDialog by lazy {
        // isSelf is read once, when this lazy dialog is first built, so the item list reflects
        // isSelf at that moment. It is opened only from ivMore, whose click listener is set only
        // when the page starts as another user's.
        BottomDialog(mContext).apply {
            if (isSelf) {
                addItem("", null, EditInfoButtonListener)
            } else {
                // 他人主页提供举报入口
                addItem("", null, View.OnClickListener { openReport() })
            }
            addItem("", true, DismissDialogListener(this))
        }
    }

    private val userApi by lazy {
        UserApi(mContext)
    }


    /**
     * Keeps the host as AppCompatActivity before any view exists, so lazy members created later
     * can use it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        appCompatActivity = activity as AppCompatActivity
    }

    /**
     * 从启动参数解析 uid，判断是否本人主页，注册 EventBus 并返回根视图。
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 从参数获取 UID，并校验是否本人
        uid = arguments?.getLong("uid") ?: 0L
        // A missing uid argument gives 0, which counts as self only when the session uid also
        // compares equal. bindProfile later recomputes isSelf from the loaded profile.
        isSelf = uid == UserSession.getUid()
        // Paired with the unregister in onDestroyView, so the MAIN-thread handlers below run only
        // while binding is usable.
        EventBus.getDefault().register(this)
        binding = FragmentUserProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 释放语音播放器并注销 EventBus。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the voice player before unregistering, stopping any playback started by the
        // auto-play in bindVoiceSignature.
        imagePathTask.release()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RealAuthStatusChangedPayload?) {
        // 本人资料更新后刷新
        if (event != null && isSelf && userProfile != null) {
            // Swaps in the session's user info instead of refetching, then rebinds every section
            // from the cached profile. Before the first load this does nothing, because
            // userProfile is still null.
            userProfile!!.user_info = UserSession.userInfo
            bindProfile(userProfile!!)
        }
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The indicator gets the status bar height as top padding. The title bar keeps the root
        // view's own padding and adds the height to its top, so its content sits below the status
        // bar.
        val statusBarHeight = AppUtils.getStatusBarHeight(mContext)
        binding.tvIndicator.setPadding(0, statusBarHeight, 0, 0)
        binding.csTitle.setPadding(
            view.paddingLeft, view.paddingTop + statusBarHeight,
            view.paddingRight, view.paddingBottom
        )
        binding.ivBack.setOnClickListener {
            activity?.finish()
        }

        // This branch uses isSelf derived from the uid argument, before any profile has loaded.
        // The own page gets post and edit buttons and hides the action area; another user's page
        // gets the more menu instead.
        if (isSelf) {
            binding.tvPost.visibility = View.VISIBLE
            binding.tvPost.setOnClickListener {
                EventTracker.trackClick(mContext, -162, 6)
                AppRouter.navigateRoute("/trend/publish_trend", null)
            }

            binding.csAction.visibility = View.GONE

            binding.tvEdit.visibility = View.VISIBLE
            binding.ivMore.visibility = View.GONE
            binding.tvEdit.setOnClickListener {
                EventTracker.trackClick(mContext, -161, 6)
                AppRouter.navigateRoute("/me/info/edit", null)
            }
        } else {
            binding.tvPost.visibility = View.GONE
            binding.tvEdit.visibility = View.GONE
            binding.ivMore.visibility = View.VISIBLE
            binding.ivMore.setOnClickListener {
                moreDialog.show()
            }
        }

        // The response arrives asynchronously, and refreshUi may override visibilities chosen
        // above, for example making csAction visible again on another user's page.
        loadUserProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : HideProfileRewardPayload?) {
        // Only hides a reward entry that is currently shown; nothing else in the event is read.
        if (event != null && binding.ivReward.visibility == View.VISIBLE) {
            binding.ivReward.visibility = View.GONE
        }
    }

    /**
     * 收到事件后重新拉取资料。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : UserInfoChangedPayload?) {
        // Refetches the whole profile rather than patching the cache; the event is only checked
        // for null.
        if (event != null) {
            loadUserProfile()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftWallLitCountPayload?) {
        // Updates the count only while the gift wall count is showing. The total comes from the
        // cached profile and falls back to 0 when the profile or its gift_wall is missing. A
        // positive lit count is built as a styled span; 0 uses plain text.
        if (event != null && binding.tvGiftWallCount.visibility == View.VISIBLE) {
            binding.tvGiftWallCount.text = if (event.count > 0) {
                DialogMessage().apply {
                    append("")
                    append("${event.count}")
                    setForegroundColor(appColor(R.color.color_333333))
                    append("/${userProfile?.gift_wall?.total_gift_kind_cnt ?: 0})")
                }.build()
            } else {
                "${event.count}/${userProfile?.gift_wall?.total_gift_kind_cnt ?: 0})"
            }
        }
    }

    /**
     * 礼物收取数量变化：更新礼物墙中对应礼物的数量。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftItemPayload?) {
        // Events posted with this fragment's class as their type are skipped. Every gift whose id
        // matches gets the new received count, and only its row is redrawn, so duplicate ids are
        // all updated.
        if (event != null && event.type != UserProfilePageFragment::class.java) {
            giftAdapter.data.forEachIndexed { index, giftItem ->
                if (giftItem.id == event.gift.id) {
                    giftItem.receive_gift_num =
                        event.gift.receive_gift_num
                    giftAdapter.notifyItemChanged(
                        index
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PoolMemberListPayload?) {
        // A null event or an empty member list leaves the current pond list in place, so this
        // event can never clear it.
        if (event?.members.isNullOrEmpty()) {
            return
        }
        fishPondAdapter.setNewData(event?.members)
    }

    /**
     * 页面不可见时停止语音播放并取消延迟上报计时。
     */
    override fun onInvisible() {
        super.onInvisible()
        imagePathTask.release()
        // Cancelling keeps delayTimer set, so startDelayReport will not start a new countdown when
        // the page becomes visible again.
        delayTimer?.cancel()
    }

    /**
     * Returns 0 because the view comes from the binding inflated in onCreateView, not from a
     * layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 拉取用户资料，成功后缓存并刷新 UI，失败时提示。
     */
    private fun loadUserProfile() {
        // Asks for the user info along with the profile of target_uid, on top of the common
        // parameters.
        val paramsBuilder = CommonParams.CommonParamsBuilder()
        paramsBuilder.put("need_user_info", 1)
        paramsBuilder.put("target_uid", uid)
        val params = paramsBuilder.build(mContext)

        LifecycleBinder.subscribeWithProvider<UserProfileBean>(this,
            ApiClient.getInstance().get(ApiEndpoints.USER_PROFILE, params, ResponseTypeToken(UserProfileBean::class.java)),
            object : DefaultObserver<UserProfileBean>() {
                override fun onError(e : ApiException?) {
                    super.onError(e)
                    // Shows the exception's message, or the generic server error string when the
                    // exception or its message is null.
                    ToastUtils.show(mContext, e?.message ?: getString(R.string.server_error))
                }

                override fun onNext(b : UserProfileBean) {
                    super.onNext(b)
                    // The profile is cached before rebinding, so the event handlers that work from
                    // userProfile see the same data that is on screen.
                    userProfile = b
                    refreshUi()
                }
            })
    }

    /**
     * 用缓存的资料刷新页面；他人主页额外绑定底部操作区。
     */
    private fun refreshUi() {
        // Does nothing while no profile is cached. Own pages skip the action area, which
        // onViewCreated already hid.
        userProfile?.let {
            bindProfile(it)
            if (!isSelf) {
                bindActionButtons(it)
            }
        }
    }

    private fun openReport() {
        // Opens the report dialog for the page's uid, passing the current time and the fragment
        // manager.
        ReportDialog.newInstance(System.currentTimeMillis(),
            fragmentManager, uid.toString(), "User")
    }

    /**
     * 底部按钮切换为聊天按钮，点击进入单聊。
     */
    internal fun bindChatButton(userInfo: UserInfo) {
        // Turns the shared bottom button into the chat button by swapping its background, icon and
        // click action. No chat opens when the user has no im_account, although the event is still
        // logged.
        binding.tvChatOrPickUp.text = ""
        binding.llChatOrPickUp.setBackgroundResource(R.drawable.shape_1cdb6a_r25)
        binding.tvChatOrPickUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chat, 0, 0, 0)
        binding.llChatOrPickUp.setOnClickListener {
            val map = JSONObjectBuilder.build()
            // Records the session user's sex as "2" when it is 0 and "1" otherwise, with position
            // "3".
            map.put("", if (UserSession.getSex() == 0) "2" else "1")
            map.put("position", "3")
            EventTracker.trackEvent(mContext, "chat", userInfo.uid,
                8, 0, "", map.json.toString())
            userInfo.im_account?.let {
                AppRouter.openSingleChat(
                    userInfo.nick_name, "", it.accid, userInfo.uid, "USER_PROFILE"
                )
            }
        }
    }

    private fun updatePlayIcon(isPlaying: Boolean) {
        if (isPlaying) {
            binding.ivAudioPlay.setImageResource(R.drawable.icon_audio_fate_stop)
        } else {
            binding.ivAudioPlay.setImageResource(R.drawable.icon_audio_fate_play)
        }
    }

    /**
     * 底部操作区（他人主页）：音视频入口、按钮提示图、聊天/拍档按钮、喜欢按钮。
     */
    private fun bindActionButtons(b : UserProfileBean) {
        // Without user_info nothing in the action area is changed. Same sex means the profile's
        // sex equals the session's, so two users who both have sex 0 also count as same sex and
        // get no action area.
        val userInfo = b.user_info ?: return
        val isSameSex = userInfo.sex == UserSession.getSex()
        val isHiddenSex = userInfo.sex == 0
        // One fixed session uid is treated as isSystem. It skips the same-sex hide and always gets
        // the chat button instead of pick-up.
        val isSystem = 10266716L == UserSession.getUid()

        // 同性用户不展示操作区
        if (isSameSex && !isSystem) {
            binding.csAction.visibility = View.GONE
            return
        } else {
            binding.csAction.visibility = View.VISIBLE
        }

        // Video and audio icons show only when the profile's sex is 0 and the config does not hide
        // all video entrances; the left area then gets weight 1. Otherwise its weight drops to 1/4
        // and both icons are gone. For example, sex 0 with video allowed shows both icons, and sex
        // 1 hides them.
        if (isHiddenSex && !InitConfig.isHideAllVideoEntrance()) {
            val leftLp = binding.csActionLeft.layoutParams
                    as ConstraintLayout.LayoutParams
            leftLp.horizontalWeight = 1f
            binding.ivChatVideo.visibility = View.VISIBLE
            binding.ivChatAudio.visibility = View.VISIBLE
            // 视频
            binding.ivChatVideo.setOnClickListener {
                val map = JSONObjectBuilder.build()
                map.put("online", if (userProfile?.isOnline() == true) "1" else "2")
                EventTracker.trackClick(context, -2091, 10, map.json.toString())
                userProfile?.user_info?.let {
                    openAvChat(it.uid, true)
                }
            }
            // 语音
            binding.ivChatAudio.setOnClickListener {
                val map = JSONObjectBuilder.build()
                map.put("online", if (userProfile?.isOnline() == true) "1" else "2")
                EventTracker.trackClick(mContext, -2092, 10, map.json.toString())
                userProfile?.user_info?.let {
                    openAvChat(it.uid, false)
                }
            }
        } else {
            val leftLp = binding.csActionLeft.layoutParams
                    as ConstraintLayout.LayoutParams
            leftLp.horizontalWeight = 1f / 4
            binding.ivChatVideo.visibility = View.GONE
            binding.ivChatAudio.visibility = View.GONE
        }

        // 按钮提示图，展示 3 秒后隐藏
        if (b.btn_remind_img.isNullOrBlank()) {
            binding.ivBtnTip.visibility = View.GONE
        } else {
            // The tip image stays for 3000 ms and is then hidden by a delayed post on the view
            // itself. Each rebind with a tip posts another hide.
            binding.ivBtnTip.load(b.btn_remind_img)
            binding.ivBtnTip.visibility = View.VISIBLE
            binding.ivBtnTip.postDelayed(
                { binding.ivBtnTip.visibility = View.GONE },
                3000
            )
        }

        // 已拍档则显示聊天，否则显示拍档
        if (b.relation?.pick_up == true || isSystem) {
            // Users already picked up, and the isSystem account, get the chat button. Everyone
            // else gets the pick-up button, whose listener receives this fragment and the profile.
            binding.llChatOrPickUp.visibility = View.VISIBLE
            bindChatButton(userInfo)
        } else {
            binding.tvChatOrPickUp.text = ""
            binding.llChatOrPickUp.setBackgroundResource(R.drawable.shape_gradient_button_r25)
            binding.tvChatOrPickUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pick_up, 0, 0, 0)
            binding.llChatOrPickUp.visibility = View.VISIBLE
            binding.llChatOrPickUp.setOnClickListener(
                PickupClickListener(
                    info = userInfo,
                    fragment = this,
                    bean = b
                )
            )
        }

        // The icon follows relation.like only when relation is present; with no relation the icon
        // keeps its previous image. The button is shown and clickable in both cases.
        b.relation?.let {
            if (it.like) {
                binding.ivLike.setImageResource(R.drawable.icon_like_with_bg)
            } else {
                binding.ivLike.setImageResource(R.drawable.icon_dislike_with_bg)
            }
        }
        binding.ivLike.visibility = View.VISIBLE
        binding.ivLike.setOnClickListener(
            LikeClickListener(this, b)
        )
    }

    /**
     * 资料页各模块的统一绑定入口。
     */
    private fun bindProfile(b : UserProfileBean) {
        // isSelf and isSameSex are recomputed from the loaded profile on every bind. sexPrefix,
        // showGuard and bindCouples then read these values instead of the ones taken from the uid
        // argument.
        isSelf = b.user_info?.uid == UserSession.getUid()
        val isHiddenSex = b.user_info?.sex == 0
        isSameSex = b.user_info?.sex == UserSession.getSex()

        // The reward entry appears only on one's own page while the session reports not logged in.
        // Its image depends on whether the profile's sex is 0.
        if (!UserSession.isLoggedIn() && isSelf) {
            binding.ivReward.visibility = View.VISIBLE
            binding.ivReward.setOnClickListener(EditInfoClickListener)
            if (isHiddenSex) {
                binding.ivReward.setImageResource(R.drawable.img_user_profile_red_package_reward)
            } else {
                binding.ivReward.setImageResource(R.drawable.img_user_profile_coin_reward)
            }
        } else {
            binding.ivReward.visibility = View.GONE
        }

        // Order matters: bindAchievements reads ivReward's visibility, so the reward block above
        // must run first. startDelayReport runs last and starts its timer only once per fragment.
        bindUserInfo(b)
        bindOnlineStatus(b)
        bindTrends(isHiddenSex, b)
        bindFishPond(isHiddenSex, b)
        bindGroups(isHiddenSex, b)
        bindAchievements(isHiddenSex, b)
        bindGiftWall(isHiddenSex, b)
        bindWealthCharm(b.wealth, b.charm)
        bindGuard(b.guard)
        bindLantaRen(b)
        bindGarage(b)
        bindCouples(b)
        startDelayReport(b)
    }

    /**
     * The text color follows isOnline. A non-empty online_status_desc from the server replaces the
     * default text in either state.
     */
    private fun bindOnlineStatus(b: UserProfileBean) {
        val color: Int
        var text: String?
        if (b.isOnline()) {
            color = mContext.resources.getColor(R.color.color_0ad25c)
            text = ""
        } else {
            color = mContext.resources.getColor(R.color.color_999999)
            text = ""
        }
        binding.tvOnlineStatus.setTextColor(color)
        if (!b.online_status_desc.isNullOrEmpty()) {
            text = b.online_status_desc
        }
        binding.tvOnlineStatus.text = text

    }

    /**
     * 用户基本信息：VIP 图标、昵称，以及照片墙、语音签名、认证、介绍、签名、标签。
     */
    private fun bindUserInfo(b : UserProfileBean) {
        b.user_info?.apply {
            // A blank vip_icon makes the icon INVISIBLE rather than GONE, so the nickname keeps
            // its position.
            if (vip_icon.isNullOrBlank()) {
                binding.vipIv.visibility = View.INVISIBLE
            } else {
                binding.vipIv.visibility = View.VISIBLE
                binding.vipIv.load(vip_icon)
            }
            binding.tvNick.text = nick_name
            binding.tvNick.setTextColor(getColorFromString(this.nick_color, R.color.color_393939))
            val isHiddenSex = this.sex == 0
            bindMedia(this)
            bindVoiceSignature(this)
            bindOfficial(this)
            bindVerifyInfo(this)
            bindIntro(this, isHiddenSex)
            bindSignature(this)
            bindLabels(this, isHiddenSex)
        }

    }


    /**
     * 照片墙。
     */
    private fun bindMedia(param : UserInfo) {
        // Without a medias list the banner keeps whatever it held before. Otherwise its listeners,
        // loader and data are replaced and it restarts on every bind, with auto play off. Exposure
        // is logged only on other users' pages.
        val medias = param.medias ?: return
        if (!isSelf) {
            EventTracker.trackExpose(mContext, -201, 10)
        }
        binding.banner.setOnBannerClickListener(MediaViewerCallback(medias, this, param))
        binding.banner.setAutoPlay(false)
        binding.banner.setOnPageChangeListener(PhotoPageChangeListener(medias, this, param))
        binding.banner.setImageLoader(BannerImageLoader(false))
        binding.banner.setData(medias)
        binding.banner.start()
    }

    /**
     * 底部拍档礼物动画。
     */
    internal fun playPickupAnimation(userInfo: UserInfo) {
        // The gift rises to -240 dp and returns to 0 over 1200 ms while scaling from 0.4 to 1.2
        // and back. The keyframes of each animator are spread evenly over its run, so translate's
        // 7 values and the scales' 13 values change at different moments.
        val translate = ObjectAnimator.ofFloat(binding.ivPickupGift, "translationY",
            0f, -dp(180).toFloat(), -dp(230).toFloat(),
            -dp(240).toFloat(), 0f, 0f, 0f)
        val scaleX = ObjectAnimator.ofFloat(binding.ivPickupGift, "scaleX",
            0.4f, 0.8f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f)
        val scaleY = ObjectAnimator.ofFloat(binding.ivPickupGift, "scaleY",
            0.4f, 0.8f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f)
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = BezierInterpolator(0.28f, 0.76f, 0.71f, 0.2f)
        animatorSet.play(translate).with(scaleX).with(scaleY)
        animatorSet.duration = 1200
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                binding.ivPickupGift.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {
                binding.ivPickupGift.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // 动画进行中将按钮切换为聊天
        translate.addUpdateListener {
            // The check passes at every animated Y above -240 dp, including the first frame at 0.
            // So bindChatButton runs on nearly every frame, and only the peak or a null value
            // skips it.
            val value = it.animatedValue as? Float
            if ((value ?: -dp(240).toFloat()) > -dp(240).toFloat()) {
                bindChatButton(userInfo)
            }
        }
        animatorSet.start()
    }

    /**
     * 请求更新喜欢状态，成功后刷新喜欢按钮。
     */
    internal fun loadLikeStatus(b : UserProfileBean) {
        // Nothing is sent when the profile has no user_info. On success the returned status is
        // applied and a toast shown; on error the message, or the network error string, is shown.
        b.user_info?.let { userInfo ->
            PickUpRepository.setLikeStatus(context, userInfo.uid, 0, this,
                object : DefaultObserver<LikeStatusBean>() {
                    override fun onNext(data : LikeStatusBean) {
                        applyLikeStatus(data)
                        this@UserProfilePageFragment.showFragmentToast("")
                    }

                    override fun onError(e : ApiException?) {
                        super.onError(e)
                        this@UserProfilePageFragment.showFragmentToast(e?.message ?: getString(R.string.net_error))
                    }
                })
        }
    }

    /**
     * 根据返回的喜欢状态更新关系、发送变更事件并刷新按钮。
     */
    internal fun applyLikeStatus(event : LikeStatusBean?) {
        // Runs only when the cached profile has a relation. A null event resets like_status to 0,
        // and like is then derived from the relation's own isLike and isLikeEachOther checks. The
        // posted event needs user_info, so a profile without it throws on the !! here.
        userProfile?.relation?.let { relation ->

            relation.like_status = event?.like_status ?: 0
            relation.like = relation.isLike() || relation.isLikeEachOther()

            // Tells other screens the new like state for this user's uid before the local icon is
            // updated.
            EventBus.getDefault().post(
                LikeStatusChanged(
                    userProfile!!.user_info!!.uid, relation.like,
                )
            )

            if (relation.like) {
                binding.ivLike.setImageResource(R.drawable.icon_like_with_bg)
            } else {
                binding.ivLike.setImageResource(R.drawable.icon_dislike_with_bg)
            }
        }
    }

    /**
     * 庄园与群组列表。
     */
    private fun bindGroups(isHiddenSex : Boolean, b : UserProfileBean) {
        // The section hides only when there are no groups and no manor; either one alone is enough
        // to show it.
        if ((b.user_group_infos.isNullOrEmpty()) && b.user_manor == null) {
            binding.csUserGroup.visibility = View.GONE
            return
        }

        binding.csUserGroup.visibility = View.VISIBLE
        binding.tvUserGroup.text = getString(R.string.their_group, sexPrefix(isHiddenSex))
        // Layout manager, decoration and adapter are attached once. Without this check each rebind
        // would add another SpaceDecoration and widen the gaps.
        if (binding.rvUserGroup.adapter == null) {
            binding.rvUserGroup.layoutManager = LinearLayoutManager(mContext)
            binding.rvUserGroup.addItemDecoration(SpaceDecoration(1, dp(15), false))
            binding.rvUserGroup.adapter = groupAdapter
        }

        val result = mutableListOf<GroupListBean>()

        // 庄园数据放在列表首位
        b.user_manor?.let { it ->
            val dataList = arrayListOf(GroupTagBean("", "${it.funds}", "", ""))

            // The manor row borrows the first group's id and type when groups exist; otherwise
            // firstNonEmpty gives group id 0. Its single tag carries the manor funds. It is added
            // first, so a manor plus two groups gives three rows with the manor at index 0.
            val groupInfo = if (!b.user_group_infos.isNullOrEmpty()) {
                b.user_group_infos?.get(0)
            } else null

            logViewEventFrame(-3029, 10)

            val managerData = GroupListBean(
                firstNonEmpty(groupInfo?.group_id, 0L), it.manor_name, it.manor_avatar,
                "", "", it.in_group, 0,
                dataList, "",
                it.tips, null,
                groupInfo?.type, false, "", 0, 0L, true)

            result.add(managerData)
        }

        val dataList = b.user_group_infos

        dataList?.let {
            logViewEventFrame(-3028, 10)
            result.addAll(it)
        }

        groupAdapter.setNewData(result)

        // The listener is set again on every bind. Manor rows open the manor for the page uid.
        // Other rows open the group chat when the user is already a member, and the group's
        // profile otherwise.
        groupAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            if (item is GroupListBean) {
                if (item.isManorItem == true) {
                    // 点击庄园
                    logClickEventFrame(-3029, 10)
                    AppRouter.openManor(uid)
                } else {
                    logClickEventFrame(-3028, 10)

                    if (item.isInGroup()) {
                        // 已加入的群直接进入群聊
                        AppRouter.openGroupChat(item.group_id, item.group_name, item.group_im_id)
                    } else {
                        AppRouter.openGroupProfile(item.group_id)
                    }
                }
            }



        }

    }

    /**
     * 官方标识。
     */
    private fun bindOfficial(userInfo : UserInfo) {
        // Only official == 1 shows the tag; any other value, including 0, hides it.
        binding.tvOfficial.visibility = if (userInfo.official == 1) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * 最近动态。
     */
    private fun bindTrends(isHiddenSex : Boolean, b : UserProfileBean) {

        // A count of 0 or less hides the whole section. With a positive count but no
        // recent_trends, the tip replaces the list, and the section still opens the trends page.
        if (b.total_trend_count <= 0) {
            binding.csLatestTrend.visibility = View.GONE
            return
        }
        binding.csLatestTrend.visibility = View.VISIBLE

        val sex = sexPrefix(isHiddenSex)

        binding.tvLatestTrend.text = getString(R.string.user_trend_with_count, sex, b.total_trend_count)

        if (b.recent_trends.isNullOrEmpty()) {
            binding.tvTrendTip.visibility = View.VISIBLE
            binding.rvLatestTrend.visibility = View.GONE
        } else {
            binding.tvTrendTip.visibility = View.GONE
            binding.rvLatestTrend.visibility = View.VISIBLE

            if (binding.rvLatestTrend.adapter == null) {
                binding.rvLatestTrend.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                val decorationBuilder = DividerDecoration.builder(mContext)
                decorationBuilder.asSpace()
                decorationBuilder.size(dp(10))
                binding.rvLatestTrend.addItemDecoration(decorationBuilder.build())
                binding.rvLatestTrend.adapter = trendAdapter
            }

            trendAdapter.setNewData(b.recent_trends)
            // A tap on any image is forwarded to the section's click, so images and header open
            // the same trends page and log the same event.
            trendAdapter.setOnItemClickListener { _, _, _ ->
                binding.csLatestTrend.performClick()
            }

        }

        binding.csLatestTrend.setOnClickListener {
            EventTracker.trackClick(mContext, -2003, 10)
            AppRouter.navigateRoute("/trend/user_trends", BundleFactory.createUidBundle(uid))
        }
    }

    /**
     * 个性签名。
     */
    private fun bindSignature(userInfo : UserInfo) {
        val temp = userInfo.signature
        // A null or empty signature hides the text, its title and the icon together.
        if (temp == null || temp.isEmpty()) {
            binding.tvSignature.visibility = View.GONE
            binding.tvSignatureTitle.visibility = View.GONE
            binding.signatureIv.visibility = View.GONE
        } else {
            binding.tvSignature.text = temp.toString()
            binding.tvSignature.visibility = View.VISIBLE
            binding.tvSignatureTitle.visibility = View.VISIBLE
            binding.signatureIv.visibility = View.VISIBLE
        }
    }

    /**
     * 个人介绍列表，点击第一项复制。
     */
    private fun bindIntro(userInfo : UserInfo, isHiddenSex : Boolean) {
        val dataList = arrayListOf<UserIntroInfoBean>()

        var title = ""
        var value = ""

        // maybe_id
        title = ""
        // Rows are added in a fixed order with the id row first, so its copy behaviour stays at
        // position 0. Blank fields use a fixed fallback value instead of being dropped. Only the
        // city row is skipped when blank, which shifts every later row up by one.
        value = if (userInfo.maybe_id.isNullOrBlank()) {
            ""
        } else {
            userInfo.maybe_id
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 性别
        title = ""
        value = if (isHiddenSex) "" else ""
        dataList.add(UserIntroInfoBean(title, value))

        // 年龄
        title = ""
        // An age of 0 or less shows 18; for example, an age of 25 shows "25".
        value = if (userInfo.age <= 0) "18" else "${userInfo.age}"
        dataList.add(UserIntroInfoBean(title, value))

        // 星座
        title = ""
        value = if (userInfo.constellation.isNullOrBlank()) {
            ""
        } else {
            userInfo.constellation
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 身高
        title = ""
        value = if (userInfo.height <= 0) "" else "${userInfo.height}"
        dataList.add(UserIntroInfoBean(title, value))


        // 体重
        title = ""
        value = if (userInfo.body_weight <= 0) "" else "${userInfo.body_weight}"
        dataList.add(UserIntroInfoBean(title, value))

        // 学历
        title = ""
        value = if (userInfo.education.isNullOrBlank()) {
            ""
        } else {
            userInfo.education
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 年收入
        title = ""
        value = if (userInfo.annual_income.isNullOrBlank()) {
            ""
        } else {
            userInfo.annual_income
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 所在城市，为空时不展示
        if (!userInfo.cur_city.isNullOrBlank()) {
            // Only a non-blank city adds this row, which changes the list length between users.
            title = ""
            value = userInfo.cur_city
            dataList.add(UserIntroInfoBean(title, value))
        }

        // 家乡
        title = ""
        value = if (userInfo.hometown.isNullOrBlank()) {
            ""
        } else {
            userInfo.hometown
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 感情状态
        title = ""
        value = if (userInfo.emotional_state.isNullOrBlank()) {
            ""
        } else {
            userInfo.emotional_state
        }
        dataList.add(UserIntroInfoBean(title, value))


        // 性感部位
        title = ""
        value = if (userInfo.sexy_part.isNullOrBlank()) {
            ""
        } else {
            userInfo.sexy_part
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 房产
        title = ""
        value = if (userInfo.have_house.isNullOrBlank()) {
            ""
        } else {
            userInfo.have_house
        }
        dataList.add(UserIntroInfoBean(title, value))

        // 车辆
        title = ""
        value = if (userInfo.have_car.isNullOrBlank()) {
            ""
        } else {
            userInfo.have_car
        }
        dataList.add(UserIntroInfoBean(title, value))

        if (binding.rvUserInfo.adapter == null) {
            binding.rvUserInfo.layoutManager = GridLayoutManager(mContext, 2)
            binding.rvUserInfo.addItemDecoration(SpaceDecoration(2, dp(15), false))
            binding.rvUserInfo.adapter = introAdapter
        }
        introAdapter.setNewData(dataList)

        // Only position 0, the id row, copies its value and shows a toast. IntroInfoAdapter also
        // draws the copy icon only at position 0, so the two must stay in step.
        introAdapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                val item = introAdapter.getItem(position) as UserIntroInfoBean
                ClipboardUtils.copy(item.value)
                ToastUtils.show(mContext, "")
            }
        }

    }

    /**
     * 用户标签。
     */
    private fun bindLabels(userInfo : UserInfo, isHiddenSex : Boolean) {
        if (userInfo.labels.isNullOrEmpty()) {
            binding.tvLabel.visibility = View.GONE
            binding.flLabel.visibility = View.GONE
        } else {
            binding.tvLabel.visibility = View.VISIBLE
            binding.flLabel.visibility = View.VISIBLE
            binding.tvLabel.text = getString(R.string.their_label, sexPrefix(isHiddenSex))

            // Old chips are removed first, so rebinding does not duplicate labels.
            binding.flLabel.removeAllViews()
            userInfo.labels.forEachIndexed { index, label ->
                val labelView = TextView(mContext).apply {
                    setPadding(dp(11), dp(9), dp(11), dp(9))
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    setTextColor(appColor(R.color.color_333333))
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    val colorDrawable = GradientDrawable().apply {
                        // Backgrounds cycle through the five colors by index: labels 0 to 4 use
                        // each color once, and the sixth label, index 5, reuses the first.
                        setColor(appColor(labelBgColors[index % labelBgColors.size]))
                        cornerRadius = dp(8).toFloat()
                    }
                    includeFontPadding = false
                    background = colorDrawable
                    text = label.title
                }
                binding.flLabel.addView(labelView)
            }
        }
    }

    /**
     * 鱼塘模块：标题与人数、成员头像列表或提示语。
     */
    private fun bindFishPond(isHiddenSex: Boolean, b: UserProfileBean) {

        val fishPool = b.fish_pool
        // A null fish_pool leaves the section exactly as an earlier bind left it; nothing here
        // hides it.
        if (fishPool != null) {
            binding.csUserFishpond.visibility = View.VISIBLE

            val temp = StringBuilder()
            temp.append(getString(R.string.fishpond_title,
                sexPrefix(isHiddenSex)))
            // The member count is appended only when positive: 12 members adds the numbered
            // suffix, and 0 adds nothing.
            if (fishPool.member_cnt > 0) {
                temp.append(getString(R.string.fishpond_title_number,
                    fishPool.member_cnt.toString()))
            }
            binding.tvUserFishpond.text = temp.toString()

            // 有成员时展示头像列表，否则展示服务端提示语
            val fishPoolMemberList = fishPool.top_members
                // The avatar grid shows when top_members is non-empty; the member_cnt >= 0 test
                // rejects only negative counts. Otherwise the server's default_tip replaces the
                // grid and arrow.
                if ((fishPoolMemberList.isNullOrEmpty()).not() && fishPool.member_cnt >= 0) {
                    binding.tvUserFishpondHint.visibility = View.GONE
                    binding.rvUserFishpond.visibility = View.VISIBLE
                    binding.ivUserFishpond.visibility = View.VISIBLE

                    if (binding.rvUserFishpond.adapter == null) {
                        binding.rvUserFishpond.layoutManager = GridLayoutManager(mContext, 4)
                        binding.rvUserFishpond.adapter = fishPondAdapter
                    }
                    fishPondAdapter.setNewData(fishPoolMemberList)
                    EventTracker.trackExpose(mContext, -2005, 10)

                    // A member tap and a section tap log the same click and open the pool for the
                    // profile's uid and sex. Nothing opens when user_info is missing.
                    fishPondAdapter.setOnItemClickListener { _, _, _ ->
                        EventTracker.trackClick(mContext, -2005, 10)
                        b.user_info?.let {
                            AppRouter.openPool(it.uid, it.sex)
                        }
                    }

                    binding.csUserFishpond.setOnClickListener {
                        EventTracker.trackClick(mContext, -2005, 10)
                        b.user_info?.let {
                            AppRouter.openPool(it.uid, it.sex)
                        }
                    }
                } else {
                    binding.tvUserFishpondHint.visibility = View.VISIBLE
                    binding.rvUserFishpond.visibility = View.GONE
                    binding.ivUserFishpond.visibility = View.GONE
                    binding.tvUserFishpondHint.text = fishPool.default_tip
                }
        }
    }

    /**
     * 认证信息。
     */
    private fun bindVerifyInfo(userInfo: UserInfo) {
        // A null or empty list hides the title and list. The horizontal list with its 15 dp
        // spacing is set up on the first non-empty bind.
        if (userInfo.attest_information.isNullOrEmpty()) {
            binding.tvVerifyInfo.visibility = View.GONE
            binding.rvVerifyInfo.visibility = View.GONE
        } else {
            binding.tvVerifyInfo.visibility = View.VISIBLE
            binding.rvVerifyInfo.visibility = View.VISIBLE

            if (binding.rvVerifyInfo.adapter == null) {
                binding.rvVerifyInfo.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                val decorationBuilder = DividerDecoration.builder(mContext)
                decorationBuilder.asSpace()
                decorationBuilder.size(dp(15))
                binding.rvVerifyInfo.addItemDecoration(decorationBuilder.build())
                binding.rvVerifyInfo.adapter = verifyAdapter
            }
            verifyAdapter.setNewData(userInfo.attest_information)
        }
    }

    /**
     * 正在语音房：展示入口，点击获取房间信息后进入；需要密码时弹出密码框。
     */
    private fun bindLantaRen(b: UserProfileBean) {

        // Only a positive voice_room_id shows the entry. A tap records the source and checks the
        // room with an empty password.
        if (b.voice_room_id > 0) {
            logViewEventFrame(-2093, 10)
            binding.csBroadcasting.visibility = View.VISIBLE
            binding.csBroadcasting.setOnClickListener {
                EventTracker.recordSource(mContext, "personal")
                logClickEventFrame(-2093, 10)
                LantaRenApi(mContext).checkRoomPassword(b.voice_room_id, "", object : DefaultObserver<LantaRenCombineInfo?>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // Error code 5150, marked above as an encrypted room, opens the password
                        // dialog for the room. Any other error, or a null exception, shows a
                        // toast.
                        if ((e?.code ?: 0) == 5150) {// 房间加密
                            InputRoomPasswordDialog(mContext).showOrJoin(b.voice_room_id)
                        } else {
                            this@UserProfilePageFragment.showFragmentToast(e?.message ?: getString(R.string.net_error))
                        }
                    }

                    override fun onNext(roomInfo: LantaRenCombineInfo?) {
                        super.onNext(roomInfo)
                        AppRouter.openLantaRen(roomInfo, 0L, object : AppRouter.NavigationGuard {
                            override fun shouldBlock(): Boolean {
                                // The room-switch check can block navigation. A room without an id
                                // is checked as -1, and a null manager means nothing is blocked.
                                return LantaRenMiniEntryManager.getInstance()
                                    ?.checkRoomSwitch(appCompatActivity, roomInfo?.voice_room?.voice_room_id ?: -1L) ?: false
                            }
                        })
                    }
                })
            }

        } else {
            binding.csBroadcasting.visibility = View.GONE
        }


    }

    /**
     * 发起音视频通话。
     * @param id 目标用户ID
     * @param isVideo 是否视频通话
     */
    private fun openAvChat(id : Long, isVideo : Boolean) {
        // Video calls pass VIDEO_TAB as the source and audio calls pass CHAT_PAGE_AUDIO. The call
        // manager is created lazily with this fragment.
        avChatManager.startCall(appCompatActivity, id, if (isVideo) "VIDEO_TAB"
        else "CHAT_PAGE_AUDIO", isVideo)
    }

    /**
     * 礼物墙：收集数量与礼物列表，点击进入礼物墙。
     */
    private fun bindGiftWall(isHiddenSex : Boolean, b : UserProfileBean) {
        // All three views start hidden, so a profile without gift_wall clears what an earlier bind
        // showed. When gifts is null, the count can show while the title and grid stay hidden.
        binding.tvGiftWall.visibility = View.GONE
        binding.rvGiftWall.visibility = View.GONE
        binding.tvGiftWallCount.visibility = View.GONE

        val giftWall = b.gift_wall ?: return

        EventTracker.trackExpose(mContext, -251, 6)
        binding.tvGiftWallCount.visibility = View.VISIBLE
        // A positive received count becomes a span with the count colored. Zero uses plain text.
        // The GiftWallLitCountPayload handler later rewrites this text in the same format.
        binding.tvGiftWallCount.text = if (giftWall.receive_gift_kind_cnt > 0) {
            DialogMessage().apply {
                append("")
                append("${giftWall.receive_gift_kind_cnt}")
                setForegroundColor(appColor(R.color.color_333333))
                append("/${giftWall.total_gift_kind_cnt})")
            }.build()
        } else {
            "${giftWall.receive_gift_kind_cnt}/${giftWall.total_gift_kind_cnt})"
        }

        binding.tvGiftWallCount.setOnClickListener {
            EventTracker.trackClick(mContext, -251, 6)
            // The title passed on is whatever tvGiftWall shows at click time, which is set below
            // only when gifts is present.
            AppRouter.openGiftWall(uid, binding.tvGiftWall.text.toString())
        }

        val giftWallList = giftWall.gifts ?: return

        binding.tvGiftWall.visibility = View.VISIBLE
        binding.rvGiftWall.visibility = View.VISIBLE
        binding.tvGiftWall.text = getString(R.string.their_gift_wall, sexPrefix(isHiddenSex))

        // On the first bind the grid gets 4 columns, nested scrolling off and a prefetch count
        // equal to the gift count; later binds only replace the data. For example, 8 gifts fill
        // two rows.
        if (binding.rvGiftWall.adapter == null) {
            val layoutManger = GridLayoutManager(mContext, 4)
            layoutManger.initialPrefetchItemCount = giftWallList.size
            binding.rvGiftWall.isNestedScrollingEnabled = false
            binding.rvGiftWall.layoutManager = layoutManger
            giftAdapter.setNewData(giftWallList)
            binding.rvGiftWall.adapter = giftAdapter
            giftAdapter.setOnItemClickListener { _, _, _ ->
                EventTracker.trackClick(mContext, -251, 6)
                AppRouter.openGiftWall(uid, binding.tvGiftWall.text.toString())
            }
        } else {
            giftAdapter.setNewData(giftWallList)
        }
    }

    /**
     * 座驾。
     */
    private fun bindGarage(b: UserProfileBean) {

        // Without an icon URL the car and its tag hide. Otherwise the exposure and click events
        // carry the garage name, and the click opens the garage with the profile's sex, or 1 when
        // user_info is missing.
        if (b.garage_icon_url.isNullOrEmpty()) {
            binding.ivCar.visibility = View.GONE
            binding.ivCarTag.visibility = View.GONE
        } else {

            val showMap = JSONObjectBuilder.build()
            showMap.put("name", b.garage_name)
            EventTracker.trackExpose(mContext, -290, 10, showMap.json.toString())
            binding.ivCar.visibility = View.VISIBLE
            binding.ivCarTag.visibility = View.VISIBLE
            binding.ivCar.load(b.garage_icon_url)
            binding.ivCar.setOnClickListener {
                val clickMap = JSONObjectBuilder.build()
                clickMap.put("name", b.garage_name)
                EventTracker.trackClick(mContext, -290, 10, clickMap.json.toString())
                AppRouter.openGarage(uid, b.user_info?.sex ?: 1)
            }
        }
    }

    /**
     * 语音签名：审核通过时展示；他人主页且未在通话中时自动播放。
     */
    private fun bindVoiceSignature(userInfo: UserInfo) {

        // The section hides first and shows only for a non-empty URL whose check_state is PASS, so
        // a failed or pending review clears an earlier display.
        binding.llAudio.visibility = View.GONE
        userInfo.voice_sign?.let { voiceSign ->
            if (voiceSign.url?.isNotEmpty() == true && "PASS"
                    == voiceSign.check_state) {
                binding.llAudio.visibility = View.VISIBLE
                // The duration is divided by 1000, so 15000 becomes 15.
                binding.tvAudioDuration.text = "${voiceSign.duration / 1000}"
                binding.ivAudioPlay.setOnClickListener {
                    // 通话中不播放语音
                    val avChatProfile = CallState.getInstance()
                    if (avChatProfile.isChatting()){
                        this@UserProfilePageFragment.showFragmentToastRes(R.string.av_chatting_tip)
                    }else{
                        // Reads the URL from userInfo again at tap time rather than using the
                        // captured voiceSign.
                        imagePathTask.play(userInfo.voice_sign?.url, audioListener)
                    }
                }
                // On other users' pages playback starts through a simulated tap, so the same
                // in-call check applies. This runs on every bind, including rebinds triggered by
                // events.
                if (!isSelf) {
                    val avChatProfile = CallState.getInstance()
                    if (!avChatProfile.isChatting()){
                        binding.ivAudioPlay.performClick()
                    }

                }
            }
        }

    }

    /**
     * 守护展示，点击查看守护。
     */
    private fun bindGuard(guard : Guard?) {
        // Both avatar and avatar_dress must be non-empty to show the guard; a null guard hides it.
        if (guard?.avatar.isNullOrEmpty() || guard?.avatar_dress.isNullOrEmpty()) {
            binding.ivGuardAvatar.visibility = View.GONE
            binding.ivGuardDress.visibility = View.GONE
        } else {
            logViewEventFrame(-255, 6)
            binding.ivGuardAvatar.visibility = View.VISIBLE
            binding.ivGuardDress.visibility = View.VISIBLE
            binding.ivGuardAvatar.loadWithPlaceholder(guard?.avatar,
                R.drawable.icon_avatar_default)
            binding.ivGuardDress.load(guard?.avatar_dress)
            binding.ivGuardDress.setOnClickListener {
                showGuard(guard, uid)
            }
            binding.ivGuardAvatar.setOnClickListener {
                showGuard(guard, uid)
            }
        }
    }

    /**
     * CP信息的展示绑定
     */
    private fun bindCouples(b : UserProfileBean) {
        // With a cp object the section shows and the tip starts hidden. A full couple shows both
        // avatars, with the right one rounded and bordered, each with its own click listener.
        // Otherwise the right side shows an add icon with no corner or border.
        if (b.cp != null) {
            binding.couplesCs.visibility = View.VISIBLE
            binding.couplesTipsTv.visibility = View.GONE
            val couples = b.cp!!

            if (couples.hasCouples()) {
                binding.leftAvatarIv.loadWithPlaceholder(b.cp?.left_user?.avatar, R.drawable.icon_avatar_default_square)
                binding.rightAvatarIv.loadWithPlaceholder(b.cp?.right_user?.avatar, R.drawable.icon_avatar_default_square)
                binding.rightAvatarIv.setCornerRadius(dp(10).toFloat())
                binding.rightAvatarIv.setBorderWidth(dp(2).toFloat())

                binding.rightAvatarIv.setOnClickListener(CpRightUserClickListener(b))
                binding.leftAvatarIv.setOnClickListener(CpLeftUserClickListener(b))
            } else {
                binding.leftAvatarIv.loadWithPlaceholder(b.cp!!.left_user?.avatar, R.drawable.icon_avatar_default_square)
                binding.rightAvatarIv.setImageResource(R.drawable.icon_couples_add)
                binding.rightAvatarIv.setCornerRadius(0f)
                binding.rightAvatarIv.setBorderWidth(0f)

                // 仅在他人、异性主页展示 CP 邀请入口
                if (isSelf || UserSession.isCoupleInviteHidden() || isSameSex) return

                // The invite tip and click are wired only for another user of the other sex while
                // invites are not hidden, and the tip hides after 3000 ms. Own or same-sex pages
                // return early and keep no new click.
                logViewEventFrame(-296, 10)
                binding.couplesTipsTv.visibility = View.VISIBLE
                binding.couplesTipsTv.postDelayed({ binding.couplesTipsTv.visibility = View.GONE }, 3000)

                // Starts a chat with the left user. firstNonEmpty gives uid 0 when that user's uid
                // is missing.
                binding.couplesCs.setOnClickListener {
                    logClickEventFrame(-296, 10)

                    AppRouter.startChat(b.cp?.left_user?.nick_name,
                        b.cp?.left_user?.avatar,
                        b.cp?.left_user?.im_account?.accid,
                        firstNonEmpty(b.cp?.left_user?.uid, 0L),
                        "",
                        "CP_USER_PROFILE"
                    )
                }
            }
        } else {
            binding.couplesCs.visibility = View.GONE
            binding.couplesTipsTv.visibility = View.GONE
        }
    }

    private fun showGuard(guard : Guard?, uid : Long) {
        // Own page or same sex opens the guard list for the page uid. Otherwise the dialog opens,
        // and a null guard does nothing beyond logging the click.
        if (isSelf || isSameSex) {
            AppRouter.openGuardList(uid)
        } else {
            logClickEventFrame(-255, 6)
            guardDialog.showGuard(guard ?: return, uid)
        }
    }

    /**
     * 财富等级与魅力等级；本人主页点击弹出说明。
     */
    private fun bindWealthCharm(mWealth: Wealth?, mCharm: Charm?) {

        // Each level shows only when its badge_with_bg is non-empty. Either one alone makes the
        // shared container visible, and nothing here hides it again. A non-blank invalid_desc
        // switches the wealth background and replaces the default dialog text.
        if (mWealth != null && !TextUtils.isEmpty(mWealth.badge_with_bg)) {
            mWealth.name_color?.let {
                binding.tvWealthLevel.setTextColor(UiUtils.parseColorSafe(it))
            }
            if (mWealth.invalid_desc.isNullOrBlank()) {
                binding.tvWealthLevel.setBackgroundResource(R.drawable.img_user_profile_wealth_level_bg)
            } else {
                binding.tvWealthLevel.setBackgroundResource(R.drawable.img_user_profile_wealth_level_invalid_bg)
            }
            binding.csWealthAndCharm.visibility = View.VISIBLE
            binding.tvWealthLevel.text = mWealth.name
            // The explanation dialog is wired only on one's own page; other pages keep any
            // listener set by an earlier bind.
            if (isSelf) {
                binding.tvWealthLevel.setOnClickListener {
                    val dialog: BaseDialog = ConfirmDialog(mContext)
                    dialog.setTvContent(if (mWealth.invalid_desc.isNullOrBlank()) {
                        "财富等级是您在平台中财富实力的直接表现，等级越高越容易获得异性用户的关注～"
                    } else {
                        mWealth.invalid_desc
                    })
                    dialog.showCancel(false)
                    dialog.setConfirmText("")
                    dialog.showDialog()
                }
            }
        }
        if (mCharm != null && !TextUtils.isEmpty(mCharm.badge_with_bg)) {
            mCharm.name_color?.let {
                binding.tvCharmLevel.setTextColor(UiUtils.parseColorSafe(it))
            }
            binding.csWealthAndCharm.visibility = View.VISIBLE
            binding.tvCharmLevel.text = mCharm.name
            if (isSelf) {
                binding.tvCharmLevel.setOnClickListener {
                    val dialog: BaseDialog = ConfirmDialog(mContext)
                    dialog.setTvContent(if (mCharm.invalid_desc.isNullOrBlank()) "" else mCharm.invalid_desc)
                    dialog.showCancel(false)
                    dialog.setConfirmText("")
                    dialog.showDialog()
                }
            }
        }
    }

    /**
     * 成就列表与最近获得的成就。
     */
    private fun bindAchievements(isHiddenSex : Boolean, b : UserProfileBean) {
        // Tags show only when the list has at least one item. The three-column grid with 7 dp
        // spacing is set up once, and each bind replaces the data.
        if (b.achievement?.achievement_tags?.size ?: 0 > 0) {
            b.achievement?.achievement_tags?.let {
                binding.tvAchievement.visibility = View.VISIBLE
                binding.rvAchievement.visibility = View.VISIBLE
                binding.tvAchievement.text = getString(R.string.their_achievements,
                    sexPrefix(isHiddenSex))
                if (binding.rvAchievement.adapter == null) {
                    val layoutManger = GridLayoutManager(mContext, 3)
                    layoutManger.initialPrefetchItemCount = it.size
                    binding.rvAchievement.isNestedScrollingEnabled = false
                    binding.rvAchievement.layoutManager = layoutManger
                    binding.rvAchievement.addItemDecoration(SpaceDecoration(3, dp(7),
                        false))
                    binding.rvAchievement.adapter = achievementAdapter
                }
                achievementAdapter.setNewData(it)
            }
        } else {
            binding.tvAchievement.visibility = View.GONE
            binding.rvAchievement.visibility = View.GONE
        }

        // 奖励入口显示时不展示最近成就
        binding.ivRecentAchievement.visibility = View.GONE
        // The recent achievement shows only while the reward entry is hidden. That depends on
        // bindProfile having set ivReward before this call.
        b.achievement?.last_achievement?.let {
            if (binding.ivReward.visibility == View.VISIBLE) return@let
            binding.ivRecentAchievement.load(it.bg_url)
            binding.ivRecentAchievement.visibility = View.VISIBLE
        }
    }

    private fun startDelayReport(b: UserProfileBean) {
        // Starts only once per fragment and only for a positive delay_report_seconds. For example,
        // 30 gives a 30000 ms countdown whose 1 s ticks do nothing; when it finishes, DELAY_REPORT
        // is reported for the page uid.
        if (delayTimer == null && b.delay_report_seconds > 0) {
            delayTimer = object : CountDownTimer((b.delay_report_seconds * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    userApi.reportEvent(uid, "DELAY_REPORT",null)
                }

            }
            delayTimer?.start()
        }
    }

    /**
     * isSelf takes priority over hidden sex when choosing the prefix used in the section titles.
     */
    private fun sexPrefix(isHiddenSex : Boolean) : String {
        return when {
            isSelf -> ""
            isHiddenSex -> ""
            else -> ""
        }
    }

    class FishPondAdapter(data : List<PoolMember>) :
        BaseQuickAdapter<PoolMember, BaseViewHolder>(R.layout.layout_user_profile_fishpond, data) {

        /**
         * Each member is drawn as its avatar, with appellation_url passed as the dress.
         */
        override fun convert(helper : BaseViewHolder, item : PoolMember) {
            val avatarView = helper.getView<AvatarView>(R.id.avatar_view)
            avatarView.setAvatarAndDress(item.avatar, item.appellation_url)
        }
    }

    class GroupAdapter(dataList : List<GroupListBean>) :
        BaseQuickAdapter<GroupListBean, BaseViewHolder>(R.layout.layout_user_profile_group, dataList) {
        /**
         * 条目背景色，按位置交替使用
         */
        val bgColors = arrayOf(R.color.color_f2ffea, R.color.color_f3e6fa)

        /**
         * Backgrounds alternate by adapter position: rows 0 and 2 use the first color and row 1
         * the second.
         */
        override fun convert(helper: BaseViewHolder, item: GroupListBean) {
            ViewBackgroundUtil.setBackgroundRadius(helper.itemView, 10f,
                mContext.getContextColor(bgColors[helper.adapterPosition % bgColors.size]))

            helper.setText(R.id.tips_tv, firstNonEmpty(item.tips, ""))

            val imgCover = helper.getView<NetImageView>(R.id.group_cover_img)
            val tvGroupName = helper.getView<TextView>(R.id.group_name_txt)
            val llTags = helper.getView<LinearLayout>(R.id.group_tags_ll)

            // Exposure is logged each time a row binds, so recycled rows log again.
            EventTracker.trackExpose(mContext, -2905, 10)
            llTags.visibility = View.GONE
            llTags.removeAllViews()


            imgCover.loadWithPlaceholder(item.group_cover, R.drawable.img_loading_placeholder)
            tvGroupName.text = item.group_name

            // One LayoutParams object, 18 dp tall with a 6 dp right margin, is shared by every
            // chip in the row.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dp(18))
            layoutParams.setMargins(0, 0, dp(6), 0)


            // Chips are cleared and rebuilt on each bind because holders are reused. Only tags
            // with a non-empty desc are added, and the tag row shows only if at least one was
            // added.
            item.group_tags?.forEach {
                if (it.desc?.isNotEmpty() == true) {
                    val tv = TextView(mContext)
                    tv.setPadding(dp(8), 0, dp(8), 0)
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    tv.setTextColor(getColorFromString(it.font_color, R.color.color_545454))
                    tv.gravity = Gravity.CENTER
                    val gd = GradientDrawable()
                    gd.setColor(getColorFromString(it.back_color, R.color.color_f1f1f1))
                    gd.cornerRadius = dp(10).toFloat()
                    tv.includeFontPadding = false
                    tv.background = gd
                    tv.text = it.desc
                    tv.maxLines = 1
                    tv.ellipsize = TextUtils.TruncateAt.END
                    llTags.addView(tv, layoutParams)
                    llTags.visibility = View.VISIBLE
                }
            }
        }
    }

    class AchievementAdapter(dataList : List<AchievementBean>) :
        BaseQuickAdapter<AchievementBean, BaseViewHolder>(R.layout.layout_user_profile_achievements_item, dataList) {

        override fun convert(helper : BaseViewHolder, item : AchievementBean) {
            val imageView = helper.getView<NetImageView>(R.id.ivAchievements)
            imageView.load(item.bg_url)
        }
    }

    class IntroInfoAdapter(dataList : List<UserIntroInfoBean>) :
        BaseQuickAdapter<UserIntroInfoBean, BaseViewHolder>(R.layout.layout_user_profile_intro_info_item, dataList) {

        override fun convert(helper : BaseViewHolder, item : UserIntroInfoBean) {
            val tv = helper.getView<TextView>(R.id.tvValue)
            // Only position 0 gets the copy icon. Every other row clears its drawables, since a
            // recycled holder may have shown position 0.
            if (helper.layoutPosition == 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_copy, 0)
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            helper.setText(R.id.tvTitle, item.name)
            tv.text = item.value
        }
    }

    class VerifyInfoAdapter(dataList : List<UserInfo.UserVerify>) :
        BaseQuickAdapter<UserInfo.UserVerify, BaseViewHolder>(R.layout.layout_user_profile_verify_img, dataList) {
        override fun convert(helper : BaseViewHolder, item : UserInfo.UserVerify) {
            // 图片
            helper.getView<NetImageView>(R.id.iv_image)
                .loadWithPlaceholder(item.url, R.drawable.img_loading_placeholder)
            // 文字
            helper.getView<TextView>(R.id.tv_desc)
                .text = item.desc
        }
    }

    class TrendImageAdapter(data : List<MediaBean>) :
        BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.layout_user_profile_trend_img, data) {

        override fun convert(helper : BaseViewHolder, item : MediaBean) {
            val vtiv = helper.getView<VideoTagNetImageView>(R.id.iv_image)
            // The video-tag binding is posted to the view's message queue instead of being applied
            // during convert.
            vtiv.post(VideoTagBinder(vtiv, item))
        }
    }
}
