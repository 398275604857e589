/*
 * Centered dialog announcing a trial of unlocked access, with the day count read from KvStore. The
 * overridden show() displays it only while the stored count is positive and then clears the count,
 * so each stored grant is shown once.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util2.KvStore
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import com.gyf.immersionbar.ImmersionBar

class FreeUnlockDialog(context: Context) : BaseWindowDialog(context) {
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    fun applyStatusBar() {
        // Dark status-bar text is applied only when the context is an Activity; other contexts
        // skip it.
        if (mContext is Activity) {
            val immersionBar = ImmersionBar.with(mContext as Activity, this)
            immersionBar.statusBarDarkFont(true, 0f)
            immersionBar.init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_free_unlock_permission_dialog)
        setCancelable(false)

        applyStatusBar()

        findViewById<ImageView>(id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(id.tvOk).setOnClickListener {
            dismiss()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun show() {

        val days = KvStore.getInt("vip_trial_days")

        if(days > 0){
            // super.show() runs onCreate, so the title view exists; with 7 stored days the title
            // states 7, the value becomes 0, and later calls do nothing.
            super.show()
            findViewById<TextView>(id.tvTitle).apply {
                text = "恭喜你获得\n" + days + "天“无限解锁”特权"
            }

            KvStore.putInt("vip_trial_days", 0)
        }
    }
}
