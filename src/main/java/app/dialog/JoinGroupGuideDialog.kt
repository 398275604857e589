/*
 * Shows a group-chat invitation card. The join tap sends either an invitation answer or a direct
 * join request through GroupRequests, then opens the chat, shows a toast with the join state, or
 * keeps the dialog open with an error toast. showGuide calls show() before it touches the lateinit
 * binding, because the binding is only assigned in onCreate, which the first show() runs.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.group.api.GroupRequests
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.ui.binding.DialogJoinGroupChatGuideBinding
import app.util4.firstNonEmpty
import app.util4.logClickEventPage
import app.util4.logViewEventPage
import app.util4.showDialogToast
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.JoinGroupGuideBean
import cn.lannenia.maybe.message.group.bean.GroupDealBean

class JoinGroupGuideDialog(context: Context) : BaseWindowDialog(context) {

    private val presenter: GroupRequests by lazy {
        GroupRequests(mContext)
    }

    private lateinit var binding: DialogJoinGroupChatGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogJoinGroupChatGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Not cancelable, so the back key and outside touches leave it open; only the close icon
        // and the request outcomes dismiss it.
        setCancelable(false)
        binding.closeIv.setOnClickListener { dismiss() }
    }

    fun showGuide(guide: JoinGroupGuideBean?) {
        // A null guide, or a group_id of zero or less, leaves the dialog unshown and logs nothing.
        if (guide != null && guide.group_id > 0) {
            show()
            logViewEventPage(-1052, 14)
            binding.avatarIv.loadSquare(guide.avatar, R.drawable.icon_avatar_default)
            binding.nickTv.text = guide.nick
            binding.guideTv.text = guide.invite_desc
            binding.joinGroupTipsTv.text = guide.invite_tips
            binding.joinGroupTv.setOnClickListener {
                logClickEventPage(-1052, 14)
                if (guide.group_id > 0) {
                    // Invited by a user: answer that invitation, otherwise apply to the group directly
                    if (guide.invite_uid > 0L) {
                        presenter.fetchGroupInviteDeal(guide.group_id, guide.invite_uid, object : DefaultObserver<GroupDealBean>() {
                            override fun onNext(bean: GroupDealBean?) {
                                super.onNext(bean)
                                // A null bean does nothing, so the dialog stays open and the
                                // button can be tapped again.
                                if (bean != null) {
                                    // When hasJoin() is true, the user goes straight into the
                                    // chat, passing an empty second argument and the group's IM
                                    // id; otherwise the toast says the request was already sent.
                                    if (bean.hasJoin()) {
                                        dismiss()
                                        AppRouter.openGroupChat(guide.group_id, "", guide.group_im_id)
                                    } else {
                                        dismiss()
                                        this@JoinGroupGuideDialog.showDialogToast(R.string.already_apply_join_group)
                                    }
                                }
                            }

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                // Shows the server message if there is one, else a fixed fallback
                                // text; the dialog stays open so the user can retry.
                                val showMsg = e?.message ?: "申请失败，请重试"
                                showMessageToast(showMsg)
                            }
                        })
                    } else {
                        presenter.fetchGroupDeal(guide.group_id, object : DefaultObserver<GroupDealBean>() {
                            override fun onNext(bean: GroupDealBean?) {
                                super.onNext(bean)
                                // Unlike the invitation path, this closes the dialog for any
                                // reply, a null bean included.
                                dismiss()
                                // The nullable hasJoin() result passes through
                                // firstNonEmpty(false) so the if gets a plain Boolean; true
                                // reports the user is already in the group, and anything else
                                // reports the request as sent.
                                if (bean?.hasJoin().firstNonEmpty(false)) {
                                    this@JoinGroupGuideDialog.showDialogToast(R.string.already_in_join_group)
                                } else {
                                    this@JoinGroupGuideDialog.showDialogToast(R.string.already_apply_join_group)
                                }
                            }

                            override fun onError(e: ApiException?) {
                                super.onError(e)
                                val showMsg = e?.message ?: "申请失败，请重试"
                                showMessageToast(showMsg)
                            }
                        })
                    }
                } else {
                    showMessageToast("申请失败，请重试")
                }
            }
        }
    }
}
