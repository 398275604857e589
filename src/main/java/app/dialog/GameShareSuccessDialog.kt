package app.dialog

import android.content.Context
import android.os.Bundle
import app.group.square.InviteMemberBean
import app.ui.binding.GameShareSuccessDialogBinding

/**
 * Told after GameShareDialog has sent its message: "to chat" only closes it (the chat with the
 * user is where the share went), "return to game" closes it and hands back to the game.
 */
class GameShareSuccessDialog(context: Context) : BaseWindowDialog(context) {

    private val binding = GameShareSuccessDialogBinding.inflate(layoutInflater)

    fun showShareSuccess(user: InviteMemberBean, returnToGame: () -> Unit) {
        show()
        binding.shareTitleTv.text = user.name
        binding.toChatTv.setOnClickListener { dismiss() }
        binding.returnGameTv.setOnClickListener {
            dismiss()
            returnToGame.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
    }
}
