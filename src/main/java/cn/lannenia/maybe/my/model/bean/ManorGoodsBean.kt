/*
 * Immutable record of one goods entry; item_id is the only non-nullable property, so every other
 * value, price included, may be null.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorGoodsBean(val name: String?,
                          val price: Long?,
                          val icon: String?,//商品ICON
                          val type: String?,//道具类型
                          val tag: String?,// 商品标签
                          val format_valid_time: String?,// 商品有效时间
                          val item_id: Long,//商品ID
                          val type_desc: String?,
                          val qualified_desc: String?
)
