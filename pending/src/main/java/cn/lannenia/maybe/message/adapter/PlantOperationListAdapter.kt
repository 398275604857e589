/*
 * Binds rows of plant operations, each with a name, an icon and an optional item count, and
 * reports a display statistic for every row bound.
 */
package cn.lannenia.maybe.message.adapter

import app.util2.JSONObjectBuilder
import lib.base.util.stat.StatUtils
import lib.base.module.ui.UiUtils
import lib.base.module.farm.data.bean.PlantOperateBean
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PlantOperationListAdapter(list: MutableList<PlantOperateBean>?, // 是否为自己的地块
    val isSelf: Boolean) : BaseQuickAdapter<PlantOperateBean, BaseViewHolder>
(R.layout.item_plant_operation,
    list) {
    /**
     * The event id depends on whether the land is the viewer's own, and the payload carries the
     * operation type under the key buff; since this runs on every bind, a row scrolled back in is
     * reported again.
     */
    override fun convert(helper: BaseViewHolder, item: PlantOperateBean?) {
        item?.apply {
            // 埋点 buff展示
            val build = JSONObjectBuilder.build()
            build.put("buff", this.operate_type)

            if (isSelf) {
                StatUtils.reportEvent(mContext, -2908, 5,
                    build.create().toString())
            } else {
                StatUtils.reportEvent(mContext, -2914, 5,
                    build.create().toString())
            }
            helper.setText(R.id.name_tv, item.operate_name)
                .getView<NetImageView>(R.id.operation_iv)
                .loadImage(item.operate_icon)
            // A null count is treated as 0; a count of 3 shows as x3, while 0 or less hides the
            // label.
            if (UiUtils.orDefault(item.prop_count, 0) > 0) {
                helper.setVisible(R.id.count_tv, true)
                    .setText(R.id.count_tv,
                        "x" + UiUtils.orDefault(item.prop_count, 0))
            } else {
                helper.setGone(R.id.count_tv, false)
            }
        }
    }
}
