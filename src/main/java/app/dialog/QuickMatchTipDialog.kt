/*
 * Shows a centred, cancelable dialog with one tip text whose parts are highlighted in colour, and
 * closes it from either the close icon or the OK button. The binding is created at construction,
 * so showTip can set the text before show() runs, and onCreate then attaches it as the content
 * view.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity

import app.ui.binding.DialogQuickMatchTipBinding
import app.util2.UiUtils

import cn.lannenia.common.bean.HighLightTextBean
import cn.lannenia.favo.R

class QuickMatchTipDialog(context: Context) : BaseWindowDialog(context) {

    private val binding: DialogQuickMatchTipBinding

    init {
        gravity = Gravity.CENTER
        // Inflating here rather than in onCreate lets showTip fill tvTip even before the dialog
        // has ever been shown.
        binding = DialogQuickMatchTipBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    fun showTip(bean: HighLightTextBean?) {
        // A null bean leaves the dialog hidden.
        if (bean == null) {
            return
        }

        binding.apply {
            tvTip.text = UiUtils.highlightTextWithColor(
                mContext,
                bean.text,
                bean.hl_parts,
                R.color.color_ff3543,
                bean.hl_color
            )
        }
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This attaches the binding that was created at construction, so any text that showTip has
        // already set is kept.
        setContentView(binding.root)
        setCancelable(true)

        binding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }
            tvOk.setOnClickListener {
                dismiss()
            }
        }
    }
}
