/*
 * Draws the full-screen overlay for a three-step guide whose current step lives in
 * GuideController.GuideProgress, shared with the controller and MainActivity. setGuideId stores
 * the id, moves step 0 to 1 or step 1 to 2, and redraws through updateStepViews, which shows only
 * that step's images, animations and background. During step 0, two Lottie end listeners pass
 * playback back and forth between the top and bottom hints. playStep2LeftAnimation starts a
 * left-then-right sequence whose end posts GuideCompleteEvent with the stored id, and
 * MainActivity.onCompleteGuide then removes the overlay.
 */
package cn.lannenia.favo.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.favo.R
import com.airbnb.lottie.LottieAnimationView
import core.base.app.event.GuideCompleteEvent
import core.base.app.ui.main.GuideController
import core.base.app.util.ScreenUtils
import org.greenrobot.eventbus.EventBus

class MainGuideView @JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attributeSet, defStyle) {

    // Stays null until setGuideId; the completion event carries whatever value is set when the
    // right step 2 animation ends.
    private var guideId: Long? = null

    init {
        ViewGroup.inflate(context, R.layout.layout_guide, this)

        // On step 0 the top and bottom hints take turns
        findViewById<LottieAnimationView>(R.id.ltv_step0_top)
            .addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // Once the step has moved past 0, the alternation stops here instead of
                    // starting the other hint.
                    if (GuideController.GuideProgress.step() != 0) return
                    // A zero scale from ScreenUtils also stops the swap.
                    if (ScreenUtils.getScale() == 0f) return
                    findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_step0_bottom).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.ltv_step0_top).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_step0_top).visibility = View.GONE
                    // Playback moves to the bottom hint, whose own end listener below switches
                    // back, so the pair alternates for as long as step 0 lasts.
                    findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).playAnimation()
                    findViewById<LottieAnimationView>(R.id.ltv_step0_top).cancelAnimation()
                }
            })

        findViewById<LottieAnimationView>(R.id.ltv_step0_bottom)
            .addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    if (GuideController.GuideProgress.step() != 0) return
                    if (ScreenUtils.getScale() == 0f) return
                    findViewById<LottieAnimationView>(R.id.ltv_step0_top).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_step0_top).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_step0_bottom).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).cancelAnimation()
                    findViewById<LottieAnimationView>(R.id.ltv_step0_top).playAnimation()
                }
            })

        // Step 2 plays the left animation, then the right one, then reports the guide as complete
        findViewById<LottieAnimationView>(R.id.ltv_step2_left)
            .addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // There is no step check here; the sequence continues whenever the left
                    // animation ends.
                    findViewById<LottieAnimationView>(R.id.ltv_step2_left).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.ltv_step2_right).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.ltv_step2_left).cancelAnimation()
                    findViewById<LottieAnimationView>(R.id.ltv_step2_right).playAnimation()
                }
            })

        findViewById<LottieAnimationView>(R.id.ltv_step2_right)
            .addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    findViewById<LottieAnimationView>(R.id.ltv_step2_right).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.ltv_step2_left).visibility = View.GONE
                    findViewById<LottieAnimationView>(R.id.ltv_step2_left).cancelAnimation()
                    findViewById<LottieAnimationView>(R.id.ltv_step2_right).cancelAnimation()
                    // Both animations are hidden and cancelled before the event is posted, so the
                    // overlay is removed with nothing still playing.
                    EventBus.getDefault().post(GuideCompleteEvent(guideId))
                }
            })

        setOnTouchListener(GuideTouchBlocker)
    }

    // Starts the left-then-right sequence set up in init; it changes no step and no other view.
    fun playStep2LeftAnimation() {
        findViewById<LottieAnimationView>(R.id.ltv_step2_left).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.ltv_step2_left).playAnimation()
    }

    fun updateStepViews() {
        // A step value outside 0 to 2 changes no view.
        when (GuideController.GuideProgress.step()) {
            0 -> {
                // Starting the top hint hands the alternation to the listeners set up in init.
                findViewById<LottieAnimationView>(R.id.ltv_step0_top).playAnimation()
                findViewById<LottieAnimationView>(R.id.ltv_step0_top).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_step0_top).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_step0_bottom).visibility = View.GONE

                setBackgroundResource(R.drawable.guide_step0_bg)

                findViewById<ImageView>(R.id.iv_step1).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_step2).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step2_left).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step2_right).visibility = View.GONE

            }
            1 -> {
                // Cancelled before hiding so the step 0 loop ends; by now the step is already 1,
                // so the listeners do not restart each other.
                findViewById<LottieAnimationView>(R.id.ltv_step0_top).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).cancelAnimation()

                findViewById<LottieAnimationView>(R.id.ltv_step0_top).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_step0_top).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_step0_bottom).visibility = View.GONE

                setBackgroundResource(R.drawable.guide_step_bg)

                findViewById<ImageView>(R.id.iv_step1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_step2).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step2_left).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step2_right).visibility = View.GONE
            }
            2 -> {
                // Step 2 shows only its still image; the Lottie pair stays hidden until
                // playStep2LeftAnimation.
                findViewById<ImageView>(R.id.iv_step2).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.ltv_step0_top).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_step0_top).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step0_bottom).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_step0_bottom).visibility = View.GONE

                setBackgroundResource(R.drawable.guide_step_bg)

                findViewById<ImageView>(R.id.iv_step1).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step2_left).visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.ltv_step2_right).visibility = View.GONE
            }
        }
    }

    fun setGuideId(id: Long) {
        this.guideId = id
        // Advances at most one step per call; for example, step 1 becomes 2, while at step 2 or
        // any other value the step is kept and the views are only redrawn.
        when (GuideController.GuideProgress.step()) {
            0 -> {
                GuideController.GuideProgress.setStep(1)
            }
            1 -> {
                GuideController.GuideProgress.setStep(2)
            }
            else -> {
                // do nothing
            }
        }
        updateStepViews()
    }

    object GuideTouchBlocker : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returning true consumes the touch, so the overlay blocks touches only during step 2
            // of an active guide; in every other case the view's own touch handling gets the
            // event.
            return if (GuideController.GuideProgress.isGuideActive()) {
                GuideController.GuideProgress.step() == 2
            } else {
                false
            }
        }
    }
}
