package cn.lannenia.maybe.bean

/**
 * 土地信息
 */
data class SocialLandBean(
    val social_land: CardLandBean?
)
