/*
 * Shows a list of group members, each with an avatar, name, a gender and age tag, and an invite
 * button, all backed by GroupInvitePresenter. Arguments read in onCreate decide which list the
 * presenter fetches and which group an invite targets. Loading starts once the view exists:
 * refreshData leads to loadMembers, which asks the presenter for the whole list, since paging is
 * turned off. Tapping the invite button sends the member's uid to the presenter. A row can be
 * marked as invited by notifying the adapter with the "MODIFY_HAS_INVITE" payload.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import core.lib.base.EmptyView
import core.lib.base.mvp.list.fragment.BaseListFragment
import core.lib.app.utils.ResUtils
import core.lib.app.widget.EmptyViewFactory
import core.lib.app.mvp.presenter.GroupInvitePresenter
import core.lib.app.mvp.view.GroupInviteView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.bean.GroupMemberBean
import cn.lannenia.maybe.view.TagTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChatCoverListFragment : BaseListFragment<GroupInvitePresenter, GroupInviteView, GroupMemberBean, BaseViewHolder>(),
    GroupInviteView {

    /**
     * Set from the "IS_FRIENDS" argument; it picks both the presenter query and the empty-state
     * tip.
     */
    private var isFriends = false
    /**
     * Group that invites go to; stays 0 when the "group_id" argument is absent.
     */
    private var groupId = 0L

    override fun createAdapter(): BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {
        val datas = arrayListOf<GroupMemberBean>()
        return MemberListAdapter(datas)
    }

    override fun createEmptyView(): EmptyView? {
        // The friends list gets an empty view with a hint text, and every other list gets the
        // default one.
        if (isFriends) return EmptyViewFactory.createWithTip(context, "暂无密友，多聊天互动就能成为密友哦～")
        return EmptyViewFactory.create(context)
    }

    override fun getPresenterClass(): Class<GroupInvitePresenter> {
        return GroupInvitePresenter::class.java
    }

    override fun getViewClass(): Class<GroupInviteView> {
        return GroupInviteView::class.java
    }

    /**
     * lastPosition and pagingEnabled are ignored; only the list kind and whether this is the first
     * request reach the presenter.
     */
    override fun loadMembers(isFirstRequest: Boolean, lastPosition: Int, pagingEnabled: Boolean) {
        mPresenter.getData(isFriends, isFirstRequest)
    }

    /**
     * Turning paging off means a single request returns the whole list.
     */
    override fun isPagingEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to false and 0L rather than failing.
        isFriends = arguments?.getBoolean("IS_FRIENDS", false) ?: false
        groupId = arguments?.getLong("group_id") ?: 0L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load as soon as the view is ready.
        refreshData()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val bean = getItem(position)
        // Only the invite button triggers an action; other child clicks just reach the base
        // handler.
        if (view.id == R.id.tv_invite) {
            // A member without a uid is sent as 0L.
            mPresenter?.inviteMember(groupId, bean.uid ?: 0L)
        }
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private inner class MemberListAdapter(datas: List<GroupMemberBean>) :
        BaseQuickAdapter<GroupMemberBean, BaseViewHolder>(R.layout.item_group_invite_member_list, datas) {

        /**
         * Partial rebind: a String payload equal to "MODIFY_HAS_INVITE" swaps the button to the
         * invited background without redrawing the rest of the row, and any other payload is
         * ignored.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: GroupMemberBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach {
                if (it is String) {
                    if (it == "MODIFY_HAS_INVITE") {
                        helper.setText(R.id.tv_invite, "")
                        helper.setBackgroundRes(R.id.tv_invite, R.drawable.shape_gradient_button_r30_a30)
                    }
                }
            }
        }

        private fun addTags(helper: BaseViewHolder, item: GroupMemberBean) {
            val tagContainer: LinearLayoutCompat = helper.getView(R.id.ll_tags)
            // Rows are recycled, so earlier tags are cleared first; without this each rebind would
            // add one more tag.
            tagContainer.removeAllViews()
            val tagLp =
                LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
            tagLp.setMargins(0, 0, ResUtils.dpToPx(4), 0)
            // sex 0 gives the girl icon and the f492bc color, and any other value, 1 included,
            // gives the boy icon and the 7a91ff color.
            val gender = if (item.sex == 0) {
                R.drawable.icon_tag_girl
            } else {
                R.drawable.icon_tag_boy
            }
            val bgColor = if (item.sex == 0) {
                R.color.color_f492bc
            } else {
                R.color.color_7a91ff
            }
            val color = ResUtils.getColor(bgColor)
            // One tag per row, showing the age with the gender icon and the same color passed for
            // both color arguments, with a 4dp gap on its right.
            tagContainer.addView(TagTextView(mContext, color, color, item.age.toString(), gender), tagLp)
        }

        /**
         * A null item leaves the row unbound. The invite button is reset to its normal background
         * here so that a recycled row does not keep an invited look.
         */
        override fun convert(helper: BaseViewHolder, item: GroupMemberBean?) {
            item?.run {
                helper.setText(R.id.tv_member_name, nick ?: "")
                helper.getView<NetImageView>(R.id.iv_member_avatar).loadImage(avatar ?: "", R.drawable.icon_avatar_default)
                helper.setText(R.id.tv_invite, "")
                helper.setBackgroundRes(R.id.tv_invite, R.drawable.shape_gradient_button_r30)
                addTags(helper, this)
                // Registering the child click is what routes button taps to onItemChildClick.
                helper.addOnClickListener(R.id.tv_invite)
            }

        }
    }

    private var viewCache: HashMap<Int, View?>? = null

}
