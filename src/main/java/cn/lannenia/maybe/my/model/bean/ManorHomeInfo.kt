/*
 * Bundles a manor's state: owner details, lands, funds, power values, group identifiers, barrage
 * texts and a list of funds rank strings; only manor_id is non-nullable.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep
import cn.lannenia.common.bean.HighLightTextBean

/**
 * owner_uid is declared var, so it is the only property that can be reassigned after construction.
 * The three list properties may be null as well as empty.
 */
@Keep
data class ManorHomeInfo(val barrage: List<HighLightTextBean>?,
                         val funds: Long?,
                         val land_list: List<ManorLand>?,
                         val manor_dress: String?,
                         val manor_name: String?,
                         val max_power: Long?,
                         val owner_avatar: String?,
                         var owner_uid: Long?,
                         val tree_entry: String?,
                         val usable_power: Long?,
                         val power_tips: String?,
                         val group_id: Long?,
                         val group_name: String?,
                         val group_im_id: String?,
                         val manor_id: Long,
                         val tree_img: String?,
                         val owner_sex: Int?,
                         val funds_rank_list:List<String>?
)
