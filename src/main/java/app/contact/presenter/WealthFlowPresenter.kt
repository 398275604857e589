/*
 * Fetches one page of a group's wealth flow through GroupRequests, bound to the view's Rx
 * provider, and passes the rows, the load-more flag and whether a further page exists to the view;
 * failures go to the view's load-fail handler.
 */
package app.contact.presenter

import app.base.presenter.EmptyPresenter
import app.group.api.GroupRequests
import app.group.family.contract.WealthFlowCallback
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.message.group.bean.GroupWealthFlow

/**
 * The group's gold-bean wealth flow, one page at a time.
 */
class WealthFlowPresenter(val mView: WealthFlowCallback) : EmptyPresenter(mView) {
    private val mGroupChatModel = GroupRequests(mView.getRxProvider())

    fun getWealthFlows(groupId: Long, page: Int, isLoadMore: Boolean) {
        mGroupChatModel.fetchWealthFlow(groupId, page, object : DefaultObserver<BasePageBean<GroupWealthFlow>>() {
            override fun onNext(bean: BasePageBean<GroupWealthFlow>?) {
                // A null body shows as an empty page with no next page.
                mView.showWealthFlows(bean?.content ?: emptyList(), isLoadMore, bean?.has_next ?: false)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.onLoadFail(e)
            }
        })
    }
}
