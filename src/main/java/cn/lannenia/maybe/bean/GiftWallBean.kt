package cn.lannenia.maybe.bean

import cn.lannenia.common.bean.HighLightTextBean

/**
 * @Description   礼物墙的信息
 *
 */
data class GiftWallBean(
        val user_info: UserInfo?,
        val tip_text: HighLightTextBean?,
        val gifts: ArrayList<GiftItemBean>?,
        val gift_groups: ArrayList<GiftSuitBean>?
)
