package cn.lannenia.maybe.bean

/**
 * Description : 背包顶部TAB数据
 */
data class PackageTabsBean(
    val tab_name: String? = "",
    val tab_type: String? = ""
)
