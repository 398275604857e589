/*
 * Reports animator events to an optional callback: false when the animation ends, and true at
 * start only when delay is zero or negative.
 */
package cn.lannenia.maybe.my

import android.animation.Animator

class AnimationCallbackListener(
    private val delay: Long,
    private val callback: ((Boolean) -> Unit)?,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // A positive delay skips the start call. Cancel and repeat invoke nothing.
        if (delay <= 0) {
            callback?.invoke(true)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke(false)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
