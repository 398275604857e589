package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 * 田园宝箱购买信息
 * @param title 购买宝箱标题
 * @param coin_desc 购买宝箱需要的花费以及描述
 * @param discount_img 角标图片地址
 * @param open_box_number 开箱数量
 */
@Keep
data class ManorBoxOpenInfo(
    val title: String?,
    val coin_desc: String?,
    val discount_img: String?,
    val open_box_number:String?
)
