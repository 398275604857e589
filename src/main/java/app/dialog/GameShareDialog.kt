/*
 * Shows a share preview for a game invite that cannot be cancelled, filled from an
 * InviteMemberBean, a title, a message and an image URL. showShare does nothing unless both the
 * user and a non-empty photo are given. Tapping share runs sendMessage, then opens a
 * GameShareSuccessDialog for the same user. This dialog stays open until that dialog's callback
 * runs returnToGame and dismisses it. Cancel dismisses without calling either callback.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.group.square.InviteMemberBean
import app.ui.binding.DialogGameShareBinding
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R

class GameShareDialog(context: Context) : BaseWindowDialog(context) {

    private val binding = DialogGameShareBinding.inflate(layoutInflater)

    fun showShare(user: InviteMemberBean?, title: String?,message: String?,photo: String?,recommendUse:String?, sendMessage: () -> Unit,returnToGame:()->Unit) {
        if (null != user && !photo.isNullOrEmpty()) {
            show()
            binding.avatarIv.loadAvatar(user.avatar, R.drawable.icon_avatar_default)
            binding.nickTv.text = user.name
            binding.imageIv.loadImage(photo, R.drawable.img_loading_placeholder)
            binding.shareTitleTv.text = title
            binding.messageTv.text = message
            binding.cancelTv.setOnClickListener {
                dismiss()
            }

            logViewEventPage(-5011, 5)
            binding.shareTv.setOnClickListener {
                sendMessage.invoke()

                logClickEventPageId(-5011, 5)
                GameShareSuccessDialog(mContext).showShareSuccess(user){
                    returnToGame.invoke()
                    dismiss()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)

    }
}
