/*
 * Shows a full-screen confirmation before content is unlocked with coins or gems, with a toggle
 * for not showing the prompt again. Callers open it through showCoinUnlock or showGemUnlock. Each
 * sets its flag and calls bindContent, which shows the dialog, logs a view per set flag and fills
 * in the title and message. The unlock button uses the same flags and toggle state: it logs a
 * click per set flag, runs the UnlockListener, stores the toggle under no_show_unlock_dialog_again
 * and dismisses.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.prefs.UserSession
import app.util2.JsonBuilder
import app.util2.KvStore
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import com.gyf.immersionbar.ImmersionBar

class UnlockDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Set by bindContent. The unlock button invokes it if it is present.
     */
    private var unlockCallback: UnlockListener? = null
    /**
     * Starts true, so an unlock without touching the toggle stores true.
     */
    private var noShowAgain: Boolean = true
    /**
     * Each flag is set by its show method and is not cleared in this class. View and click logging
     * follow every flag that has been set.
     */
    private var coinUnlock = false
    private var gemUnlock = false
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unlock)
        // Back press does not close this dialog. Within this class, it is dismissed by the close
        // icon or the unlock button.
        setCancelable(false)
        setupImmersionBar()

        this.findViewById<ImageView>(id.ivClose).setOnClickListener { dismiss() }
        this.findViewById<ImageView>(id.ivUnlock).setOnClickListener {
            // remind_status is 1 when the toggle is on and 2 when it is off. sex is 2 when
            // getSex() returns 0 and 1 for any other value.
            if (coinUnlock) {
                EventTracker.trackClickEvent(mContext, -151, 7, "",
                JsonBuilder.create().apply {
                    put("remind_status", if(noShowAgain) "1" else "2")
                    put("sex", if (UserSession.getSex() == 0) "2" else "1")
                }.json.toString(), "")
            }
            if (gemUnlock) {
                EventTracker.trackClickEvent(mContext, -191, 10, "",
                JsonBuilder.create().apply {
                    put("remind_status", if(noShowAgain) "1" else "2")
                    put("sex", if (UserSession.getSex() == 0) "2" else "1")
                }.json.toString(), "")
            }
            // The listener runs before the preference is stored and before dismiss.
            unlockCallback?.onUnlock()
            // Stored only on unlock. Closing with the close icon stores nothing.
            KvStore.putBool("no_show_unlock_dialog_again", noShowAgain)
            dismiss()
        }
        // The label and the icon flip the same toggle.
        this.findViewById<TextView>(id.tvNoShowAgain).setOnClickListener {
            toggleNoShowAgain()
        }
        this.findViewById<ImageView>(id.ivNoShowAgain).setOnClickListener {
            toggleNoShowAgain()
        }
    }
    /**
     * show() runs first, so the layout is set before findViewById looks up the title and message.
     */
    private fun bindContent(coinImage: CharSequence?, displayText: CharSequence?, unlockListener: UnlockListener) {
        show()
        if (coinUnlock) {
            EventTracker.trackView(mContext, -150, 7)
        }
        if (gemUnlock) {
            EventTracker.trackView(mContext, -190, 10)
        }
        this.unlockCallback = unlockListener
        this.findViewById<TextView>(id.tvTitle).apply {
            // A null title or message falls back to a built-in default text.
            text = coinImage ?: "解锁这条动态图片"
        }

        this.findViewById<TextView>(id.tvMessage).apply {
            text = displayText ?: "每次使用将扣除金币"
        }
    }

    fun showCoinUnlock(coinImage: CharSequence?, displayText: CharSequence?, unlockListener: UnlockListener) {
        coinUnlock = true
        bindContent(coinImage, displayText, unlockListener)
    }

    fun showGemUnlock(coinImage: CharSequence?, displayText: CharSequence?, unlockListener: UnlockListener) {
        gemUnlock = true
        bindContent(coinImage, displayText, unlockListener)
    }

    private fun setupImmersionBar() {
        val hostContext = mContext
        if (hostContext is Activity) {
            val immersionBar = ImmersionBar.with(hostContext, this)
            immersionBar.statusBarDarkFont(true, 0.0f)
            immersionBar.init()
        }
    }

    /**
     * Flips noShowAgain and swaps the icon to match. Within this class, the state is never loaded
     * from storage.
     */
    private fun toggleNoShowAgain() {
        noShowAgain = !noShowAgain
        this.findViewById<ImageView>(id.ivNoShowAgain).setImageResource(
            if (noShowAgain) R.drawable.icon_selected_small else R.drawable.icon_unselected_small
        )
    }

    /**
     * A fun interface, so callers can pass a lambda as the listener.
     */
    fun interface UnlockListener {
        fun onUnlock()
    }
}
