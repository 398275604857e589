/*
 * Shows a level-up notice with a title, text and icon; it is not cancelable, so only its OK button
 * closes it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.DialogLevelUpBinding

class LevelUpDialog(context: Context) : BaseWindowDialog(context) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    /**
     * Inflated eagerly at construction, so showLevelUp can fill the views before show() runs
     * onCreate and attaches the root.
     */
    private val binding = DialogLevelUpBinding.inflate(layoutInflater)

    fun showLevelUp(title: String, content: String, icon: String) {
        // A blank title or content shows nothing at all; the icon is not checked.
        if (title.isBlank() || content.isBlank()) return
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.ivIcon.loadDefault(icon)
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        binding.tvOk.setOnClickListener {
            dismiss()
        }
    }

}
