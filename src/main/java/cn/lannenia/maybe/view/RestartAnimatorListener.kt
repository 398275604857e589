package cn.lannenia.maybe.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * FileName: RestartAnimatorListener
 */
class RestartAnimatorListener(
    private val animatorSet: AnimatorSet,
    private val view: CpRankEntranceView,
    property: ObjectAnimator,
    yAnimator: ObjectAnimator
) : Animator.AnimatorListener {
    private var canceled = false

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        // cancel on an AnimatorSet also calls onAnimationEnd, so a canceled run schedules no
        // further start.
        if (canceled) return
        // hide() cancels nothing while the set waits here, so a hidden view is not started again.
        view.postDelayed({
            if (view.visibility == View.VISIBLE) animatorSet.start()
        }, 10000)
    }

    override fun onAnimationCancel(animation: Animator?) {
        canceled = true
    }

    override fun onAnimationStart(animation: Animator?) {
        canceled = false
    }

}
