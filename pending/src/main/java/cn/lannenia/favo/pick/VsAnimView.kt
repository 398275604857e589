/*
 * Composes a "vs" or "post" result from its own inflated layout, showing one of two Lottie
 * animations as chosen by setResult. In the post case the topic name label fades from 0 to 1 over
 * 800 ms after a 500 ms delay, or appears at once when animation is off.
 */
package cn.lannenia.favo.pick

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.favo.R
import com.airbnb.lottie.LottieAnimationView
import core.common.widget.click.guard.ClickGuard
import core.common.route.helper.ChatArgsBuilder
import core.common.route.helper.Router

/**
 * Description : 合成vs文字的布局
 */
class VsAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_vs_anim_view, this)
    }

    /**
     * Declared after the init block because property initializers and init blocks run in order,
     * and the label must already be inflated to be the animator's target.
     */
    private val alphaAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_topic_name), "alpha", 0f, 1f).setDuration(800).apply { startDelay = 500 }
    fun setResult(isPost: Boolean, topicName: String?, topicId: Long, animate: Boolean) {
        // A fade left running by an earlier call is stopped and the label hidden, so every call
        // starts from the same state.
        alphaAnimator.cancel()
        findViewById<TextView>(R.id.tv_topic_name).alpha = 0F
        // The listener is replaced on every call and captures this call's topicId; an id of 0
        // makes taps do nothing, as does ClickGuard.instance.isInvoke() returning true.
        findViewById<TextView>(R.id.tv_topic_name).setOnClickListener {
            if ((topicId != 0L) && !ClickGuard.instance.isInvoke())
                Router.jump("/me/topic_detail", ChatArgsBuilder.buildWithId(topicId))
        }
        if (isPost) {
            findViewById<LottieAnimationView>(R.id.ltv_vs).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.ltv_post).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_topic_name).text = topicName
            if (animate) {
                findViewById<LottieAnimationView>(R.id.ltv_post).k()
                alphaAnimator.start()
            } else {
                // Without animation the post Lottie jumps to its last frame and the label is shown
                // fully.
                findViewById<LottieAnimationView>(R.id.ltv_post).progress = 1f
                findViewById<TextView>(R.id.tv_topic_name).alpha = 1F
            }
        } else {
            // In the vs case the label keeps the alpha 0 set above and its text is left unchanged.
            findViewById<LottieAnimationView>(R.id.ltv_vs).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.ltv_post).visibility = View.GONE
            if (animate) {
                findViewById<LottieAnimationView>(R.id.ltv_vs).k()
            }
        }
    }
}
