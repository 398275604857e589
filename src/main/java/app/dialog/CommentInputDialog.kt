/*
 * A bottom input for a voice room message, opened through the companion's show, which stores the
 * hint and listener on a new instance before adding it to the given FragmentManager.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.lannenia.favo.R

/**
 * The voice room's message input: the room's placeholder as hint; send hands the trimmed text to
 * the listener and closes, blank text is not sent.
 */
class CommentInputDialog : DialogFragment() {

    interface OnSendListener {
        fun onSend(content: String)
    }

    private var hint: String? = null
    private var listener: OnSendListener? = null

    companion object {
        fun show(fm: FragmentManager, hint: String?, listener: OnSendListener) {
            val dialog = CommentInputDialog()
            dialog.hint = hint
            dialog.listener = listener
            dialog.show(fm, CommentInputDialog::class.java.name)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_comment_input, container, false)
        val input = view.findViewById<EditText>(R.id.et_comment)
        // A null hint keeps whatever hint the layout defines.
        if (hint != null) input.hint = hint
        view.findViewById<View>(R.id.tv_send).setOnClickListener {
            // The text is trimmed before the check, so input of only spaces neither reaches the
            // listener nor closes the dialog; otherwise the listener runs first and the dialog is
            // dismissed after it.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                listener?.onSend(text)
                dismiss()
            }
        }
        return view
    }
}
