/*
 * Shows one recommended user as a card that the user drags vertically to pick, fed by bind() with
 * a RecommendUser and a PickCardListener. Touches pass a gate in the OnTouchListener, then go to a
 * GestureDetector whose onDown/onScroll call handleTouch and moveCard. moveCard moves, scales and
 * fades the card and reports progress. On ACTION_UP, animateOut either throws the card off or
 * returns it to rest, while a quick release counts as a tap and opens user detail. The animating
 * and flinging flags are shared by all these paths, and touch is ignored until bind() has supplied
 * both user and listener.
 */
package cn.lannenia.favo.pick

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.RecommendUser
import lib.base.app.account.UserSession
import lib.base.app.event.PickStateEvent
import lib.base.app.pick.PickCardListener
import lib.base.app.user.detail.UserDetailGuard
import lib.base.app.user.detail.UserDetailNavigator
import lib.base.common.DisplayUtils
import app.util2.JSONObjectBuilder
import lib.base.common.image.ImageUrlUtils
import lib.base.common.stats.StatisticsReporter
import lib.base.route.core.ChatArgsBuilder
import lib.base.route.core.Router
import lib.image.loader.ImageLoaderProvider
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs
import kotlin.math.min

class PickCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var user: RecommendUser? = null
    private var listener: PickCardListener? = null
    /**
     * Computed once on first access from the height at that moment, with its sign taken from
     * likeRight. For example, height 1075 gives 500, or -500 when likeRight is false. Every clamp
     * and percentage below is measured against it.
     */
    private val maxDistance: Float by lazy {
        (if (likeRight) height else -height) / 2.15f
    }
    /**
     * The resting scale; the card grows from here toward 1 as it is dragged.
     */
    private val minScale = 0.8f
    private val minAlpha = 0.6f
    private var superLiked = false
    /**
     * Posted with a delay while the card sits past the threshold and cancelled when it leaves, so
     * the icon only switches after the card is held there.
     */
    val mSuperLikeRunnable = Runnable {
        superLiked = true
        findViewById<ImageView>(R.id.iv_pick).setImageResource(R.drawable.pick_ic_btn_action_superlike)
    }
    /**
     * Stamped in onDown; a release within 150 ms of it, without a drag, counts as a tap.
     */
    private var touchDownTime = 0L
    /**
     * True while either animation runs; it blocks touch and stops playIntroAnimation from
     * restarting.
     */
    private var animating = false
    private var likeRight = true
    /**
     * Set on the first accepted scroll and cleared in animateOut; it decides whether ACTION_UP
     * commits or is treated as a possible tap.
     */
    private var flinging = false
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            touchDownTime = System.currentTimeMillis()
            return handleTouch(e)
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Before a drag has started, mostly horizontal scrolls are declined (e.g. dx 10, dy
            // 4). Once flinging is set, every scroll moves the card.
            if (!flinging && abs(distanceX) > abs(distanceY)) return false
            return moveCard(e1, e2)
        }
    }

    init {
        inflate(context, R.layout.pick_layout_card, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PickCardView)
        // Reads index 0 of the PickCardView styleable, defaulting to true when the attribute is
        // absent.
        likeRight = typedArray.getBoolean(0, true)
        typedArray.recycle()
        val gestureDetector = GestureDetector(
            context,
            gestureListener
        )
        // Without long-press, a press held still before dragging still produces onScroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false)
        setOnTouchListener { _, event ->
            if ((listener?.isBlocked() == true) || animating || listener == null || user == null){
                    return@setOnTouchListener false
            }else if (event.action == MotionEvent.ACTION_UP || (event.action == MotionEvent.ACTION_CANCEL && flinging)) {
                if (flinging) {
                    animateOut()
                } else {
                    // ACTION_UP never reaches the GestureDetector, so taps are found here by
                    // elapsed time alone.
                    if (System.currentTimeMillis() - touchDownTime < 150) {
                        openUserDetail()
                        listener?.onCardTap()
                    }
                }
            } else {
                // If onDown returns false (handleTouch declined), the rest of this gesture is not
                // delivered.
                if (!gestureDetector.onTouchEvent(event)) return@setOnTouchListener false
            }
            true
        }
        // The rest state is invisible at minScale, and both animations end by restoring exactly
        // this state.
        scaleX = minScale
        scaleY = minScale
        alpha = 0f
    }

    /**
     * Called on every move. While past the threshold the runnable is posted again each time.
     * Dropping back removes every pending copy and restores the like icon.
     */
    private fun setSuperLikeStatus(isSuperLiked: Boolean) {
        if (isSuperLiked) {
            postDelayed(mSuperLikeRunnable, 500)
        } else {
            removeCallbacks(mSuperLikeRunnable)
            findViewById<ImageView>(R.id.iv_pick).setImageResource(R.drawable.pick_ic_btn_action_like)
        }
    }

    private fun getDistancePercent(): Float {
        // The fraction of maxDistance covered, capped at 1; e.g. translationY 250 with maxDistance
        // 500 gives 0.5.
        return min(abs(translationY / maxDistance), 1f)
    }


    /**
     * Runs once per drag. It notifies the listener and posts PickStateEvent(true), which
     * animateOut balances with PickStateEvent(false).
     */
    fun onFlingStart() {
        if (!flinging){
            alpha = 0.6f
            listener?.onSwipeStart(likeRight, false)
            flinging = true
            EventBus.getDefault().post(PickStateEvent(true))
        }
    }

    fun animateOut() {
        removeCallbacks(mSuperLikeRunnable)
        EventBus.getDefault().post(PickStateEvent(false))
        flinging = false
        val setBeyondThreshold = isBeyondThreshold()
        animating = true
        listener?.onSwipeCommitted(likeRight, true)
        // The duration scales with the distance still to cover: 500 ms from the full clamp, 250 ms
        // from halfway, and 0 at rest.
        val duration = (abs(translationY / maxDistance) * 500.0f).toLong()

        val animatorSet = AnimatorSet()

        // Past the threshold the card flies to -1.3 × height, or to 3 × maxDistance when likeRight
        // (e.g. 1500 for a 500 max). Otherwise it slides back to 0.
        val target =
            if (setBeyondThreshold && !likeRight) -height * (1.3f) else if (setBeyondThreshold && likeRight) maxDistance * 3f else 0f
        val translateY = ObjectAnimator.ofFloat(this, "translationY", translationY, target)

        val scaleX = ObjectAnimator.ofFloat(
            this,
            "scaleX",
            scaleX,
            if (setBeyondThreshold) 0.0f else scaleX
        )
        val scaleY = ObjectAnimator.ofFloat(
            this,
            "scaleY",
            scaleY,
            if (setBeyondThreshold) 0.0f else scaleY
        )

        val rotateY = ObjectAnimator.ofFloat(
            this,
            "rotation",
            rotation,
            if (setBeyondThreshold) rotation + 45.0f else rotation
        )

        // Alpha always fades to 0, even when returning, because the rest state is invisible. Its
        // animated value is also what the listener receives as progress.
        val alpha = ObjectAnimator.ofFloat(this, "alpha", alpha, 0f)
        val likeImageViewAlpha =
            ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_pick), "alpha", findViewById<ImageView>(R.id.iv_pick).alpha, 0f)
        alpha.addUpdateListener {
            val value = it.animatedValue as Float
            listener?.onAnimatedProgress(likeRight, value)
        }
        animatorSet.playTogether(translateY, alpha, likeImageViewAlpha, scaleX, scaleY, rotateY)
        animatorSet.duration = duration
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Restores the init rest state so the same view can take the next bind().
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                listener?.onSwipeSettled(likeRight, true)
                animating = false
                translationX = 0f
                translationY = 0f
                this@PickCardView.scaleX = minScale
                this@PickCardView.scaleY = minScale
                rotation = 0f
                this@PickCardView.alpha = 0f
            }
        })
        animatorSet.start()
    }

    /**
     * True only when the offset is on maxDistance's side and at least its magnitude. Because
     * moveCard clamps, this means sitting exactly at the clamp.
     */
    fun isBeyondThreshold(): Boolean {
        return if (isSameDirection()) {
            abs(translationY) >= abs(maxDistance)
        } else {
            false
        }
    }

    fun isSameDirection(): Boolean {
        // A zero translation counts as the same direction, which lets a drag start from rest.
        return this@PickCardView.translationY * maxDistance >= 0
    }

    fun openUserDetail() {
        val user = user
        // A post user with photos goes to the post preview and gets two reports: one with the
        // session uid and one with the card's uid.
        val isPost = user != null && user.isPost()
        if (user != null && user.photo?.isNotEmpty() == true) {
            if (!UserDetailGuard.isRestricted()) {
                if (isPost) {
                    var json = JSONObjectBuilder.build()
                        .put("sex",
                            if (UserSession.getSex() != 0) "male" else "female")
                        .put("uid", UserSession.getUid())
                        .create()
                        .toString()
                    StatisticsReporter.report(context,
                        -18, 1,"",json,"")
                    Router.navigate("/me/post_preview", ChatArgsBuilder.build(this.user))
                } else {
                    UserDetailNavigator.open(context, this.user)
                }
                var json = JSONObjectBuilder.build()
                    .put("sex",
                        if (UserSession.getSex() != 0) "male" else "female")
                    .put("uid", this.user?.uid ?: 0L)
                    .create()
                    .toString()
                StatisticsReporter.report(context,
                    -18, 1,"",json,"")
            }
        }
    }

    fun playIntroAnimation() {
        // Plays a one-off demonstration swipe. Only the likeRight == false variant notifies the
        // listener of start, progress, commit, settle and intro end.
        if (animating) return
        visibility = View.VISIBLE

        // 锁定状态及关闭的回调
        animating = true
        if (!likeRight){
            listener?.onSwipeStart(likeRight, true)
        }
        findViewById<ImageView>(R.id.iv_pick).alpha = 1f

        val distance = if (likeRight) -height * 0.4f else -height * 1.3f
        val translateYPropertyValues = maxDistance * 0.75f
        // Each animator has four values, so with 1200 ms the segments are about 400 ms each. The
        // card moves to 0.75 × maxDistance, holds, then travels to distance (-0.4 × height, or
        // -1.3 × height when likeRight is false).
        val translateY = ObjectAnimator.ofFloat(this, "translationY", 0f, translateYPropertyValues, translateYPropertyValues, distance)
        val horizontalDistance = if (likeRight) DisplayUtils.dp2px(context, 35f).toFloat() else -DisplayUtils.dp2px(context, 35f).toFloat()
        val translateX = ObjectAnimator.ofFloat(this, "translationX", 0f, horizontalDistance, horizontalDistance, 0f)

        // And add some rotation
        val targetRotation = if (likeRight) 10f else -10f // degrees
        val rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, targetRotation, targetRotation, 0f)
        // ⬆️ keeping it rotated a bit longer then coming back

        val scaleX =
            ObjectAnimator.ofFloat(this, "scaleX", minScale, minScale, minScale, 0.0f)

        val scaleY =
            ObjectAnimator.ofFloat(this, "scaleY", minScale, minScale, minScale, 0.0f)

        // Stays opaque for the first two segments and fades only in the last one.
        val alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f, 1f, 0f)
        alpha.addUpdateListener {
            if (!likeRight){
                listener?.onProgress(likeRight, false, it.animatedValue as Float, true, true)
            }
        }

        // 动画集合
        val animatorSet = AnimatorSet()
        animatorSet.duration = 1200L
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(translateY, translateX, scaleX, scaleY, alpha, rotation )
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!likeRight){
                    listener?.onSwipeCommitted(likeRight, false)
                    listener?.onSwipeSettled(likeRight, false)
                }
                animating = false
                translationX = 0f
                translationY = 0f
                this@PickCardView.scaleX = minScale
                this@PickCardView.scaleY = minScale
                this@PickCardView.rotation = 0f
                this@PickCardView.alpha = 0f
                if (!likeRight){
                    listener?.onIntroEnd()
                }

            }
        })
        animatorSet.start()

    }

    fun handleTouch(event: MotionEvent): Boolean {
        return when {
            // A listener that claims the point (in raw screen coordinates) makes onDown return
            // false, so the card ignores the gesture.
            listener?.interceptTouch(event.rawX, event.rawY, likeRight) == true -> {
                false
            }
            else -> {
                true
            }
        }
    }

    fun moveCard(
        e1: MotionEvent,
        e2: MotionEvent
    ): Boolean {
        onFlingStart()
        //拖动反向
        val canTranslateY =
            if (((translationY > 0)==(e2.y > e1.y))&& abs(translationY) >= abs(maxDistance))
                0f
            else if (isSameDirection())
                1f
            else
                0f
        // Measured from the gesture's down event (e1), not from the previous scroll step.
        val disY = (e2.y-e1.y) * canTranslateY
        val value = translationY+disY

        // Clamps into [0, maxDistance] on maxDistance's side. With a max of 500, a value of 620
        // becomes 500 and -30 becomes 0.
        translationY  = if (value * maxDistance < 0){
            0f
        }else{
            if (abs(maxDistance) > abs(value)){
                value
            }else{
                maxDistance
            }
        }

        val beyondThreshold = isBeyondThreshold()
        listener?.onProgress(likeRight, beyondThreshold, getDistancePercent(), isSameDirection(), false)

        setSuperLikeStatus(beyondThreshold)
        findViewById<ImageView>(R.id.iv_pick).alpha = if (isSameDirection()) getDistancePercent() else 0f
        //缩放
         val scaleVal = if (isSameDirection()) minScale+getDistancePercent()* (1 - minScale) else minScale
        scaleX = scaleVal
        scaleY = scaleVal
        alpha =  if (isSameDirection()) minAlpha+getDistancePercent()* (1 - minAlpha) else minAlpha

        return true
    }

    /**
     * Stores the user and listener that the touch gate requires, then fills the nick, the "sex |
     * age岁 | 距你distance" line and the cover.
     */
    fun bind(u: RecommendUser?, listener: PickCardListener?) {
        //设置用户信息
        user = u
        this.listener = listener
        findViewById<TextView>(R.id.tv_nick).text = u?.nick_name
        val sb = StringBuilder()
        sb.append(u?.getSex())
            .append(" | ")
            .append(u?.age)
            .append("岁")
        if (u != null && u.getDistance()?.isNotEmpty() == true){
            sb.append(" | 距你").append(u.getDistance())
        }
        findViewById<TextView>(R.id.tv_user_info).text = sb
        // Post users with at least one photo show their first photo; everyone else shows the
        // avatar, resized to 80% of the screen width.
        val url = if (u?.isPost() == true && (u.photo?.size ?: 0) > 0) {
            u.photo[0]
        } else {
            u?.avatar
        }
        val photoUrl = ImageUrlUtils.resize(
            url,
            (DisplayUtils.getScreenWidth(context) * 0.8f).toInt()
        )
        ImageLoaderProvider.getInstance().load(
            context,
            findViewById<NetImageView>(R.id.iv_cover),
            photoUrl,
            DisplayUtils.dp2px(context, 8f)
        )
    }

}
