/*
 * Shows a user's profile screen, either the viewer's own or another user's, and lets the viewer
 * like, super-like, follow, chat with, block or report that user. readIntentExtras picks the
 * target uid and decides isSelf, optionally binds a passed-in profile at once, and then fetches
 * the profile from one of two endpoints. Each successful load writes uid-related state (userInfo,
 * relation, tags, likeCount), and bindUserInfo and updateActionButtons render from those shared
 * fields. EventBus follow and unfollow events rewrite relation and redraw only the follow button.
 * readIntentExtras must run before initViews, because the title bar and its menu are built from
 * isSelf.
 */
package cn.lannenia.favo.mine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.BaseBean
import cn.lannenia.favo.bean.PickResultUser
import cn.lannenia.favo.bean.RecommendUser
import cn.lannenia.favo.bean.UserInfo
import cn.lannenia.favo.bean.UserInfoBean
import cn.lannenia.favo.bean.UserRelation
import cn.lannenia.favo.dialog.BottomDialog
import cn.lannenia.favo.dialog.ReportDialog
import cn.lannenia.work.view.EmptyView

import com.alibaba.android.arouter.facade.annotation.Route


import shared.core.app.account.UserSession
import shared.core.app.api.ApiResponse
import shared.core.app.api.ApiUrls
import shared.core.app.api.RequestParams
import app.dialog.ConfirmDialog
import shared.core.app.dialog.DialogClickListener
import shared.core.app.dialog.PromptDialog
import shared.core.app.event.FollowEvent
import shared.core.app.event.LikeEvent
import shared.core.app.event.UnfollowResult
import shared.core.app.ugc.feed.list.UgcListFragment
import shared.core.app.util.DimenUtils
import shared.core.app.util.indicator.IndicatorHelper
import shared.core.app.viewmodel.ChatViewModel
import shared.core.app.viewmodel.ErrorHandler
import shared.core.base.DisplayUtils
import shared.core.base.JsonObjectBuilder
import shared.core.base.StatusBarUtils
import shared.core.base.image.ImageUrlUtils
import shared.core.base.net.callback.ApiCallback
import shared.core.base.net.error.ApiException
import shared.core.base.net.request.ApiClient
import shared.core.base.net.request.JsonResponseParser
import shared.core.base.pager.PagerItemAdapter
import app.pager.PagerItems
import shared.core.base.reactive.flow.lifecycle.LifecycleSubscriber
import shared.core.base.statistics.StatisticsReporter
import shared.core.base.statistics.StatisticsUtils
import shared.core.router.navigation.ChatArgsBuilder
import shared.core.router.navigation.Router
import shared.image.loader.ImageLoaderProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Registered under this path so that Router.navigate callers can open the screen by path alone.
 */
@Route(path = "/me/info")
class UserProfileActivity : BaseActivity() {
    /**
     * Each accessor calls findViewById on every read and caches nothing, so these accessors only
     * resolve after the layouts are set and inflated in onCreate.
     */
    private val cl_like: View get() = findViewById(R.id.cl_like)
    private val cs_container: View get() = findViewById(R.id.cs_container)
    private val empty_view: EmptyView get() = findViewById(R.id.empty_view)
    private val include_title_bar: View get() = findViewById(R.id.include_title_bar)
    private val iv_auth: View get() = findViewById(R.id.iv_auth)
    private val iv_chat: View get() = findViewById(R.id.iv_chat)
    private val iv_close: View get() = findViewById(R.id.iv_close)
    private val iv_like: View get() = findViewById(R.id.iv_like)
    private val iv_pic0: RoundedImageView get() = findViewById(R.id.iv_pic0)
    private val iv_super_like: android.widget.ImageView get() = findViewById(R.id.iv_super_like)
    private val iv_vip: android.widget.ImageView get() = findViewById(R.id.iv_vip)
    private val loading_view: cn.lannenia.common.view.LoadingView get() = findViewById(R.id.loading_view)
    private val ltv_heart: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.ltv_heart)
    private val ltv_like: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.ltv_like)
    private val tv_button: TextView get() = findViewById(R.id.tv_button)
    private val tv_like_num: TextView get() = findViewById(R.id.tv_like_num)
    private val tv_nick: TextView get() = findViewById(R.id.tv_nick)
    private val tv_super_like_count: TextView get() = findViewById(R.id.tv_super_like_count)
    private val tv_user_info: TextView get() = findViewById(R.id.tv_user_info)
    private val view_follow_button: View get() = findViewById(R.id.view_follow_button)
    private val view_pager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.view_pager)
    private val view_status_bar: View get() = findViewById(R.id.view_status_bar)
    private val view_super_like: View get() = findViewById(R.id.view_super_like)

    /**
     * A stateless singleton, so one listener instance is shared by every edit button it is
     * attached to.
     */
    private object OpenEditListener : View.OnClickListener {
        override fun onClick(v: View) {
            Router.navigate("/me/info/edit", null)
        }
    }

    /**
     * Stays 0 until readIntentExtras runs; that method falls back to the signed-in user's uid when
     * the intent carries no "uid" extra.
     */
    private var uid: Long = 0L
    /**
     * It may first come from the intent extra, then be replaced by the network response or, on
     * one's own profile, by the session observer.
     */
    private var userInfo: BaseBean? = null
    var isSelf = false
    /**
     * Null until a load succeeds; every read is null-safe, so before that the buttons behave as if
     * the users are not friends and nothing has been liked.
     */
    private var relation: UserRelation? = null
    private var tags: List<String>? = null
    /**
     * flipOutAnimator turns the badge edge-on (0 to 90 degrees) and flipInAnimator brings it back
     * from -90 to 0; flipAnimatorSet plays them one after the other.
     */
    var flipOutAnimator: ObjectAnimator? = null
    var flipInAnimator: ObjectAnimator? = null
    /**
     * Set only by the network success path; the session observer path never changes it.
     */
    private var likeCount = 0
    private var flipAnimatorSet = AnimatorSet()
    var showLikeButton = true
    var source = ""
    /**
     * Rebuilt on every bind and read at click time by the image browser, so a tap always opens the
     * latest album.
     */
    private var photoUrls = ArrayList<String>()

    /**
     * The layout draws under the status bar; the view_status_bar spacer is sized in initViews to
     * make up the gap.
     */
    override fun shouldFitStatusBar(): Boolean {
        return false
    }

    /**
     * Holds a single view, so bindUserInfo loads at most one photo; with an album of 3, only the
     * first is shown and added to photoUrls.
     */
    val picViews: ArrayList<RoundedImageView> by lazy {
        arrayListOf<RoundedImageView>(
                iv_pic0
        )
    }

    /**
     * Wraps the launch source into a JSON string for the statistics payload attached to this
     * screen.
     */
    override fun getExtraParams(): JSONObject {
        val params = JsonObjectBuilder.build().put("source", source).create().toString()
        return StatisticsUtils.buildJSONObject(-1, 5, "", params)
    }

    /**
     * Called by bindUserInfo and showEmptyState to end the spinner that onLazyLoad starts.
     */
    override fun onViewReady() {
        loading_view.stopLoading()
    }

    override fun onLazyLoad() {
        loading_view.startLoading()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * On confirm it asks the activity-scoped ChatViewModel to block uid, and it closes the screen
     * only once the returned LiveData emits a non-null value.
     */
    private fun showBlockConfirmDialog() {
        val dialog = ConfirmDialog(this).apply {
            setContent(getString(2131755178))
            setConfirmText(getString(2131755112))
            setCancelOutside(true)
            setListener(object : DialogClickListener() {
                override fun onConfirm() {
                    super.onConfirm()
                    ViewModelProvider(this@UserProfileActivity).get(ChatViewModel::class.java)
                            .blockUser(this@UserProfileActivity, uid)
                            .observe(this@UserProfileActivity, Observer {
                                if (it != null) {
                                    finish()
                                }
                            })
                }
            })
        }
        dialog.showDialog()
    }

    /**
     * The second layout is inflated into the content container of the first; the EventBus
     * registration made here is paired with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492918)
        layoutInflater.inflate(2131493023, findViewById<ViewGroup>(R.id.content))
        EventBus.getDefault().register(this)
        // 初始化主流程
        readIntentExtras()
        initViews()

        // For one's own profile, any later change to the session's user info, such as after
        // editing, rebinds the header and buttons.
        if (isSelf) {
            UserSession.observeUserInfo(this, Observer<UserInfo> {
                userInfo = it?.user_info?.base
                bindUserInfo()
                updateActionButtons()
            })
        }
    }

    /**
     * Shows the spinner and hides any earlier error before requesting. Viewing oneself uses the
     * self endpoint with no parameters; others send target_uid.
     */
    private fun loadUserInfo() {
        onLazyLoad()
        empty_view.hideEmpty()
        val params = if (isSelf) null else RequestParams.Builder().put("target_uid", uid).build()

        val connection = ApiClient.getInstance().get(if (isSelf) ApiUrls.USER_INFO_SELF else ApiUrls.USER_INFO, params,
                JsonResponseParser(UserInfoBean::class.java))
        // LifecycleSubscriber ties the request to this activity's lifecycle.
        LifecycleSubscriber.subscribe(this, connection, object : ApiCallback<UserInfoBean>() {
            override fun onSuccess(userInfoBean: UserInfoBean) {
                super.onSuccess(userInfoBean)
                // All four fields are written before bindUserInfo and updateActionButtons read
                // them.
                this@UserProfileActivity.relation = userInfoBean.relation
                this@UserProfileActivity.userInfo = userInfoBean.base
                this@UserProfileActivity.tags = userInfoBean.post_view
                this@UserProfileActivity.likeCount = userInfoBean.stat.like_me_count
                bindUserInfo()
                updateActionButtons()
            }

            // showEmptyState only shows an error when no profile is already on screen from the
            // intent.
            override fun onError(e: ApiException) {
                super.onError(e)
                showEmptyState()
            }
        })
    }

    /**
     * If the "uid" extra is missing, the screen opens one's own profile. A passed-in profile is
     * bound at once for a quick first paint, and the network load always follows.
     */
    private fun readIntentExtras() {

        val myUid = UserSession.getUid()
        uid = intent?.getLongExtra("uid", myUid) ?: myUid
        showLikeButton = intent?.getBooleanExtra("show_like_btn", true) ?: true
        source = intent?.getStringExtra("source") ?: ""
        userInfo = intent?.getParcelableExtra<BaseBean>("user_info")
        isSelf = myUid == uid

        if (userInfo != null) {
            bindUserInfo()
        }
        loadUserInfo()
    }

    private fun initViews() {
        // On SDK levels above 19 the spacer's height is set to the status bar height, so the
        // content starts below the bar.
        if (Build.VERSION.SDK_INT > 19) {
            val params = view_status_bar.layoutParams
            params.height = StatusBarUtils.getStatusBarHeight(activity)
        }
        include_title_bar.findViewById<TextView>(R.id.tv_title).apply {
            setTextColor(ContextCompat.getColor(this@UserProfileActivity, 2131099853))
            setText(2131755524)
            textSize = 17f
        }
        // One's own profile gets an edit button; other profiles get a "more" menu instead.
        if (isSelf) {
            include_title_bar.findViewById<TextView>(R.id.tv_edit).apply {
                visibility = View.VISIBLE
                setTextColor(Color.WHITE)
                setText(2131755125)
                setOnClickListener(OpenEditListener)
            }
        } else {
            include_title_bar.findViewById<IconButtonTextView>(R.id.ibtv_more).apply {
                visibility = View.VISIBLE
                setImageResource(2131231027)
                setOnClickListener {
                    BottomDialog(activity).apply {

                        // Evaluated at tap time: the block entry appears only if relation says the
                        // users are friends, so with a null relation only the report entry shows.
                        if (relation?.friend == 1) {
                            addItem(getString(2131755417), View.OnClickListener {
                                showBlockConfirmDialog()
                            })
                        }

                        addItem(getString(2131755425), View.OnClickListener {
                            openReportDialog()
                        })
                    }.show()
                }
            }
        }

        include_title_bar.findViewById<IconButtonTextView>(R.id.ibtv_close).apply {
            setButtonType(3)
            setOnClickListener {
                closeActivity()
            }
        }

        // Both the title-bar close button and this one call closeActivity.
        iv_close.setOnClickListener { closeActivity() }

        flipOutAnimator = ObjectAnimator.ofFloat(view_super_like, "rotationY", 0f, 90f)
        flipOutAnimator?.let {
            it.duration = 600
            it.interpolator = LinearInterpolator()
            // When the flip starts, the count shows in place of the icon; when the first half
            // ends, the icon is back, so after both halves the badge shows the icon again.
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    iv_super_like.visibility = View.VISIBLE
                    tv_super_like_count.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    iv_super_like.visibility = View.GONE
                    tv_super_like_count.visibility = View.VISIBLE
                }
            })
        }

        flipInAnimator = ObjectAnimator.ofFloat(view_super_like, "rotationY", -90f, 0f)
        flipInAnimator?.let {
            it.duration = 600
            it.interpolator = LinearInterpolator()
        }

        // playSequentially starts flipInAnimator only after flipOutAnimator has ended.
        flipAnimatorSet.playSequentially(flipOutAnimator, flipInAnimator)

        // Always opens the browser at index 0.
        val picClick = View.OnClickListener {
            Router.navigate("/main/image_browse",
                    ChatArgsBuilder.buildImageBrowse(photoUrls, 0, false))
        }
        iv_pic0.setOnClickListener(picClick)
    }

    /**
     * Can run several times: once from the intent, once per network success, and on each session
     * update. Every call rebinds the indicator and builds a new pager adapter, passing userInfo to
     * the first tab and uid to the second.
     */
    private fun bindUserInfo() {
        onViewReady()
        cs_container.visibility = View.VISIBLE
        val titles = arrayOf("资料", "动态")
        IndicatorHelper.bind(this, findViewById(R.id.indicator), view_pager, titles)

        val helper = PagerItems.Builder(this).apply {
            add(titles[0], UserProfileFragment::class.java, bundleOf("user_info" to userInfo))
            add(titles[1], UgcListFragment::class.java, bundleOf("uid" to uid, "ugc_type" to "ugc_type_user"))
        }
        view_pager.adapter = PagerItemAdapter(supportFragmentManager, helper.build())
        // A limit of 2 keeps both tabs alive when swiping between them.
        view_pager.offscreenPageLimit = 2

        // Cleared first so that repeated binds don't add duplicate URLs.
        photoUrls.clear()
        userInfo?.photo_album?.let {
            var index = 0
            for (item in it) {
                // index counts every album item, but only those below picViews.size are loaded and
                // recorded.
                if (index < picViews.size) {
                    ImageLoaderProvider.getInstance().load(this, picViews[index],
                            ImageUrlUtils.resize(item.url, DisplayUtils.getScreenWidth(activity)))
                    photoUrls.add(item.url)
                }
                index++
            }
        }
        iv_auth.visibility = if (userInfo?.real_identity_status == 1) View.VISIBLE else View.GONE
        tv_nick.text = userInfo?.nick_name
        DimenUtils.setVipNick(tv_nick, userInfo?.isVIP() == true)
        DimenUtils.setVipIcon(iv_vip, userInfo?.isVIP() == true)
        tv_user_info.text = BaseBean.getBasicInfo(userInfo)
        // 被喜欢
        if (likeCount > 0) {
            cl_like.visibility = View.VISIBLE
            tv_like_num.text = "${likeCount}人喜欢"
        }
    }

    /**
     * Clears the spinner, then offers a retry only when no profile data exists; both icon and
     * button taps call loadUserInfo again.
     */
    private fun showEmptyState() {
        onViewReady()
        if (userInfo == null) {
            empty_view.showError()
            empty_view.setOnClickListener {
                loadUserInfo()
            }
            empty_view.setOnClickListener(object : EmptyView.OnEmptyClickListener {
                override fun onIconClick() {
                    loadUserInfo()
                }

                override fun onButtonClick() {
                    loadUserInfo()
                }
            })
        }
    }

    private fun openReportDialog() {
        // The current time is the first argument, and the reported target is uid as a string with
        // the type "User".
        ReportDialog.showReport(System.currentTimeMillis(), supportFragmentManager, uid.toString(), "User", null)
    }

    /**
     * Listeners are removed and the animators cancelled, so no end callback touches views after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        flipOutAnimator?.removeAllListeners()
        flipOutAnimator?.cancel()
        flipInAnimator?.cancel()
        flipAnimatorSet.cancel()
    }

    /**
     * Only events for the displayed uid apply. A relation of 1 is kept and any other value becomes
     * 2; for example, a result relation of 3 is stored as 2. attention_time is set to -1 before
     * the button is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(follow: FollowEvent) {
        when (follow.uid) {
            uid -> {
                val attentionRelation =
                        if (follow.result.relation == 1) follow.result.relation else
                            2
                relation?.attention_relation = attentionRelation
                relation?.attention_time = -1
                refreshFollowButton()
            }
        }
    }

    /**
     * Only a successful unfollow for this uid resets attention_relation to 0; failures leave the
     * button as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(result: UnfollowResult) {
        when (result.uid) {
            uid -> {

                if (result.success) {
                    val attentionRelation = 0
                    relation?.attention_relation = attentionRelation
                    refreshFollowButton()
                }
            }
        }
    }

    /**
     * A missing relation is drawn as relation 0 with time 0.
     */
    private fun refreshFollowButton() {
        DimenUtils.updateFollowButton(this, view_follow_button, tv_button,
                relation?.attention_relation ?: 0, relation?.attention_time ?: 0L)
    }

    // 喜欢 / 超级喜欢
    private fun sendLikeRequest(isSuperLike: Boolean) {
        // The local source shadows the field: it is forwarded only when the screen came from
        // "rank", otherwise null.
        val isRankSource = TextUtils.equals(source, "rank")
        val source = if (isRankSource) "rank" else null
        // On success the quota is updated, a LikeEvent is broadcast, the relation is marked, and
        // the buttons are redrawn without the flip animation before the match check runs.
        if (isSuperLike) {
            ViewModelProvider(this).get(ChatViewModel::class.java)
                    .superLike(this, uid, source).observe(this, Observer {

                        if (it != null) {
                            if (it.isSuccess()) {
                                UserSession.updateQuota(it.quota)
                                DimenUtils.onSuperLikeSuccess(this)
                                EventBus.getDefault().post(LikeEvent(uid, 1))
                                relation?.super_like = 1
                                updateActionButtons(false)
                                openMatchSuccess(it)
                            } else {
                                ErrorHandler.handleLikeError(this, true, it.error)
                            }
                        }
                    })
        } else {
            ViewModelProvider(this).get(ChatViewModel::class.java)
                    .like(this, uid, source).observe(this, Observer {

                        // The same flow as super-like, but it skips the super-like success hook
                        // and marks like instead of super_like.
                        if (it != null) {
                            if (it.isSuccess()) {
                                UserSession.updateQuota(it.quota)
                                EventBus.getDefault().post(LikeEvent(uid, 1))
                                relation?.like = 1
                                updateActionButtons(false)
                                openMatchSuccess(it)
                            } else {
                                ErrorHandler.handleLikeError(this, false, it.error)
                            }
                        }

                    })
        }
    }

    /**
     * For oneself, chat, super-like and like are all hidden. For a friend, chat is shown and
     * super-like and like are left untouched. Otherwise super-like is shown, like stays enabled
     * only while neither like has been sent, and the quota count is shown, with a flip unless
     * animate is false.
     */
    private fun updateActionButtons(animate: Boolean = true) {
        if (isSelf) {
            iv_chat.visibility = View.GONE
            updateSuperLikeState(false)
            iv_like.visibility = View.GONE
        } else {
            if (relation?.friend == 1) {
                iv_chat.visibility = View.VISIBLE
            } else {
                iv_chat.visibility = View.GONE
                updateSuperLikeState(true, relation?.super_like == 1)
                iv_like.visibility = View.VISIBLE
                iv_like.isEnabled = !(relation?.super_like == 1 || relation?.like == 1)
                tv_super_like_count.text = UserSession.getSuperLikeCount().toString()
                if (animate) {
                    flipAnimatorSet.start()
                }
            }

            // Relation 1 or 2 counts as already following and asks to unfollow; any other value,
            // including null, asks to follow. The click is reported right away, before the dialog
            // is answered.
            view_follow_button.setOnClickListener {
                val attentionRelation = relation?.attention_relation
                if (attentionRelation == 1 || attentionRelation == 2) {
                    DimenUtils.confirmUnfollow(this@UserProfileActivity, object : DialogClickListener() {
                        override fun onConfirm() {
                            DimenUtils.changeFollow(this@UserProfileActivity, this@UserProfileActivity,
                                    this@UserProfileActivity, uid, false, view_follow_button)
                        }
                    })
                } else {
                    DimenUtils.confirmFollow(this@UserProfileActivity, object : DialogClickListener() {
                        override fun onConfirm() {
                            DimenUtils.changeFollow(this@UserProfileActivity, this@UserProfileActivity,
                                    this@UserProfileActivity, uid, true, view_follow_button)
                        }
                    })
                }
                StatisticsReporter.reportClick(this@UserProfileActivity, -14L, 5)
            }

            refreshFollowButton()
        }
        // 关闭按钮
        iv_close.visibility = if (isSelf) View.GONE else View.VISIBLE
        // This runs after the branches above, so the intent flag can hide like even for a
        // non-friend.
        if (!showLikeButton) {
            iv_like.visibility = View.GONE
            ltv_like.visibility = View.GONE
        }

        iv_chat.setOnClickListener {

            // While chat is restricted, a prompt dialog opens instead of the chat.
            if (UserSession.isChatRestricted()) {
                DialogManager.show(this, PromptDialog::class.java, null)
                return@setOnClickListener
            }

            // Built from userInfo at tap time; a missing uid is sent as 0.
            val intent = ChatArgsBuilder.buildChat(userInfo?.nick_name, userInfo?.avatar,
                    userInfo?.im_account?.accid, userInfo?.uid ?: 0L)
            Router.navigate("/chat/single", intent)
        }

        iv_super_like.setOnClickListener {

            // A repeat super-like only shows a toast. Otherwise the event is reported with sex (0
            // maps to "female", any other value to "male") and verify grade, and then the request
            // is sent.
            if (relation?.super_like == 1) {
                DimenUtils.showToast("你已经超级喜欢过了")
            } else {
                val sex = if (UserSession.getSex() == 0) "female"
                else "male"
                val level = UserSession.getUserBase()?.verify_grade
                val builder = JsonObjectBuilder.build()
                        .put("sex", sex)
                        .put("level", level)
                        .create().toString()
                StatisticsReporter.reportEvent(activity, -13,
                        5, "", builder, "")
                sendLikeRequest(true)
            }
        }

        iv_like.setOnClickListener {
            relation.let {
                // The request goes out only if the user has not been liked or super-liked; a null
                // relation passes this check.
                if (it?.super_like != 1 && it?.like != 1) {
                    val sex = if (UserSession.getSex() == 0) "female"
                    else "male"
                    val params = JsonObjectBuilder.build()
                            .put("sex", sex)
                            .create().toString()
                    StatisticsReporter.reportEvent(activity, -12,
                            5, "", params, "")
                    sendLikeRequest(false)
                }
            }
            // The animation plays on every tap, even when no request was sent.
            ltv_like.playAnimation()

        }
    }

    /**
     * An expression-bodied if/else; Unit ends the first branch so that both branches return Unit.
     * A super-liked badge clears and hides the heart, while an unsent one shows it and plays the
     * heart animation.
     */
    private fun updateSuperLikeState(show: Boolean = false, superLiked: Boolean = false) = if (show) {
        view_super_like.visibility = View.VISIBLE
        iv_super_like.setImageResource(if (superLiked) 2131231014 else 2131231013)
        if (superLiked) {
            ltv_heart.visibility = View.GONE
            ltv_heart.setImageResource(0)
        } else {
            ltv_heart.visibility = View.VISIBLE
            ltv_heart.setAnimation("super_like_heart.json")
            ltv_heart.playAnimation()
        }
        Unit
    } else {
        view_super_like.visibility = View.GONE
        iv_super_like.setImageResource(0)
        ltv_heart.visibility = View.GONE
        ltv_heart.setImageResource(0)
    }

    /**
     * Opens the match screen only when the like response reports is_friend == 1, building the card
     * from the displayed profile and passing the response's heart_beat.
     */
    private fun openMatchSuccess(result: ApiResponse<PickResultUser>) {
        val isFriend = result.getData()?.is_friend == 1
        if (isFriend) {
            val accid = userInfo?.im_account?.accid
            val avatar = userInfo?.avatar
            val nickName = userInfo?.nick_name
            val uid = userInfo!!.uid
            val pickResultUser = RecommendUser(accid, avatar, nickName, uid)
            val intent = ChatArgsBuilder.buildMatchSuccess(pickResultUser, result.getData().heart_beat)
            Router.navigate("/me/match_success", intent)
        }
    }
}
