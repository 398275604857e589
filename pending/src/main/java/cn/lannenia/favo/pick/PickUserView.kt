/*
 * Renders one recommended user as a card in a picking screen: cover image, nickname, basic info,
 * VIP and real-name marks, a label row and a once-per-day verification tip. The card style is read
 * from the PickUserView attribute in init and applied by applyLayoutStyle. bindUser stores the
 * user, fades the card out and back in, and swaps the content at the end of the fade-out through
 * updateCoverVisibility. updateCoverVisibility then calls updateAuthTip, which reads and rewrites
 * a day-stamped counter in KeyValue.
 */
package cn.lannenia.favo.pick

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.RecommendUser
import lib.base.image.ImageLoaderProvider
import lib.base.toast.ToastUtils
import lib.core.common.account.UserSession
import lib.core.common.mode.settings.helper.ModeHelper
import lib.core.common.view.DimenUtils
import lib.core.navigation.router.Router
import lib.core.util.DisplayUtils
import lib.core.util.JsonObjectBuilder
import lib.core.util.KeyValue
import lib.core.util.image.ImageUrlUtils
import lib.core.util.stats.StatisticsReporter
import lib.core.util.time.TimeUtils

class PickUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each of these getters calls findViewById on every access, so they only return views after
     * the inflate in init has run.
     */
    private val iv_auth_tip: android.widget.ImageView get() = findViewById(R.id.iv_auth_tip)
    private val iv_cover: cn.lannenia.common.image.NetImageView get() = findViewById(R.id.iv_cover)
    private val iv_label: com.airbnb.lottie.LottieAnimationView get() = findViewById(R.id.iv_label)
    private val iv_pass: View get() = findViewById(R.id.iv_pass)
    private val iv_real_auth: View get() = findViewById(R.id.iv_real_auth)
    private val iv_vip: android.widget.ImageView get() = findViewById(R.id.iv_vip)
    private val tv_cover_count: android.widget.TextView get() = findViewById(R.id.tv_cover_count)
    private val tv_nick: android.widget.TextView get() = findViewById(R.id.tv_nick)
    private val tv_status: android.widget.TextView get() = findViewById(R.id.tv_status)
    private val tv_user_info: android.widget.TextView get() = findViewById(R.id.tv_user_info)
    private val view_bg: View get() = findViewById(R.id.view_bg)
    private val view_bottom_shadow: View get() = findViewById(R.id.view_bottom_shadow)
    private val view_tag: View get() = findViewById(R.id.view_tag)

    private var user: RecommendUser? = null
    private var isTopRounded = true
    /**
     * Left padding of tv_status as inflated. The super-like label branch replaces it with 2dp, and
     * every later bind restores this value before choosing a label style.
     */
    private var statusPaddingLeft = 0

    init {
        inflate(context, R.layout.view_pick_user, this)
        // Must follow inflate, because tv_status exists only after the layout is attached.
        statusPaddingLeft = tv_status.paddingLeft

        val ta = context.obtainStyledAttributes(attrs, R.styleable.PickUserView)
        // first attribute of the styleable: whether the card uses the top-rounded style
        isTopRounded = ta.getBoolean(0, true)
        ta.recycle()
        // Runs after isTopRounded is read, so the margins and backgrounds match the XML attribute.
        applyLayoutStyle()
    }

    /**
     * Returns the tip's on-screen x and y when the tip is visible, and null otherwise, so callers
     * can position something over it only while it shows.
     */
    fun getAuthTipLocation(): IntArray? {
        return if (iv_auth_tip.visibility == View.VISIBLE) IntArray(2).also {
            iv_auth_tip.getLocationOnScreen(it)
        } else null
    }

    /**
     * Sets margins, backgrounds and cover corner radii for the two card styles. Top-rounded uses a
     * 15dp tag margin and a 30dp info margin. The other style uses 20dp and 15dp. Both use a 15dp
     * radius on two of the cover's four corners.
     */
    fun applyLayoutStyle() {
        val radius = DisplayUtils.dpToPx(context, 15f).toFloat()
        val tagMargin: Int
        val infoMargin: Int

        if (isTopRounded) {
            tagMargin = DisplayUtils.dpToPx(context, 15f);
            infoMargin = DisplayUtils.dpToPx(context, 30f);
            // 设置装饰背景
            view_bg.setBackgroundResource(R.drawable.shape_rect_15_15_15_15_top);
            // 设置圆角图片
            iv_cover.setRadius(radius, radius, 0f, 0f);
            // 设置阴影
            view_bottom_shadow.setBackgroundResource(R.drawable.shape_bg_top_rounded_bottom_shadow);
        } else {
            tagMargin = DisplayUtils.dpToPx(context, 20f);
            infoMargin = DisplayUtils.dpToPx(context, 15f);
            view_bg.setBackgroundResource(R.drawable.shape_rect_15_15_15_15_right);
            iv_cover.setRadius(0f, 0f, radius, radius);
            view_bottom_shadow.setBackgroundResource(R.drawable.shape_bg_bottom_rounded_bottom_shadow);
        }

        (tv_cover_count.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = tagMargin
        }
        (view_tag.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = tagMargin
        }
        (tv_user_info.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = infoMargin
        }
    }

    fun showPassIcon() {
        iv_pass.visibility = View.VISIBLE
    }

    private fun updateAuthTip() {
        // The tip stays hidden in teenager mode, in the non-top-rounded style, for visitors, and
        // when the bound user is missing or not real-name verified.
        if (ModeHelper.isTeenagerMode() || !isTopRounded || UserSession.isVisitor() || user?.isRealAuth() != true) {
            iv_auth_tip.visibility = View.GONE;
        } else {
            // stored as "<day>_<showCount>_<clickCount>"
            val record: String = KeyValue.getString("today_shown_auth_count", "0_0_0");
            val status: Array<String> = record.split("_".toRegex()).toTypedArray();
            val timestamp: Long = status.get(0).toLong();
            var showCount = status.get(1).toInt();
            var clickCount = status.get(2).toInt();

            // The tip shows at most once per stored day. Example: with "0_0_0", the stamp is not
            // today, so the tip shows with ic_av_bubble_auth_to and "<today>_1_1" is saved. On a
            // later day it shows again and "_2_2" is saved. From then on showCount stays at 2 and
            // the ic_av_bubble_auth image is used.
            if (TimeUtils.isToday(timestamp)) {
                iv_auth_tip.visibility = View.GONE;
            } else {
                StatisticsReporter.reportExposure(context, -101, 1);
                iv_auth_tip.visibility = View.VISIBLE;
                iv_auth_tip.setImageResource(if (showCount >= 2) R.drawable.ic_av_bubble_auth else R.drawable.ic_av_bubble_auth_to);
                if (showCount < 2) {
                    showCount++;
                }
                // clickCount goes up on every display, with no cap.
                clickCount++;
                KeyValue.putString("today_shown_auth_count", "${TimeUtils.getToday()}_${showCount}_$clickCount");
            }
            // The listener is set whenever the user qualifies, even while the tip is hidden.
            // Tapping opens the real-name verification route only when the session's auth status
            // is 0.
            iv_auth_tip.setOnClickListener {
                StatisticsReporter.reportClick(context, -101, 1);
                if (UserSession.getAuthStatus() == 0) {
                    Router.open("/login/real_auth", null);
                } else {
                    ToastUtils.showToast(context, "您已经认证过了哦");
                }
            }
        }
    }

    /**
     * A null user skips the fade and clears the card at once. Otherwise the content changes only
     * at the end of the fade-out, so the old user stays visible until the card is at 0.3 alpha.
     */
    fun bindUser(user: RecommendUser?, animate: Boolean) {
        this.user = user
        if (this.user == null) {
            updateCoverVisibility(animate)
            return
        }
        val disappearAnim =
            ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                        updateCoverVisibility(animate)
                    }
                })
            }
        val appearAnim = ObjectAnimator.ofFloat(this, "alpha", .3f, 1f)
        AnimatorSet().apply {
            // AnimatorSet applies this duration to each child animator, so the fade-out and the
            // fade-in each take 320 ms, one after the other.
            duration = 320
            playSequentially(disappearAnim, appearAnim)
            start()
        }
    }

    /**
     * With animate set, the photo count is hidden and the non-top-rounded tag margin grows to
     * 25dp. Without it, the count shows and the margins match applyLayoutStyle.
     */
    private fun updateCoverVisibility(animate: Boolean) {
        if (animate) {
            val tagMargin: Int = if (isTopRounded) DisplayUtils.dpToPx(context, 15f)
            else DisplayUtils.dpToPx(context, 25f);
            (tv_cover_count.layoutParams as ConstraintLayout.LayoutParams).topMargin = tagMargin;
            (view_tag.layoutParams as ConstraintLayout.LayoutParams).topMargin = tagMargin;
            tv_cover_count.visibility = View.GONE;
        } else {
            val tagMargin: Int = if (isTopRounded) DisplayUtils.dpToPx(context, 15f)
            else DisplayUtils.dpToPx(context, 20f);
            (tv_cover_count.layoutParams as ConstraintLayout.LayoutParams).topMargin = tagMargin;
            (view_tag.layoutParams as ConstraintLayout.LayoutParams).topMargin = tagMargin;
            tv_cover_count.visibility = View.VISIBLE;
            // A null photo list shows "1张". Three photos show "3张".
            tv_cover_count.text = StringBuilder().append(user?.photo?.size ?: 1).append("张");
        }
        // The nickname and info rows copy this card's own current visibility.
        tv_nick.visibility = visibility;
        tv_user_info.visibility = visibility;
        iv_pass.visibility = View.GONE;
        tv_nick.text = user?.nick_name;
        tv_user_info.text = user?.getBasicInfo();
        iv_real_auth.visibility =
            if (user?.isRealAuth() == true) View.VISIBLE else View.GONE;
        DimenUtils.setVipTextStyle(tv_nick, user?.isVIP() == true);
        DimenUtils.setVipIconVisible(iv_vip, user?.isVIP() == true);
        // Posts that have photos use their first photo as the cover. All other users, and posts
        // without photos, use the avatar. Both are sized to the screen width.
        val coverUrl = if (user?.isPost() == true && (user?.photo?.size ?: 0) > 0) {
            user?.photo?.get(0);
        } else {
            user?.avatar;
        }
        val url = ImageUrlUtils.getUrl(
            coverUrl,
            DisplayUtils.getScreenWidth(context)
        );
        ImageLoaderProvider.get().load(context, iv_cover, url);
        // For a null label this sets VISIBLE, but the check below then hides the tag, so a null or
        // empty label always ends with the tag gone.
        view_tag.visibility = if (user?.label?.isEmpty() == true) View.GONE else View.VISIBLE;
        if (user?.label?.isNotEmpty() != true) {
            view_tag.visibility = View.GONE;
        } else {
            var reportResult = "same_city";
            tv_status.text = user?.label
            // The icon and padding are reset on each bind, because a view previously bound to a
            // super-like label keeps its drawable and 2dp padding.
            tv_status.setCompoundDrawables(null, null, null, null);
            tv_status.setPadding(statusPaddingLeft, tv_status.paddingTop, tv_status.paddingRight, tv_status.paddingBottom);
            // Branches are tested in order, so a label that contains several of these phrases
            // takes the first match. The super-like branch leaves reportResult at its initial
            // "same_city".
            if (user?.label?.contains("当前在线") == true) {
                iv_label.visibility = View.VISIBLE;
                iv_label.setAnimation("lottie_online.json");
                iv_label.playAnimation();
                reportResult = "same_online";
            } else if (user?.label?.contains("同一个城市") == true) {
                iv_label.visibility = View.VISIBLE;
                iv_label.setImageResource(R.drawable.lottie_pick_guide_gesture);
                reportResult = "same_city";
            } else if (user?.label?.contains("超喜欢") == true) {
                iv_label.setImageResource(0);
                iv_label.visibility = View.GONE;
                val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_pick_label_super_like);
                // Compound drawables need explicit bounds to be drawn. Here the icon is 18 by 18
                // dp.
                drawable?.setBounds(0, 0, DimenUtils.dp(18), DimenUtils.dp(18));
                tv_status.setCompoundDrawables(drawable, null, null, null);
                tv_status.setPadding(DimenUtils.dp(2), tv_status.paddingTop, tv_status.paddingRight, tv_status.paddingBottom);
            } else {
                iv_label.visibility = View.VISIBLE;
                iv_label.setImageResource(R.drawable.lottie_pick_guide_gesture);
                reportResult = "same_interest";
            }
            val builder = JsonObjectBuilder.create()
            builder.put("result", reportResult)
            // Sent once per bind with a non-empty label. The JSON body holds only the chosen
            // "result" value.
            StatisticsReporter.reportEvent(context, -102, 1, "", builder.build().toString());
        }

        // Runs last, so the tip depends on the user stored by bindUser, including a null user,
        // which hides the tip.
        updateAuthTip();
    }
}
