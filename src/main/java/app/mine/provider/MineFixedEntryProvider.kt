/*
 * Binds the fixed entry row (view type 7). The show event and the activity task badge come from
 * fixedEntrance. The four entry clicks are always registered, even when data or fixedEntrance is
 * null.
 */
package app.mine.provider

import android.view.View
import android.widget.TextView
import app.tracking.EventTracker
import app.userprofile.MineListItem
import app.util4.orDefault
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import com.chad.library.adapter.base.provider.BaseItemProvider

/**
 * 固定入口 Provider
 * 包含商城、活动中心、交易市场、背包等入口
 */
class MineFixedEntryProvider : BaseItemProvider<MineListItem, DefaultViewHolder>() {

    override fun viewType(): Int = 7

    override fun layout(): Int = R.layout.layout_mine_fixed_entry

    override fun convert(
        holder: DefaultViewHolder,
        data: MineListItem?,
        position: Int
    ) {
        // 处理活动中心红点
        data?.fixedEntrance?.let { fixed ->
            EventTracker.trackShow(mContext, -1011, 6)
            // A null count is treated as 0, which hides the badge.
            val taskCnt = fixed.active_task_red_cnt.orDefault(0)
            if (taskCnt.toInt() > 0) {
                fixed.active_task_red_cnt?.let {
                    val cnt = it.toInt()
                    val activeTaskNewTv = holder.getView<TextView>(R.id.active_task_new_tv)
                    activeTaskNewTv.visibility = View.VISIBLE
                    // Counts above 99 are capped in the text: 150 shows 99+, while 7 shows 7.
                    activeTaskNewTv.text = if (cnt > 99) "99+" else cnt.toString()
                }
            } else {
                // The badge is set to gone rather than invisible, so it takes no space on a reused
                // holder.
                holder.setGone(R.id.active_task_new_tv, false)
            }
        }

        holder.addOnClickListener(
            R.id.shop_ll,
            R.id.active_task_ll,
            R.id.trade_ll,
            R.id.package_ll
        )
    }
}
