package app.feature.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.dialog.BaseWindowDialog
import app.router.SchemeRouter
import app.tracking.EventTracker
import app.ui.binding.GameUnlockNoticeBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.func.SendMsgLimit

/**
 * The send limit's "DIALOG" reminder from a game unlock guide: its message says why sending is
 * limited, the confirm button follows confirm_scheme to where the limit is lifted, the cancel
 * button (only with a cancel text) closes. Only the buttons close it.
 */
class GameUnlockGuideDialog(private val activity: Activity) : BaseWindowDialog(activity) {

    private val binding = GameUnlockNoticeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun show(limit: SendMsgLimit) {
        show()
        binding.unlockDescTxt.text = limit.message
        binding.cancelBtnTxt.visibility = if (limit.cancel_btn_txt.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.cancelBtnTxt.text = limit.cancel_btn_txt
        binding.confirmBtnTxt.text = if (limit.confirm_btn_txt.isNullOrEmpty()) activity.getString(R.string.know) else limit.confirm_btn_txt
        // Tracked only when both ids are given, as the other send-limit reminders do.
        if (limit.mid != 0 && limit.cid != 0L) {
            EventTracker.trackView(activity, limit.cid, limit.mid)
        }
        binding.cancelBtnTxt.setOnClickListener { dismiss() }
        binding.confirmBtnTxt.setOnClickListener {
            dismiss()
            if (limit.mid != 0 && limit.cid != 0L) {
                EventTracker.trackClick(activity, limit.cid, limit.mid)
            }
            if (!limit.confirm_scheme.isNullOrEmpty()) {
                SchemeRouter.handleUri(limit.confirm_scheme, null)
            }
        }
    }
}
