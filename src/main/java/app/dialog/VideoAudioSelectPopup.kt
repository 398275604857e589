/*
 * Builds a new two-row popup below the anchor on each call, with the actions set by the setup
 * block; any popup still open from an earlier call is dismissed first, so at most one shows.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The find page's call choice beside a person's call button: a video and an audio option, each
 * running its action and closing the popup.
 */
class VideoAudioSelectPopup(private val context: Context) {
    var videoAction: (() -> Unit)? = null
    var audioAction: (() -> Unit)? = null
    private var popup: PopupWindow? = null

    fun showAtView(videoText: String, audioText: String, anchor: View, setup: VideoAudioSelectPopup.() -> Unit) {
        // Both actions are cleared before setup runs, so an action from an earlier show never
        // fires unless setup sets it again.
        videoAction = null
        audioAction = null
        setup()
        val options = LinearLayout(context)
        options.orientation = LinearLayout.VERTICAL
        // Each row gets a lambda that reads its action when the row is clicked, not when the row
        // is built.
        options.addView(option(videoText) { videoAction })
        options.addView(option(audioText) { audioAction })
        popup?.dismiss()
        popup = PopupWindow(options, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup?.showAsDropDown(anchor)
    }

    private fun option(text: String, action: () -> (() -> Unit)?): TextView {
        val view = TextView(context)
        view.text = text
        view.setPadding(32, 24, 32, 24)
        view.setOnClickListener {
            popup?.dismiss()
            action()?.invoke()
        }
        return view
    }
}
