/*
 * Shows a full-screen, centred invitation that names the inviting LantaRenUser, with accept and
 * close buttons, and cannot be cancelled. showInvite binds the avatar and message, sets the accept
 * listener and then shows the dialog. onCreate runs on the first show: it sets the content,
 * applies the immersion bar and wires close. Accepting dismisses first and then runs
 * onAcceptInviteSeat.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.LantaRenAcceptInviteDialogBinding
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.im.lantaren.model.LantaRenUser
import com.gyf.immersionbar.ImmersionBar

class LantaRenInviteDialog(context: Context) : BaseWindowDialog(context) {


    private val binding = LantaRenAcceptInviteDialogBinding.inflate(layoutInflater)

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    @SuppressLint("SetTextI18n")
    fun showInvite(lantaRenUser: LantaRenUser, onAcceptInviteSeat: () -> Unit) {
         logViewEventPage(-270, 10)
         logViewEventPage(-271, 10)

        binding.ivAvatar.loadAvatar(lantaRenUser.avatar, R.drawable.icon_avatar_default)
        binding.tvMessage.text = "${lantaRenUser.nick} 邀请你连麦互动聊天，\n是否同意连麦？"
        binding.tvAccept.setOnClickListener {
            dismiss()
             logClickEventPageId(-271, 10)
            onAcceptInviteSeat.invoke()
        }
        show()
    }

    /**
     * Applies ImmersionBar only when the dialog was built from an Activity, because
     * ImmersionBar.with takes the host activity. With any other Context the status bar is left
     * unchanged.
     */
    fun initImmersionBar() {
        val hostContext = mContext
        if (hostContext is Activity) {
            ImmersionBar.with(hostContext, this).statusBarDarkFont(true, 0f).init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        initImmersionBar()

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
