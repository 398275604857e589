/*
 * Shows a non-cancelable card for a memorial-wall entry with its name, icon and an optional
 * description, closed only by its close icon.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.ui.binding.MemorialDialogBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.func.IntimacyDialogBean

class MemorialDialog(context: Context) : BaseWindowDialog(context) {

    /**
     * Inflated in onCreate, so it exists only after the first show().
     */
    private lateinit var mBinding: MemorialDialogBinding

    fun showMemorial(info: IntimacyDialogBean.MemorialInfo) {
        // show() must come first: on the first call it runs onCreate, which initializes mBinding,
        // and touching mBinding earlier throws UninitializedPropertyAccessException.
        show()
        mBinding.nameTv.text = info.wall_name
        mBinding.iconIv.loadImage(info.icon, R.drawable.img_loading_placeholder)
        // A null or empty wall_desc hides the tips line.
        if (info.wall_desc.isNullOrEmpty()) {
            mBinding.tipsTv.visibility = View.GONE
        } else {
            mBinding.tipsTv.visibility = View.VISIBLE
            mBinding.tipsTv.text = info.wall_desc
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MemorialDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCancelable(false)
        mBinding.closeIv.setOnClickListener { dismiss() }
        setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface) {
            }
        })
    }
}
