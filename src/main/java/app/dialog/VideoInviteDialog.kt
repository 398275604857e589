/*
 * A full-screen, non-cancelable dialog that collects an optional invite message. showInvite shows
 * it, clears the input, and on an invite tap passes the typed text with the caller's type to the
 * callback, then dismisses. A view event is logged each time the dialog appears.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.R as MaybeR
import com.gyf.immersionbar.ImmersionBar

class VideoInviteDialog(context: Context) : BaseWindowDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_invite_message)
        setCancelable(false)
        setupImmersionBar()
        findViewById<ImageView>(MaybeR.id.ivClose).setOnClickListener { dismiss() }
        // This fires on every show, not only the first, so each display logs one view event.
        setOnShowListener {
            EventTracker.logViewEvent(mContext, -118, 4)
        }
    }

    fun showInvite(type: String, inviteListener: (message: String, type: String) -> Unit) {
        // Showing first makes the dialog run onCreate and set its content view, so the
        // findViewById lookups below find the views.
        show()
        findViewById<EditText>(MaybeR.id.etContent).setText("")
        findViewById<TextView>(MaybeR.id.tvInvite).setOnClickListener {
            EventTracker.logClickEvent(mContext, -119, 4)
            // Empty input is reported as an empty string; type is passed through unchanged in both
            // cases.
            if (findViewById<EditText>(MaybeR.id.etContent).text.isNotEmpty()) {
                inviteListener.invoke(findViewById<EditText>(MaybeR.id.etContent).text.toString(), type)
                dismiss()
            } else {
                inviteListener.invoke("", type)
                dismiss()
            }
        }
    }

    private fun setupImmersionBar() {
        (mContext as? Activity)?.let {
            val bar = ImmersionBar.with(it, this)
            bar.statusBarDarkFont(true, 0f)
            bar.init()
        }
    }

    init {
        // The dialog fills the screen in both directions.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }
}
