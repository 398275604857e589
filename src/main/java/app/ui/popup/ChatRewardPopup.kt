/*
 * Shows a full-screen popup that plays a one-shot gift animation: an image loaded from a URL pops
 * in, grows, holds, then drops toward the screen's middle while shrinking and fading, and the
 * popup then closes itself. The image load gates everything, since the popup is only shown from
 * the load-success callback. A failed load, a thrown exception and an ended or cancelled animation
 * all lead to dismiss. dismiss does nothing once the context is no longer alive, so late callbacks
 * do not touch a dead window.
 */
package app.ui.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.util2.AppUtils
import app.util2.DensityUtils
import cn.lannenia.common.image.NetImageView
import im.ui.binding.RewardPopupBinding

class ChatRewardPopup(context: Context) :
    PopupWindow(context) {
    private val binding: RewardPopupBinding = RewardPopupBinding.inflate(
        LayoutInflater.from(context)
    )
    private val rootView: View = binding.root

    private val context: Context = context

    init {
        // An empty bitmap drawable gives the window a non-null, see-through background, used
        // together with the outside-touchable flag below.
        setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        setFocusable(true)
        setOutsideTouchable(true)
        // A match-parent window leaves room for the image to move down to half the screen height
        // inside it.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = rootView
    }

    override fun dismiss() {
        // Skipping super.dismiss when the context is gone covers every close path below, including
        // animation and load callbacks that arrive late.
        if (!AppUtils.isContextAlive(context)) return
        super.dismiss()
    }


    fun getContext(): Context {
        return context
    }

    /**
     * 显示打赏动画
     */
    fun showRewardAnimation(view: View?, url: String?) {
          // Nothing happens when the context is gone or view is null; view only serves as the
          // parent whose window showAtLocation attaches to.
          if (!AppUtils.isContextAlive(context)) return
        if (view != null) {
            binding.ivImage.loadWithCallback(url, 0, object : NetImageView.LoadCallback {
                override fun onLoadSuccess() {
                    // Showing the window and building the animation are wrapped so that an
                    // exception here, such as showAtLocation throwing, closes the popup instead of
                    // escaping the load callback.
                    try {
                        // 显示礼物弹窗
                        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
                        // 获取屏幕高度
                        val screenH = DensityUtils.getScreenHeight(context)

                        // 创建渐变平移动画
                        val translationYAnimator =
                            ObjectAnimator.ofFloat(
                                binding.ivImage, "translationY",
                                0f,  // 起始 Y 坐标
                                0f,
                                0f,
                                0f,
                                0f,
                                0f,
                                0f,
                                (screenH / 4).toFloat(),
                                (screenH * 3 / 8).toFloat(),
                                (screenH / 2).toFloat()  // 结束 Y 坐标在屏幕中间
                            )

                        // 创建渐变缩放动画
                        val scaleXAnimator =
                            ObjectAnimator.ofFloat(
                                binding.ivImage, "scaleX",
                                0f, 1.3f, 2.6f, 2.6f, 2.6f, 2.6f, 2.6f, 1.9f,
                                1f, 0.5f
                            )
                        // scaleY repeats scaleX's values so the image grows and shrinks evenly.
                        val scaleYAnimator =
                            ObjectAnimator.ofFloat(
                                binding.ivImage, "scaleY",
                                0f, 1.3f, 2.6f, 2.6f, 2.6f, 2.6f, 2.6f, 1.9f,
                                1f, 0.5f
                            )

                        // 创建渐变透明度动画
                        val alphaAnimator =
                            ObjectAnimator.ofFloat(
                                binding.ivImage, "alpha",
                                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                                0.5f, 0f
                            )

                        // 创建 AnimatorSet，同时执行渐变平移、缩放和透明度动画
                        val animatorSet = AnimatorSet()
                        // All four animators start together, so their keyframes line up in time.
                        animatorSet
                            .play(translationYAnimator)
                            .with(scaleYAnimator)
                            .with(scaleXAnimator)
                            .with(alphaAnimator)
                        // Each animator's ten values are spaced evenly over 1200 ms, about 133 ms
                        // apart. Scale reaches 2.6 at about 267 ms and holds until 800 ms.
                        // translationY stays 0 until 800 ms, then steps to a quarter, three
                        // eighths and half the screen height (400, 600 and 800 px on a 1600 px
                        // screen). Alpha stays 1 until about 933 ms, then fades out.
                        animatorSet.duration = 1200 // 动画总时长
                        animatorSet.addListener(object : Animator.AnimatorListener {
                            // The image becomes visible only once the animation starts.
                            override fun onAnimationStart(animator: Animator) {
                                binding . ivImage . visibility = View.VISIBLE
                            }

                            // A normal end hides the image and closes the popup; a cancel below
                            // only closes it and leaves the image's visibility as it was.
                            override fun onAnimationEnd(animator: Animator) {
                                binding . ivImage . visibility = View.INVISIBLE
                                dismiss()
                            }

                            override fun onAnimationCancel(animator: Animator) {
                                dismiss()
                            }

                            override fun onAnimationRepeat(animator: Animator) {}
                        })
                        animatorSet.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dismiss()
                    }
                }

                // The popup is only shown after a successful load, so a failed load ends the
                // sequence here.
                override fun onLoadFailed() {
                    dismiss()
                }
            })

        }
    }
}
