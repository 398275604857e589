package shake.bean

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @param button_desc 按钮文案
 */
data class ShakePopup(
        val tip: String?, //自动摇摇弹框内容
        val shake_coin: String?, //奖励金币
        val button_desc: String? //按钮文案
) : BaseResultBean()
