/*
 * Binds each GroupWealthFlow entry into item_group_wealth_flow, copying its title, time and amount
 * tip into three text views without formatting. A null item leaves the views holding whatever a
 * previous bind set.
 */
package cn.lannenia.maybe.message.group.adapter

import android.widget.TextView
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.bean.GroupWealthFlow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GroupWealthFlowAdapter : BaseQuickAdapter<GroupWealthFlow, BaseViewHolder>(R.layout.item_group_wealth_flow) {

    override fun convert(helper: BaseViewHolder, item: GroupWealthFlow?) {
        val flowTitle: TextView = helper.getView(R.id.flow_title_txt)
        val flowTime: TextView = helper.getView(R.id.flow_time_txt)
        val flowAmount: TextView = helper.getView(R.id.flow_amount_txt)
        item ?: return
        flowTitle.text = item.flow_title
        flowTime.text = item.flow_time
        flowAmount.text=item.flow_amount_tip
    }

}
