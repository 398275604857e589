/*
 * Shows a reward image in a dialog that animates from the bottom. showImage() shows the window,
 * loads the image and logs a view event. The close button is made visible only after a successful
 * load, and a failed load closes the dialog. Tapping the image logs a click and dismisses.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding.DialogMsgRewardBinding
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

class MsgRewardDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {
    private val binding: DialogMsgRewardBinding by lazy {
        DialogMsgRewardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
    }

    fun showImage(image: String) {
        show()
        // The 0 is passed through to loadWithCallback unchanged. The callback either reveals the
        // close button or closes the dialog.
        binding.image.loadWithCallback(image, 0, object : NetImageView.LoadCallback {
            override fun onLoadFailed() {
                dismiss()
            }

            override fun onLoadSuccess() {
                binding.closeImg.visibility = View.VISIBLE
            }
        })
        binding.closeImg.setOnClickListener {
            dismiss()
        }
        binding.image.setOnClickListener {
            // The click and view events use the same page id and type, so the two can be matched.
            logClickEventPageId(-2957, 10)
            dismiss()
        }
        logViewEventPage(-2957, 10)
    }
}
