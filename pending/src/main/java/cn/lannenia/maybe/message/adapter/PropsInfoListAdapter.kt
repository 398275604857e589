/*
 * Binds rows of land operations as icons only, reporting a display statistic for each row bound,
 * with an event id chosen by whether the land is the viewer's own.
 */
package cn.lannenia.maybe.message.adapter

import app.util2.JSONObjectBuilder
import lib.base.util.stat.StatUtils
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LandOperateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PropsInfoListAdapter(list: MutableList<LandOperateBean>?, // 是否为自己的地块
                           val isSelf: Boolean) : BaseQuickAdapter<LandOperateBean, BaseViewHolder>
(R.layout.item_props_info,
    list) {
    /**
     * The statistic payload carries the operation type under the key buff and is sent on every
     * bind, rebinds included.
     */
    override fun convert(helper: BaseViewHolder, item: LandOperateBean?) {
        item?.apply {
            // 埋点 buff展示
            val build = JSONObjectBuilder.build()
            build.put("buff", this.operate_type)

            if (isSelf) {
                StatUtils.reportEvent(mContext,
                    -2909,
                    5,
                    build.create().toString())
            } else {
                StatUtils.reportEvent(mContext,
                    -2918,
                    5,
                    build.create().toString())
            }

            // The default package image shows until the operation icon loads.
            helper.getView<NetImageView>(R.id.intimate_iv)
                .loadWithPlaceholder(item.operate_icon,
                    R.drawable.img_package_default)
        }
    }

}
