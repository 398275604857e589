/*
 * Shows a non-cancelable red-packet popup whose background, button image and text come from the
 * caller. After a short spinning delay, it reports an opening to the server. showRedPacket shows
 * the dialog and either uses the bundled background at once or posts a LoadImageTask, which loads
 * the remote background and calls showPacketState whatever the outcome. showPacketState sets up
 * the open button, whose OpenClickListener spins the button, waits, reports through reportEvent
 * and closes the dialog. dismiss cleans up the shared state, pendingReport and rotationAnimator.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.ui.binding.RedPacketDialogBinding
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.SchemeRouter
import app.util2.UiUtils
import app.tracking.EventTracker
import app.util4.showMessageToast
import app.lifecycle.LifecycleBinder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.ActivityRedPacketBean
import java.util.concurrent.ThreadLocalRandom

class RedPacketDialog(context: Context) : BaseWindowDialog(context) {

    private val binding by lazy {
        RedPacketDialogBinding.inflate(layoutInflater)
    }

    /**
     * Spins the open button around its vertical axis once every 800 ms until cancelled. It is
     * created on first access.
     */
    private val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivButtonOpen, "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    init {
        setGravity(Gravity.CENTER)
    }

    /**
     * Holds the delayed report while it waits. While it is non-null, further taps cannot start a
     * second report.
     */
    private var pendingReport: Runnable? = null

    override fun dismiss() {
        // Removing the queued task stops a report from firing after the dialog is gone. Resetting
        // rotationY makes a later showing start flat.
        pendingReport?.let { binding.ivButtonOpen.removeCallbacks(it) }
        pendingReport = null
        rotationAnimator.cancel()
        binding.ivButtonOpen.rotationY = 0f
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        binding.ivClose.setOnClickListener {
            EventTracker.track(mContext, -3702, 10)
            dismiss()
        }
    }

    fun showRedPacket(
        imageUrl: String?,
        bgUrl: String?,
        buttonUrl: String?,
        contentText: String?,
        textColor: String?,
        redPacketId: String?,
    ) {
        show()
        // With no background URL, the bundled background is used and showPacketState runs at once.
        // It gets the literal "default" as the button image, contentText as the text and
        // redPacketId as the value passed on to the click listener.
        if (bgUrl.isNullOrBlank()) {
            binding.ivActivity.post {
                binding.ivActivity.loadDefault(imageUrl)
            }
            binding.ivBg.setImageResource(R.drawable.img_activity_red_packet_bg)
            showPacketState("default", contentText, "", redPacketId)
        } else {
            binding.ivActivity.post {
                binding.ivActivity.loadDefault(imageUrl)
            }
            // The background image is loaded first; the packet state follows once loading ends
            binding.ivBg.post(LoadImageTask(bgUrl, buttonUrl, contentText, textColor, redPacketId))
        }
    }

    /**
     * Arguments are used by position. The first is the button image URL, the second the text shown
     * in tvContent, the third a color string for that text, and the fourth the value handed to
     * OpenClickListener, which becomes the reported event_id.
     */
    fun showPacketState(
        redPacketUrl: String?,
        eventId: String?,
        buttonText: String?,
        content: String?
    ) {
        EventTracker.trackView(mContext, -370, 10)
        binding.loadingView.dismiss()
        // A blank button URL hides the open button; its click listener is still set below.
        if (redPacketUrl.isNullOrBlank()) {
            binding.ivButtonOpen.visibility = View.GONE
        } else {
            binding.ivButtonOpen.post {
                binding.ivButtonOpen.visibility = View.VISIBLE
                binding.ivButtonOpen.loadImage(redPacketUrl, R.drawable.icon_red_packed_button)
            }
        }
        if (eventId.isNullOrBlank()) {
            binding.tvContent.visibility = View.GONE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = eventId
            val color = UiUtils.parseColorSafe(buttonText)
            // A parsed result of 0 leaves the current text color in place.
            if (color != 0) {
                binding.tvContent.setTextColor(color)
            }
        }
        binding.ivButtonOpen.setOnClickListener(OpenClickListener(content))
    }

    /**
     * Sends the id as event_id. The response is handled by RedPacketCallback, not by this dialog.
     */
    private fun reportEvent(redPacketId: String) {
        val params = CommonParams.Builder()
            .put("event_id", redPacketId)
            .build(mContext)
        LifecycleBinder(mContext).subscribeUntilDestroy(
            ApiClient.getInstance().post(
                ApiEndpoints.activityRedPackOpenUrl,
                params,
                ResponseTypeToken(ActivityRedPacketBean::class.java)
            ),
            RedPacketCallback()
        )
    }

    /**
     * A nested class that holds no reference to the dialog, so its handling does not depend on the
     * dialog, which the report task dismisses right after sending.
     */
    class RedPacketCallback : DefaultObserver<ActivityRedPacketBean>() {
        override fun onNext(t: ActivityRedPacketBean?) {
            t?.let {
                showMessageToast(it.toast_tip)
                // Shows the server's toast_tip, then routes its schema URI.
                SchemeRouter.handleUri(it.schema, null)
            }
        }

        override fun onError(e: ApiException) {
            super.onError(e)
            // Uses a fixed fallback text when the exception has no message.
            showMessageToast(e.message ?: "抢的人太多了，请稍后再试")
        }
    }

    inner class OpenClickListener(private val clickUrl: String?) : View.OnClickListener {
        override fun onClick(v: View) {
            EventTracker.track(mContext, -3701, 10)
            // A blank value closes the dialog without reporting anything.
            if (clickUrl.isNullOrBlank()) {
                dismiss()
            } else {
                if (pendingReport != null) return
                // Spin the button for a random moment before reporting the opening
                val randomTime = ThreadLocalRandom.current().nextInt(1000, 3000)
                rotationAnimator.start()
                // The report goes out before dismiss, and dismiss clears pendingReport, so a later
                // showing accepts taps again.
                val task = Runnable {
                    reportEvent(clickUrl ?: "")
                    dismiss()
                }
                pendingReport = task
                v.postDelayed(
                    task,
                    randomTime.toLong()
                )
            }
        }
    }
    /**
     * Runs from ivBg's message queue. Both load outcomes end in showPacketState; the failure case
     * first restores the bundled background.
     */
    inner class LoadImageTask(
        private val url: String?,
        private val buttonUrl: String?,
        private val contentText: String?,
        private val textColor: String?,
        private val redPacketId: String?
    ) : Runnable {

        inner class ImageLoadCallback : NetImageView.LoadCallback {
            override fun onLoadSuccess() {
                showPacketState(buttonUrl, contentText, textColor, redPacketId)
            }

            override fun onLoadFailed() {
                binding.ivBg.setImageResource(R.drawable.img_activity_red_packet_bg)
                showPacketState(buttonUrl, contentText, textColor, redPacketId)
            }
        }

        override fun run() {
            binding.loadingView.dismiss()
            binding.ivBg.loadWithCallback(url ?: "", 0, ImageLoadCallback())
        }
    }
}
