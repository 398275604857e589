/*
 * Carries a single nullable flag for whether to show the charge dialog.
 */
package cn.lannenia.maybe.bean

data class AcceptCheckBean(
    val show_charge_dialog: Boolean?,
)
