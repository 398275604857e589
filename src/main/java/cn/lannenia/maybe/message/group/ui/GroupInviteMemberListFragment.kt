/*
 * Shows a paged list of members who can be invited to a group or, in game-share mode, a list of
 * contacts to share a game with. onCreate reads the mode flags, the group id, the trade goods and
 * the share data from the fragment arguments. onViewCreated calls refresh, which reaches loadData
 * and then the presenter's getData. Tapping a row's invite button asks the presenter to invite
 * that member, and the result comes back through showRoomPage, which marks the row and redraws
 * only its button. In game-share mode a tap on the row opens a share dialog instead.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.contact.presenter.ContactListPresenter
import app.core.time.DateUtils
import app.dialog.GameShareDialog
import app.group.family.contract.RoomListCallback
import app.group.square.InviteMemberBean
import app.mvp.base.BaseMvpListFragment
import app.util4.firstNonEmpty
import app.util4.getAppColor
import app.util4.dp2px
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean
import cn.lannenia.maybe.view.TagTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GroupInviteMemberListFragment :
    BaseMvpListFragment<ContactListPresenter, RoomListCallback, InviteMemberBean, BaseViewHolder>(), RoomListCallback {

    //交易群邀请的商品
    private var tradeGoods: TradeGoodsBean? = null
    /**
     * Picks the friends list in getData and the friend-specific empty text.
     */
    private var isFriends: Boolean = false
    /**
     * Group that invitations target; stays 0 when the argument is absent.
     */
    private var groupId: Long = 0
    /**
     * Derived from tradeGoods in onCreate and passed to getData.
     */
    private var hasTradeGoods: Boolean = false

    //是否是邀请游戏分享
    private var isGameShare: Boolean = false
    /**
     * Nullable because Bundle.getString can return null when the key maps to null;
     * sendShareMessage receives these through orEmpty.
     */
    private var gameShareScheme: String? = ""
    private var gameShareTitle: String? = ""
    private var gameShareMessage: String? = ""
    private var gameShareImage: String? = ""

    //分享游戏助手
    private val shareHelper: GameShareDialog by lazy { GameShareDialog(mContext) }


    override fun getPresenterClass(): Class<ContactListPresenter> = ContactListPresenter::class.java

    override fun getModelClass(): Class<RoomListCallback> = RoomListCallback::class.java

    override fun createAdapter(): BaseQuickAdapter<InviteMemberBean, BaseViewHolder> {
        return MemberListAdapter(ArrayList())
    }

    override fun createStatusView(): StatusView {
        // Friends mode gets its own empty text; every other mode uses the default view.
        return if (isFriends) {
            EmptyErrorView.createEmptyView(context, "暂无密友，多聊天互动就能成为密友哦～")
        } else {
            EmptyErrorView.createDefaultView(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each read falls back to false, 0, or null when the fragment has no arguments.
        isFriends = arguments?.getBoolean("IS_FRIENDS", false) ?: false
        groupId = arguments?.getLong("group_id") ?: 0L
        isGameShare = arguments?.getBoolean("IS_GAME_SHARE", false) ?: false
        gameShareTitle = arguments?.getString("GAME_SHARE_TITLE", "")
        gameShareImage = arguments?.getString("GAME_SHARE_IMAGE", "")
        gameShareScheme = arguments?.getString("GAME_SHARE_SCHEME", "")
        gameShareMessage = arguments?.getString("GAME_SHARE_MESSAGE", "")

        // The type check also rejects null, so tradeGoods is null whenever no goods were passed.
        val intentGoods = arguments?.getParcelable<TradeGoodsBean>("TRADE_GOODS")
        tradeGoods = if (intentGoods is TradeGoodsBean) {
            intentGoods
        } else {
            null
        }
        hasTradeGoods = tradeGoods != null
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val item = getRawItem(position)
        // Rows already marked as invited ignore the button, so the same member cannot be invited
        // twice from here.
        if (item.isInvite) return
        when (view.id) {
            R.id.tv_invite -> {
                // The position is passed along so that showRoomPage can find the row again when
                // the result arrives.
                presenter?.inviteMember(groupId, tradeGoods, item, position)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // Outside game-share mode a row tap does nothing beyond the base handling.
        val member = getItemAt(position) ?: return
        if (isGameShare) {
            // The first callback sends the share message through the presenter, and the second
            // finishes the host activity.
            shareHelper.showShare(member, gameShareTitle, gameShareMessage, gameShareImage, gameShareScheme, {
                presenter.sendShareMessage(member, gameShareTitle.orEmpty(), gameShareMessage.orEmpty(), gameShareImage.orEmpty(), gameShareScheme.orEmpty())
            }, {
                currentActivity?.finish()
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the first page as soon as the view exists.
        refresh()
    }

    override fun loadData(refresh: Boolean, currentPage: Int, isCombined: Boolean) {
        presenter.getData(isFriends, hasTradeGoods, isGameShare, currentPage, refresh)
    }

    override fun showRoomPage(isInvite: Boolean, uid: Long, position: Int) {
        if (isInvite) {
            val item = getRawItem(position)
            // The uid check stops a different member from being marked if the list changed at that
            // position while the request was running.
            if (item != null && item.uid == uid) {
                item.isInvite = true
                // With the payload, convertPayloads updates only the button instead of rebinding
                // the whole row.
                notifyItemChangedWithPayload(position, "MODIFY_HAS_INVITE")
            }
        }
    }

    /**
     * The inner class reads the fragment's isGameShare, so the row layout is fixed when the
     * adapter is created.
     */
    inner class MemberListAdapter(data: List<InviteMemberBean>) : BaseQuickAdapter<InviteMemberBean, BaseViewHolder>(
        if (isGameShare) R.layout.item_game_share_member_list else R.layout.item_group_invite_member_list, data
    ) {

        /**
         * Only the MODIFY_HAS_INVITE string payload is handled, and any other payload is ignored.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: InviteMemberBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach {
                if (it is String) {
                    when (it) {
                        "MODIFY_HAS_INVITE" -> {
                            helper.setText(R.id.tv_invite, "已邀请").setBackgroundRes(R.id.tv_invite, R.drawable.shape_gradient_button_r30_a30)
                        }
                    }
                }
            }
        }

        override fun convert(helper: BaseViewHolder, item: InviteMemberBean?) {
            item?.run {
                helper.setText(R.id.tv_member_name, name ?: "")
                val netImageView = helper.getView<NetImageView>(R.id.iv_member_avatar)
                netImageView.loadSquare(avatar ?: "", R.drawable.icon_avatar_default)
                if (isGameShare) {
                    // no valid message time: fall back to now
                    val msgTime = if (firstNonEmpty(msg_time, 0L) <= 0L) System.currentTimeMillis() else msg_time
                    helper.setText(R.id.last_msg_tv, last_msg)
                        .setText(R.id.msg_time_tv, DateUtils.getSimpleRelativeTime(firstNonEmpty(msgTime, System.currentTimeMillis())))
                } else {
                    if (isInvite) {
                        helper.setText(R.id.tv_invite, "已邀请").setBackgroundRes(R.id.tv_invite, R.drawable.shape_gradient_button_r30_a30)
                    } else {
                        helper.setText(R.id.tv_invite, "发送邀请").setBackgroundRes(R.id.tv_invite, R.drawable.shape_gradient_button_r30)
                    }
                    bindTags(helper, this)
                    // Registers the button so that taps reach onItemChildClick.
                    helper.addOnClickListener(R.id.tv_invite)
                }
            }
        }

        fun bindTags(holder: BaseViewHolder, item: InviteMemberBean) {
            val mLlTags = holder.getView<LinearLayoutCompat>(R.id.ll_tags)
            // Views are recycled, so old tags must be cleared or they would pile up across
            // bindings.
            mLlTags.removeAllViews()
            val sex = item.sex
            // A sex value of -1 leaves the row with no tag.
            if (sex == -1) {
                return
            }
            val params = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // dp2px(4) sets the right margin between this tag and the next.
            params.setMargins(0, 0, dp2px(4), 0)
            // A value of 0 gets the girl icon and pink colour, and any other value gets the boy
            // icon and blue.
            val resIcon: Int = if (sex == 0) R.drawable.icon_tag_girl else R.drawable.icon_tag_boy
            val color: Int = if (sex == 0) getAppColor(R.color.color_f492bc) else getAppColor(R.color.color_7a91ff)
            val tagTextView = TagTextView(mContext, color, color, item.age.toString(), resIcon)
            mLlTags.addView(tagTextView, params)
        }
    }

    companion object {
    }
}
