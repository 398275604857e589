/*
 * View contract for a group info screen that the presenter drives with profile text, reputation
 * and wealth, join outcomes, member and room previews, tags, a remark, loading state and errors.
 * Several calls pass nullable beans or flags such as isOwner and isHas, so the view must handle
 * absent data.
 */
package app.group.family.contract

import app.mvp.view.MvpView
import cn.lannenia.maybe.bean.LantaRenListBean
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionBean
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.message.group.bean.GroupReputationBean
import cn.lannenia.maybe.message.group.bean.GroupTagBean
import cn.lannenia.maybe.message.group.bean.GroupWealthBean

interface RoomInfoCallback : MvpView {

    fun onReset()

    fun showReputationWealth(reputationBean: GroupReputationBean?, wealthBean: GroupWealthBean?)

    fun showGroupProfile(title: String, notice: String, avatar: String, slogan: String?, id: String)

    fun showJoinResult(success: Boolean, message: String)

    fun showJoinResultWithFlag(refreshGroups: Boolean, message: String?, showPassword: Boolean)

    fun showMemberPage(isHas: Boolean, modelList: List<GroupMemberBean>)

    /**
     * The callback is handed to the implementer, and it is the implementer that decides whether
     * and when the confirmed action runs.
     */
    fun showConfirmDialog(isOwner: Boolean, canIdentity: Boolean, callback: () -> Unit)

    /**
     * joinCondition may be null even when the other arguments are set.
     */
    fun showAutoJoinCondition(isOwner: Boolean, isHas: Boolean, imgUrl: String, joinCondition: GroupAutoJoinConditionBean?)

    fun showGroupTags(tags: List<GroupTagBean>)

    fun showLantaRenList(isHas: Boolean, modelList: List<LantaRenListBean>)

    fun setLoadingState(showMore: Boolean, isDiscover: Boolean)

    fun showError(msg: String)

    fun showRemark(remark: String)
}
