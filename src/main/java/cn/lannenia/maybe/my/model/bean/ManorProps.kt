/*
 * Describes a prop item classified by its goods_type string; only sub_type can be reassigned after
 * construction.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorProps(
    val name: String?,
    val icon: String?,
    val count: Int?,
    val goods_id: Long?,
    val data_id: Long?,
    val effect_amount: String?,
    val effective_time: String?,
    val goods_type: String?,
    val desc: String?,
    var sub_type: String?,
    val btn_desc: String?,
    val amount_tip: String?,
    val is_free: Boolean?,
    val is_used: Boolean?//是否已经使用
) {
    fun isEnergy(): Boolean {
        return goods_type == "ENERGY"
    }

    // 可直接使用的道具类型
    fun isDirectUse(): Boolean {
        // An ENERGY prop passes both isEnergy and this check, while a HOUSE_DRESS_UP prop passes
        // only this one.
        return goods_type == "ENERGY" || goods_type == "HOUSE_DRESS_UP"
    }

    fun isFertilizerProps(): Boolean {
        return goods_type == "FERTILIZER"
    }
}
