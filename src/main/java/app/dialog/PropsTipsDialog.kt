/*
 * Shows tip text with an action button that runs onUse and then dismisses the dialog; null or
 * empty tips show nothing. The binding is inflated lazily, so onCreate (run during the first show)
 * and showTips share one instance.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import app.ui.binding.DialogManorPropsTipsBinding

class PropsTipsDialog(activity: Activity) : BaseWindowDialog(activity) {

    private val mBinding by lazy { DialogManorPropsTipsBinding.inflate(layoutInflater) }

    fun showTips(tips: String?, onUse: () -> Unit) {
        if (tips.isNullOrEmpty()) return

        show()
        mBinding.actionTv.setOnClickListener {
            onUse.invoke()
            dismiss()
        }

        mBinding.tipsTv.text = tips
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.ivClose.setOnClickListener { dismiss() }
    }
}
