/*
 * Red-packet opening popup. showPack shows the dialog, fills the title texts and arms the open
 * button, which spins in a loop and after two seconds hands control back through onClickOpen. The
 * spin keeps running until resetOpen or a dismiss cancels it. resetOpen also puts the rotation
 * back to zero before closing.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.UserSession
import app.tracking.EventTracker
import cn.lannenia.maybe.R
import cn.lannenia.maybe.message.group.bean.DiversionRedPack

class RedPackOpenDialog(context : Context) :BaseWindowDialog(context) {
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }
    /**
     * Created lazily because findViewById finds ivOpen only after onCreate has set the content
     * view; one turn takes 800 ms and repeats without end.
     */
    private val openAnimator : ObjectAnimator by lazy {
        return@lazy ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivOpen),"rotationY",0f,360f).apply {
            duration = 800L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    public fun resetOpen( ){
        openAnimator.cancel()
        findViewById<ImageView>(R.id.ivOpen).rotationY = 0f
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.lannenia.favo.R.layout.dialog_common_red_package_open)
        setCancelable(false)

    }

    public fun showPack(pack: DiversionRedPack?,onClickOpen : ()->Unit) {
        // A null pack returns before show(), so the dialog never appears.
        if (pack == null) {
            return
        }

        show()
        EventTracker.logView(mContext,-3024,14,UserSession.buildSexParamsString())
        if (pack.group_name.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle).text = pack.group_name
        }
        findViewById<TextView>(R.id.tvTaskTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTaskTitle).text = "家族红包"
        findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTip).text = "给你发了个红包"
        findViewById<ImageView>(R.id.ivOpen).setOnClickListener {
            // The button is disabled during the two-second wait, so repeat taps cannot queue extra
            // delayed callbacks.
            findViewById<ImageView>(R.id.ivOpen).isClickable = false
            openAnimator.start()
            it.postDelayed({
                findViewById<ImageView>(R.id.ivOpen).isClickable = true
                onClickOpen.invoke()
            }, 2000)
        }
        setOnDismissListener {
            openAnimator.cancel() }
    }



}
