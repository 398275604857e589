/*
 * Shows a full-width birthday banner that plays an SVGA animation loaded from the bean's URL, with
 * the sender's avatar and highlighted text placed into slots of the animation. showGift parses the
 * animation asynchronously. Only when parsing completes, and the context and anchor window still
 * exist, does it start a countdown and show the window at the anchor's vertical screen position.
 * The countDownTimer field is shared with dismiss, which cancels it. The banner therefore closes
 * itself after the bean's duration or when loading fails.
 */
package app.popup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.CountDownTimer
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.ui.binding.PopupBirthdayFlowBinding
import app.util2.AppUtils
import app.util2.DensityUtils
import app.util2.UiUtils
import app.router.AppRouter
import app.bundle.BundleFactory
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.GiftBirthdayBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class BirthdayFlowPopup(val context: Context) : PopupWindow(context) {
    private val binding: PopupBirthdayFlowBinding
    /**
     * Holds the single auto-close timer; startCountdown replaces it and dismiss cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // A BitmapDrawable with no bitmap gives the window a background that draws nothing.
        setBackgroundDrawable(BitmapDrawable(null, null as Bitmap?))
        isOutsideTouchable = false

        // Spans the whole screen width, while the height follows the inflated content.
        width = DensityUtils.getScreenWidth(context)
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        animationStyle = R.style.dialogWindowRight2LeftAnim

        // PopupWindow exposes the window layout type setter only from API 23, so older devices
        // keep the default type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            windowLayoutType = 1008
        }

        binding = PopupBirthdayFlowBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
    }

    override fun dismiss() {
        // The timer is cancelled before the liveness check, so a dead context still stops a later
        // onFinish even though super.dismiss is skipped.
        countDownTimer?.cancel()
        if (!AppUtils.isContextAlive(context)) {
            return
        }
        super.dismiss()
    }

    fun showGift(bean: GiftBirthdayBean, anchor: View?, showSendGift: () -> Unit) {
        // Nothing is loaded without a live context and an anchor, because showAtLocation needs the
        // anchor's window.
        if (!AppUtils.isContextAlive(context)) {
            return
        }
        if (anchor == null) {
            return
        }
        try {
            // The URL constructor throws on a malformed ani_url, which the catch below turns into
            // a dismiss; otherwise everything shown happens later, in the completion callback.
            SVGAParser(context).decodeFromURL(URL(bean.ani_url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {

                    val dynamicEntity = SVGADynamicEntity()
                    // The avatar fills the animation's image slot keyed img_693.
                    dynamicEntity.setDynamicImage(bean.avatar, "img_693")
                    val info = bean.content
                    if (info != null) {
                        val image = TextPaint().apply {
                            setColor(Color.WHITE)
                            textSize = DensityUtils.spToPx(context, 10f).toFloat()
                        }
                        val ss = UiUtils.highlightBean(context, info, R.color.white)
                        // Both branches build the same layout from the 10sp white paint, using the
                        // Builder on API 23 and up and the older constructor below it; each passes
                        // a width of 0.
                        val staticLayout =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                StaticLayout.Builder.obtain(ss, 0, ss.length, image, 0).build()
                            } else {
                                StaticLayout(ss, image, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                            }
                        // When content is null, no dynamic text is set for the text slot.
                        dynamicEntity.setDynamicText(staticLayout, "text")
                    }
                    binding.flowSvga.setImageDrawable(SVGADrawable(videoItem, dynamicEntity))
                    // Moves to frame 0 and starts playback right away.
                    binding.flowSvga.stepToFrame(0, true)

                    // A load that finishes after the context or the anchor's window is gone shows
                    // nothing; otherwise the timer starts before the window is shown.
                    if (!AppUtils.isContextAlive(context) || anchor.windowToken == null) {
                        return
                    }
                    startCountdown(bean.during_seconds)

                    // Shown at x 0 with its top at the anchor's on-screen top; for example, an
                    // anchor at screen y 240 puts the banner's top at y 240.
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1])
                    // A tap on the animation is handed to the caller's showSendGift, while a tap
                    // on the avatar opens the sender's profile route with bean.uid.
                    binding.flowSvga.setOnClickListener {
                        showSendGift()
                    }
                    binding.avatarImg.setOnClickListener {
                        AppRouter.navigateRoute("/me/info", BundleFactory.create(bean.uid))
                    }
                }

                override fun onError() {
                    // A failed parse closes the popup, which also cancels any earlier timer.
                    dismiss()
                }
            })
        } catch (e: Exception) {
            dismiss()
        }
    }


    private fun startCountdown(seconds: Int) {
        var time = seconds
        // A non-positive duration falls back to 300 seconds, so 0 gives a 300000 ms timer while 15
        // gives 15000 ms.
        if (time <= 0) {
            time = 300
        }
        // Cancelling the previous timer first keeps a repeated showGift from leaving an older
        // timer that would close the new banner early.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer((time * 1000).toLong(), 1000L) {
            // Ticks do nothing; only onFinish acts.
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDownTimer?.start()
    }
}
