/*
 * Carries the result of a land operation, and the two checks below read result_type to choose what
 * happens next.
 */
package cn.lannenia.maybe.bean

data class LandOperationResultBean(
    val land_operates: List<LandOperateBean>?,
    // 土地操作的弹窗提示信息内容
    val remind_dialog: LandOperationRemindDialog?,
    // 土地操作的结果类型 1: 弹出弹窗提示；2: 刷新土地信息
    val result_type: Int?,
    // 操作土地后的结果提示
    val toast_msg: String?
) {
    fun showDialog(): Boolean {
        // Type 1 with no dialog still yields false.
        return result_type != null && 1 == result_type &&
                remind_dialog != null
    }

    fun refreshLand(): Boolean {
        // A null type, or any type other than 2, yields false.
        return result_type != null && 2 == result_type
    }
}
