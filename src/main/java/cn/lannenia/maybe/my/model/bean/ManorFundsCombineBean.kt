/*
 * Wraps one row of the earnings ranking list, holding a group, a user's funds entry, or neither,
 * and tells the list adapter which cell type to draw.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep
import cn.lannenia.maybe.message.group.bean.GroupListBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 展示盈利排行榜的单元类型
 *
 * @param groupBean 群单元
 * @param fundsBean 用户单元
 * @param no_group_desc 无群单元提示语
 */
@Keep
data class ManorFundsCombineBean(
    val groupBean: GroupListBean?,
    val fundsBean: ManorFunds?,
    val no_group_desc: String? = "",
) : MultiItemEntity {
    override fun getItemType(): Int {
            // groupBean is checked first, so a row holding both is drawn as a group; with neither
            // set, the row becomes the group title that can show no_group_desc.
            return when {
                null != groupBean -> TYPE_GROUP
                null != fundsBean -> TYPE_FUNDS
                else -> TYPE_GROUP_TITLE
            }
        }

    companion object {
        const val TYPE_GROUP = 1
        const val TYPE_FUNDS = 0
        const val TYPE_GROUP_TITLE = 2
    }
}
