/*
 * A centered dialog for editing a nickname: showEdit opens it with the current value and passes
 * the edited text back through a callback. Back presses and outside taps are ignored, so only the
 * close icon or a successful save closes it, and every close hides the keyboard.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity

import app.ui.binding.EditNickDialogBinding
import app.util2.UiUtils
import app.util4.showMessageToast

/**
 * [Module]修改昵称
 **/
class EditNickDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var binding: EditNickDialogBinding

    init {
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditNickDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivClear.setOnClickListener {
            binding.etNickName.setText("")
        }
        setOnShowListener(EmptyShowListener)

        setOnDismissListener {
            UiUtils.hideKeyboard(binding.etNickName)
        }
    }


    /**
     * Calls show() first because that runs onCreate, which creates binding; the text is then
     * prefilled with the caret at its end. Each call replaces the save handler: non-empty text
     * goes to inputListener and closes the dialog, while empty text only shows a toast.
     */
    fun showEdit(nickname: String, inputListener: (String) -> Unit) {
        show()
        binding.etNickName.setText(nickname)
        binding.etNickName.setSelection(nickname.length)
        UiUtils.requestFocusAndShowKeyboard(binding.etNickName)

        binding.tvSave.setOnClickListener {
            if (binding.etNickName.text.isNotEmpty()) {
                inputListener(binding.etNickName.text.toString())
                dismiss()
            } else {
                showMessageToast("昵称不能为空")
            }


        }


    }

    object EmptyShowListener : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {

        }
    }
}
