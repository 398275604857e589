/*
 * On each animation frame, calls the optional callback with true once play time reaches a positive
 * delay.
 */
package cn.lannenia.maybe.my

import android.animation.ValueAnimator

class DelayedAnimationUpdateListener(
    private val delay: Long,
    private val callback: ((Boolean) -> Unit)?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This fires on every frame at or past the delay, not just once. A delay of 0 never fires
        // here.
        if (delay > 0 && animation.currentPlayTime >= delay) {
            callback?.invoke(true)
        }
    }
}
