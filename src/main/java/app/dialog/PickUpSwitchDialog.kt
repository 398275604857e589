/*
 * Shows a full-screen, non-cancelable prompt that asks the user to turn a switch on or off, then
 * reports the choice to a callback. setOpenClickListener shows the dialog before binding the two
 * options, because their views exist only after onCreate sets the layout.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import com.gyf.immersionbar.ImmersionBar

class PickUpSwitchDialog(context : Context) : BaseWindowDialog(context) {

    init {
        setSize(MATCH_PARENT, MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    fun setOpenClickListener(openClickListener: ((Boolean) -> Unit)) {
        show()
        // The close option reports false and the open option reports true. Both then dismiss the
        // dialog.
        findViewById<LinearLayout>(id.viewClose).setOnClickListener {
            openClickListener.invoke(false)
            dismiss()
        }
        findViewById<LinearLayout>(id.viewOpen).setOnClickListener{
            openClickListener.invoke(true)
            dismiss()
        }
    }

    // Applies the immersive status bar style when the dialog is hosted by an activity
    private fun startSwitchAnimation() {
        val ctx = mContext
        if (ctx is Activity) {
            ImmersionBar.with(ctx, this)
                .statusBarDarkFont(true, 0f)
                .init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_pick_up_switch)
        setCancelable(false)
        startSwitchAnimation()
        // The close icon dismisses without invoking the callback, so the caller gets no answer in
        // that case.
        findViewById<ImageView>(id.ivClose).setOnClickListener{
            dismiss()
        }
    }

}
