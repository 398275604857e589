/*
 * Holds one shake reward result, which may name a rewarded user and carry a popup.
 */
package shake.bean

import cn.lannenia.maybe.bean.BaseResultBean
import com.example.work.bean.keep.UserInfoLite

data class ShakeResultBean(
        val home_tip2: String?, //底部提示语
        val reward_type: Int, // 奖励类型，1：用户
        val reward_title: String?, // 一级标题
        val reward_desc: String?, // 二级标题
        val reward_icon: String?, // 奖励的图标地址
        val reward_user: UserInfoLite?,
        var shake_popup: ShakePopup?
) : BaseResultBean() {
    //奖励内容是用户
    fun isUser(): Boolean {
        // Only reward_type 1 means the reward is a user.
        return reward_type == 1
    }

}
