package cn.lannenia.maybe.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

/**
 * FileName: RestartAnimatorListener
 */
class RestartAnimatorListener(
    private val animatorSet: AnimatorSet,
    private val view: CpRankEntranceView,
    property: ObjectAnimator,
    yAnimator: ObjectAnimator
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        // cancel on an AnimatorSet also calls onAnimationEnd, so a cancel still schedules another
        // start.
        view.postDelayed({
            animatorSet.start()
        }, 10000)
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {

    }

}
