/*
 * Shows one group's members as a paged list and lets the current user act on them according to
 * their role. Arguments are read in onViewCreated before the first refresh, and loadData passes
 * groupId and the page to the presenter. The presenter answers through showMembers,
 * showMemberCount and showTags. The row action button opens a BottomDialog whose items depend on
 * whether the viewer is owner or manager. Confirmed actions call the presenter, and their
 * callbacks patch the row only if the item at that position still has the same uid.
 */
package cn.lannenia.maybe.message.group.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ads.api.StatusView
import app.mvp.base.BaseMvpListFragment
import app.core.time.DateUtils
import app.prefs.UserSession
import app.dialog.ActionCallback
import app.dialog.ConfirmDialog
import app.dialog.DialogEvent
import app.dialog.InputDialog
import app.events.GroupProfileRefreshPayload
import app.contact.presenter.GroupMemberPresenter
import app.group.family.contract.MemberListCallback
import app.router.AppRouter
import org.greenrobot.eventbus.EventBus
import app.util4.logClickEventFrame
import app.util4.getColorFromString
import app.anim.EmptyErrorView
import cn.lannenia.common.bean.TagBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.view.TagListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 群成员
 */
class GroupMemberListFragment :
    BaseMvpListFragment<GroupMemberPresenter, MemberListCallback, GroupMemberBean, BaseViewHolder>(), MemberListCallback {
    /**
     * Read from the "group_id" argument and defaults to 0; every presenter call in this fragment
     * sends it.
     */
    private var groupId: Long = 0
    /**
     * Holds the "group_member_type" argument and is passed to presenter.setMyType.
     */
    private var memberType: String? = null
    /**
     * Picks the wording for chat groups ("管理员", "群聊") versus families ("副族长", "家族") in menus and
     * dialogs.
     */
    var isChatGroup = false

    override fun createAdapter(): BaseQuickAdapter<GroupMemberBean, BaseViewHolder>? {
        return GroupMemberListAdapter(ArrayList())
    }

    override fun createStatusView(): StatusView? {
        return EmptyErrorView.createEmptyAboutMessage(mContext)
    }

    override fun getPresenterClass(): Class<GroupMemberPresenter>? {
        return GroupMemberPresenter::class.java
    }

    override fun getModelClass(): Class<MemberListCallback>? {
        return MemberListCallback::class.java
    }

    /**
     * The refresh flag decides whether the list is replaced or appended, and hasMore controls
     * further paging.
     */
    override fun showMembers(list: List<GroupMemberBean>, refresh: Boolean, hasMore: Boolean) {
        setDataWithLoadMore(list, refresh, hasMore)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posting after super.onDestroy tells other screens to reload this group's profile, but
        // only when the presenter reports that a change needs it.
        if (presenter.needRefreshProfile()) {
            EventBus.getDefault().post(GroupProfileRefreshPayload(groupId))
        }
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val bean = getRawItem(position)
        when (view.id) {
            R.id.iv_action -> {
                val dialog = BottomDialog(mContext)
                // A member with a null uid is never treated as the current user.
                val self = bean.uid != null && bean.uid == UserSession.getUid()
                val hasTitle = bean.hasTitle()
                // The title item is always added, even on the user's own row. The label is picked
                // when the menu opens, but the click checks hasTitle again: clearing sends an
                // empty title, and setting opens an InputDialog prefilled with the current title
                // and nick.
                dialog.addItem(if (hasTitle) "取消头衔" else "设置头衔", View.OnClickListener { v: View? ->
                    if (bean.hasTitle()) {
                        presenter.changeMemberTitle(groupId, bean.uid ?: 0L, "", position)
                    } else {
                        InputDialog(mContext).showInput(bean.title, bean.nick) { title ->
                            presenter.changeMemberTitle(groupId, bean.uid ?: 0L, title, position)
                        }
                    }
                })
                // Role, mute and kick items appear only for other members.
                if (!self) {
                    val isMute = bean.muted == true
                    val muteTitle = if (isMute) "取消禁言" else "禁言"
                    val tempString = if (isChatGroup) "管理员" else "副族长"
                    val title = (if (bean.isManager) "取消" else "设置为") + tempString
                    // Only the owner can promote or demote. Demotion happens at once, while
                    // promotion goes through a confirmation dialog.
                    if (presenter.isOwner()) {
                        dialog.addItem(title, View.OnClickListener { v: View? ->
                            if (bean.isManager) {
                                presenter.removeManager(position, bean.uid ?: 0L, groupId)
                            } else {
                                showAddManagerDialog(position, bean.uid ?: 0L)
                            }
                        })
                    }
                    val kickString = if (isChatGroup) "群聊" else "家族"
                    // For the owner, mute goes through showMuteDialog, which asks for confirmation
                    // only when muting, and kick goes through its confirmation dialog.
                    if (presenter.isOwner()) {
                        dialog.addItem(muteTitle, View.OnClickListener { v: View? ->
                            showMuteDialog(
                                !isMute,
                                bean.uid ?: 0L,
                                position
                            )
                        })
                        dialog.addItem("移出$kickString", View.OnClickListener { v: View? ->
                            showKickDialog(
                                bean.uid ?: 0L,
                                position
                            )
                        })
                    }
                    // A manager acting on a plain member mutes without confirmation. The callback
                    // writes the result straight into the captured bean, so the position is not
                    // re-checked.
                    if (presenter.isManager() && bean.isMember) {
                        dialog.addItem(
                            muteTitle, View.OnClickListener { v: View? ->
                                presenter.muteMember(
                                    bean.uid ?: 0L,
                                    groupId,
                                    !isMute
                                ) { b ->
                                    bean.muted = b
                                }
                            })
                        dialog.addItem(
                            "移出$kickString",
                            View.OnClickListener { v: View? ->
                                showKickDialog(
                                    bean.uid ?: 0L,
                                    position
                                )
                            })
                    }
                }
                // With no extra items, for example on one's own row, the menu holds only the title
                // item.
                dialog.show()
            }
        }

    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val bean = getRawItem(position)
        // Records the click event before opening the member's profile. A null uid opens profile 0.
        logClickEventFrame(-1021, 14)
        if (bean != null) {
            AppRouter.openMyInfo(bean.uid ?: 0L)
        }
    }

    /**
     * 初始化
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These arguments must be read before refresh() at the end of this method, because
        // loadData uses groupId.
        groupId = arguments?.getLong("group_id", 0) ?: 0
        memberType = arguments?.getString("group_member_type", "") ?: ""
        isChatGroup = arguments?.getString("GROUP_TYPE") == "CHAT_GROUP"
        // memberType is never null after the line above, so setMyType always runs, possibly with
        // an empty string.
        memberType?.let {
            presenter.setMyType(it)
        }
        presenter.setIsChatGroup(isChatGroup)
        refresh()
    }

    override fun onRefreshDone() {
        onRequestFailed()
    }

    /**
     * The kick runs only on confirm through onDataChanged, and onSelected does nothing.
     */
    fun showKickDialog(uid: Long, pos: Int) {
        val confirmDialog = ConfirmDialog(mContext)
        val content = if (isChatGroup) "确定将TA移出群聊？" else "确定将TA移出家族？"
        confirmDialog.setMessage(content)
        confirmDialog.setCancelText("取消")
        confirmDialog.setConfirmText("确认")
        confirmDialog.setActionCallback(object : ActionCallback {
            override fun onSelected(event: DialogEvent?) {
            }

            override fun onDataChanged(data: Any?) {
                presenter.kickMember(uid, groupId) {
                    val bean = getRawItem(pos)
                    // This check guards against list changes: if the list was refreshed and
                    // position pos now holds a different uid, nothing is removed. Example: a kick
                    // at pos 3 whose callback finds another member at 3 leaves the list as it is.
                    if (bean != null && bean.uid != null && bean.uid as Long == uid) {
                        dataList.remove(bean)
                        notifyItemRemovedAt(pos)
                    }
                }

            }

            override fun onEnabledChanged(p0: Boolean) {
            }
        })
        confirmDialog.show()
    }

    /**
     * Unmuting (mute false) runs at once and returns. Only muting shows a confirmation dialog.
     */
    fun showMuteDialog(mute: Boolean, uid: Long, pos: Int) {
        if (!mute) {
            presenter.muteMember(uid, groupId, mute) { r ->
                val entity = getRawItem(pos)
                if (entity != null && entity.uid != null && entity.uid as Long == uid) {
                    // Stores the mute state the presenter reports, which may differ from the
                    // requested value.
                    entity.muted = r
                }
            }
            return
        }
        val confirmDialog = ConfirmDialog(mContext)
        confirmDialog.setMessage("确定将TA禁言？")
        val content = if (isChatGroup) "禁言后TA将无法在群内发消息" else "禁言后TA将无法在家族内发消息"
        confirmDialog.setSubMessage(content)
        confirmDialog.setCancelable(true)
        confirmDialog.setCancelText("取消")
        confirmDialog.setConfirmText("确认")
        confirmDialog.setActionCallback(object : ActionCallback {
            override fun onSelected(p0: DialogEvent?) {
            }

            override fun onDataChanged(data: Any?) {
                presenter.muteMember(uid, groupId, mute) { r ->
                    val entity = getRawItem(pos)
                    if (entity != null && entity.uid != null && entity.uid as Long == uid) {
                        entity.muted = r
                    }
                }
            }

            override fun onEnabledChanged(p0: Boolean) {
            }
        })
        confirmDialog.show()
    }




    /**
     * isRefresh tells the presenter whether to replace the list.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        presenter.getMemberList(groupId, page, isRefresh)
    }

    /**
     * Called after a manager change. It rewrites the role of the member at pos, but only if the
     * uid still matches.
     */
    override fun showMemberCount(isManager: Boolean, uid: Long, pos: Int) {
        val bean = getRawItem(pos)
        if (bean != null && bean.uid != null && bean.uid as Long == uid) {
            bean.type = if (isManager) "ADMIN" else "MEMBER"
            // Clearing typeTitle hides the role badge in convert until new data fills it.
            bean.typeTitle = ""
            if (presenter != null) {
                val list = dataList
                // The presenter gets the whole backing list with the changed bean, so it can
                // adjust the list before the full redraw below.
                presenter.handleMemberList(isManager, pos, bean, list)
            }
            notifyDataChanged()
        }
    }

    /**
     * On confirm this only calls presenter.addManager. Nothing changes locally here; the row is
     * updated later through the presenter's callback.
     */
    fun showAddManagerDialog(pos: Int, uid: Long) {
        val dialog = ConfirmDialog(mContext)
        val content = if (isChatGroup) "确认将TA设置为管理员吗？" else "确认将TA设置为副族长吗？"
        dialog.setMessage(content)
        val subMessage = if (isChatGroup) "管理员拥有的权限：\n处理群申请、禁言、踢人" else "副族长拥有的权限：\n处理家族申请、禁言、踢人"
        dialog.setSubMessage(subMessage)
        dialog.setCancelable(true)
        dialog.setCancelText("取消")
        dialog.setConfirmText("确认")
        dialog.setActionCallback(object : ActionCallback {
            override fun onSelected(p0: DialogEvent?) {
            }

            override fun onDataChanged(data: Any?) {
                presenter.addManager(pos, uid, groupId)
            }

            override fun onEnabledChanged(p0: Boolean) {
            }
        })
        dialog.show()
    }

    override fun showTags(list: List<TagBean>?, tagIds: String?, pos: Int) {
        val bean = getRawItem(pos)
        if (bean != null) {
            // tagIds is stored in the title field, which hasTitle and the title menu read.
            bean.tags = list
            bean.title = tagIds
            // The "NOTIFY_TAGS" payload makes the adapter rebind only the tag view instead of the
            // whole row.
            notifyItemChangedWithPayload(pos, "NOTIFY_TAGS")
        }
    }


    inner  class GroupMemberListAdapter(data: List<GroupMemberBean>) :
        BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_group_member_list, data) {

        /**
         * Only the first payload is checked, and only "NOTIFY_TAGS" is handled.
         */
        override fun convertPayloads(helper: BaseViewHolder, bean: GroupMemberBean?, payloads: List<Any?>) {
            super.convertPayloads(helper, bean, payloads)
            if (payloads.size > 0) {
                val payload = payloads[0]
                if (payload is String && payload == "NOTIFY_TAGS" && bean != null) {
                    bindTags(helper, bean)
                }
            }
        }

        fun bindTags(holder: BaseViewHolder, bean: GroupMemberBean) {
            val ll_tags: TagListView = holder.getView(R.id.ll_tags)
            // Tags are drawn with the member's uid and sex alongside the tag list.
            ll_tags.addTags(bean.tags, bean.uid, bean.sex)
        }

        override fun convert(holder: BaseViewHolder, bean: GroupMemberBean?) {
            if (bean == null) return
            holder.setText(R.id.tv_member_name, bean.nick ?: "").setTextColor(
                R.id.tv_member_name,
                getColorFromString(bean.nick_color, R.color.color_333333)
            )
            val iv_member_avatar: NetImageView = holder.getView(R.id.iv_member_avatar)
            iv_member_avatar.loadAvatar(bean.avatar ?: "", R.drawable.icon_avatar_default)
            // The role badge is hidden when typeTitle is empty, for example after showMemberCount
            // clears it.
            if (bean.typeTitle.isNullOrEmpty()) {
                holder.setGone(R.id.tv_title_type, false)
            } else {
                holder.setVisible(R.id.tv_title_type, true).setText(R.id.tv_title_type, bean.typeTitle)
            }
            // On the user's own row, only owners and managers see the action button, which then
            // offers just the title item.
            if (bean.uid != null && bean.uid == UserSession.getUid()) {
                if (presenter.isOwner() || presenter.isManager()) {
                    holder.setVisible(R.id.iv_action, true)
                    holder.addOnClickListener(R.id.iv_action)
                } else {
                    holder.setVisible(R.id.iv_action, false)
                }
            } else {
                // On other rows, the owner sees the button everywhere, a manager only on rows that
                // are neither owner nor manager, and everyone else never.
                if (presenter.isOwner()) {
                    holder.setVisible(R.id.iv_action, true)
                } else if (presenter.isManager()) {
                    if (bean.isOwner || bean.isManager) {
                        holder.setGone(R.id.iv_action, false)
                    } else {
                        holder.setVisible(R.id.iv_action, true)
                    }
                } else {
                    holder.setGone(R.id.iv_action, false)
                }
                // The click listener is registered on other members' rows even when the button is
                // hidden.
                holder.addOnClickListener(R.id.iv_action)
            }

            bindTags(holder, bean)
            //在线状态
            val  tvOnlineStatus: TextView = holder.getView(R.id.tv_online_status)
            var tvOnlineStatusRes: String? = ""
            // Online members show green "在线". Offline members show a grey relative time from
            // active_time, or nothing when active_time is 0 or less.
            if (bean.online_status == true) {
                tvOnlineStatus.setTextColor(mContext.resources.getColor(R.color.color_0ad25c))
                tvOnlineStatusRes = "在线"
            } else {
                tvOnlineStatus.setTextColor(mContext.resources.getColor(R.color.color_c1c1c1))
                if (bean.active_time > 0L) {
                    tvOnlineStatusRes = DateUtils.getFriendlyTime(bean.active_time)
                }
            }
            // A blank status hides the view, so offline members with no active_time show no status
            // line.
            if (tvOnlineStatusRes.isNullOrBlank()) {
                tvOnlineStatus.setVisibility(View.GONE)
            } else {
                tvOnlineStatus.text = tvOnlineStatusRes
                tvOnlineStatus.setVisibility(View.VISIBLE)
            }
        }
    }

    companion object
}
