/*
 * Holds the shake home-screen data parsed from the server, with isAutoShake as a boolean view over
 * shake_switch_status.
 */
package shake.bean

import cn.lannenia.maybe.bean.BaseResultBean

data class ShakeHomeBean(
        val home_tip1: String?, // 摇一摇首页提示内容1
        var home_tip2: String?, // 摇一摇首页提示内容2
        val shaking_tip1: String?, //摇摇识别中 文字提示
        val shaking_tip2: String?, //摇摇识别中 文字提示
        var shake_switch_status: Int, // 是否开启自动摇摇 0-关闭，1-开启
        var shake_popup: ShakePopup? // 自动摇摇弹框内容
) : BaseResultBean() {

    /**
     * 是否开启了自动摇摇
     */
    var isAutoShake: Boolean
        get() {
            // Only 1 counts as on; any other value, such as 2, reads false.
            return shake_switch_status == 1
        }
        set(value) {
            shake_switch_status = if (value) 1 else 0
        }
}
