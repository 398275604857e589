/*
 * Runs a two-player rock-paper-scissors round whose loser gets a truth-or-dare punishment. bind
 * inflates the view once, wires the close button and option clicks, and creates a TruthOrDareGame
 * presenter that calls back into refresh, swap, replace and clear. A tapped option reaches the
 * presenter after a short press animation. swap marks each side's pick, and replace loads both
 * pick animations, then dims the loser's avatar and later opens the punishment panel.
 * handleAttachment applies the opponent's messages, and handleRound redraws the screen from the
 * presenter's stored state. release(true) keeps the presenter and gameInfo for a later bind, while
 * release(false) drops them.
 */
package app.emoticon

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.avchat.TruthOrDareGame
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.prefs.UserSession
import app.ui.binding.TruthOrDareGameBinding
import app.log.Logger
import app.reflect.RandomUtils
import app.tracking.EventTracker
import app.emotion.EmoticonOptionView
import app.util4.appInt
import app.util4.firstNonEmpty
import app.util4.setImageSaturation
import app.util4.showToastRes
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.AvChatGameInfoBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.command.TrueOrDareGameAttachment
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.match.view.TruthOrDareGameOptionView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.airbnb.lottie.LottieCompositionFactory
import java.net.URL

/**
 * 真心话大冒险游戏控制器
 *
 * 负责出拳界面的渲染、表情动画（GIF / Lottie / SVGA）的加载、胜负结果展示以及惩罚面板，
 * 游戏状态由 TruthOrDareGame 维护。
 */
class TruthOrDareGameController : EmoticonListener {
    /**
     * Null before bind and after release; every view method goes through binding?.let, so calls
     * made in that window do nothing.
     */
    var binding: TruthOrDareGameBinding? = null
    /**
     * Source of the option icons wired in bind and of the game_tips list that setTipText picks
     * punishments from.
     */
    private var gameInfo: AvChatGameInfoBean? = null
    /**
     * Created on the first close click and reused afterwards; release dismisses it and clears the
     * reference.
     */
    private var confirmDialog: ConfirmDialog? = null
    private var listener: GameListener? = null
    /**
     * Created only on the first bind, with this controller as its callback target, so a bind after
     * release(true) reuses it and its round state.
     */
    private var presenter: TruthOrDareGame? = null

    /**
     * onStart fires at the end of each refresh; onDismiss fires from a confirmed close, a remote
     * CLOSE and clear.
     */
    interface GameListener {
        fun onStart()
        fun onDismiss()
    }

    /**
     * Puts the view back into the picking state: result, punishment and continue views hidden, the
     * three options shown, the VS image and full avatar colour restored. Without a binding nothing
     * runs, including tracking and onStart.
     */
    override fun refresh() {
        binding?.let {
            sendGameMessage(-188, UserSession.getSexArgs())
            it.root.visibility = View.VISIBLE
            it.gameContinueIv.visibility = View.GONE
            it.punishmentBgIv.visibility = View.GONE
            it.myOptionLl.visibility = View.GONE
            it.punishmentCs.visibility = View.GONE
            it.loseGameAvatarCoverIv.visibility = View.GONE
            it.leftOption.root.visibility = View.GONE
            it.rightOption.root.visibility = View.GONE
            it.gameOptionsLl.visibility = View.VISIBLE
            it.gameResultIv.setImageResource(R.drawable.icon_game_vs)
            it.vsLeftUserAvatarIv.setImageSaturation(1f)
            it.vsRightUserAvatarIv.setImageSaturation(1f)
            it.leftStatusTv.visibility = View.VISIBLE
            it.leftStatusTv.text = "出拳中"
            it.leftStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            it.rightStatusTv.visibility = View.VISIBLE
            it.rightStatusTv.text = "出拳中"
            it.rightStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // Each side's waiting animation runs until swap sees that side's pick and cancels it.
            it.lottieLeftAvatar.playAnimation()
            it.lottieLeftAvatar.visibility = View.VISIBLE

            it.lottieRightAvatar.playAnimation()
            it.lottieRightAvatar.visibility = View.VISIBLE
            listener?.onStart()
        }
    }

    /**
     * first is the local pick shown on the left and second the opponent's on the right; each
     * non-null side gets its "picked" label, check icon and stopped animation. Only the local pick
     * also replaces the option row with its chosen icon.
     */
    override fun swap(first: EmoticonBean?, second: EmoticonBean?, isMatched: Boolean) {
        first?.let {
            binding?.let {
                it.gameOptionsLl.visibility = View.GONE
                it.myOptionLl.visibility = View.VISIBLE
                // index picks from the bean's own spec_icon_urls, so an index outside that list
                // throws here.
                it.myOptionIv.load(first.spec_icon_urls[first.index])
                it.leftStatusTv.text = "已出拳"
                it.lottieLeftAvatar.cancelAnimation()
                it.lottieLeftAvatar.visibility = View.GONE

                it.leftStatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_select_white, 0)
            }
        }
        second?.let {
            binding?.let {
                it.rightStatusTv.text = "已出拳"
                it.rightStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_select_white, 0, 0, 0)
                it.lottieRightAvatar.cancelAnimation()
                it.lottieRightAvatar.visibility = View.GONE
            }
        }
        // isMatched means both picks are known; the 500 ms delay leaves the picked state on screen
        // before handleResult. Nothing is posted when the binding is null.
        if (isMatched) {
            binding?.root?.postDelayed({
                presenter?.handleResult()
            }, 500)
        }

    }

    /**
     * Always a live result, so isReload stays false and the outcome plays once the pick animations
     * have loaded.
     */
    override fun replace(result: Int, first: EmoticonBean?, second: EmoticonBean?) {
        showRoundResult(result, first, second)
    }

    /**
     * The binding and presenter are reused when already present, while gameInfo and listener are
     * replaced on every call; inflate attaches the layout to parent.
     */
    fun bind(inflater: LayoutInflater, parent: ViewGroup, gameInfo: AvChatGameInfoBean, targetUser: IMUserInfo, listener: GameListener) {
        if (binding == null) {
            binding = TruthOrDareGameBinding.inflate(inflater, parent, true)
        }
        this.gameInfo = gameInfo
        this.listener = listener
        if (presenter == null) {
            presenter = TruthOrDareGame(this, targetUser)
        }
        binding?.let {
            // Close asks for confirmation first; the dialog's onDataChanged acts as the confirm,
            // dismissing, restarting the presenter and telling the other side CLOSE. The callback
            // is set again on each click, replacing the earlier one.
            it.gameCloseIv.setOnClickListener {
                sendChatMessage(-187, UserSession.getSexArgs())
                if (confirmDialog == null) {
                    confirmDialog = ConfirmDialog(parent.context)
                }
                confirmDialog?.let {
                    it.setMessage(parent.context.getString(R.string.confirm_close))
                    it.setActionCallback(object : ActionCallback {
                        override fun onEnabledChanged(enabled: Boolean) {
                        }

                        override fun onDataChanged(data: Any?) {
                            // This is bind's listener parameter, captured when the click handler
                            // was created.
                            listener.onDismiss()
                            presenter?.restart()
                            presenter?.sendGameState("CLOSE")
                        }

                        override fun onSelected(event: DialogEvent) {
                        }

                    })
                    it.showDialog()
                }
            }
            it.vsLeftUserAvatarIv.loadWithPlaceholder(UserSession.getAvatar(), R.drawable.icon_avatar_default)
            it.vsRightUserAvatarIv.loadWithPlaceholder(targetUser.avatar, R.drawable.icon_avatar_default)
            // Loops over the icon list's size, with 0 passed to firstNonEmpty as the fallback for
            // a missing emoticons_info or list.
            val size = firstNonEmpty(gameInfo.emoticons_info?.spec_icon_urls?.size, 0)
            for (i in 0 until size) {
                // getChildAt gives null past the last child, so if there are fewer option views
                // than icons, or a child of another type, return leaves bind and the remaining
                // options unwired.
                val v = it.gameOptionsLl.getChildAt(i) as? TruthOrDareGameOptionView ?: return
                val url = (gameInfo.emoticons_info?.spec_icon_urls ?: return)[i]
                // Titles by position: 0 scissors, 1 rock, 2 paper; any further option gets an
                // empty title.
                val title = when (i) {
                    0 -> "出剪刀"
                    1 -> "出石头"
                    2 -> "出布"
                    else -> ""
                }
                v.bindOption(title, url)
                v.setOnClickListener {
                    // The selection reaches the presenter only after the 240 ms press animation
                    // ends; i is captured per iteration.
                    playTapAnimation(v) {
                        presenter?.selectOption(i, targetUser, gameInfo)
                    }
                }
            }
        }
    }

    /**
     * isCurrent false is the opponent's START path from handleAttachment: confirm, and send START
     * only when isTrue. Otherwise isTrue confirms and starts, and with isTrue false the screen is
     * rebuilt from the presenter state: select resends the picks, result replays swap, and confirm
     * draws the final screen without animations.
     */
    fun handleRound(isTrue: Boolean, isCurrent: Boolean) {
        val presenter1 = presenter ?: return
        when {
            !isCurrent -> {
                presenter1.handleConfirm()
                if (isTrue) {
                    presenter1.sendGameState("START")
                }
            }
            isTrue -> {
                presenter1.handleConfirm()
                presenter1.sendGameState("START")
            }
            presenter1.state == presenter1.selectState -> {
                refresh()
                presenter1.sendEmoticons(presenter1.firstEmoticon, presenter1.secondEmoticon)
            }
            presenter1.state == presenter1.resultState -> {
                refresh()
                swap(presenter1.firstEmoticon, presenter1.secondEmoticon, presenter1.firstEmoticon != null && presenter1.secondEmoticon != null)
            }
            presenter1.state == presenter1.confirmState -> {
                refresh()
                swap(presenter1.firstEmoticon, presenter1.secondEmoticon, false)
                // A missing pick is compared as index 0, and a null result from compareIndexes
                // also becomes 0.
                val result = firstNonEmpty(presenter?.compareIndexes(firstNonEmpty(presenter1.firstEmoticon?.index, 0), firstNonEmpty(presenter1.secondEmoticon?.index, 0)), 0)
                showRoundResult(result, presenter1.firstEmoticon, presenter1.secondEmoticon, true)
                // With isReload the cover and dimming are applied at once, skipping the appear
                // animation and the delayed steps, so the punishment panel is opened directly. The
                // stored punishment text is shown only on the losing branch.
                playResultAnimation(result, isReload = true)
                showPunishment(result == 1, presenter?.punishment)
            }
        }
    }

    /**
     * Hides both status labels and shows each present pick's static icon. Unless isReload, it
     * loads each pick's animation and plays the result once every present side reports done.
     * Example with both picks: the left finishes first, complete becomes [1,0] and nothing plays;
     * the right finishes, [1,1], and the result plays. With only the first pick present, it plays
     * as soon as the left loads, and with neither pick nothing plays.
     */
    private fun showRoundResult(result: Int, firstEmoticon: EmoticonBean?, secondEmoticon: EmoticonBean?, isReload: Boolean = false) {
        binding?.let {
            it.rightStatusTv.visibility = View.GONE
            it.leftStatusTv.visibility = View.GONE
            // 左右两侧表情动画的加载完成标记
            val complete = arrayOf(0,0)
            if (firstEmoticon != null) {
                it.leftOption.root.visibility = View.VISIBLE
                it.leftOption.emotionIv.load(firstEmoticon.icon_url)
                it.leftOption.emotionIv.visibility = View.VISIBLE
                if (!isReload) {
                    loadEmoticon(it.leftOption, firstEmoticon) {
                        complete[0] = 1
                        if ((secondEmoticon == null || complete[1] == 1) && isReload.not()) {
                            playResultAnimation(result)
                        }
                    }
                }
            }
            if (secondEmoticon != null) {
                it.rightOption.root.visibility = View.VISIBLE
                it.rightOption.emotionIv.load(secondEmoticon.icon_url)
                it.rightOption.emotionIv.visibility = View.VISIBLE
                if (!isReload) {
                    loadEmoticon(it.rightOption, secondEmoticon) {
                        complete[1] = 1
                        if ((firstEmoticon == null || complete[0] == 1) && isReload.not()) {
                            playResultAnimation(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * 1 dims and covers the right avatar, -1 does the same on the left, and 0 shows the tie image
     * and restarts the round after 2 s; any other value changes nothing.
     */
    private fun playResultAnimation(result: Int, isReload:Boolean = false) {
        binding?.let {
            when (result) {
                1 -> {
                    // 遮罩约束到右侧头像的 start(6)、end(7)、top(3)、bottom(4)
                    val set = ConstraintSet()
                    set.clone(it.root)
                    // Pinning all four sides of the cover to the avatar centres it over that
                    // avatar; cloning first keeps the layout's other constraints.
                    set.connect(it.loseGameAvatarCoverIv.id, 6, it.vsRightUserAvatarIv.id, 6)
                    set.connect(it.loseGameAvatarCoverIv.id, 7, it.vsRightUserAvatarIv.id, 7)
                    set.connect(it.loseGameAvatarCoverIv.id, 3, it.vsRightUserAvatarIv.id, 3)
                    set.connect(it.loseGameAvatarCoverIv.id, 4, it.vsRightUserAvatarIv.id, 4)
                    set.applyTo(it.root)
                    it.loseGameAvatarCoverIv.visibility = View.VISIBLE
                    it.vsRightUserAvatarIv.setImageSaturation(0f)
                    if (!isReload) {
                        playAppearAnimation(it.loseGameAvatarCoverIv)
                        // The empty text makes setTipText draw a random tip and send it through
                        // the presenter, so only the result-1 side picks the punishment; the other
                        // side receives it in handleAttachment.
                        setTipText(it.punishmentDescTv, "")
                        binding?.root?.postDelayed({
                            // The 2 s delay lets the cover's appear animation finish before the
                            // panel replaces the picks.
                            showPunishment(true)
                        }, 2000)
                    }
                }

                0 -> {
                    it.gameResultIv.setImageResource(R.drawable.icon_game_result_tie)
                    if (!isReload) {
                        playAppearAnimation(it.gameResultIv)
                        binding?.root?.postDelayed({
                            presenter?.handleStart()
                        }, 2000)
                    }
                }
                -1 -> {
                    // 遮罩约束到左侧头像的 start(6)、end(7)、top(3)、bottom(4)
                    val set = ConstraintSet()
                    set.clone(it.root)
                    set.connect(it.loseGameAvatarCoverIv.id, 6, it.vsLeftUserAvatarIv.id, 6)
                    set.connect(it.loseGameAvatarCoverIv.id, 7, it.vsLeftUserAvatarIv.id, 7)
                    set.connect(it.loseGameAvatarCoverIv.id, 3, it.vsLeftUserAvatarIv.id, 3)
                    set.connect(it.loseGameAvatarCoverIv.id, 4, it.vsLeftUserAvatarIv.id, 4)
                    set.applyTo(it.root)
                    it.vsLeftUserAvatarIv.setImageSaturation(0f)
                    it.loseGameAvatarCoverIv.visibility = View.VISIBLE
                    if (!isReload) {
                        playAppearAnimation(it.loseGameAvatarCoverIv)
                        binding?.root?.postDelayed({
                            // The losing panel shows whatever punishmentDescTv holds;
                            // handleAttachment updates it while it is visible.
                            showPunishment(false)
                        }, 2000)
                    }
                }
            }
        }
    }

    /**
     * A 160 ms pop: five evenly spaced keyframes, so alpha is full after about 40 ms while the
     * scale drops from 1.8 to 0.8 and settles at 1.
     */
    private fun playAppearAnimation(view: View) {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f, 1f)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 1.45f, 1.1f, 0.8f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 1.45f, 1.1f, 0.8f, 1f)
        AnimatorSet().apply {
            duration = 160
            playTogether(alpha, scaleX, scaleY)
            start()
        }
    }

    /**
     * Shrinks the view to 0.9 and back over 240 ms, then runs endListener; a cancel goes through
     * the same end handler.
     */
    private fun playTapAnimation(view: View, endListener: () -> Unit) {
        AnimatorSet().apply {
            duration = 240
            playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1f))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // ignore
                }

                override fun onAnimationEnd(animation: Animator) {
                    endListener.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    // ignore
                }
            })
            start()
        }
    }

    /**
     * Chooses the loader by ani_type "GIF", "LOTTIE" or "SVGA" and calls complete on both success
     * and failure, so showRoundResult's counter still advances when a load fails. For any other
     * ani_type, complete is not called and the static icon stays hidden.
     */
    private fun loadEmoticon(optionInclude: EmoticonOptionView, url: EmoticonBean, complete: () -> Unit) {
        binding ?: return
        with(optionInclude) {
            // The static icon is hidden while the animation loads, and is shown again only on
            // Lottie or SVGA failure.
            emotionIv.visibility = View.GONE
            when {
                TextUtils.equals(url.ani_type, "GIF") -> {
                    emotionGif.visibility = View.VISIBLE
                    emotionGif.loadGifLooped(url.ani_url, 1) {
                        complete()
                    }
                }
                TextUtils.equals(url.ani_type, "LOTTIE") -> {
                    // Uses the application context, and the listeners run once the composition
                    // from ani_url has loaded or failed.
                    LottieCompositionFactory.fromUrl(MainApplication.getAppContext(), url.ani_url).addListener {
                        emotionLottie.visibility = View.VISIBLE
                        emotionLottie.resumeAnimation()
                        emotionLottie.setComposition(it)
                        complete()
                    }.addFailureListener { e ->
                        Logger.error(e?.message)
                        complete()
                        emotionLottie.visibility = View.GONE
                        emotionIv.visibility = View.VISIBLE
                    }
                }
                TextUtils.equals(url.ani_type, "SVGA") -> {
                    try {
                        val parser = SVGAParser(MainApplication.getAppContext())
                        // A malformed ani_url makes URL() throw before decoding starts, and the
                        // catch below takes the same fallback as onError.
                        parser.decodeFromURL(URL(url.ani_url), object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                emotionSvga.visibility = View.VISIBLE
                                emotionSvga.stopAnimation()
                                emotionSvga.setVideoItem(videoItem)
                                complete()
                            }

                            override fun onError() {
                                Logger.error("load svga error")
                                complete()
                                emotionSvga.visibility = View.GONE
                                emotionIv.visibility = View.VISIBLE
                            }
                        }, null)
                    } catch (e: Exception) {
                        Logger.error(e.message)
                        complete()
                        emotionSvga.visibility = View.GONE
                        emotionIv.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * An empty text draws a random tip and shares it with the opponent through sendPunishment; a
     * non-empty text is only displayed. Without game_tips nothing is shown, even for a non-empty
     * text.
     */
    private fun setTipText(textView: TextView, text: String? = "") {
        gameInfo?.game_tips?.let {
            if (text.isNullOrEmpty()) {
                // RandomUtils.randomBelow(size) picks any of the tips, 0 to size - 1; an empty
                // game_tips list has none, and indexing it throws.
                val randomText = it[RandomUtils.randomBelow(it.size)]
                textView.text = randomText
                presenter?.sendPunishment(randomText)
            } else {
                textView.text = text
            }
        }
    }

    /**
     * The winning side gets a 10 top margin, a reroll button, the background and a continue
     * button. The losing side gets a 30 top margin, the tips label and the given text when it is
     * non-empty, but no way to continue.
     */
    private fun showPunishment(isWin: Boolean, text: String? = "") {
        binding?.let {
            it.myOptionLl.visibility = View.GONE
            it.punishmentCs.visibility = View.VISIBLE
            if (isWin) {
                sendGameMessage(-185, UserSession.getSexArgs())
                sendGameMessage(-186)
                val layoutParams = it.punishmentCs.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 10.appInt()

                it.refreshPunishmentTv.visibility = View.VISIBLE
                // Each reroll draws and sends a new tip, so the opponent's panel follows the
                // latest one.
                it.refreshPunishmentTv.setOnClickListener { _ ->
                    setTipText(it.punishmentDescTv)
                }

                it.punishmentTipsTv.visibility = View.GONE

                it.gameContinueIv.visibility = View.VISIBLE
                // Starts the next round locally and sends START; the opponent redraws through
                // handleRound when it is in the reset or confirm state.
                it.gameContinueIv.setOnClickListener {
                    sendChatMessage(-185, UserSession.getSexArgs())
                    presenter?.handleStart()
                    presenter?.sendGameState("START")
                }

                it.punishmentBgIv.visibility = View.VISIBLE
            } else {
                if (!text.isNullOrEmpty()) {
                    it.punishmentDescTv.text = text
                }

                val layoutParams = it.punishmentCs.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 30.appInt()
                it.refreshPunishmentTv.visibility = View.GONE
                it.punishmentTipsTv.visibility = View.VISIBLE
                it.gameContinueIv.visibility = View.GONE
                it.punishmentBgIv.visibility = View.GONE
            }
        }
    }

    /**
     * Only one field is applied per message, checked in order: emotion, then punishment, then
     * game_state. The opponent's pick goes in as the second emoticon with a null first.
     */
    fun handleAttachment(attachment: TrueOrDareGameAttachment) {
        when {
            attachment.emotion != null -> {
                presenter?.sendEmoticons(null, attachment.emotion)
            }
            !TextUtils.isEmpty(attachment.punishment) -> {
                binding?.let {
                    if (it.punishmentDescTv.visibility == View.VISIBLE) {
                        it.punishmentDescTv.text = attachment.punishment
                    }

                }
                // Stored even when the panel is hidden, so a confirm-state redraw in handleRound
                // can show it.
                presenter?.punishment = attachment.punishment
            }
            !TextUtils.isEmpty(attachment.game_state) -> {
                when (attachment.game_state) {
                    "START" -> {
                        // START is acted on only in the reset or confirm state and ignored in any
                        // other.
                        if (presenter?.state == presenter?.resetState || presenter?.state == presenter?.confirmState) {
                            handleRound(isTrue = false, isCurrent = false)
                        }
                    }
                    "CLOSE" -> {
                        // A CLOSE that arrives in the reset state is dropped, so no toast or
                        // dismiss is shown when no round is running.
                        if (presenter?.state == presenter?.resetState) return
                        showToastRes(R.string.close_game_tips)
                        presenter?.restart()
                        listener?.onDismiss()
                    }
                }
            }
        }
    }

    /**
     * Hides the view and reports dismissal but leaves the presenter state untouched; does nothing
     * when unbound.
     */
    override fun clear() {
        binding?.let {
            it.root.visibility = View.GONE
            listener?.onDismiss()
        }
    }

    /**
     * The context comes from the bound root, so tracking is skipped silently while unbound.
     */
    private fun sendGameMessage(trace: Long, extra: String = "") {
        EventTracker.trackGameEvent(binding?.root?.context ?: return, trace, 9, extra)
    }

    private fun sendChatMessage(trueOrDareExit: Long, extra: String = "") {
        EventTracker.trackChatEvent(binding?.root?.context ?: return, trueOrDareExit, 9, extra)
    }

    /**
     * Callbacks already posted on the old root still run after this, but find the binding null and
     * reach only the presenter. isReload true keeps the presenter and gameInfo so a later bind can
     * redraw the round, while false makes the next bind create a new presenter.
     */
    fun release(isReload: Boolean) {
        binding = null
        confirmDialog?.dismiss()
        confirmDialog = null
        if (!isReload) {
            presenter = null
            gameInfo = null
        }
    }


}

// The option views' fields under the names this controller uses
private val EmoticonOptionView.emotionIv get() = iconImage
private val EmoticonOptionView.emotionGif get() = gifImage
private val EmoticonOptionView.emotionLottie get() = lottieView
private val EmoticonOptionView.emotionSvga get() = svgaView
