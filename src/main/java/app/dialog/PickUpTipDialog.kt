/*
 * Shows a full-screen, non-cancelable tip from a fixed layout that both the close icon and the OK
 * area dismiss, and switches the status bar to dark text while it is up.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import com.gyf.immersionbar.ImmersionBar

class PickUpTipDialog(context: Context) : BaseWindowDialog(context) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_pick_up_tip)
        setCancelable(false)
        setupStatusBar()
        findViewById<ImageView>(id.ivClose).setOnClickListener { dismiss() }
        findViewById<LinearLayout>(id.viewOk).setOnClickListener { dismiss() }
    }

    fun setupStatusBar() {
        // ImmersionBar is given an Activity here; with any other context the status bar setup is
        // skipped.
        val activity = mContext as? Activity ?: return
        val immersionBar = ImmersionBar.with(activity, this@PickUpTipDialog)
        immersionBar.statusBarDarkFont(true, 0f)
        immersionBar.init()
    }
}
