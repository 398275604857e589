package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 * 能量不足
 *
 * @param title 内容
 * @param has_goods 是否使用送能量
 * @param can_share 分享是否可用
 * @param desc 恢复道具描述
 * @param goods 动态道具数量
 */
@Keep
data class ManorEnergyNotEnoughBean(
    val title: String?,
    val has_goods: Boolean?,
    val can_share: Boolean?,
    val desc: String?,
    val goods: List<ManorProps>?
)
