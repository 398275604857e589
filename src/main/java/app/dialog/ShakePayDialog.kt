/*
 * Asks the user to pay after a shake popup and passes the choice back to the caller.
 * showShakePay() shows the window, logs a view event with the sex parameters and sets the tip
 * text. It replaces the positive label only when button_desc is non-null. The positive button logs
 * a click and passes true to onDismiss; close and negative pass false. Each of the three then
 * dismisses.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.prefs.UserSession
import app.ui.binding.DialogShakePayBinding
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import shake.bean.ShakePopup

class ShakePayDialog(context: Context) : BaseWindowDialog(context) {
    lateinit var mBinding: DialogShakePayBinding

    /**
     * Computed once, when the dialog is constructed; the view and click events both reuse this
     * same string.
     */
    private val sexArgs = UserSession.buildSexParamsString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogShakePayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
        // Back presses and outside touches cannot close the dialog, so onDismiss is reached only
        // through one of the three buttons.
        setCancelable(false)
    }

    fun showShakePay(bean: ShakePopup, onDismiss: (Boolean) -> Unit) {
        super.show()
        logViewEventPage(-2970, 18, sexArgs)
        mBinding.descTxt.text = bean.tip
        if (bean.button_desc != null) {
            mBinding.positiveTxt.text = bean.button_desc
        }
        mBinding.closeImg.setOnClickListener {
            onDismiss.invoke(false)
            dismiss()
        }
        mBinding.negativeTxt.setOnClickListener {
            onDismiss.invoke(false)
            dismiss()
        }
        mBinding.positiveTxt.setOnClickListener {
            logClickEventPageId(-2970, 18, sexArgs)
            onDismiss.invoke(true)
            dismiss()
        }
    }
}
