/*
 * Shows a full-width bottom sheet that prompts the user to upload an avatar, with an optional
 * title and image, and runs a callback when the upload button is tapped. showContent shows the
 * dialog and then fills and wires the views. The sheet is not cancelable, so it closes only
 * through the close icon or the upload button.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogUploadAvatarGuideBinding

class UploadAvatarGuideDialog(context: Context) : BaseWindowDialog(context) {

    private val binding = DialogUploadAvatarGuideBinding.inflate(layoutInflater)

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    fun showContent(title: String?, imageUrl: String?, onConfirm: (() -> Unit)?) {
        show()
        // A null or empty title hides the title view entirely.
        if (!title.isNullOrEmpty()) {
            binding.titleTv.text = title
            binding.titleTv.visibility = View.VISIBLE
        } else {
            binding.titleTv.visibility = View.GONE
        }
        // With a null URL, the image view keeps whatever it already shows.
        imageUrl?.also {
            binding.avatarIv.loadSimple(it)
        }
        binding.uploadTv.setOnClickListener {
            // The dialog is dismissed before onConfirm runs; the close icon dismisses without
            // calling it.
            dismiss()
            onConfirm?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        setCancelable(false)
    }
}
