/*
 * Describes one land operation entry; show() is true only when view_status equals 1, and null or
 * any other value gives false.
 */
package cn.lannenia.maybe.bean

data class LandOperateBean(
    val operate_icon: String? = "",
    val operate_icon_no_name: String? = "",
    val operate_name: String? = "",
    val operate_type: String? = "",
    val prop_count: Int?,
    val view_status: Int?,
    val operate_anim: String?
) {
    fun show(): Boolean {
        return view_status != null && view_status == 1
    }
}
