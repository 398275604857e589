/*
 * A drop-down PopupWindow whose three entries each dismiss it and then either open the voice-room
 * page directly or ask the server before group creation. showAt binds the handlers on each call,
 * so the GroupRequests passed last is the one used.
 */
package app.group.family.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.dialog.ConfirmDialog
import app.dialog.MatchDialogCallback
import app.group.api.GroupRequests
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.router.SchemeRouter
import app.ui.binding.PopupCreateEntranceBinding
import cn.lannenia.maybe.message.group.bean.GroupCreateCheckDialogBean

/**
 * The group square's "create" menu: a chat group, a family group or a voice room. Creating a
 * group is first checked with the server, which may answer with a dialog (why not yet, and where
 * to go) instead.
 */
class GroupCreatePopup(private val activity: Activity) : PopupWindow(activity) {
    private val binding = PopupCreateEntranceBinding.inflate(activity.layoutInflater)

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Outside-touchable and focusable together let a tap outside, or the back key, close the
        // popup.
        isOutsideTouchable = true
        isFocusable = true
    }

    fun showAt(anchor: View, model: GroupRequests) {
        binding.groupChatCreateTxt.setOnClickListener { createGroup(model, "CHAT_GROUP") }
        binding.groupCreateTxt.setOnClickListener { createGroup(model, "FAMILY_GROUP") }
        binding.lantaRenCreateTxt.setOnClickListener {
            dismiss()
            AppRouter.navigateRoute("/chat/voice_room_open", null)
        }
        showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    private fun createGroup(model: GroupRequests, groupType: String) {
        dismiss()
        model.fetchCreateCheckDialog(object : DefaultObserver<GroupCreateCheckDialogBean>() {
            override fun onNext(bean: GroupCreateCheckDialogBean?) {
                // A missing result, or one with an empty description, means nothing blocks
                // creation, so the create screen opens with the chosen type; only a non-empty desc
                // becomes a dialog.
                if (bean == null || bean.desc.isNullOrEmpty()) {
                    AppRouter.openCreateGroup(groupType)
                    return
                }
                val dialog = ConfirmDialog(activity)
                dialog.setTitle(bean.title)
                dialog.setMessage(bean.desc)
                dialog.setCallback(object : MatchDialogCallback() {
                    override fun onConfirm() {
                        // Confirming only follows the server's scheme; no group is created from
                        // this dialog.
                        SchemeRouter.handleUri(bean.scheme, null)
                    }
                })
                dialog.showDialog()
            }
        })
    }
}
