/*
 * Combine result's icon, tip and title; all parameters have defaults.
 */
package cn.lannenia.maybe.bean

data class CombineResultBean(
        val combine_product_icon: String? = "",//合成产品图标
        val combine_result_tip: String? = "",//合成结果提示
        var combine_result_title: String? = ""//合成结果标题
)
