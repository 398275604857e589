/*
 * Shows a user's profile card as a full-width dialog pinned to the bottom of the screen; bind
 * fills it from a UserProfileBean and then shows it. bind first works out isSelf and isSameSex
 * from the session. Those flags decide which buttons appear, whether level badges explain
 * themselves on tap and where guard taps lead. Gift, mention and mute taps go out through
 * ProfileActionListener. Like and unlike go through PickUpRepository, and the response returns to
 * updateLikeStatus, which rewrites the stored relation and the like label.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.bundle.BundleFactory
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.pickup.PickUpRepository
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.UserProfileDialogBinding
import app.util2.DensityUtils
import app.util2.JsonBuilder
import app.util2.UiUtils
import app.util4.dp2px
import app.util4.logClickEventPage
import app.util4.logViewEventPageLong
import app.util4.parseColorOrDefaultColor
import app.util4.showMessageToast
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.Charm
import cn.lannenia.maybe.bean.Guard
import cn.lannenia.maybe.bean.LikeStatusBean
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.bean.Wealth

class UserProfileDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Inflated when the dialog is constructed, so bind can write into the views before the first
     * show() runs onCreate and attaches this root as content.
     */
    private val binding = UserProfileDialogBinding.inflate(layoutInflater)
    /**
     * Set by bind and read later by guard taps and updateLikeStatus. Before bind it is null, so
     * updateLikeStatus does nothing and guard taps fall back to uid 0.
     */
    var profile: UserProfileBean? = null
    /**
     * Both flags are recomputed on each bind and stay false when user_info is missing.
     */
    var isSelf = false
    var isSameSex = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
    }

    /**
     * Runs at construction after the property initializers above, so size and bottom gravity are
     * set before the dialog is first shown.
     */
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    /**
     * Built on the first guard tap that reaches showGuard and reused after that.
     */
    private val guardDialog by lazy {
        GuardDialog(context)
    }

    /**
     * The host supplies these actions. setMute must call succ with a Boolean, and the dialog turns
     * that value into the next mute_button state.
     */
    interface ProfileActionListener {
        fun onGift()
        fun onAt()
        fun setMute(uid: Long, isMute: Boolean, succ: (Boolean) -> Unit)
    }

    /**
     * showAt picks one of two modes. In mention mode the like button opens the profile page. In
     * the other mode it toggles the like relation and the gift button can appear.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        bean: UserProfileBean,
        activity: BaseActivity,
        showAt: Boolean,
        listener: ProfileActionListener
    ) {
        // Analytics ids differ between the two modes, and each click handler below repeats the
        // same split.
        if (showAt) {
            logViewEventPageLong(-1037, 14)
        } else {
            logViewEventPageLong(-213, 13)
        }

        profile = bean
        // Extra payload for the like-related events: the session uid, and a relation flag that is
        // "1" only for a mutual like and "0" otherwise, including when relation is null.
        val params: String = JsonBuilder.create()
            .put("uid", UserSession.getUid().toString())
            .put("relation", if (bean.relation?.isLikeEachOther == true) "1" else "0")
            .json.toString()

        isSelf = bean.user_info != null && bean.user_info?.uid == UserSession.getUid()
        isSameSex = bean.user_info != null && bean.user_info?.sex == UserSession.getSex()
        // In mention mode the liked or unliked text is never applied, and same-sex viewers get no
        // like button.
        if (showAt) {
            binding.tvAt.visibility = View.VISIBLE
            binding.tvLike.text = "资料"
            binding.tvLike.visibility = if (isSameSex) View.GONE else View.VISIBLE
        } else {
            binding.tvAt.visibility = View.GONE
            // tvSendGift is only made visible in the else branch here; in every other case it
            // keeps the visibility it already had.
            if (isSelf) {
                binding.tvLike.visibility = View.GONE
            } else {
                logViewEventPageLong(-2132, 13)
                binding.tvSendGift.visibility = View.VISIBLE
                logViewEventPageLong(-2131, 13, params)
                binding.tvLike.visibility = if (isSameSex) View.GONE else View.VISIBLE
            }
            // The label follows relation.like. With a null relation the text stays as it was.
            bean.relation?.let {
                if (it.like) {
                    binding.tvLike.text = "已喜欢"
                } else {
                    binding.tvLike.text = "喜欢"
                }
            }
        }

        // Called before the mute click handler is attached, so the row and its label match
        // mute_button from the start.
        updateMuteStatus(bean)



        // dismiss runs before the listener, so the host action happens with this dialog already
        // closed.
        binding.tvAt.setOnClickListener {
            if(showAt){
                logClickEventPage(-10371, 14)
            }
            dismiss()
            listener.onAt()
        }
        binding.tvSendGift.setOnClickListener {
            if (showAt) {
                logClickEventPage(-10373, 14)
            } else {
                logClickEventPage(-2132, 13)
            }
            dismiss()
            listener.onGift()
        }
        binding.tvLike.setOnClickListener {
            if (showAt) {
                logClickEventPage(-10372, 14, params)
            } else {
                logClickEventPage(-2131, 13, params)
            }
            if (showAt) {
                // A missing user_info sends uid 0 to the route.
                AppRouter.openMyInfo(bean.user_info?.uid ?: 0)
                return@setOnClickListener
            }
            // With no relation there is no state to toggle, so the tap only logs the event.
            if (bean.relation == null) {
                return@setOnClickListener
            }
            // There are three paths. A disliked user is liked by requesting status 1. A mutual
            // like is confirmed first, because the title warns that the friendship ends. Any other
            // relation is unliked directly with status 0 through cancelLike.
            if (bean.relation?.isDisLike == true) {
                bean.user_info?.let { user ->
                    PickUpRepository.setLikeStatus(
                        context,
                        user.uid,
                        1,
                        activity,
                        object : DefaultObserver<LikeStatusBean>() {
                            override fun onNext(t: LikeStatusBean) {
                                // The response rewrites profile.relation, which is this same bean,
                                // and refreshes the label.
                                updateLikeStatus(t)
                            }
                        })
                }
            } else if (bean.relation?.isLikeEachOther == true) {
                //相互喜欢，确认取消喜欢
                val dialog = ConfirmDialog(context, object : ActionCallback {
                    // The unlike is started from this hook; the other two hooks do nothing.
                    override fun onEnabledChanged(enabled: Boolean) {
                        cancelLike(bean, activity)
                    }

                    override fun onSelected(t: DialogEvent?) {
                    }

                    override fun onDataChanged(data: Any?) {}

                })
                dialog.setTitleText("取消喜欢后你们将不再是好友关系，确认取消喜欢？")
                dialog.setTitleColor(R.color.color_333333)
                dialog.setTitleSize(16)
                dialog.setContentVisible(false)
                dialog.setCancelText("取消喜欢")
                dialog.setConfirmText(context.getString(R.string.think_again))
                dialog.showDialog()
            } else {
                cancelLike(bean, activity)
            }
        }
        binding.muteStatusLl.setOnClickListener {

            // State 1 asks for confirmation before calling the listener, and state 2 calls it at
            // once. Any other value does nothing, and updateMuteStatus hides the row for values of
            // 0 or below.
            if(bean.mute_button==1){
                val dialog = ConfirmDialog(context)
                dialog.setTitleText("确定将TA禁言？")
                dialog.setContentText("禁言后TA将无法在群内发消息")
                dialog.setContentCenter(true)
                dialog.setCancelText("取消")
                dialog.setConfirmText("确认")
                dialog.setCallback(object : MatchDialogCallback() {
                    override fun onCancel() {

                        // Worked case: mute_button 1 sends isMute true. If the listener reports
                        // true, the state becomes 2 and the label switches to the cancel-mute
                        // string; if it reports false, the state is set to 1.
                        listener.setMute(bean.user_info?.uid?:0, bean.mute_button == 1) {
                            val status = if (it) 2 else 1
                            bean.mute_button = status
                            updateMuteStatus(bean)
                        }
                    }
                })
                dialog.showDialog()
            }else if(bean.mute_button==2){

                listener.setMute(bean.user_info?.uid?:0, bean.mute_button == 1) {
                    val status = if (it) 2 else 1
                    bean.mute_button = status
                    updateMuteStatus(bean)
                }
            }

        }
        // Must run after isSelf is computed, because bindWealthAndCharm reads it when deciding
        // whether badges open an explanation.
        bindWealthAndCharm(bean.wealth, bean.charm)
        val guard = bean.guard
        // The guard images appear only when both the avatar and the dress URL are non-blank;
        // otherwise both views are hidden.
        if (guard == null || guard.avatar_dress.isNullOrBlank() || guard.avatar.isNullOrBlank()) {
            binding.ivGuardAvatar.visibility = View.GONE
            binding.ivGuardDress.visibility = View.GONE
        } else {
            bindGuard(guard)
        }

        // Without user_info the avatar, id, nickname, signature and tag row are left as they were.
        bean.user_info?.let { user ->
            binding.ivAvatar.loadSquare(user.avatar, R.drawable.icon_avatar_default)
            binding.ivAvatar.setOnClickListener {
                AppRouter.navigateRoute("/me/info", BundleFactory.withUid(user.uid))
            }
            // A null maybe_id renders as a bare "ID:".
            binding.tvId.text = "ID:${user.maybe_id ?: ""}"
            binding.tvNick.text = user.nick_name
            binding.tvNick.setTextColor(
                user.nick_color.parseColorOrDefaultColor(R.color.color_333333)
            )
            if (user.signature.isNullOrBlank()) {
                binding.tvSignature.visibility = View.GONE
            } else {
                binding.tvSignature.text = user.signature ?: ""
                binding.tvSignature.visibility = View.VISIBLE
            }
            // The VIP and real-auth icons are appended after the tags in the same row, each 16dp
            // tall with a width that follows the image.
            binding.llTags.addTags(
                bean.tags,
                bean.user_info?.uid,
                bean.user_info?.sex
            )
            val vip = user.vip_icon
            if (!vip.isNullOrBlank()) {
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 16.dp2px()
                )
                lp.setMargins(0, 0, 5.dp2px(), 0)
                lp.gravity = Gravity.CENTER_VERTICAL
                val vipIcon = NetImageView(context)
                vipIcon.loadDefault(user.vip_icon)
                vipIcon.adjustViewBounds = true
                binding.llTags.addView(vipIcon, lp)
            }
            if (!TextUtils.isEmpty(user.real_auth_pic)) {
                val realAuthImage = NetImageView(context)
                realAuthImage.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(context, 16f)
                )
                realAuthImage.adjustViewBounds = true
                realAuthImage.loadDefault(user.real_auth_pic)
                binding.llTags.addView(realAuthImage)
                // The tag row is forced visible only when the real-auth icon is added.
                binding.llTags.visibility = View.VISIBLE
            }
        }
        // Called last, so every view is filled before the dialog appears.
        show()
    }


    /**
     * Mapping: 0 or below hides the row, 2 shows the cancel-mute string, and any other positive
     * value shows the mute string.
     */
    fun updateMuteStatus(bean: UserProfileBean){
        if (bean.mute_button > 0) {
            binding.muteStatusLl.visibility = View.VISIBLE
            binding.muteTxt.text = if (bean.mute_button == 2) context.getString(R.string.mute_cancel)
            else context.getString(R.string.mute)
        } else {
            binding.muteStatusLl.visibility = View.GONE
        }
    }

    /**
     * The click handlers read profile when tapped instead of capturing the uid, so they use
     * whichever bean was bound last.
     */
    private fun bindGuard(guard: Guard) {
        logViewEventPageLong(-255, 6)
        binding.ivGuardAvatar.visibility = View.VISIBLE
        binding.ivGuardDress.visibility = View.VISIBLE
        binding.ivGuardAvatar.loadSquare(guard.avatar, R.drawable.img_loading_placeholder)
        binding.ivGuardDress.loadImage(guard.avatar_dress, R.drawable.img_loading_placeholder)
        binding.ivGuardDress.setOnClickListener {
            onGuardClick(
                guard, profile?.user_info?.uid ?: 0
            )
        }
        binding.ivGuardAvatar.setOnClickListener {
            onGuardClick(
                guard, profile?.user_info?.uid ?: 0
            )
        }
    }

    /**
     * Each section binds only when its badge URL is non-empty. Either one makes the shared
     * container visible, but nothing here hides it again. Title and name colors change only when
     * provided.
     */
    private fun bindWealthAndCharm(wealth: Wealth?, charm: Charm?) {
        if (wealth != null && !TextUtils.isEmpty(wealth.badge_with_bg)) {
            wealth.title_color?.let {
                binding.tvWealth.setTextColor(UiUtils.parseColorSafe(it))
            }
            wealth.name_color?.let {
                binding.tvWealthLevel.setTextColor(UiUtils.parseColorSafe(it))
            }
            binding.csWealthAndCharm.visibility = View.VISIBLE
            binding.tvWealthLevel.text = wealth.name
            // Posting defers the image load to the view's message queue, after the current UI work
            // finishes.
            binding.ivWealth.post {
                binding.ivWealth.loadDefault(wealth.badge_with_bg)
            }

            // Only your own profile gets the explanation popup. A non-blank invalid_desc replaces
            // the default text.
            if (isSelf) {
                binding.ivWealth.setOnClickListener {
                    val dialog = ConfirmDialog(context)
                    dialog.setContentText(if (wealth.invalid_desc.isNullOrBlank()) "财富等级是您在平台中财富实力的直接表现，等级越高越容易获得异性用户的关注～" else wealth.invalid_desc)
                    dialog.setContentCenter(true)
                    dialog.setCancelVisible(false)
                    dialog.setConfirmText("知道了")
                    dialog.showDialog()
                }
            }
        }
        if (charm != null && !TextUtils.isEmpty(charm.badge_with_bg)) {
            charm.title_color?.let {
                binding.tvCharm.setTextColor(UiUtils.parseColorSafe(it))
            }
            charm.name_color?.let {
                binding.tvCharmLevel.setTextColor(UiUtils.parseColorSafe(it))
            }
            binding.csWealthAndCharm.visibility = View.VISIBLE
            binding.tvCharmLevel.text = charm.name

            binding.ivCharm.post {
                binding.ivCharm.loadDefault(charm.badge_with_bg)
            }
            if (isSelf) {
                binding.ivCharm.setOnClickListener {
                    val dialog = ConfirmDialog(context)
                    dialog.setContentText(if (charm.invalid_desc.isNullOrBlank()) "魅力等级是您在平台魅力的象征，等级越高表示您越受欢迎～" else charm.invalid_desc)
                    dialog.setContentCenter(true)
                    dialog.setCancelVisible(false)
                    dialog.setConfirmText("知道了")
                    dialog.showDialog()
                }
            }
        }
    }

    /**
     * JvmName exposes this getter to Java callers as guardDialogOf().
     */
    @JvmName("guardDialogOf")
    fun getGuardDialog(): GuardDialog {
        return guardDialog
    }

    /**
     * For your own or a same-sex profile, the tap opens the guard list page for uid; otherwise it
     * opens the guard popup for that guard.
     */
    fun onGuardClick(guard: Guard, uid: Long) {
        if (isSelf || isSameSex) {
            AppRouter.openGuardList(uid)
        } else {
            getGuardDialog().showGuard(guard, uid)
        }
    }

    /**
     * A null like_status is stored as 0. like is then recomputed from isLike or isLikeEachOther,
     * so the label follows the server's answer rather than the tap.
     */
    fun updateLikeStatus(t: LikeStatusBean) {
        profile?.relation?.let {
            it.like_status = t.like_status ?: 0
            it.like = it.isLike || it.isLikeEachOther
            if (it.like) {
                binding.tvLike.text = "已喜欢"
            } else {
                binding.tvLike.text = "喜欢"
            }
        }
    }

    /**
     * Requests status 0 for the user. Nothing is sent when the uid is missing. On success the
     * label is refreshed and a confirmation toast is shown.
     */
    fun cancelLike(bean: UserProfileBean, activity: BaseActivity) {
        bean.user_info?.uid?.let {
            PickUpRepository.setLikeStatus(
                context,
                it,
                0,
                activity,
                object : DefaultObserver<LikeStatusBean>() {
                    override fun onNext(t: LikeStatusBean) {
                        updateLikeStatus(t)
                        showMessageToast("已取消喜欢")
                    }

                    override fun onError(e: ApiException?) {
                        // The parent handler runs first, then a toast shows the server message, or
                        // the generic network-error string when the exception or its message is
                        // null.
                        super.onError(e)
                        val message = e?.message
                        if (e == null || message == null) {
                            showMessageToast(context.getString(R.string.net_error))
                        } else {
                            showMessageToast(message)
                        }
                    }
                })
        }
    }

}
