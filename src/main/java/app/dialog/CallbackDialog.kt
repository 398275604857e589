/*
 * Shows a full-width, bottom-anchored prompt that cannot be cancelled, built from a
 * CallbackAttachment. It lets the user open a single chat with the attachment's user or start a
 * call with them. showCallback is the only entry point. It shows the dialog, binds the avatar and
 * tip, and wires the close, chat and call buttons, and each button dismisses the dialog after it
 * acts.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.avchat.AvChatManager
import app.router.AppRouter
import app.ui.binding.CallBackDialogBinding
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.CallbackAttachment

class CallbackDialog(context: Context) : BaseWindowDialog(context) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    private val binding = CallBackDialogBinding.inflate(layoutInflater)
    private val viewModel by lazy { AvChatManager(mContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        setCancelable(false)
    }

    fun showCallback(attachment: CallbackAttachment?) {
        if (null != attachment) {

            show()

            // These two view ids are the same ids that the call and chat buttons log on click, one
            // id per button.
            logViewEventPage(-28171, 10)
            logViewEventPage(-28172, 10)

            binding.closeIv.setOnClickListener {
                dismiss()
            }

            binding.avatarIv.loadAvatar(attachment.male_avatar, R.drawable.icon_avatar_default)
            binding.tipsTv.text = attachment.remind_tip

            binding.chatTv.setOnClickListener {

                logClickEventPageId(-28172, 10)

                AppRouter.openSingleChat(attachment.male_nick_name, attachment.male_avatar, attachment.male_im_account_id,attachment.male_uid,"CALL_BACK")
                dismiss()
            }

            binding.callTv.setOnClickListener {
                logClickEventPageId(-28171, 10)


                // The call button casts mContext to AppCompatActivity, so the dialog must be built
                // with such an activity. isVideo chooses both the source tag and the call type, so
                // a video attachment passes FEMALE_CALL_BACK_VIDEO and true.
                viewModel.startCall(mContext as AppCompatActivity, attachment.male_uid, if(attachment.isVideo) "FEMALE_CALL_BACK_VIDEO"  else "FEMALE_CALL_BACK_AUDIO", attachment.isVideo)
                dismiss()
            }

        }
    }
}
