/*
 * Binds each member into a row: avatar, nickname and tag list, plus a background and action icon
 * picked by the member's harvest_status. Status 1 gets the warm background and a visible action
 * icon; any other status gets the grey background and hides the icon. Every bind also sends a
 * statistics event carrying the group type given to the constructor, so the event fires again
 * whenever a row is rebound while scrolling. Clicks on the action icon go to the adapter's
 * child-click listener.
 */
package cn.lannenia.maybe.message.group.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util2.JSONObjectBuilder
import common.core.util.statistics.StatisticsHelper
import common.core.data.account.AccountHelper

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.bean.MemberBean
import cn.lannenia.maybe.view.TagListView

import com.chad.library.adapter.base.BaseQuickAdapter

class GroupChatManageStealListAdapter(
    /**
     * 群类型
     */
    private val groupType: String,
    data: List<MemberBean>
) :
    BaseQuickAdapter<MemberBean, DefaultViewHolder>(R.layout.item_group_chat_manage_steal, data) {

    /**
     * A null bean leaves the row's views as they were, but the click registration on the action
     * icon below still runs.
     */
    override fun convert(holder: DefaultViewHolder, bean: MemberBean?) {
        if (null != bean) {
            val avatarIv: NetImageView = holder.getView(R.id.avatar_iv)
            val nameTv: TextView = holder.getView(R.id.name_tv)
            val rootCl: ConstraintLayout = holder.getView(R.id.cs_root)
            val stealIv: ImageView = holder.getView(R.id.action_iv)
            val tagsLl: TagListView = holder.getView(R.id.tags_ll)

            avatarIv.loadImage(bean.avatar, R.drawable.img_package_default)
            nameTv.text = bean.nick
            // 根据可否偷取状态来控制是否可点击、背景颜色等UI效果
            if (bean.harvest_status == 1) {   // 可偷取
                rootCl.setBackgroundResource(R.drawable.shape_fff9ed_r12)
                stealIv.visibility = View.VISIBLE  // 可点击偷窥
                // 可偷取埋点
                val stealParamJson = JSONObjectBuilder.build()
                    .put("group", groupType)
                    .put("type", if (AccountHelper.isUnlocked()) "enter" else "unlock").create().toString()
                // The type value depends on AccountHelper.isUnlocked() at bind time, so the same
                // row can report a different value once that state changes.
                StatisticsHelper.trackEvent(
                    mContext,
                    -2895,
                    14,
                    stealParamJson
                )
            } else {
                rootCl.setBackgroundResource(R.drawable.shape_f8f8f8_r12)
                stealIv.visibility = View.GONE // 不可点击
                // 不可偷取埋点
                val stealParamJson = JSONObjectBuilder.build()
                    .put("group", groupType)
                    .create().toString()
                StatisticsHelper.trackEvent(
                    mContext,
                    -2896,
                    14,
                    stealParamJson
                )
            }
            tagsLl.setTagList(bean.tags, bean.uid, bean.sex)
        }
        holder.addOnClickListener(R.id.action_iv)
    }


}
