/*
 * Describes a dialog button; the three click checks compare interactive_type against fixed
 * strings, so at most one is true and null matches none.
 */
package cn.lannenia.maybe.bean

data class LandOperationRemindBtn(
    val action_operate_type: String?,
    val btn_text: String?,
    val click_scheme: String?,
    val interactive_type: String?
) {
    fun clickClose(): Boolean {
        return "NO_OP" == interactive_type
    }

    fun clickOpenScheme(): Boolean {
        return "OPEN_SCHEME" == interactive_type
    }

    fun clickRunAction(): Boolean {
        return "RUN_ACTION" == interactive_type
    }
}
