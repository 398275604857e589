/*
 * Shows one page of group members, either the male or the female page, and tracks which members
 * are ticked. All data comes from the arguments: "list" holds the members, "selected_list" holds
 * members picked earlier and "is_male" gives the page's sex. Nothing is loaded afterwards, and
 * pull-to-refresh is off. A tap flips the bean's isSelected flag and adds it to or removes it from
 * selectedMembers. A partial rebind then redraws only the tick icon. The owning activity reads
 * getSelectedMembers and isMale when the user confirms.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.base.presenter.EmptyPresenter
import app.mvp.base.BaseMvpListFragment
import app.mvp.view.MvpView
import app.prefs.UserSession
import app.util4.dp2px
import app.anim.EmptyErrorView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.view.TagListView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration

class GroupSelectMemberListFragment : BaseMvpListFragment<EmptyPresenter, MvpView,
        GroupMemberBean, BaseViewHolder>() {
    /**
     * Stays null when the arguments or the "list" entry are absent, which leads to the error state
     * in onViewCreated.
     */
    private var memberList: ArrayList<GroupMemberBean>? = null
    private var isMale = false//是否是男成员
    /**
     * getSelectedMembers returns this same list object, so the activity sees every later change to
     * it.
     */
    private var selectedMembers: java.util.ArrayList<GroupMemberBean> = java.util.ArrayList()

    override fun getModelClass(): Class<MvpView> {
        return MvpView::class.java
    }

    override fun getPresenterClass(): Class<EmptyPresenter> {
        return EmptyPresenter::class.java
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    /**
     * Left empty because the whole list is supplied once through the arguments.
     */
    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
    }

    override fun createAdapter(): BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {
        return GroupSelectMemberListAdapter(mutableListOf())
    }

    fun getSelectedMembers(): ArrayList<GroupMemberBean> {
        return selectedMembers
    }


    inner class GroupSelectMemberListAdapter(data: MutableList<GroupMemberBean>) :
        BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_group_member_select_list, data) {

        /**
         * Runs for rebinds that carry a payload; for ITEM_SELECT it swaps only the tick image, so
         * the avatar and tags are not reloaded.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: GroupMemberBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach {
                when (it) {
                    ITEM_SELECT -> {
                        // 绑定选中数据
                        if (item == null) {
                            // This return leaves convertPayloads itself, not just the current
                            // payload, because forEach is inline.
                            return
                        }
                        helper.getView<ImageView>(R.id.iv_select)?.apply {
                            setImageResource(if (item.isSelected) R.drawable.icon_selected_small
                            else R.drawable.icon_unselected_empty)
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: GroupMemberBean?) {
            val ivMemberAvatar = helper.getView<NetImageView>(R.id.iv_member_avatar)
            val tvName = helper.getView<TextView>(R.id.tv_member_name)
            val ivSelect = helper.getView<ImageView>(R.id.iv_select)
            item?.let {
                ivMemberAvatar.loadImage(it.avatar, R.drawable.icon_avatar_default)
                tvName.text = it.nick
                ivSelect.apply {
                    setImageResource(
                        if (item.isSelected) R.drawable.icon_selected_small
                        else R.drawable.icon_unselected_empty
                    )
                    // 不能选择自己
                    visibility = if (UserSession.getUid() == item.uid) View.GONE else View.VISIBLE
                }
                bindTags(helper, item)
            }
        }
    }

    /**
     * 绑定标签
     */
    private fun bindTags(helper: BaseViewHolder, item: GroupMemberBean) {
        helper.getView<TagListView>(R.id.ll_tags).addTags(
            item.tags, item.uid, item.sex
        )
    }

    /**
     * 是否是男成员列表
     */
    fun isMale(): Boolean {
        return isMale
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyView(
            context, getString(R.string.empyt_member)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            memberList = it.getParcelableArrayList("list")
            // "selected_list" entries are read as separate objects from "list" entries, so removal
            // in onItemClick matches by uid rather than by identity.
            selectedMembers = it.getParcelableArrayList("selected_list") ?: arrayListOf()
            isMale = it.getBoolean("is_male")
        }
        // 错误页面
        if (memberList == null) {
            // A missing list shows the failure state instead of an empty list.
            onRequestFailed()
        } else {
            setData(memberList!!, false)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = (getRawItem(position) ?: return)
        // 点击的是自己
        if (item.uid != null && item.uid == UserSession.getUid()) {
            return
        }
        // 是否已经选择
        if (item.isSelected) {
            item.isSelected = false
            var index = -1
            // The scan keeps the last index with a matching uid, so only one entry is removed even
            // if duplicates exist; -1 means no match.
            selectedMembers.forEachIndexed { i, member ->
                if (member.uid == item.uid) {
                    index = i
                }
            }
            if (index >= 0) {
                selectedMembers.removeAt(index)
            }
        } else {
            item.isSelected = true
            // No duplicate check is made here; the item had isSelected false, so it is assumed
            // absent from the list.
            selectedMembers.add(item)
        }
        // Passing the payload routes the rebind through convertPayloads rather than a full
        // convert.
        notifyItemChangedWithPayload(position, ITEM_SELECT)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(mContext)
        builder.asSpace()
        // Items are separated by 20dp of blank space, not by drawn lines.
        builder.size(dp2px(20))
        return builder.build()
    }

    companion object {
        const val ITEM_SELECT = "ITEM_SELECT"
    }
}
