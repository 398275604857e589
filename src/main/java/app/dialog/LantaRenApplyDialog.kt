/*
 * Shows a full-width, bottom-anchored, cancelable prompt with a user's avatar, a nickname and one
 * apply button. showApply ignores a null user. Otherwise it binds the views and the click listener
 * before calling show, and a tap runs applySeatListener and then dismisses. The listener is
 * replaced on each call, so only the most recent callback fires.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.DialogLantaRenApplyBinding
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserInfo

class LantaRenApplyDialog(context: Context) : BaseWindowDialog(context) {


    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    private val binding = DialogLantaRenApplyBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    fun showApply(user: UserInfo?, applySeatListener: () -> Unit) {
        if (null != user) {

            binding.ivAvatar.loadAvatar(user.avatar, R.drawable.icon_avatar_default)
            binding.tvNick.text = user.nick_name

            binding.tvApply.setOnClickListener {
                applySeatListener.invoke()
                dismiss()
            }
            show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
    }
}
