/*
 * Plays a downloaded SVGA animation from an OpenSvgaAttachment in a full-width dialog, and tapping
 * the animation follows the attachment's scheme_url. showSvga parses first and only shows the
 * dialog once parsing completes, so a failed download or parse never displays anything.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.router.AppRouter
import app.ui.binding.OpenSvgaDialogBinding
import app.log.Logger
import app.util4.logClickEventPage
import app.util4.logViewEventPageLong
import cn.lannenia.im.custom.command.OpenSvgaAttachment
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class OpenSvgaDialog(context: Context) : BaseWindowDialog(context) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Lazy; first built in onCreate, which show() in the completion callback triggers.
     */
    private val binding: OpenSvgaDialogBinding by lazy {
        OpenSvgaDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        setCanceledOnTouchOutside(false)

        binding.closeImg.setOnClickListener { dismiss() }
    }

    fun showSvga(attachment: OpenSvgaAttachment?) {
        // A null attachment is ignored.
        if (attachment == null) return
        try {
            // The dialog is only shown once the animation has been parsed
            SVGAParser(mContext).decodeFromURL(URL(attachment.svga_url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    show()
                    // The cid string is parsed to a Long for the event id; a null cid skips
                    // logging.
                    attachment.cid?.toLong()?.let {
                        this@OpenSvgaDialog.logViewEventPageLong(it, 10)
                    }

                    // closeEnable() decides whether the user may dismiss the dialog through the
                    // close icon.
                    binding.closeImg.isVisible = attachment.closeEnable()
                    binding.svgaImg.setVideoItem(videoItem)
                    binding.svgaImg.startAnimation()
                    binding.svgaImg.setOnClickListener {
                        attachment.cid?.toLong()?.let {
                            this@OpenSvgaDialog.logClickEventPage(it, 10)
                        }
                        AppRouter.openRoute(attachment.scheme_url)
                        dismiss()
                    }
                }

                override fun onError() {
                    dismiss()
                }
            })
        } catch (e: Exception) {
            dismiss()
            Logger.error(e.message)
        }
    }

}
