/*
 * View contract for a member list: it receives tags with a title and id, member count details,
 * paged members and a refresh-completion signal.
 */
package app.group.family.contract

import app.mvp.view.MvpView
import cn.lannenia.common.bean.TagBean
import cn.lannenia.maybe.message.group.bean.GroupMemberBean

interface MemberListCallback : MvpView {

    fun showTags(tagList: List<TagBean>?, tag_title: String?, tag_id: Int)

    fun showMemberCount(isFixed: Boolean, creator: Long, count: Int)

    fun showMembers(datas: List<GroupMemberBean>, isRefresh: Boolean, hasNext: Boolean)

    fun onRefreshDone()
}
