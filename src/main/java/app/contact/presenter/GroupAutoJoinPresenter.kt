/*
 * Keeps a group id and its auto-join condition bean, turns the bean's condition items into a
 * request list and sends it through GroupRequests. On success it writes the status and chosen ids
 * back into the same bean, then notifies the view. setData should run before
 * postSetAutoJoinGroupConditions; until then the group id is 0 and no conditions are sent.
 */
package app.contact.presenter

import app.base.presenter.EmptyPresenter
import app.group.api.GroupRequests
import app.group.family.contract.RoomStateCallback
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinCondition
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean
import java.util.ArrayList

class GroupAutoJoinPresenter(private val mView: RoomStateCallback) : EmptyPresenter(mView) {

    /**
     * Built lazily on the first request, using the view's Rx provider.
     */
    private val mModel: GroupRequests by lazy { GroupRequests(mView.getRxProvider()) }
    var mGroupId: Long = 0L
    private var mCondition: GroupAutoJoinConditionBean? = null

    fun getCondition() = this.mCondition

    fun getConditions() = this.mCondition?.condition_list

    fun setData(mGroupId:Long, condition: GroupAutoJoinConditionBean) {
        this.mGroupId = mGroupId
        this.mCondition = condition
    }

    /**
     * Sends one entry per condition item when isUse is true, and an empty list when it is false.
     */
    fun postSetAutoJoinGroupConditions(markId: Long, bigDecimal: Long, isUse: Boolean = true) {
        val data = ArrayList<GroupAutoJoinCondition>()

        if (isUse) {
            mCondition?.condition_list?.forEach {
                // The matching item is changed in the held bean itself, before the request goes
                // out.
                if (it.condition_mark == markId) it.current_condition_id = bigDecimal
                val cur = mCondition
                // When auto-join is open, or there is no bean, each item sends its current id,
                // including the one just set.
                if (cur == null || cur.isOpenAutoJoin()) {
                    data.add(GroupAutoJoinCondition(it.condition_mark, "", it.current_condition_id, null))
                } else {
                    // 未开启自动加入时取每项的第一个选项
                    val list = it.conditions
                    if (list == null || list.isEmpty()) return@forEach
                    data.add(GroupAutoJoinCondition(it.condition_mark, "", list[0].id, null))
                }
            }
        }

        mModel.setAutoJoinConditions(isUse, mGroupId, data, object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.showMessage(e?.message)
            }

            override fun onNext(result: String?) {
                super.onNext(result)
                mCondition?.status = if (isUse) 1 else 0
                // 同步请求的value到当前bean实体
                if (data.size > 0) {
                    // Ids are copied back by index only when no item was skipped; for example,
                    // three items where one has an empty option list give two entries, so nothing
                    // is copied.
                    if (data.size == mCondition?.condition_list?.size) {
                        mCondition?.condition_list?.forEachIndexed { index, condition ->
                            condition.current_condition_id = data[index].current_condition_id
                        }
                    }
                }
                mView.setLantaRenEnabled(isUse)

            }
        })
    }
}
