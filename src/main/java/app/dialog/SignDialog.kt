/*
 * Shows a check-in record in a full-screen, centred dialog that cannot be cancelled with back.
 * showCheckInRecord() sets the title and icon, makes the accept button dismiss, and then shows the
 * dialog. Tapping the avatar also dismisses. onCreate switches the status bar to dark text when
 * the context is an Activity.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.ui.binding.DialogMineSignBinding
import cn.lannenia.maybe.bean.CheckInfo
import com.gyf.immersionbar.ImmersionBar

class SignDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Inflated eagerly in the constructor rather than in onCreate, so showCheckInRecord() can fill
     * the views before show() triggers onCreate.
     */
    private val mBinding: DialogMineSignBinding =
        DialogMineSignBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(false)
        setupStatusBar()
        mBinding.avatarImg.setOnClickListener {
            dismiss()
        }
    }

    private fun setupStatusBar() {
        // ImmersionBar is given an Activity here. With any other Context the status bar is left
        // unchanged.
        if (mContext is Activity) {
            val immersionBar = ImmersionBar.with(mContext as Activity, this)
            immersionBar.statusBarDarkFont(true, 0.0f)
            immersionBar.init()
        }
    }

    /**
     * Makes the window fill the whole screen in both directions, with its content centred.
     */
    init {
        setSize(MATCH_PARENT, MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    @SuppressLint("SetTextI18n")
    fun showCheckInRecord(checkInfo: CheckInfo.CheckInRecordsBean) {
        mBinding.titleTxt.text = checkInfo.big_title
        mBinding.avatarImg.loadDefault(checkInfo.big_icon)
        mBinding.acceptTxt.setOnClickListener {
            dismiss()
        }
        // The dialog is shown only after its fields are filled, so it never appears with empty
        // content.
        show()
    }
}
