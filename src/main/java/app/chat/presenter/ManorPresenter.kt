/*
 * Loads a funds ranking and submits group join requests, reporting each outcome back to the view.
 * Ranking calls go through a model built from the view's current activity, while join calls use a
 * model built from the view's rx provider. The flag set by setGroupRank chooses the ranking type,
 * so it must be set before getFundsRankList.
 */
package app.chat.presenter

import app.api.request.ManorApi
import app.base.presenter.EmptyPresenter
import app.group.api.GroupRequests
import app.manor.view.ManorFundsRankView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util4.firstNonEmpty
import cn.lannenia.maybe.message.group.bean.GroupDealBean
import cn.lannenia.maybe.my.model.bean.ManorFundsRankBean

class ManorPresenter(val mView: ManorFundsRankView)
    : EmptyPresenter(mView) {
    /**
     * Resolved once, on first use. If the view has no activity at that moment, the value stays
     * null and every later ranking request is skipped.
     */
    private val mModel by lazy { mView.currentActivity?.let { ManorApi(it) } }
    private val mGroupModel by lazy { GroupRequests(mView.rxProvider) }
    private var mIsGroupRank = true

    fun getFundsRankList() {
        mModel?.loadFundsRankByType(
                if (mIsGroupRank) {
                    1
                } else {
                    0
                }, object : DefaultObserver<ManorFundsRankBean?>() {

            override fun onNext(t: ManorFundsRankBean?) {
                super.onNext(t)
                t?.let { mView.showFundsRank(it) } ?: mView.showFundsRankFailure("")
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showFundsRankFailure(e?.message)
            }
        })
    }

    fun postJoinGroup(groupId: Long, onPost: (groupDealBean: GroupDealBean) -> Unit) {
        mGroupModel.fetchGroupDeal(groupId, object : DefaultObserver<GroupDealBean>() {
            override fun onNext(t: GroupDealBean) {
                super.onNext(t)
                if (firstNonEmpty(t.hasJoin(),false)) {
                    mView.showToastMessage("已加入家族")
                } else {
                    mView.showToastMessage("申请成功")
                }
                // The callback runs after the toast and only on success. Errors show a toast and
                // never reach it.
                onPost(t)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showToastMessage(e?.message ?: "申请失败，请重试")
            }
        })
    }

    fun setGroupRank(isGroupRank: Boolean) {
        mIsGroupRank = isGroupRank
    }
}
