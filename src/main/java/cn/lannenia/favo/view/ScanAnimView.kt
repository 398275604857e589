/*
 * Loops a scan line: the iv_scan image slides down by translationY until its bottom meets this
 * view's bottom, then jumps back, once every 1.5 seconds. The animation starts only when
 * setVisibility is called with VISIBLE, and it is cancelled by any other visibility value or on
 * detach.
 */
package cn.lannenia.favo.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.favo.R

class ScanAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    private val scanAnimator: ObjectAnimator
    private var scanDistance: Float = 0f

    init {
        inflate(context, R.layout.layout_scan_anim_view, this)
        scanAnimator = ObjectAnimator()
        scanAnimator.setTarget(findViewById<ImageView>(R.id.iv_scan))
        scanAnimator.propertyName = "translationY"
        scanAnimator.duration = 1500
        scanAnimator.repeatCount = ValueAnimator.INFINITE
        scanAnimator.repeatMode = ValueAnimator.RESTART
        scanAnimator.interpolator = LinearInterpolator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scanAnimator.cancel()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // The distance is measured once, on the first VISIBLE call. A 600 px view with a 40 px
            // scan image gives 560. Before layout both heights are 0, so the distance stays 0 and
            // is measured again on the next call.
            if (scanDistance == 0f) {
                scanDistance = (height - findViewById<ImageView>(R.id.iv_scan).height).toFloat()
                scanAnimator.setFloatValues(0f, scanDistance)
            }
            // start replays the animation from translation 0 even if it was already running.
            scanAnimator.start()
        } else {
            scanAnimator.cancel()
        }
    }
}
