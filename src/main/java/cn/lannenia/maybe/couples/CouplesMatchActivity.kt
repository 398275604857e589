/*
 * Runs the couple-matching screen: while the presenter fetches match info, the user's avatar
 * pulses, a ring keeps expanding and dots cycle under the label. When the result reaches
 * handleMessage, the screen either shows the matched avatar at once or first crossfades through
 * avatars the presenter steps through, round by round. It then marks success and opens a
 * one-to-one chat 500 ms later. The shared `released` flag is set by stopAnimations, and the
 * animation listeners and the delayed post check it, so no view update or navigation happens after
 * back, back press or destroy.
 */
package cn.lannenia.maybe.couples

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import app.util2.AppUtils
import app.tracking.EventTracker
import app.message.listener.MessageCallback
import app.couples.model.bean.CouplesMatchBean
import app.couples.presenter.CouplesMatchPresenter
import app.ui.binding.CouplesMatchBinding as ActivityCouplesMatchBinding
import app.prefs.UserSession
import app.router.AppRouter
import app.util4.firstNonEmpty
import app.util4.orDefault
import app.util4.showActivityToast
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/couples_match")
class CouplesMatchActivity : BaseAppActivity<CouplesMatchPresenter, MessageCallback>(), MessageCallback {
    private val binding by lazy { ActivityCouplesMatchBinding.inflate(layoutInflater) }
    /**
     * Nulled in stopAnimations after its callbacks are removed, so a later handleMatchResult call
     * posts nothing.
     */
    private var handler: Handler? = Handler()
    private var scaleAnimatorSet: AnimatorSet? = null //匹配中动画的动画集合
    private var avatarAnimatorSet: AnimatorSet? = null //CP匹配时头像动画的动画集合
    private var leftAvatarAnimatorSet: AnimatorSet? = null
    /**
     * The two fades share keyframes spaced a third of the duration apart. With 900 ms, the front
     * avatar reaches 0.5 at 300 ms and 0 at 600 ms. The shadow view stays at 0 until 600 ms, then
     * reaches 1 at 900 ms, so the new face appears only after the old one is gone. Being lazy,
     * both are built once and reused every round.
     */
    private val rightAlphaAnimator by lazy { ObjectAnimator.ofFloat(binding.rightAvatarIv, "alpha", 1f, 0.5f, 0f, 0f) }
    private val leftAlphaAnimator by lazy { ObjectAnimator.ofFloat(binding.rightAvatarShadowIv, "alpha", 0f, 0f, 0.5f, 1f) }

    /**
     * Grows by one per tick, and the label shows dotCount % 4 dots, so ticks 1 to 4 show 1, 2, 3,
     * then 0 dots.
     */
    private var dotCount = 0 //匹配中动画的动画帧
    private var countDownTimer: CountDownTimer? = null //匹配中动画的计时器
    private var released = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // Called after setupViews so the waiting animations already run; the answer comes back
        // through handleMessage, or showTip on failure.
        presenter.getMatchInfo()
    }

    private fun setupViews() {
        binding.viewStatusBar.layoutParams.height = AppUtils.getStatusBarHeight(this)
        binding.backIv.setOnClickListener {
            stopAnimations()
            closeActivity()
        }
        binding.leftAvatarIv.load(UserSession.getAvatar())
        // The own avatar pulses to 0.8 scale and back every 1190 ms until the page closes; this
        // set is kept in a field so stopAnimations cancels it.
        val animatorSet = AnimatorSet()
        leftAvatarAnimatorSet = animatorSet
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(binding.leftAvatarIv, "scaleX", 1f, 0.8f, 1f).apply {
                duration = 1190L
                repeatCount = ObjectAnimator.INFINITE
            },
            ObjectAnimator.ofFloat(binding.leftAvatarIv, "scaleY", 1f, 0.8f, 1f).apply {
                duration = 1190L
                repeatCount = ObjectAnimator.INFINITE
            }
        )
        animatorSet.start()
        startMatchingAnimation()
    }

    override fun getPresenterClass(): Class<CouplesMatchPresenter> {
        return CouplesMatchPresenter::class.java
    }

    override fun getViewClass(): Class<MessageCallback> {
        return MessageCallback::class.java
    }

    override fun handleMessage(couplesMatchBean: CouplesMatchBean) {
        binding.tipsTv.text = couplesMatchBean.content
        // With no fake_avatars there is no crossfade, so the final avatar, success text and
        // delayed chat follow at once.
        if (couplesMatchBean.fake_avatars.isNullOrEmpty()) {
            setRightAvatar(null)
            showMatchSuccess()
            handleMatchResult(couplesMatchBean)
        } else {
            playAvatarAnimation(presenter.matchAvatarAnimationDuration) {
                showMatchSuccess()
                handleMatchResult(couplesMatchBean)
            }
        }
    }

    /**
     * 播放CP匹配时头像动画, 递归层叠
     */
    private fun playAvatarAnimation(duration: Long, onEnd: () -> Unit) {
        // Each round reuses the shared fade animators with a fresh duration and a new AnimatorSet.
        // The end listener starts the next round, and the field always holds the current set so
        // stopAnimations can cancel it.
        rightAlphaAnimator.duration = duration
        leftAlphaAnimator.duration = duration
        avatarAnimatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (released) return
                    // If the presenter reports the sequence done before this round shows anything,
                    // the round goes straight to the final avatar and onEnd.
                    if (presenter.isMatchAvatarAnimationEnd) {
                        setRightAvatar(onEnd)
                        return
                    }
                    binding.rightAvatarIv.load(presenter.currentAnimationAvatar)
                    binding.rightAvatarIv.alpha = 1f
                    binding.rightAvatarShadowIv.load(presenter.nextAnimationAvatar)
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (released) return
                    // The shadow has just faded in, so its image is copied into the front view at
                    // full alpha before the index advances; the next round then fades out from
                    // that same face.
                    binding.rightAvatarIv.load(presenter.nextAnimationAvatar)
                    binding.rightAvatarIv.alpha = 1f
                    presenter.addMatchAvatarAnimationIndex()
                    if (presenter.isMatchAvatarAnimationEnd) {
                        setRightAvatar(onEnd)
                        return
                    }
                    binding.rightAvatarShadowIv.load(presenter.nextAnimationAvatar)
                    playAvatarAnimation(presenter.matchAvatarAnimationDuration, onEnd)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            playTogether(rightAlphaAnimator, leftAlphaAnimator)
            start()
        }
    }

    /**
     * 设置最后一帧头像和透明度。
     */
    private fun setRightAvatar(onEnd: (() -> Unit)?) {
        // Alpha is reset because the crossfade may stop with the front view partly faded; onEnd is
        // null when no crossfade ran.
        binding.rightAvatarIv.load(presenter.getMatchCoupleAvatar())
        binding.rightAvatarIv.alpha = 1f
        onEnd?.invoke()
    }

    /**
     * 开始匹配中动画
     */
    private fun startMatchingAnimation() {
        if (countDownTimer == null) {
            // With Long.MAX_VALUE as its length, this timer runs until cancelled, ticking every
            // 500 ms. It is built once and restarted by start().
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    dotCount++
                    binding.matchingDotTv.text = ".".repeat(dotCount % 4)
                }

                override fun onFinish() {
                    binding.matchingDotTv.visibility = View.GONE
                }
            }
        }
        countDownTimer?.start()
        // The ring grows from 1x to 6x over 1500 ms and repeats; showMatchSuccess leaves it
        // running, and only stopAnimations cancels it.
        val animatorX = ObjectAnimator.ofFloat(binding.circleIv, "scaleX", 1f, 6f).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
        }
        val animatorY = ObjectAnimator.ofFloat(binding.circleIv, "scaleY", 1f, 6f).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
        }
        scaleAnimatorSet = AnimatorSet()
        scaleAnimatorSet?.playTogether(animatorY, animatorX)
        scaleAnimatorSet?.start()
    }

    /**
     * 匹配成功
     */
    private fun showMatchSuccess() {
        countDownTimer?.cancel()
        binding.matchingDotTv.visibility = View.GONE
        binding.matchingTv.text = "匹配成功"
    }

    /**
     * 停止所有动画
     */
    private fun stopAnimations() {
        scaleAnimatorSet?.cancel()
        leftAvatarAnimatorSet?.cancel()
        // Set before avatarAnimatorSet is cancelled, because cancelling an Android animator also
        // delivers onAnimationEnd, whose released check then stops another round from starting.
        // Back button, onBackPressed and onDestroy all call this, so it can run twice; every field
        // is null-checked or nulled.
        released = true
        countDownTimer?.cancel()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        avatarAnimatorSet?.cancel()
        avatarAnimatorSet = null
    }

    /**
     * 设置数据跟踪对象。
     */
    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJsonObject(
            -297,
            10
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        stopAnimations()
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * 展示对应的错误错误提示
     */
    override fun showTip(tip: String) {
        // Toasts whatever firstNonEmpty picks from the tip and the net_error string, then closes
        // the page, as there is no retry here.
        showActivityToast(
            this,
            firstNonEmpty(tip, getString(R.string.net_error))
        )
        closeActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAnimations()
    }

    /**
     * 处理匹配结果。延迟打开单聊界面
     */
    private fun handleMatchResult(bean: CouplesMatchBean) {
        handler?.postDelayed({
            // Guards against the page being stopped within the 500 ms delay before the chat opens.
            if (released) return@postDelayed
            AppRouter.startChat(
                bean.match_avatar,
                bean.match_avatar, //头像
                bean.match_nim_id, // 网易云信id
                bean.match_uid.orDefault(0L),//用户id
                "CP", //打开单聊界面sceneType,cp匹配为CP,
                "CP_MATCH" //IM会话类型,cp匹配为CP_MATCH
            )
            closeActivity()
        }, 500)
    }
}
