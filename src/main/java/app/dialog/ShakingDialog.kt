/*
 * Shows a full-width dialog anchored to the top that plays a Lottie animation with two lines of
 * text. It may also start a shaking sound, depending on a preference. When the animation ends, the
 * dialog dismisses itself, releases the sound player and calls the caller's callback. The user
 * cannot cancel it, so only the end of the animation closes it.
 */
package app.dialog

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.prefs.AppPrefs
import app.sound.CallSoundPlayer
import app.ui.binding.DialogShakingBinding
import shake.bean.ShakeHomeBean

class ShakingDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var mBinding: DialogShakingBinding

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.TOP)
    }

    /**
     * super.show() runs first because mBinding is assigned in onCreate. The listener removes
     * itself on end, so repeated calls do not pile up listeners.
     */
    fun showShaking(bean: ShakeHomeBean, onShakeEnd: () -> Unit) {
        super.show()
        mBinding.shakingTitleTxt.text = bean.shaking_tip1
        mBinding.shakingDescTxt.text = bean.shaking_tip2
        mBinding.shakingLottie.playAnimation()
        mBinding.shakingLottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {
                if (AppPrefs.isShakeWithSound()) {
                    CallSoundPlayer.getInstance().setScene(CallSoundPlayer.SoundScene.SHAKING)
                }
            }

            override fun onAnimationEnd(animator: Animator?) {
                mBinding.shakingLottie.removeAnimatorListener(this)
                dismiss()
                CallSoundPlayer.getInstance().release()
                // The callback runs last, after the dialog is dismissed and the sound is released.
                onShakeEnd()
            }

            override fun onAnimationCancel(animator: Animator?) {
            }

            override fun onAnimationRepeat(animator: Animator?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogShakingBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // With both settings false, neither touching outside nor pressing back closes the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }


}
