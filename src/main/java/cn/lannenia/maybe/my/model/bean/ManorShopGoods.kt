/*
 * Wraps a nullable list of ManorGoodsBean shop goods; @Keep keeps it from shrinking.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorShopGoods(val items: List<ManorGoodsBean>?)
