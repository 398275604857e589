/*
 * Shows a centered, non-cancelable dialog for editing a member's title: showInput opens it, fills
 * in the current title, raises the keyboard, and passes the saved text to a callback.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.ui.binding.MemberTitleEditBinding
import app.util2.UiUtils
import app.util4.showMessageToast
import java.util.regex.Pattern

/**
 * 成员头衔编辑弹框
 */
class InputDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var mBinding: MemberTitleEditBinding
    /**
     * matches() is used below, so the whole input must consist of characters from this class, and
     * the + requires at least one.
     */
    private val namePattern = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+")

    init {
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MemberTitleEditBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Back presses and outside taps don't close it; only the close icon or a successful save
        // dismisses it.
        setCancelable(false)
        mBinding.closeIv.setOnClickListener {
            this.dismiss()
        }
        mBinding.ivClear.setOnClickListener {
            mBinding.titleEt.setText("")
        }
        setOnShowListener {

        }
        // Runs on every dismissal, whichever button caused it, so the keyboard raised in showInput
        // is hidden.
        setOnDismissListener {
            UiUtils.hideKeyboard(mBinding.titleEt)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showInput(title: String?, tip: String?, inputListener: (String) -> Unit) {
        // show() must come first: the first call runs onCreate, which sets the lateinit mBinding
        // that every line below uses.
        show()
        if (tip.isNullOrEmpty()) {
            mBinding.tipsTv.visibility = View.GONE
        } else {
            mBinding.tipsTv.text = "请为“${tip}”设置头衔"
            mBinding.tipsTv.visibility = View.VISIBLE
        }
        mBinding.titleEt.setText(title ?: "")
        // Puts the cursor after the pre-filled title, or at 0 when title is null.
        mBinding.titleEt.setSelection(title?.length ?: 0)
        UiUtils.requestFocusAndShowKeyboard(mBinding.titleEt)
        // Registered again on each call, so only the latest inputListener gets the result.
        mBinding.saveTv.setOnClickListener {
            val input = mBinding.titleEt.text.toString()
            // Empty text skips the pattern check and is passed on as "". Invalid text shows a
            // toast and returns before dismiss, so the dialog stays open.
            if (input.isNotEmpty()) {
                val matcher = namePattern.matcher(input)
                if (!matcher.matches()) {
                    showMessageToast("仅支持输入中文、英文、数字")
                    return@setOnClickListener
                }
                inputListener.invoke(input)
            } else {
                inputListener.invoke("")
            }
            dismiss()
        }
    }

}
