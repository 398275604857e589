/*
 * Reacts to the result of a group join request started from the group list. On success it updates
 * the shown group's in_group value, opens the group chat for chat-group lists and tells the view
 * to redraw that row. On failure it shows the server's message or a default one.
 */
package app.contact.presenter

import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.util4.firstNonEmpty
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.message.group.bean.GroupCombineBean
import cn.lannenia.maybe.message.group.bean.GroupDealBean
import cn.lannenia.maybe.message.group.bean.GroupListBean

class GroupApplyCallback(private val group: GroupListBean, private val presenter: GroupListPresenter,
                         bean: GroupCombineBean, private val position: Int)
                                                                    : DefaultObserver<GroupDealBean?>() {
    override fun onError(ex: ApiException?) {
        super.onError(ex)
        // A missing exception or message falls back to the apply_fail string, so a toast is always
        // shown.
        val errorMsg = ex?.message ?: MainApplication.getAppContext().getString(R.string.apply_fail)
        presenter.mView.showToastMessage(errorMsg)
    }

    override fun onNext(bean: GroupDealBean?) {
        // Comparing with true means a null bean or a null hasJoin() result goes to the else
        // branch, as long as firstNonEmpty returns its fallback false for null.
        if (firstNonEmpty(bean?.hasJoin(), false) == true) {
            group.in_group = 1
            if (presenter.isChatGroup) {
                AppRouter.openGroupChatWithType(
                    group.group_id, group.group_name, group.group_im_id,
                    group.type, "list"
                )
            }
        } else {
            // Not joined yet: in_group becomes 2, while a join sets 1.
            group.in_group = 2
        }
        // Runs on both branches, so the row at position is refreshed with the new in_group value.
        presenter.mView.showCount(position)
    }
}
