/*
 * Groups a nullable price config, pickup message and call cover.
 */
package cn.lannenia.maybe.bean

data class ChatSettingItemWrapperBean(
        val priceConfig:PriceConfig?,
        val pickMessage:PickUpMessage?,
        val callCover:CallCover?
)
