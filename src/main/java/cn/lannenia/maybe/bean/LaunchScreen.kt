/*
 * Describes a launch screen and its display time. isShake is true only when launch_type is exactly
 * "SHAKE", so a null, lowercase or other value gives false.
 */
package cn.lannenia.maybe.bean

data class LaunchScreen(
    val id: Long?,
    val image: String?,
    val schema: String?,
    // 开屏页面显示的时长
    val view_time:Int?,
    // 开屏摇一摇 跳转文案
    var schema_text:String?,
    // 开屏摇一摇 跳转提示
    var schema_title:String?,
    // 开屏类型
    var launch_type:String?
    ) {
    // 是否是摇一摇类型
    val isShake:Boolean
    get() = launch_type.equals("SHAKE")
}
