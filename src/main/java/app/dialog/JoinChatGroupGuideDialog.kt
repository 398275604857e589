/*
 * Shows an invitation to join a chat group and, when it is accepted, asks the server about joining
 * before opening the group chat. showGuide fills the views from the guide data and wires the
 * accept button; the network callback then either navigates and closes or reports an error and
 * stays open. The dialog cannot be cancelled, so only its close icon or a successful response
 * closes it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import androidx.core.view.isGone

import app.group.api.GroupRequests
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.AppPrefs
import app.router.AppRouter
import app.ui.binding.DialogJoinGroupChatGuideBinding
import app.util4.firstNonEmpty
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.showMessageToast

import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.JoinChatGroupGuideBean
import cn.lannenia.maybe.message.group.bean.GroupDealBean

/**
 * [Module]加入群聊引导弹窗
 **/
class JoinChatGroupGuideDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var binding: DialogJoinGroupChatGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogJoinGroupChatGuideBinding.inflate(
            layoutInflater)
        setContentView(binding.root)

        setCancelable(false)
        binding.closeIv.setOnClickListener { dismiss() }
    }

    fun showGuide(guideBean: JoinChatGroupGuideBean?) {
        // Nothing is shown and no time is saved when the data is missing or the group id is zero
        // or negative.
        val group = guideBean ?: return
        if (group.group_id <= 0) return

        show()
        // The display time is recorded only once the dialog has actually been shown.
        AppPrefs.saveLastChatGroupGuideTime()

        logViewEventPage(-2955, 5)

        binding.avatarIv.loadImage(group.cover, R.drawable.img_loading_placeholder)
        binding.nickTv.text = group.name
        binding.guideTv.text = group.invite_tips

        binding.joinGroupTipsTv.isGone = true

        binding.joinGroupTv.text = mContext.getString(R.string.accept_invite)
        binding.joinGroupTv.setOnClickListener {
            logClickEventPageId(-2955, 5)
            GroupRequests(mContext).fetchGroupDeal(group.group_id,
                object : DefaultObserver<GroupDealBean>() {
                    override fun onNext(response: GroupDealBean?) {
                        // The chat opens only when the response reports that the user has joined;
                        // the dialog closes after any successful response.
                        if (response?.hasJoin().firstNonEmpty(false)) {
                            AppRouter.openGroupChatWithType(group.group_id,
                                group.name,
                                group.group_im_id,
                                "CHAT_GROUP",
                                "dialog")
                        }
                        dismiss()
                    }

                    override fun onError(apiException: ApiException?) {
                        super.onError(apiException)
                        // On failure the dialog stays open so the button can be pressed again; a
                        // missing message falls back to the generic server error text.
                        val errMsg = apiException?.message ?: mContext.getString(R.string.server_error)
                        showMessageToast(errMsg)
                    }
                })
        }
    }

}
