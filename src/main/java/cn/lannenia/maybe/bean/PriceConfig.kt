package cn.lannenia.maybe.bean

/**
 * 价格设置
 */
data class PriceConfig(
    val desc_tip: String?,
    val price_type: String?,
    val price_options: List<PriceOption>?,
    var current_value_tip: String?,
    var current_value: String?
)
