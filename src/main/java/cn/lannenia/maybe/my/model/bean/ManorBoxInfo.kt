package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 * 田园宝箱奖励信息
 * @param goods 开箱奖励的道具信息
 * @param open_box_numbers 可开箱列表
 * @param reward_tip 最终开出的内容
 */
@Keep
data class ManorBoxInfo(
    val goods: List<ManorProps>?,
    val open_box_numbers: List<ManorBoxOpenInfo>?,
    val reward_tip: String?
)
