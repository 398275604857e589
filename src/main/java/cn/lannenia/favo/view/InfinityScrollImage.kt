/*
 * Scrolls two images upward without end by animating translationY on each from 0 to minus
 * scrollDistance over a minute at constant speed, then jumping back. init configures both
 * animators without values. The first startScroll gives them their values and starts them, and
 * later calls resume them instead. Attach, detach and visibility changes start or pause both
 * animators together, which keeps the two images moving in step.
 */
package cn.lannenia.favo.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import app.util2.DensityUtils

class InfinityScrollImage @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Scales 4320 by the ratio of screen width to 1125. A 1080 px wide screen gives 4320 × 1080 /
     * 1125 = 4147.2 px.
     */
    private val scrollDistance: Float = 4320f * DensityUtils.getScreenWidth(context) / 1125f
    /**
     * One full pass takes 60000 ms, that is 60 seconds.
     */
    private val scrollDuration: Long = 60000
    private val firstAnimator: ObjectAnimator = ObjectAnimator()
    private val secondAnimator: ObjectAnimator = ObjectAnimator()
    init {
        inflate(context, R.layout.layout_infinity_scroll_image, this)
        firstAnimator.propertyName = "translationY"
        firstAnimator.duration = scrollDuration
        // INFINITE with RESTART snaps the image back to 0 after each pass instead of reversing.
        firstAnimator.repeatCount = ValueAnimator.INFINITE
        firstAnimator.interpolator = LinearInterpolator()
        firstAnimator.repeatMode = ValueAnimator.RESTART
        firstAnimator.setTarget(findViewById<NetImageView>(R.id.iv_image0))
        secondAnimator.propertyName = "translationY"
        secondAnimator.duration = scrollDuration
        secondAnimator.repeatCount = ValueAnimator.INFINITE
        secondAnimator.interpolator = LinearInterpolator()
        secondAnimator.repeatMode = ValueAnimator.RESTART
        secondAnimator.setTarget(findViewById<NetImageView>(R.id.iv_image1))
    }

    fun startScroll() {
        // values stays null until setFloatValues is called, so this branch runs only on the first
        // start. Afterwards, resume continues the animator from where pauseScroll stopped it.
        if (firstAnimator.values == null) {
            firstAnimator.setFloatValues(0f, -scrollDistance)
            firstAnimator.start()
        } else {
            firstAnimator.resume()
        }
        if (secondAnimator.values == null) {
            secondAnimator.setFloatValues(0f, -scrollDistance)
            secondAnimator.start()
        } else {
            secondAnimator.resume()
        }
    }

    fun pauseScroll() {
        firstAnimator.pause()
        secondAnimator.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only this view's own visibility is checked here, not its ancestors'.
        if (visibility == View.VISIBLE) {
            startScroll()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (visibility == View.VISIBLE) {
            pauseScroll()
        }
    }

    /**
     * This is also called when an ancestor's visibility changes. isShown is true only if this view
     * and every ancestor are visible and attached, so the scroll follows what is actually on
     * screen.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isShown) {
            startScroll()
        } else {
            pauseScroll()
        }
    }
}
