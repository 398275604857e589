/*
 * Shows one user's profile page. onCreate and onNewIntent read the "uid" extra, decide whether it
 * is the signed-in user, and call loadProfile. loadProfile fetches the profile bean, stores it
 * with the unlock flag, and calls renderProfile. renderProfile builds a two-page pager and runs
 * the bind methods that fill each section from the same bean. Like, pick-up, chat, call and guard
 * taps are wired as click listeners: they call repositories and then change profile.relation and
 * the icons in place. A countdown timer, cleared on each new intent, sends one delayed report per
 * load when the server asks for it.
 */
package cn.lannenia.maybe.my

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.util2.AppUtils
import app.util2.Callback
import app.util2.InitConfig
import app.util2.JSONObjectBuilder
import app.util2.KvStore
import app.util2.PermissionHelper
import app.util2.UiUtils
import app.util2.image.ImageLoader
import app.ui.indicator.IndicatorHelper
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.tracking.EventTracker
import app.util.toast.ToastUtils
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.avchat.AvChatManager
import app.ui.binding.UserProfileBinding as ActivityUserProfileBinding
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.GuardDialog
import app.dialog.MatchDialogCallback
import app.events.DurationFlagsPayload
import app.events.LikeStatusPayload
import app.util4.firstNonEmpty
import app.util4.getAppColor
import app.util4.dp2px
import app.util4.logClickEventActivity
import app.util4.parseColorOrDefault
import app.util4.showActivityToast
import app.util4.showActivityToastRes
import app.userprofile.UserProfileFragment
import app.mine.provider.UserApi
import app.pickup.PickUpRepository
import app.router.AppRouter
import app.prefs.UserSession
import app.media.grid.UserTrendFragment
import app.team.media.AudioItem
import app.team.media.AudioPlayer
import app.team.media.PathTrackingAudioPlayer
import app.lifecycle.LifecycleBinder
import com.app.util.ClipboardUtils
import app.util2.DensityUtils

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.Charm
import cn.lannenia.maybe.bean.Guard
import cn.lannenia.maybe.bean.LikeStatusBean
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.UnlockDataBean
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.bean.Wealth
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.dialog.ReportDialog
import cn.lannenia.maybe.view.VideoTagNetImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.fondesa.recyclerviewdivider.DividerDecoration
import com.bumptech.glide.request.target.Target

import app.bundle.BundleFactory

import java.util.ArrayList

import org.json.JSONObject

import org.greenrobot.eventbus.EventBus

/**
 * 用户资料详情页
 */
@Route(path = "/me/info")
class UserNewProfileActivity : BaseActivity() {
    //用户资料中 unlock_qy 是否为 1
    var isUnlocked: Boolean = false

    //用户信息
    var profile: UserProfileBean? = null

    //查看的用户id
    var targetUid: Long = 0

    //是否为当前用户
    var isSelf: Boolean = false

    //延迟上报计时
    var delayReportTimer: CountDownTimer? = null

    //是否与当前用户同性
    var isSameSex: Boolean = false

    /**
     * 音频监听
     */
    val audioPlayListener = object : AudioPlayer.AudioPlayListener {
        // Nothing happens when the player becomes ready, so the play icon changes only once
        // progress starts.
        override fun onAudioControllerReady(audioItem: AudioItem?) {}

        // When playback ends, the icon and the animation go back to idle; null items are ignored.
        override fun onEndPlay(audioItem: AudioItem?) {
            if (audioItem != null) {
                updateAudioPlayState(false)
            }
        }

        // Each progress callback applies the playing state again, so the stop icon appears with
        // the first progress update rather than when play() is called.
        override fun updatePlayingProgress(audioItem: AudioItem?, percent: Long) {
            if (audioItem != null) {
                updateAudioPlayState(true)
            }
        }
    }

    //语音播放配置
    val audioController: AudioPlayer by lazy {
        // Created on first access, which is the first voice-button tap or onDestroy's release
        // call; the same listener is also passed to every play call.
        AudioPlayer(mActivity).apply {
            setPlayListener(audioPlayListener)
        }
    }

    /**
     * Used only by the delayed-report timer to send its event.
     */
    val presenter: UserApi by lazy {
        UserApi(mActivity)
    }
    //守护弹窗
    val guardHelper: GuardDialog by lazy {
        // Used by openGuard for visitors who are neither this user nor the same sex.
        GuardDialog(mActivity)
    }

    //拨打电话
    val callHelper: AvChatManager by lazy {
        // Receives this activity twice, as context and as the second constructor argument;
        // sendCall is its only user here.
        AvChatManager(mActivity, this@UserNewProfileActivity)
    }
    //认证信息
    val verifyAdapter: VerifyInfoAdapter by lazy {
        // Starts with an empty list; bindVerifyInfo replaces the data with setNewData on each
        // render.
        VerifyInfoAdapter(arrayListOf())
    }
    //图片列表
    val mediaAdapter: MediaAdapter by lazy {
        // Starts with an empty list; bindMediaGrid fills it with the medias after the first one.
        MediaAdapter(arrayListOf())
    }
    /**
     * The isSelf branch is evaluated once, on first access, and the built dialog is reused
     * afterwards; the self item routes to the edit page and the other item opens the report
     * dialog.
     */
    val moreDialog: BottomDialog by lazy {
        BottomDialog(mActivity).apply {
            if (isSelf) {
                addItem("", null) {
                    // 跳转到编辑页
                    AppRouter.navigateRoute("/me/info/edit", null)
                }
            } else {
                addItem("", null) {
                    // 显示举报列表
                    showReportDialog()
                }
            }
            // The cancel row only dismisses the dialog.
            setCancelItem("", true) { dismiss() }
        }
    }

    /**
     * First accessed by setContentView in onCreate, so every later mBinding use sees the same
     * inflated views.
     */
    val mBinding: ActivityUserProfileBinding by lazy {
        ActivityUserProfileBinding.inflate(layoutInflater)
    }

    /**
     * Both flags are read from KvStore when the activity object is constructed and written back on
     * the first successful like, so the prompt logic survives app restarts.
     */
    var hasShownNotificationDialog = KvStore.getBoolOrDefault("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_LIKE", false)
    var hasClickLike = KvStore.getBoolOrDefault("HAS_CLICK_LIKE", false)
    /**
     * The confirm button is hidden, and the cancel callback opens the system notification
     * settings, so the cancel button acts as the go-to-settings action.
     */
    val notificationDialog: ConfirmDialog by lazy {
        ConfirmDialog(mActivity).apply {
            setTvTitle("别错过交友消息")
            setContent("打开推送通知，第一时间收到对方消息")
            setTitleVisible(true)
            setContentTextSize(14)
            setContentTextColor(R.color.color_666666)
            setConfirmVisible(false)
            setCancelText("")
            setCloseVisible(true)
            setTipVisible(false)
            setCallback(object : MatchDialogCallback() {
                override fun onCancel() {
                    PermissionHelper.openNotificationSettings(mActivity)
                }
            })
            setCustomView(LayoutInflater.from(mActivity).inflate(R.layout.include_notice_permition_dialog, null))
        }
    }

    /**
     * 渲染页面
     */
    fun renderProfile() {
        //状态栏占位高度
        mBinding.viewStatusBar.layoutParams.height = AppUtils.getStatusBarHeight(this@UserNewProfileActivity)

        //标题
        val titles = arrayListOf<String>().apply {
            // The two title slots line up with the two fragments added below, profile first and
            // trends second.
            add(0, "")
            add(1, "")
        }
        //绑定viewpager 和indicator
        val creator = PagerItems.FragmentCreator(this)
        // The profile page gets the whole bean, parcelled under "object", plus the uid; the trend
        // page gets only the uid and loads its own data.
        val bundleUserProfile = Bundle().apply {
            putParcelable("object", profile)
            putLong("uid", targetUid)
        }
        val bundleUserTrend = Bundle().apply {
            putLong("uid", targetUid)
        }
        // The order of add calls sets the page order in the adapter.
        creator.add(titles[0], UserProfileFragment::class.java, bundleUserProfile)
        creator.add(titles[1], UserTrendFragment::class.java, bundleUserTrend)
        // A new adapter is set on every render, so a reload after onNewIntent replaces the
        // previous pages.
        mBinding.viewPager.adapter = TabPagerAdapter(supportFragmentManager, creator.build())
        // Binds the title indicator to the pager with a transparent line, 4dp line height, grey
        // normal and dark selected text colours, and 15dp text sizes.
        IndicatorHelper.bindTitleIndicator(this@UserNewProfileActivity, mBinding.indicator, mBinding.viewPager, titles,
                false, R.color.trans, dp2px(4), R.color.color_666666, R.color.color_333333, dp2px(15),
                dp2px(15), Typeface.DEFAULT)

        // When the bean is null, only the pager and the status-bar spacer are set up, and every
        // section keeps its layout defaults.
        profile?.let { profileBean ->
            // 渲染用户主题信息
            bindThemes(profileBean)
            // The own page hides the action bar and zeroes the pager's bottom margin so the
            // content reaches the bottom; an edit button replaces the more menu.
            if (isSelf) {
                // 自己的详情页
                (mBinding.viewPager.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = 0
                mBinding.csAction.visibility = View.GONE
                mBinding.tvEdit.visibility = View.VISIBLE
                mBinding.ivMore.visibility = View.GONE
                mBinding.tvEdit.setOnClickListener {
                    // Logs a tracking event before opening the same edit route that the more menu
                    // would use.
                    EventTracker.track(mActivity, -161, 6)
                    AppRouter.navigateRoute("/me/info/edit", null)
                }
            } else {
                // 其他人的详情页
                mBinding.tvEdit.visibility = View.GONE
                mBinding.ivMore.visibility = View.VISIBLE
                // For other users, the more menu offers reporting.
                mBinding.ivMore.setOnClickListener {
                    moreDialog.show()
                }
            }

            // 返回按钮
            mBinding.ivBack.setOnClickListener {
                closeActivity()
            }

            // The indicator container appears only after a profile has arrived.
            mBinding.indicatorCs.visibility = View.VISIBLE

            //设置同性交友状态
            isSameSex = profileBean.user_info?.sex == UserSession.getSex()
            // 渲染基础信息
            bindUserInfo(profileBean)
            // 渲染守护信息
            bindGuard(profileBean.guard)
            // 渲染语音、认证和图片信息
            profileBean.user_info?.let {
                // These four sections need user_info; without it they keep whatever state the
                // layout or an earlier render left.
                bindVoiceSignature(it)
                bindMedias(it)
                bindVerifyInfo(it)
                bindMediaGrid(it)
            }
            // 财富，魅力卡片
            bindWealthAndCharm(profileBean.wealth, profileBean.charm)
            //操作栏
            bindActionButtons(profileBean)
            //最后在线时间
            bindOnlineStatus(profileBean)
            //延迟上报
            startDelayReportTimer(profileBean)
        }
    }

    /**
     * finishLoading is called only from onNext, once a response arrives.
     */
    fun loadProfile() {
        mBinding.loadView.startLoading()

        // Asks the server to include user_info for the target uid.
        val params = CommonParams.CommonParamsBuilder()
                .put("need_user_info", 1)
                .put("target_uid", targetUid)
                .build(this@UserNewProfileActivity)
        val observable = ApiClient.get().request(ApiEndpoints.userProfileUrl, params, ResponseTypeToken(UserProfileBean::class.java))
        // The subscription goes through LifecycleBinder with this activity as the provider, and
        // the result is delivered to the observer below.
        LifecycleBinder.subscribeWithProvider(this@UserNewProfileActivity, observable, object : DefaultObserver<UserProfileBean>() {
            override fun onNext(bean: UserProfileBean?) {
                super.onNext(bean)
                this@UserNewProfileActivity.profile = bean
                // True only when the bean and user_info both exist and unlock_qy equals 1; for
                // example, unlock_qy 0 or a missing user_info gives false.
                this@UserNewProfileActivity.isUnlocked = bean != null && bean.user_info != null && bean.user_info?.unlock_qy == 1
                //渲染页面
                mBinding.loadView.finishLoading()
                // Rendering runs only after profile and isUnlocked are set, because the bind
                // methods and the click handlers read them.
                renderProfile()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // The server's message is shown when present; otherwise the generic server-error
                // string is used.
                val message = e?.message ?: getString(R.string.server_error)
                showActivityToast(this@UserNewProfileActivity, message)
            }
        })
    }

    /**
     * 显示举报弹窗
     */
    fun showReportDialog() {
        // Opens the report dialog for the target uid as a string, with the current time in
        // milliseconds and the "User" type.
        ReportDialog.newInstance(System.currentTimeMillis(), supportFragmentManager, targetUid.toString(), "User")
    }

    /**
     * The property map differs for the own page and other pages; both carry "old" or "game"
     * depending on isUnlocked.
     */
    override fun getTrackProperties(): JSONObject? {
        return if (isSelf) {
            val jsonObject = JSONObjectBuilder.build()
            jsonObject.put("", if (!isUnlocked) "old" else "game")

            EventTracker.buildJSONObject(-16, 6, jsonObject.create().toString())
        } else {
            val sexObject = UserSession.buildSexParams()
            sexObject.put("", if (!isUnlocked) "old" else "game")

            EventTracker.buildJSONObject(-20, 10, sexObject.build().toString())
        }
    }

    /**
     * ==================================生命周期==================================
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)


        // A missing extra yields 0, which is compared with the session uid like any other value.
        targetUid = intent?.getLongExtra("uid", 0) ?: 0

        // isSelf decides the edit or more buttons, the click dialogs for wealth and charm, voice
        // autoplay, and where the guard tap leads.
        isSelf = targetUid == UserSession.getUid()

        //加载基础数据
        loadProfile()

    }

    /**
     * The player is released when the page is destroyed; if it was never used, the lazy delegate
     * creates it here first.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioController.release()
    }

    /**
     * setIntent keeps getIntent in line with the new uid. The timer is cancelled and set to null
     * so that startDelayReportTimer can create a new one for the new user.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        targetUid = intent?.getLongExtra("uid", 0) ?: 0
        isSelf = targetUid == UserSession.getUid()
        delayReportTimer?.cancel()
        delayReportTimer = null
        loadProfile()
    }

    /**
     * The timer is cancelled but the field stays non-null, so later renders start no new timer
     * until onNewIntent clears it.
     */
    override fun onStop() {
        super.onStop()
        delayReportTimer?.cancel()
    }


    /**
     * 播放和暂停更新
     */
    @SuppressLint("")
    fun updateAudioPlayState(isPlaying: Boolean) {
        // Playing shows the stop icon and runs the animation; stopping shows the play icon and
        // resets the animation to frame 0.
        if (isPlaying) {
            mBinding.audioPlayIv.setImageResource(R.drawable.icon_audio_fate_stop)
            mBinding.audioPlayLottieView.playAnimation()
        } else {
            mBinding.audioPlayIv.setImageResource(R.drawable.icon_audio_fate_play)

            mBinding.audioPlayLottieView.pauseAnimation()
            mBinding.audioPlayLottieView.cancelAnimation()
            mBinding.audioPlayLottieView.progress = 0f
        }
    }

    /**
     * The ID row is hidden first and shown again only when user_info exists.
     */
    fun bindUserInfo(bean: UserProfileBean) {
        mBinding.maybeIdLl.visibility = View.GONE
        bean.user_info?.let { user ->
            mBinding.maybeIdLl.visibility = View.VISIBLE
            mBinding.nickTv.text = user.nick_name
            // When nick_color cannot be parsed, the default colour 333333 is used.
            mBinding.nickTv.setTextColor(user.nick_color.parseColorOrDefault(getAppColor(R.color.color_333333)))
            mBinding.maybeIdTv.text = user.maybe_id
            // Tapping the ID copies maybe_id to the clipboard and shows a toast.
            mBinding.maybeIdTv.setOnClickListener {
                ClipboardUtils.copy(user.maybe_id)
                ToastUtils.showToast(this, "")
            }
            mBinding.avatarIv.loadSimple(user.avatar)
        }
    }

    /**
     * Each theme image is applied only when its URL is non-empty; without a theme, the avatar
     * becomes the top background.
     */
    fun bindThemes(bean: UserProfileBean) {
        bean.user_theme?.let { theme ->
            if (!theme.background_top.isNullOrEmpty()) {
                mBinding.topBgIv.loadDefault(theme.background_top)
            }
            if (!theme.house_icon.isNullOrEmpty()) {
                mBinding.houseIv.loadDefault(theme.house_icon)
                mBinding.houseClickView.setOnClickListener {
                    // The house tap opens the scheme from the theme through the router.
                    AppRouter.openRoute(bean.user_theme.scheme)
                }
            }
            if (!theme.background_bottom.isNullOrEmpty()) {
                // Loaded as a full-size bitmap and set as a view background instead of through the
                // image view loader.
                ImageLoader.load(mActivity, theme.background_bottom, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, object : Callback<Bitmap> {
                    override fun onBegin() {

                    }

                    override fun onSuccess(resBitmap: Bitmap?) {
                        resBitmap?.let {
                            mBinding.bottomBgIv.background = BitmapDrawable(it)
                        }
                    }
                })
            }
            if (!theme.content_top.isNullOrEmpty()) {
                mBinding.contentTopBgIv.loadDefault(theme.content_top)
            }
            if (!theme.content_bottom.isNullOrEmpty()) {
                ImageLoader.load(mActivity, theme.content_bottom, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, object : Callback<Bitmap> {
                    override fun onBegin() {

                    }

                    override fun onSuccess(resBitmap: Bitmap?) {
                        resBitmap?.let {
                            // The one bitmap is wrapped in a separate BitmapDrawable for each of
                            // the three views, so each view gets its own drawable.
                            mBinding.indicatorCs.background = BitmapDrawable(it)
                            mBinding.contentBgIv.background = BitmapDrawable(it)
                            mBinding.contentCs.background = BitmapDrawable(it)
                        }
                    }
                })
            }
        } ?: run {
            bean.user_info?.let { user ->
                user.avatar?.let {
                    mBinding.topBgIv.loadDefault(it)
                }
            }
        }
    }

    /**
     * Hides the action bar and returns early for a same-sex profile, so the call, chat and like
     * controls are never wired in that case.
     */
    fun bindActionButtons(bean: UserProfileBean) {
        //渲染操作栏
        bean.user_info?.let { info ->
            val isFemaleView = info.sex == 0
            // The sex values are compared as-is with the session's sex.
            if (info.sex == UserSession.getSex()) {
                //如果是同性则隐藏操作栏
                mBinding.csAction.visibility = View.GONE
                return@let
            }
            mBinding.csAction.visibility = View.VISIBLE
            // Video and audio call buttons appear only when the viewed user's sex is 0 and video
            // entrances are not hidden in the config; the left block's weight becomes 1 when they
            // show and 0.25 when they are hidden.
            if (isFemaleView && !InitConfig.isHideAllVideoEntrance()) {
                (mBinding.csActionLeft.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 1f
                mBinding.ivChatVideo.visibility = View.VISIBLE
                mBinding.ivChatAudio.visibility = View.VISIBLE
                mBinding.ivChatVideo.setOnClickListener {
                    val event = JSONObjectBuilder.build()
                    // "1" when the profile reports online, "2" otherwise.
                    event.put("online", if (profile?.isOnline() == true) "1" else "2")
                    EventTracker.trackWithArgs(mActivity, -2091, 10, event.create().toString())

                    // The uid comes from profile at tap time rather than from the captured bean.
                    profile?.user_info?.let { userInfo ->
                        sendCall(userInfo.uid, true)
                    }
                }
                mBinding.ivChatAudio.setOnClickListener {
                    val event = JSONObjectBuilder.build()
                    event.put("online", if (profile?.isOnline() == true) "1" else "2")
                    EventTracker.trackWithArgs(mActivity, -2092, 10, event.create().toString())

                    profile?.user_info?.let { userInfo ->
                        sendCall(userInfo.uid, false)
                    }
                }
            } else {
                (mBinding.csActionLeft.layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 0.25f
                mBinding.ivChatVideo.visibility = View.GONE
                mBinding.ivChatAudio.visibility = View.GONE
            }

            //聊天，搭讪
            if (bean.relation?.pick_up == true) {
                // After a pick-up, the button becomes the chat button; otherwise it is styled as a
                // pick-up button until a pick-up succeeds.
                mBinding.llChatOrPickUp.visibility = View.VISIBLE
                bindChatOf(info)
            } else {
                mBinding.tvChatOrPickUp.text = ""
                mBinding.llChatOrPickUp.setBackgroundResource(R.drawable.shape_gradient_button_r20)
                mBinding.tvChatOrPickUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_pick_up, 0, 0, 0)
                mBinding.llChatOrPickUp.visibility = View.VISIBLE
                mBinding.llChatOrPickUp.setOnClickListener {
                    val event = JSONObjectBuilder.build()
                    event.put("", if (UserSession.getSex() == 0) "2" else "1")
                    event.put("position", "3")
                    EventTracker.track(mActivity, "pick", info.uid, 8, 0, "", event.create().toString())

                    // The source and entry are both tagged "PERSON_HOMEPAGE", and the request is
                    // tied to this activity.
                    PickUpRepository.pickUp(mActivity, info.uid, "PERSON_HOMEPAGE", "PERSON_HOMEPAGE", this, object : DefaultObserver<UnlockDataBean>() {
                        override fun onNext(bean: UnlockDataBean?) {
                            showActivityToastRes(this@UserNewProfileActivity, R.string.pickup_success)
                            // When the response is null, has_pick_up_task is sent as true in the
                            // posted event.
                            EventBus.getDefault().post(DurationFlagsPayload(info.uid, true, bean?.has_pick_up_task ?: true))
                            this@UserNewProfileActivity.bindPickUpDone(info, bean)
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            val message = e?.message ?: mActivity.getString(R.string.pickup_failed_retry)
                            showActivityToast(this@UserNewProfileActivity, message)
                        }

                        // Marks pick_up as true on the profile bean captured by bindActionButtons
                        // and calls bindChatOf, which replaces this click listener, so the next
                        // tap opens chat.
                        private fun UserNewProfileActivity.bindPickUpDone(info: UserInfo, unlockData: UnlockDataBean?) {
                            bean.relation?.pick_up = true
                            bindChatOf(info)
                        }
                    })
                }
            }


            //喜欢
            bean.relation?.let { relation ->
                if (relation.like) {
                    mBinding.ivLike.setImageResource(R.drawable.icon_like_with_bg)
                } else {
                    mBinding.ivLike.setImageResource(R.drawable.icon_dislike_with_bg)
                }
            }
            mBinding.ivLike.visibility = View.VISIBLE
            // When called from renderProfile, bean is the same object as profile, so
            // applyLikeStatus's changes to relation decide what the next tap does.
            mBinding.ivLike.setOnClickListener {
                //打点
                val event = JSONObjectBuilder.build()
                        .put("uid", UserSession.getUid().toString())
                        .put("relation", if (bean.relation?.isLikeEachOther() == true) "1" else "0")

                EventTracker.trackWithArgs(mActivity, -207, 10, event.create().toString())

                //根据喜欢关系处理点击
                bean.relation?.let { relation ->
                    when {
                        // Not liked: sends status 1. Mutual like: asks for confirmation before
                        // sending status 0. Any other state, such as a one-way like: sends status
                        // 0 at once.
                        relation.isDisLike() -> {
                            //未喜欢时请求喜欢
                            bean.user_info?.let { info ->
                                PickUpRepository.setLikeStatus(mActivity, info.uid, 1, this, object : DefaultObserver<LikeStatusBean>() {
                                    override fun onNext(bean: LikeStatusBean) {
                                        applyLikeStatus(bean)
                                        //第一次点击喜欢的提示
                                        if (!hasClickLike) {
                                            if (!hasShownNotificationDialog) {
                                                //没打开推送通知
                                                if (!PermissionHelper.areNotificationsEnabled(mActivity)) {
                                                    KvStore.putBool("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_LIKE", true)
                                                    hasShownNotificationDialog = true
                                                    notificationDialog.show()
                                                }
                                            }
                                            hasClickLike = true
                                            KvStore.putBool("HAS_CLICK_LIKE", true)
                                        }
                                    }

                                    override fun onError(e: ApiException?) {
                                        super.onError(e)
                                        val message = e?.message ?: getString(R.string.net_error)
                                        showActivityToast(this@UserNewProfileActivity, message)
                                    }
                                })
                            }
                        }
                        relation.isLikeEachOther() -> {
                            // The confirm dialog's onEnabledChanged callback is the point where
                            // the un-like request is sent.
                            ConfirmDialog(mActivity, object : ActionCallback {
                                override fun onEnabledChanged(isEnabled: Boolean) {
                                    requestLikeStatus(bean)
                                }

                                override fun onSelected(event: DialogEvent?) {}

                                override fun onDataChanged(result: Any?) {}
                            }).apply {
                                setTvTitle("取消喜欢后你们将不再是好友关系，确认取消喜欢？")
                                setTitleColor(R.color.color_333333)
                                setTitleTextSize(16)
                                setContentVisible(false)
                                setConfirmText("")
                                setCancelText(getString(R.string.think_again))
                                showDialog()
                            }
                        }
                        else -> {
                            requestLikeStatus(bean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each card part appears only when its badge_with_bg is non-empty; the shared container
     * becomes visible when either part qualifies.
     */
    fun bindWealthAndCharm(wealth: Wealth?, charm: Charm?) {
        //财富
        wealth?.let { rich ->
            if (!TextUtils.isEmpty(wealth.badge_with_bg)) {
                rich.name_color?.let {
                    mBinding.wealthLevelTv.setTextColor(UiUtils.parseColorSafe(it))
                }
                mBinding.csWealthAndCharm.visibility = View.VISIBLE
                // The wealth name is shown only when invalid_desc is blank; otherwise the text is
                // replaced.
                if (rich.invalid_desc.isNullOrBlank()) {
                    mBinding.wealthLevelTv.text = rich.name
                } else {
                    mBinding.wealthLevelTv.text = ""
                }

                // Only the owner gets the explanation dialog, which shows invalid_desc when
                // present and a fixed explanation otherwise.
                if (isSelf) {
                    mBinding.wealthCs.setOnClickListener {
                        ConfirmDialog(mActivity).apply {
                            setContent(if (rich.invalid_desc.isNullOrBlank()) "财富等级是您在平台中财富实力的直接表现，等级越高越容易获得异性用户的关注～" else rich.invalid_desc)
                            setConfirmVisible(false)
                            setCancelText("")
                            showDialog()
                        }
                    }
                }
            }
        }

        //魅力
        charm?.let { color ->
            if (!TextUtils.isEmpty(charm.badge_with_bg)) {
                // Unlike wealth, the charm name is always shown once the badge exists;
                // invalid_desc only changes the owner's dialog text.
                charm.name_color?.let {
                    mBinding.charmLevelTv.setTextColor(UiUtils.parseColorSafe(it))
                }
                mBinding.csWealthAndCharm.visibility = View.VISIBLE
                mBinding.charmLevelTv.text = charm.name

                if (isSelf) {
                    mBinding.charmCs.setOnClickListener {
                        ConfirmDialog(mActivity).apply {
                            setContent(if (color.invalid_desc.isNullOrBlank()) "" else color.invalid_desc)
                            setConfirmVisible(false)
                            setCancelText("")
                            showDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定聊天按钮
     */
    fun bindChatOf(info: UserInfo) {
        // Replaces any pick-up listener with the chat action; it is called both on first render
        // and after a pick-up succeeds.
        mBinding.tvChatOrPickUp.text = ""
        mBinding.tvChatOrPickUp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_chat, 0, 0, 0)
        //设置聊天按钮
        mBinding.llChatOrPickUp.setOnClickListener {
            val event = JSONObjectBuilder.build()
            event.put("", if (UserSession.getSex() == 0) "2" else "1")
            event.put("position", "3")
            EventTracker.track(mActivity, "chat", info.uid, 8, 0, "", event.create().toString())

            // Chat opens only when the user has an im_account; otherwise the tap only logs the
            // event.
            info.im_account?.let { account ->
                AppRouter.openSingleChat(info.nick_name, "", account.accid, info.uid, "USER_PROFILE")
            }
        }
    }

    /**
     * The list and its title are hidden when attest_information is null or empty.
     */
    fun bindVerifyInfo(it: UserInfo) {
        //渲染认证信息
        if (it.attest_information.isNullOrEmpty()) {
            mBinding.rvVerifyInfo.visibility = View.GONE
            mBinding.verifyTitleTv.visibility = View.GONE
        } else {
            mBinding.verifyTitleTv.visibility = View.VISIBLE
            mBinding.rvVerifyInfo.visibility = View.VISIBLE
            // The layout manager, the 12dp spacing and the adapter are set only once, while no
            // adapter is attached, so repeated renders do not stack decorations.
            if (mBinding.rvVerifyInfo.adapter == null) {
                mBinding.rvVerifyInfo.layoutManager = GridLayoutManager(mActivity, 3)
                mBinding.rvVerifyInfo.addItemDecoration(DividerDecoration.builder(mActivity).asSpace().size(dp2px(12)).build())
                mBinding.rvVerifyInfo.adapter = this@UserNewProfileActivity.verifyAdapter
            }

            it.attest_information?.let { verifyList -> verifyAdapter.setNewData(verifyList) }
        }
    }

    fun bindMedias(it: UserInfo) {
        it.medias?.let {
        }
    }

    /**
     * 显示拨打界面
     */
    fun sendCall(uid: Long, isVideo: Boolean) {
        (mActivity as? AppCompatActivity)?.let { context ->
            callHelper.startCall(context, uid, if (isVideo) "VIDEO_TAB" else "CHAT_PAGE_AUDIO", isVideo)
        }
    }

    /**
     * 绑定是否在线
     */
    fun bindOnlineStatus(bean: UserProfileBean) {
        // The server's status text wins when non-empty; otherwise the fallback depends on
        // isOnline.
        val defaultText = if (bean.isOnline()) "" else ""
        val text = if (bean.online_status_desc != null && bean.online_status_desc.length > 0) bean.online_status_desc else defaultText
        mBinding.tvOnlineStatus.text = text
    }

    /**
     * 渲染语音签名
     */
    @SuppressLint("")
    fun bindVoiceSignature(info: UserInfo) {
        // Hidden by default; the voice row shows only for a non-empty URL whose check_state is
        // "PASS". The return inside let leaves the whole method.
        mBinding.llAudio.visibility = View.GONE
        if (info.voice_sign?.url?.isNotEmpty() == true) {
            info.voice_sign?.let { userSign ->
                if (userSign.check_state != "PASS") {
                    return
                }
                val params = mBinding.llAudio.layoutParams as ConstraintLayout.LayoutParams
                // The end margin is 14dp when unlock_qy is 1 and 10dp otherwise.
                if (info.unlock_qy == 1) {
                    params.marginEnd = dp2px(14)
                } else {
                    params.marginEnd = dp2px(10)
                }
                mBinding.llAudio.visibility = View.VISIBLE
                mBinding.llAudio.layoutParams = params

                mBinding.tvAudioDuration.text = "${userSign.duration / 1000}"
                mBinding.audioPlayIv.setOnClickListener {
                    // The URL is read from info at tap time, and the activity listener drives the
                    // icon through updateAudioPlayState.
                    audioController.play(info.voice_sign?.url, audioPlayListener)
                }

                // 如果不是本人，自动播放
                if (!isSelf) {
                    // For visitors, playback starts as soon as the section is bound, by simulating
                    // the tap.
                    mBinding.audioPlayIv.performClick()
                }
            }
        }
    }

    /**
     * 动态图片列表
     */
    @SuppressLint("StringFormatMatches")
    fun bindMediaGrid(info: UserInfo) {
        // Stays hidden when medias is null or holds at most one item, because the first item is
        // the avatar and is skipped.
        var list = info.medias
        mBinding.mediasRv.visibility = View.GONE
        //如果没有动态信息，返回
        list?.let {
            val size = it.size
            if (size <= 1) {
                return
            }
            //处理动态的图片，动态的第一张图是头像，过滤掉头像
            list = it.subList(1, size)
        } ?: return

        mBinding.mediasRv.visibility = View.VISIBLE

        if (mBinding.mediasRv.adapter == null) {
            mBinding.mediasRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mBinding.mediasRv.addItemDecoration(DividerDecoration.builder(this).asSpace().size(dp2px(8)).build())
            mBinding.mediasRv.adapter = mediaAdapter
        }

        // Built in the same order as the shown list, so the tapped position maps to the same item
        // in the viewer; a video URL is passed only for video items.
        val imageList: ArrayList<MediaItemBean> = arrayListOf()
        list?.forEach {
            imageList.add(MediaItemBean(it.photoUrl, if (it.isVideo()) it.videoUrl else "", it.resource_type))
        }
        // The adapter shows MediaBean items, while the viewer receives the parallel MediaItemBean
        // list starting at the tapped position.
        mediaAdapter.setNewData(list)
        mediaAdapter.setOnItemClickListener { _, _, position ->
            AppRouter.navigateRoute(
                    "/setting/media_viewer",
                    BundleFactory.createMediaBundle(imageList, info.uid, false, position)
            )
        }
    }

    /**
     * 绑定守护
     */
    fun bindGuard(guard: Guard?) {
        // Shown only when both avatar and avatar_dress are non-empty; in every other case,
        // including a null guard, the section is hidden.
        guard?.let { guardInfo ->
            val avatar = guardInfo.avatar
            if (avatar != null && avatar.isNotEmpty() && !guardInfo.avatar_dress.isNullOrEmpty()) {
                // Logs a tracking event each time the guard card is bound visibly.
                logClickEventActivity(this@UserNewProfileActivity, -255, 6)
                mBinding.guardCs.visibility = View.VISIBLE
                mBinding.ivGuardAvatar.loadSquare(guardInfo.avatar, R.drawable.icon_avatar_default)
                mBinding.ivGuardDress.loadDefault(guardInfo.avatar_dress)
                mBinding.guardCs.setOnClickListener {
                    openGuard(guardInfo, targetUid)
                }
                // A positive value from firstNonEmpty(current_intimacy, 0L) gives the purple style
                // with the intimacy text; otherwise the card is grey and shows "0".
                if (firstNonEmpty(guardInfo.current_intimacy, 0L) > 0L) {
                    mBinding.guardCs.setBackgroundResource(R.drawable.shape_f3e9f6_r12)
                    mBinding.guardDescTv.text = guardInfo.intimacy
                    mBinding.guardDescTv.setTextColor(getAppColor(R.color.color_bc62d6))
                    mBinding.guardArrowIv.setColorFilter(getAppColor(R.color.black))
                } else {
                    mBinding.guardCs.setBackgroundResource(R.drawable.shape_f1f1f1_r12)
                    mBinding.guardDescTv.text = "0"
                    mBinding.guardDescTv.setTextColor(getAppColor(R.color.color_999999))
                    mBinding.guardArrowIv.setColorFilter(getAppColor(R.color.color_999999))
                }
                return
            }
        }
        mBinding.guardCs.visibility = View.GONE
    }

    /**
     * 更新喜欢状态
     */
    fun applyLikeStatus(bean: LikeStatusBean?) {
        // Does nothing when profile or relation is null. A null response sets like_status to 0,
        // and like becomes true only for a one-way or mutual like.
        profile?.let {
            it.relation?.let { relation ->
                relation.like_status = bean?.like_status ?: 0
                //更新喜欢状态
                relation.like = relation.isLike() || relation.isLikeEachOther()
                //推送更新
                EventBus.getDefault().post(LikeStatusPayload(it.user_info?.uid!!, relation.like))
                //更新喜欢图标
                if (relation.like) {
                    mBinding.ivLike.setImageResource(R.drawable.icon_like_with_bg)
                } else {
                    mBinding.ivLike.setImageResource(R.drawable.icon_dislike_with_bg)
                }
            }
        }
    }


    /**
     * 打开守护
     */
    fun openGuard(guard: Guard, uid: Long) {
        //如果不是本人或者同性，显示守护弹窗
        if (!isSelf && !isSameSex) {
            // Visitors of the opposite sex get the guard dialog; the owner and same-sex visitors
            // go to the guard list instead.
            logClickEventActivity(this@UserNewProfileActivity, -255, 6)
            guardHelper.showGuard(guard, uid)
        } else {
            //跳转到守护列表
            AppRouter.openGuardList(uid)
        }
    }

    /**
     * 开始倒计时上报
     */
    fun startDelayReportTimer(bean: UserProfileBean) {
        // Starts only when no timer exists and delay_report_seconds is positive; for example, 5
        // gives a 5000 ms countdown, with the one-second ticks ignored.
        if (delayReportTimer == null && bean.delay_report_seconds > 0) {
            delayReportTimer = object : CountDownTimer(bean.delay_report_seconds * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // targetUid is read when the countdown finishes, and onNewIntent cancels the
                    // timer before the uid changes.
                    presenter.reportEvent(targetUid, "DELAY_REPORT", null)
                }
            }.apply {
                start()
            }
        }
    }

    /**
     * 请求喜欢状态
     */
    fun requestLikeStatus(bean: UserProfileBean) {
        // Sends status 0 for this user, then updates the relation and icon through
        // applyLikeStatus.
        bean.user_info?.let { infoBean ->
            PickUpRepository.setLikeStatus(mActivity, infoBean.uid, 0, this, object : DefaultObserver<LikeStatusBean>() {
                override fun onNext(bean: LikeStatusBean) {
                    applyLikeStatus(bean)
                    showActivityToast(this@UserNewProfileActivity, "")

                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    val message = e?.message ?: getString(R.string.net_error)
                    showActivityToast(this@UserNewProfileActivity, message)
                }
            })
        }
    }

    /**
     * The page draws under the status bar; renderProfile sizes a spacer view to the status-bar
     * height instead.
     */
    override fun fitsSystemWindows(): Boolean {
        return false
    }

    // 认证信息的Apdater
    class VerifyInfoAdapter(data: List<UserInfo.UserVerify>)
        : BaseQuickAdapter<UserInfo.UserVerify, BaseViewHolder>(R.layout.layout_user_profile_verify_img, data) {
        /**
         * Loading is posted to the image view's message queue, so it runs after the current layout
         * pass.
         */
        override fun convert(helper: BaseViewHolder, item: UserInfo.UserVerify) {

            val img = helper.getView<NetImageView>(R.id.iv_image)
            img.post {
                img.loadImage(item.url, R.drawable.img_loading_placeholder)
            }

        }
    }

    // 动态列表的Apdater
    class MediaAdapter(data: List<MediaBean>)
        : BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.layout_user_profile_trend_img, data) {

        /**
         * Computed once per adapter from the screen width, with integer steps; for example, 1080
         * px minus 234 px for 78dp at density 3 is 846, 846 / 13 = 65, and 65 * 4 = 260 px square.
         */
        val itemSize: Int by lazy {
            val screenWidth = DensityUtils.getScreenWidth(mContext)
            ((screenWidth - dp2px(78)) / 13) * 4
        }

        /**
         * The parent binds first, then every item is forced to the same square size.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = itemSize
            layoutParams.width = itemSize
        }

        /**
         * The video tag shows only for video items, and the image loads with false as its second
         * argument.
         */
        override fun convert(helper: BaseViewHolder, item: MediaBean) {
            val img = helper.getView<VideoTagNetImageView>(R.id.iv_image)
            img.post {
                img.loadImage(item.photoUrl, false)
                img.setTagVisible(item.isVideo())
            }
        }
    }
}
