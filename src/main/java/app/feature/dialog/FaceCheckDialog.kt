package app.feature.dialog

import android.content.Context
import android.os.Bundle
import app.dialog.BaseWindowDialog
import app.router.AppRouter
import app.ui.binding.DialogInvalidAvatarBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.InvalidAvatarBean

/**
 * Tells the user that the avatar failed the face check (the server's title and description beside
 * the avatar) and leads to the info editor to change it.
 */
class FaceCheckDialog(context: Context) : BaseWindowDialog(context) {

    private val binding = DialogInvalidAvatarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        binding.ivClose.setOnClickListener { dismiss() }
    }

    fun show(bean: InvalidAvatarBean) {
        show()
        binding.ivAvatar.loadAvatar(bean.url, R.drawable.icon_avatar_default)
        binding.tvTitle.text = bean.title
        binding.tvDesc.text = bean.desc
        binding.tvButton.setOnClickListener {
            dismiss()
            AppRouter.openInfoEdit("base_info")
        }
    }
}
