/*
 * A ConstraintLayout that inflates its option layout into itself once, at construction, and shows
 * one option's label and icon each time bindOption is called.
 */
package cn.lannenia.maybe.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.LayoutTruthOrDareGameOptionBinding

class TruthOrDareGameOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding = LayoutTruthOrDareGameOptionBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun bindOption(option: String, icon: String) {
        // Both updates are queued with post, so they run later on the view's message queue rather
        // than inside bindOption.
        post {
            mBinding.optionIv.loadDefault(icon)
            mBinding.optionTv.text = option
        }
    }
}
