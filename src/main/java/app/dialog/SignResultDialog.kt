/*
 * A full-screen check-in result dialog that becomes visible only after the tomorrow-reward icon
 * has loaded. showCheckInResult starts the image load. On success it shows the dialog, wires the
 * sign button, logs a view event and fills the message text. If check_in_result is null, nothing
 * is shown.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import app.ui.binding.SignBinding
import app.util4.logClickEventPage
import app.util4.logViewEventPageLong
import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.bean.SignWrapperBean
import com.gyf.immersionbar.ImmersionBar

class SignResultDialog(context: Context) : BaseWindowDialog(context) {

    /**
     * Inflated on first use. That can be the image load in showCheckInResult, before onCreate
     * attaches this same root.
     */
    private val binding by lazy { SignBinding.inflate(layoutInflater) }

    init {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        setSize(-1, -1)
        setGravity(Gravity.CENTER)
    }

    private fun initStatusBar() {
        if (mContext !is Activity) {
            return
        }
        val immersionBar = ImmersionBar.with(mContext as Activity, this)
        immersionBar.statusBarDarkFont(true, 0.0f)
        immersionBar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        initStatusBar()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }


    @SuppressLint("SetTextI18n")
    fun showCheckInResult(signWrapperBean: SignWrapperBean) {
        // A null check_in_result skips the load, so the dialog is never shown.
        signWrapperBean.check_in_result?.let { checkInResult ->
            binding.ivReward.loadWithCallback(checkInResult.tomorrow_reward_icon, 0, object : NetImageView.LoadCallback {
                override fun onLoadFailed() {

                }

                override fun onLoadSuccess() {
                    this@SignResultDialog.show()
                    // The sign button only gets its click handler once a load has succeeded and
                    // the dialog is shown.
                    binding.tvSign.setOnClickListener {
                        this@SignResultDialog.logClickEventPage(-1741, 10)
                        this@SignResultDialog.dismiss()
                    }
                    logViewEventPageLong(-174, 10)

                    // A null reward shows an empty message.
                    binding.tvMessage.text = checkInResult.reward ?: ""
                }

            })
        }
    }
}
