/*
 * Hosts a TrendListFragment created with "teen" as the screen shown while teen mode is on, with a
 * button that opens TeenModeActivity for a result. It is entered through start(), which clears the
 * task so this list becomes its root. It finishes when TeenModeActivity reports RESULT_OK after
 * teen mode is turned off. Back presses open a confirmation dialog unless
 * ClickThrottle.isFastClick() reports true.
 */
package cn.lannenia.maybe.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.base.fragment.BaseFragment
import app.media.grid.TrendListFragment
import app.tabs.ClickThrottle
import app.tracking.EventTracker
import app.util4.dp2px
import app.lantaren.manager.LantaRenManager
import app.lantaren.manager.LantaRenMiniEntryManager
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.main.BaseFragmentActivity

class TeenModeListActivity : BaseFragmentActivity() {
    override fun createFragment(): BaseFragment = TrendListFragment("teen")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * When isFastClick() reports true, the default back handling runs at once; otherwise the
     * dialog below is shown and its exposure is tracked.
     */
    override fun onBackPressed() {
        if (ClickThrottle.isFastClick()) {
            super.onBackPressed()
        } else {
            // Ask before leaving the app
            val dialog: BaseDialog = ConfirmDialog(
                this@TeenModeListActivity
            )
            dialog.setBackBtnDissMiss(true)
            dialog.setConfirmText("忍痛离开")
            dialog.setTitleVisible(false)
            dialog.setCancelableOutside(false)
            dialog.setContentText("真的要退出吗？\n舍不得你走，嘤嘤嘤(\uff61\u2022\u0301\ufe3f\u2022\u0300\uff61)")
            dialog.setCancelText("我再看看")
            dialog.setCallback(object : MatchDialogCallback() {
                // Confirming reports a CLOSE_APP client event, tracks the click, calls endRoom and
                // leaveRoom on the LantaRen managers, and then finishes. The mini-entry manager's
                // instance may be null, in which case leaveRoom is skipped.
                override fun onConfirm(isExit: Any?) {
                    MainApplication.getAppContext().reportClientEvent("CLOSE_APP")
                    EventTracker.trackClick(mActivity, -268L, 10)
                    LantaRenManager.getInstance().endRoom(mActivity, false, true)
                    LantaRenMiniEntryManager.getInstance()?.leaveRoom()
                    finish()
                }

                // Cancelling only records a click event; the activity stays open.
                override fun onCancel() {
                    EventTracker.trackClick(mActivity, -267L, 10)
                }
            })
            dialog.showDialog()
            EventTracker.trackExposure(mActivity, -266L, 10)
        }
    }

    companion object launcher {
        // Opens the list as the root of a new task
        fun start(context: Context) {
            val intent = Intent(context, TeenModeListActivity::class.java)
            // CLEAR_TASK takes effect only together with NEW_TASK, so both flags are set; NEW_TASK
            // is also what lets a non-activity Context start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The back arrow is hidden, so leaving goes through onBackPressed and its dialog.
        setBackVisibility(View.GONE)
        setTitleWithGravity(
            getString(R.string.teen_mode),
            Gravity.CENTER_VERTICAL or Gravity.START
        )
        titleView.setPadding(dp2px(20), 0, 0, 0)

        btnMore.visibility = View.VISIBLE
        btnMore.setImageResource(R.drawable.icon_teen_mode)
        btnMore.setOnClickListener {
            // Request code 0 is not checked on return, because onActivityResult finishes on any
            // RESULT_OK.
            startActivityForResult(Intent(mActivity, TeenModeActivity::class.java), 0)
        }
    }
}
