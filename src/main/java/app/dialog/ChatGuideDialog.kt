/*
 * Shows a full-width square popup inviting the user to an audio or video call, filled from a
 * ChatGuideBean. loadCover starts loading the cover image, and whether that load succeeds or
 * fails, CoverCallback calls showGuide. showGuide fills the views, starts the muted looping
 * preview video, the dot animation timer and an optional auto-timeout timer, wires the buttons,
 * and then shows the popup over the activity's decor view. Accept, close, pick-up and timeout each
 * report to the ChatGuideListener with callMode and the match type, and accept then starts a
 * direct call or a quick match. dismiss releases the sound player and video view and stops the dot
 * timer.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.avchat.AvChatManager
import app.call.action.QuickMatchManager
import app.net.observer.DefaultObserver
import app.pickup.PickUpRepository
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.sound.CallSoundPlayer
import app.ui.binding.AudioChatGuideBinding
import app.util2.ClickUtil
import app.util2.DensityUtils
import app.tracking.EventTracker
import app.util2.JSONObjectBuilder
import app.util2.KvStore
import app.log.Logger
import app.util2.UiUtils
import app.util4.firstNonEmpty
import app.util4.showMessageToast
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.ChatGuideBean
import cn.lannenia.maybe.bean.PickUpEntrance
import cn.lannenia.maybe.bean.UnlockDataBean
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.trello.rxlifecycle2.LifecycleProvider
import java.net.URL

/**
 * 聊天邀请引导弹窗
 */
class ChatGuideDialog(private val mContext: Context) :
    PopupWindow(mContext) {

    /**
     * Optional countdown created in showGuide from the dial duration; when it ends the listener
     * gets onTimeout and the popup closes. User actions clear it through cancelDialTimer before
     * they report anything.
     */
    private var dialTimer: CountDownTimer? = null
    /**
     * Repeating 500 ms timer that drives the connecting dots; it is cancelled only in dismiss.
     */
    private var tickTimer: CountDownTimer? = null

    //点...动画统计次数
    private var tickCount = 0
    /**
     * Inflated once per dialog, and every method reads and writes its views through this binding.
     */
    private val mBinding = AudioChatGuideBinding.inflate(LayoutInflater.from(mContext))

    /**
     * Created only on first use, which happens only when acceptGuide places a direct call.
     */
    private val viewModel: AvChatManager by lazy {
        AvChatManager(mContext)
    }

    init {
        setBackgroundDrawable(BitmapDrawable())
        contentView = mBinding.rootView
        // Width and height both take the screen width, so the popup is square: on a 1080 px wide
        // screen it is 1080 by 1080.
        val size = DensityUtils.getScreenWidth(mContext)
        width = size
        height = size
    }

    /**
     * Passed to every listener callback; it stays "2" unless showGuide sees a positive
     * direct_call_uid, which switches it to "1" for the rest of this dialog's life.
     */
    private var callMode: String = "2"

    /**
     * Connects the cover image load to showGuide; success and failure both show the guide, so a
     * cover that fails to load never keeps the popup from appearing.
     */
    private class CoverCallback(
        val chatGuide: ChatGuideBean,
        val dialog: ChatGuideDialog,
        val chatGuideListener: ChatGuideListener
    ) :
        NetImageView.LoadCallback {

        override fun onLoadSuccess() {
            dialog.showGuide(chatGuide, chatGuideListener)
        }

        override fun onLoadFailed() {
            dialog.showGuide(chatGuide, chatGuideListener)
        }
    }

    /**
     * Release is wrapped so that a player failure is only logged, and the dot timer is still
     * cancelled afterwards.
     */
    override fun dismiss() {
        super.dismiss()
        try {
            CallSoundPlayer.getInstance().release()
            mBinding.surfaceView.release()
        } catch (ex: Exception) {
            Logger.error("ChatGuideDialog", "播放器释放失败")
        }
        tickTimer?.cancel()
    }

    /**
     * Does nothing when chatGuide is null or has neither a cover nor a video URL; otherwise
     * showGuide runs only from the load callback. When only video_url is set, an empty string is
     * loaded as the cover, so showing still waits on that callback.
     */
    fun loadCover(chatGuide: ChatGuideBean?, clickListener: ChatGuideListener) {
        chatGuide?.run {
            if (!cover.isNullOrEmpty() || !video_url.isNullOrEmpty()) {
                mBinding.ivCover.loadWithCallback(
                    cover ?: "",
                    0,
                    CoverCallback(chatGuide, this@ChatGuideDialog, clickListener)
                )
            }
        }
    }

    fun showGuide(chatGuide: ChatGuideBean, chatGuideListener: ChatGuideListener) {
        if (chatGuide.direct_call_uid > 0L) {
            callMode = "1"
        }
        if (UserSession.isNoticeSoundOn()) {
            CallSoundPlayer.getInstance()
                .setScene(CallSoundPlayer.SoundScene.MATCH_GUIDE)
        }

        // A missing next_pop_time is stored as -1 under NEXT_SHOW_CHAT_GUIDE_DIALOG.
        val nextShowTime = chatGuide.next_pop_time ?: -1L
        KvStore.putLong("NEXT_SHOW_CHAT_GUIDE_DIALOG", nextShowTime)
        EventTracker.logViewEvent(mContext, -285, 10)
        // For a null URL playCoverVideo does nothing, and the cover image stays visible.
        playCoverVideo(chatGuide.video_url)
        UiUtils.setRoundedOutline(
            mBinding.surfaceView,
            20f,
            0
        )
        if (chatGuide.real_auth_pic.isNullOrBlank()) {
            mBinding.realAuthIv.visibility = View.GONE
        } else {
            mBinding.realAuthIv.visibility = View.VISIBLE
            mBinding.realAuthIv.loadDefault(chatGuide.real_auth_pic)
        }
        // The pick-up row is hidden when showPickUp is false. It is shown but dimmed to 0.6 and
        // disabled when the entrance is missing or canPickUp is false. Otherwise it is enabled
        // with a click handler.
        if (chatGuide.showPickUp()) {
            mBinding.pickUpLl.visibility = View.VISIBLE
            val pickUpConfigData = chatGuide.pick_up_entrance
            if (pickUpConfigData != null && pickUpConfigData.canPickUp()) {
                EventTracker.logViewEvent(
                    mContext, -2856,
                    10
                )
                mBinding.pickUpLl.alpha = 1f
                mBinding.pickUpLl.isEnabled = true
                mBinding.pickUpLl.setOnClickListener {
                    // Rapid repeat taps are dropped before any timer or listener is touched.
                    if (ClickUtil.isFastClick()) return@setOnClickListener
                    cancelDialTimer()
                    EventTracker.logClickEvent(
                        mContext,
                        -2856,
                        10
                    )

                    // The listener hears onDismiss before the request is sent; when belong_user is
                    // null, no pick-up request is made at all.
                    chatGuideListener.onDismiss(callMode, chatGuide.auto_match_type.toString())
                    val pickUpUserId = chatGuide.belong_user ?: return@setOnClickListener
                    requestPickUp(pickUpUserId.toLong(), chatGuide.pick_up_entrance)
                }
            } else {
                mBinding.pickUpLl.alpha = 0.6f
                mBinding.pickUpLl.isEnabled = false
            }
        } else {
            mBinding.pickUpLl.visibility = View.GONE
        }

        // A non-null title wins; otherwise the default text is chosen by isVideoChat.
        mBinding.tvTips.text =
            chatGuide.title ?: if (chatGuide.isVideoChat) "Ta邀请你视频通话" else "Ta邀请你语音通话"
        // With a Long.MAX_VALUE duration the timer keeps ticking until dismiss cancels it. Each
        // 500 ms tick raises tickCount, and the label shows tickCount mod 4 dots, so the text
        // cycles through 1, 2, 3 and 0 dots; after 5 ticks, 5 % 4 = 1 dot.
        tickTimer = object : CountDownTimer(Long.MAX_VALUE, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                tickCount++
                mBinding.tvConnecting.text = ".".repeat(tickCount % 4)
            }

            override fun onFinish() {

            }
        }.apply {
            start()
        }
        mBinding.tvNick.text = chatGuide.nick ?: ""
        if (chatGuide.tip_pic.isNullOrBlank()) {
            mBinding.ivIconHintText.visibility = View.GONE
        } else {
            mBinding.ivIconHintText.visibility = View.VISIBLE
            mBinding.ivIconHintText.loadImage(
                chatGuide.tip_pic,
                R.drawable.icon_free_of_charge_text
            )
        }
        // Video invitations get the video accept label and icon, and audio ones get the voice
        // label and icon.
        if (chatGuide.isVideoChat) {
            mBinding.acceptTv.text = "不露脸接听"
            mBinding.acceptTv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_chat_guide_accept_video, 0, 0, 0
            )
        } else {
            mBinding.acceptTv.text = "接听语音"
            mBinding.acceptTv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_chat_guide_accept_voice, 0, 0, 0
            )
        }
        // Built once and reused: it goes with the view event here and again as the click extra for
        // audio accepts.
        val extra = JSONObjectBuilder
            .build()
            .put("type", chatGuide.auto_match_type.toString())
            .put("uid", chatGuide.belong_user.toString())
            .create()
            .toString()
        EventTracker.logViewEventWithExtra(mContext, -2851, 10, extra)
        mBinding.acceptLl.setOnClickListener {
            //判断是否视频

            if (chatGuide.isVideoChat) {
                // Shadows the outer extra: a video accept logs a separate click event carrying
                // only a status field.
                val extra = JSONObjectBuilder.build()
                    .put("status", mContext.getString(R.string.video_chat_mask_face))
                    .create()
                    .toString()
                EventTracker.logClickEventWithExtra(
                    mContext, -2852,
                    10, extra
                )
            } else {
                //接听按钮点击事件埋点
                EventTracker.logClickEventWithExtra(
                    mContext, -2851, 10, extra
                )
            }
            // This button always passes isMaskFace as false to acceptGuide.
            acceptGuide(chatGuide, false, chatGuideListener)
        }
        // Close cancels the auto-timeout first so onTimeout cannot follow onDismiss, then records
        // the close before dismissing.
        mBinding.ivClose.setOnClickListener {
            cancelDialTimer()
            chatGuideListener.onDismiss(callMode, chatGuide.auto_match_type.toString())
            AppPrefs.recordGuideChatClose()
            dismiss()
        }
        // The value from firstNonEmpty with default 0 is read as seconds, and when it is not
        // positive no timer is created. For example, 15 gives a 15000 ms countdown ticking each
        // second, ending in onTimeout and dismiss.
        if (chatGuide.dial_durations.firstNonEmpty(0L) > 0) {
            dialTimer =
                object : CountDownTimer(chatGuide.dial_durations.firstNonEmpty(0L) * 1000L, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        chatGuideListener.onTimeout(callMode, chatGuide.auto_match_type.toString())
                        dismiss()
                    }
                }.apply {
                    start()
                }
        }
        // Requires mContext to be an Activity; the popup is placed at the top-left of the decor
        // view.
        showAtLocation((mContext as Activity).window.decorView, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Cancels and clears the reference, so a second call does nothing more.
     */
    fun cancelDialTimer() {
        dialTimer?.cancel()
        dialTimer = null
    }

    /**
     * Disables the row at once so a second tap cannot send again while the request runs. The
     * lifecycle provider is null when the context is not one, and it is passed on as is.
     */
    fun requestPickUp(userId: Long, entrance: PickUpEntrance?) {
        val lifecycleProvider = mContext as? LifecycleProvider<*>
        mBinding.pickUpLl.isEnabled = false // 发送按钮设为不可点击
        PickUpRepository.pickUp(
            mContext, userId
            , "MEETING_PICK_UP", "MEETING_PICK_UP",
            lifecycleProvider, object : DefaultObserver<UnlockDataBean>() {
                override fun onNext(bean: UnlockDataBean) {
                    mBinding.pickUpLl.isEnabled = false
                    // On success the row stays disabled and shows the sent text. With an entrance,
                    // the success SVGA from success_svga_url plays, and the popup closes when it
                    // finishes or fails to parse. With no entrance the popup stays open.
                    mBinding.pickUpTv.text = "已发送"
                    entrance?.let {
                        SVGAParser(mContext).decodeFromURL(
                            URL(it.success_svga_url),
                            object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    mBinding.pickUpSiv.visibility = View.VISIBLE
                                    mBinding.pickUpSiv.setVideoItem(videoItem)
                                    mBinding.pickUpSiv.startAnimation()
                                    mBinding.pickUpSiv.setCallback(object : SVGACallback {
                                        override fun onFinished() {
                                            mBinding.pickUpSiv.visibility = View.GONE
                                            mBinding.pickUpSiv.stopAnimation()
                                            dismiss()
                                        }

                                        override fun onStep(frame: Int, percentage: Double) {
                                        }

                                        override fun onRepeat() {
                                        }

                                        override fun onPause() {
                                        }
                                    })
                                }

                                override fun onError() {
                                    mBinding.pickUpSiv.visibility = View.GONE
                                    mBinding.pickUpSiv.stopAnimation()
                                    dismiss()
                                }
                            })
                    }
                }

            })


    }

    /**
     * Cancels the timeout, reports onAccept and resets the close counter to 0. When
     * diamond_not_enough_tip is non-blank, it shows the toast and, for an AppCompatActivity, the
     * recharge dialog. It then clears the tip so the next tap takes the call path, and it leaves
     * the popup open.
     */
    fun acceptGuide(
        chatGuide: ChatGuideBean,
        isMaskFace: Boolean,
        chatGuideListener: ChatGuideListener
    ) {
        cancelDialTimer()
        chatGuideListener.onAccept(callMode, chatGuide.auto_match_type.toString())
        KvStore.putInt("GUIDE_CHAT_CLOSE_TIMES", 0)
        if (chatGuide.diamond_not_enough_tip.isNullOrBlank().not()) {
            showMessageToast(chatGuide.diamond_not_enough_tip ?: "")
            if (mContext is AppCompatActivity) {
                RechargeDialog.showDiamondNotEnough(mContext.supportFragmentManager)
            }
            chatGuide.diamond_not_enough_tip = ""
        } else {
            // A direct call needs a positive target uid and an AppCompatActivity context;
            // otherwise a quick match of the matching type starts. When the guide is neither audio
            // nor video, no call starts, but the toast and dismiss still run.
            if (chatGuide.isAudioChat) {
                if (chatGuide.direct_call_uid > 0L && mContext is AppCompatActivity) {
                    viewModel.startCall(
                        mContext,
                        chatGuide.direct_call_uid,
                        "MATCH_DIRECT_AUDIO",
                        false
                    )
                } else {
                    QuickMatchManager.getInstance().quickMatch("AUDIO", true)
                }
            } else if (chatGuide.isVideoChat) {
                if (chatGuide.direct_call_uid > 0L && mContext is AppCompatActivity) {
                    viewModel.startCallWithExtra(
                        mContext, chatGuide.direct_call_uid,
                        "MATCH_DIRECT_VIDEO", true, isMaskFace
                    )
                } else {
                    QuickMatchManager.getInstance().quickMatch("VIDEO", isMaskFace)
                }
            }
            showMessageToast("正在等待接听")
            dismiss()
        }
    }

    /**
     * A null URL leaves the view untouched. The cover is hidden only once the video is prepared,
     * so it covers the view while the video buffers.
     */
    private fun playCoverVideo(videoUrl: String?) {
        videoUrl?.let {
            mBinding.surfaceView.setOnPreparedListener(object : OnPreparedListener {
                override fun onPrepared() {
                    mBinding.surfaceView.start()
                    mBinding.ivCover.visibility = View.GONE
                }
            })
            // 将视频设置为循环播放
            mBinding.surfaceView.setRepeatMode(2)
            // The preview plays muted.
            mBinding.surfaceView.setVolume(0f)
            mBinding.surfaceView.setVideoPath(videoUrl)
        }
    }


    /**
     * Every callback receives callMode and auto_match_type, both as strings.
     */
    interface ChatGuideListener {
        fun onAccept(mode: String, type: String)
        fun onDismiss(mode: String, type: String)
        fun onTimeout(mode: String, type: String)
    }
}
