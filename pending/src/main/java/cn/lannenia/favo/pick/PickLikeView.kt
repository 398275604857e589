/*
 * Shows a hold-to-like control that follows a drag gesture reported from outside: onMoving is
 * called on each move, onMoveFinish on touch up and onReleased when the gesture resolves. Holding
 * at the maximum drag starts a 2.5 s countdown. Its ticks drive updateCountdownProgress, which
 * fills the circle bar, swaps the label and icon once, plays the looping heart, vibrates and
 * reports a statistics event. The touching and countdownFinished flags carry state between these
 * calls. resetView restores the resting look, and the scale AnimatorSet hides and resets the view
 * when it ends.
 */
package cn.lannenia.favo.pick

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.favo.R
import cn.lannenia.favo.view.CircleBarView
import com.airbnb.lottie.LottieAnimationView
import app.util2.JSONObjectBuilder
import lib.core.base.stats.StatisticsReporter
import lib.core.app.account.UserSession

class PickLikeView : ConstraintLayout {

    /**
     * Touch state from the previous onMoving call, compared with the new one to detect press and
     * lift edges.
     */
    private var touching = false
    /**
     * Set only by the timer's onFinish; cleared when onMoving sees no touch and by onReleased.
     */
    private var countdownFinished = false
    val set: AnimatorSet
    private var countDownTimer: CountDownTimer? = null
    private val scaleXAnimator: ObjectAnimator
    private val scaleYAnimator: ObjectAnimator
    /**
     * Last flip state passed to onMoving; reportCountdown uses it to pick the event id.
     */
    private var isFlipped = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        View.inflate(context, R.layout.layout_pick_like, this)
        val tvLikeDesc: TextView = findViewById(R.id.tv_like_desc)
        tvLikeDesc.setText(R.string.like_desc)
        // The countdown lasts 2500 ms and ticks every 50 ms. Against the bar's maximum of 2000,
        // the first 500 ms show no progress (see updateCountdownProgress).
        countDownTimer = object : CountDownTimer(2500, 50) {
            override fun onTick(l: Long) {
                updateCountdownProgress(l)
            }

            override fun onFinish() {
                countdownFinished = true
                // -1 is the value updateCountdownProgress treats as completion.
                updateCountdownProgress(-1)
            }
        }
        val circleBarView: CircleBarView = findViewById(R.id.circle_bar_view)
        circleBarView.setMaxNum(2000F)
        // Pulses the center icon 1 → 1.2 → 1 on both axes together over 400 ms.
        scaleXAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_center_like), "scaleX", 1f, 1.2f, 1f)
        scaleYAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_center_like), "scaleY", 1f, 1.2f, 1f)
        set = AnimatorSet()
        set.duration = 400
        set.playTogether(scaleXAnimator, scaleYAnimator)
        set.addListener(object : AnimatorListenerAdapter() {
            // When the pulse ends, the whole view is hidden and returned to its resting state.
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                alpha = 0f
                resetView()
            }
        })
    }

    /**
     * Only while fully dragged and not yet released does the view follow the given alpha and start
     * or stop the countdown. A false-to-true touch edge starts the timer, and a true-to-false edge
     * resets the view. A release overrides this and shows the plain like state at full opacity.
     */
    fun onMoving(isTouching: Boolean, alpha: Float, maxMoved: Boolean, isReleased: Boolean, isFlipped: Boolean) {
        Log.e("onMoving", "onMoving")
        this.isFlipped = isFlipped
        if (maxMoved && !isReleased) {
            this.alpha = alpha
            findViewById<LottieAnimationView>(R.id.ltv_like).visibility = View.GONE
            if (!countdownFinished) {
                findViewById<ImageView>(R.id.iv_bottom_arrow).visibility = View.VISIBLE
            }
            if (isTouching && !touching) {
                countDownTimer?.start()
            } else if (!isTouching && touching) {
                resetView()
            }
        }
        touching = isTouching
        // Losing the touch also clears the finished flag, so the next press starts fresh.
        countdownFinished = isTouching && countdownFinished
        if (isReleased) {
            findViewById<TextView>(R.id.tv_like_desc).text = "喜欢"
            findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_blue)
            findViewById<ImageView>(R.id.iv_center_like).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_bottom_arrow).visibility = View.INVISIBLE
            this.alpha = 1f
        }
    }

    /**
     * If no like happened, the view is hidden and reset. In every case both gesture flags are
     * cleared.
     */
    fun onReleased(isLiked: Boolean) {
        if (!isLiked) {
            if (isTouchingAfterFinish()) {
                this.alpha = 0f
                resetView()
            } else {
                this.alpha = 0f
                resetView()
            }
        }
        touching = false
        countdownFinished = false
    }

    /* touch up */
    fun onMoveFinish(isLike: Boolean) {
        // Plays the pulse if a like was reported or the finger lifted before the countdown ran
        // out; the timer is cancelled either way.
        if (isLike || isTouchingBeforeFinish()) {
            playLikeAnimation()
        }
        countDownTimer?.cancel()
        Log.e("onMoveFinish", "onMoveFinish")

    }

    /**
     * True while held and the countdown is still running.
     */
    fun isTouchingBeforeFinish() = !countdownFinished && touching

    fun isTouchingAfterFinish() = countdownFinished && touching

    fun resetView() {
        countDownTimer?.cancel()
        findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_blue)
        findViewById<ImageView>(R.id.iv_center_like).visibility = View.VISIBLE
        val tvLikeDesc: TextView = findViewById(R.id.tv_like_desc)
        // The heavier cleanup runs only when the label no longer matches like_desc, as after a
        // countdown tick or a release changed it.
        if (!TextUtils.equals(tvLikeDesc.text, context.getString(R.string.like_desc))) {
            findViewById<TextView>(R.id.tv_like_desc).setText(R.string.like_desc)
            findViewById<ImageView>(R.id.iv_center_like).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.ltv_heart).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.ltv_like).visibility = View.GONE
        }
        // Progress 0 empties the circle bar.
        findViewById<CircleBarView>(R.id.circle_bar_view).setProgress(0f, 0)
    }

    fun playLikeAnimation() {
        findViewById<LottieAnimationView>(R.id.ltv_like).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.ltv_like).k()
        findViewById<LottieAnimationView>(R.id.ltv_like).l()
        set.start()
    }

    fun playHeartAnimation(isLiked: Boolean) {
        findViewById<LottieAnimationView>(R.id.ltv_heart).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.ltv_heart).k()
        // loop forever unless the heart is shown for a finished like
        findViewById<LottieAnimationView>(R.id.ltv_heart).repeatCount = if (!isLiked) -1 else 0
        findViewById<LottieAnimationView>(R.id.ltv_heart).l()
        // Only the liked, single-play case acts on the end: the view is hidden and reset.
        findViewById<LottieAnimationView>(R.id.ltv_heart).a(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (isLiked) {
                    alpha = 0f
                    resetView()
                }
            }
        })
    }

    fun updateCountdownProgress(l: Long) {
        // On completion the label becomes sd_like, the arrow and heart hide, and the bar empties.
        if (l == -1L) {
            findViewById<TextView>(R.id.tv_like_desc).setText(R.string.sd_like)
            findViewById<ImageView>(R.id.iv_bottom_arrow).visibility = View.INVISIBLE
            findViewById<CircleBarView>(R.id.circle_bar_view).setProgress(0f, 0)
            findViewById<LottieAnimationView>(R.id.ltv_heart).visibility = View.GONE
            return
        }
        // Ticks with more than 2000 ms remaining (the first ~500 ms) change nothing. The like_desc
        // check makes the swap, heart, haptic and report happen once per hold, because the label
        // then reads "again" until resetView restores it. For example, l = 1500 sets progress 500
        // of 2000, and l = 50 sets 1950.
        if (l < 2000) {
            val tvLikeDesc: TextView = findViewById(R.id.tv_like_desc)
            if (TextUtils.equals(tvLikeDesc.text, context.getString(R.string.like_desc))) {
                findViewById<TextView>(R.id.tv_like_desc).setText(R.string.again)
                findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_repair_like)
                playHeartAnimation(false)
                findViewById<ImageView>(R.id.iv_center_like).visibility = View.GONE
                // FLAG_IGNORE_GLOBAL_SETTING vibrates even when the system haptic setting is off.
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                reportCountdown()
            }
            findViewById<CircleBarView>(R.id.circle_bar_view).setProgress(2000 - l.toFloat(), 0)
        }
    }

    fun reportCountdown() {
        val params = JSONObjectBuilder.build().apply {
            add("result", "countdown")
            add("sex",
                    if (UserSession.getGender() == 1) "male"
                    else "female")
            // The level is null when no user info is present, because of the safe call.
            add("level", UserSession.getUserInfo()?.verify_grade)
        }.create().toString()
        // The event id depends on isFlipped as last passed to onMoving.
        StatisticsReporter.reportEvent(context, if (isFlipped) -16L else -11L, 1, params)
    }

    /**
     * Moves the like icon, label, arrow and like animation to the opposite-side constraints. -1
     * clears a constraint, and each pair sets one field to a view id while clearing the other. The
     * arrow is rotated, and the animation asset matching the side is loaded.
     */
    fun switchLayout(flipped: Boolean) {
        val likeLp = findViewById<ImageView>(R.id.iv_like).layoutParams as ConstraintLayout.LayoutParams
        val descLp = findViewById<TextView>(R.id.tv_like_desc).layoutParams as ConstraintLayout.LayoutParams
        val arrowLp = findViewById<ImageView>(R.id.iv_bottom_arrow).layoutParams as ConstraintLayout.LayoutParams
        val lottieLp = findViewById<LottieAnimationView>(R.id.ltv_like).layoutParams as ConstraintLayout.LayoutParams
        if (flipped) {
            likeLp.h = -1
            likeLp.k = R.id.holder
            descLp.i = -1
            descLp.j = R.id.holder_bottom
            arrowLp.i = -1
            arrowLp.j = R.id.view_touch
            findViewById<ImageView>(R.id.iv_bottom_arrow).rotation = 180f
            lottieLp.h = -1
            lottieLp.k = R.id.holder_bottom
            findViewById<LottieAnimationView>(R.id.ltv_like).setAnimation("home_like_bottom.json")
        } else {
            likeLp.h = R.id.holder
            likeLp.k = -1
            descLp.i = R.id.holder_bottom
            descLp.j = -1
            arrowLp.i = R.id.view_touch
            arrowLp.j = -1
            findViewById<ImageView>(R.id.iv_bottom_arrow).rotation = 0f
            lottieLp.h = R.id.holder_bottom
            lottieLp.k = -1
            findViewById<LottieAnimationView>(R.id.ltv_like).setAnimation("home_like_top.json")
        }
        // Assigning the params back makes each view request a new layout.
        findViewById<ImageView>(R.id.iv_like).layoutParams = likeLp
        findViewById<TextView>(R.id.tv_like_desc).layoutParams = descLp
        findViewById<ImageView>(R.id.iv_bottom_arrow).layoutParams = arrowLp
        findViewById<LottieAnimationView>(R.id.ltv_like).layoutParams = lottieLp
        // Cancelling a running pulse still triggers the set's end listener, which hides and resets
        // the view.
        set.cancel()
    }
}
