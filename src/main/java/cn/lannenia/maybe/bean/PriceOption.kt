/*
 * Describes one selectable price option with its warning tip and dialog.
 */
package cn.lannenia.maybe.bean

data class PriceOption(
    val name: String?,
    val select_warn_tip: String?,
    val value: String?,
    val short_name: String?,
    val warn_dialog_btn: String?,
    var warn_dialog_schema: String?
)
