package cn.lannenia.maybe.bean

/**
 * @Description 新版个人简介信息的Bean
 */
data class UserIntroInfoNewBean(
    val icon: Int,
    val value: String
)
