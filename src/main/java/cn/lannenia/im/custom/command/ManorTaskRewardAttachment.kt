/*
 * Holds a manor task reward dialog with a title, award text, button text, jump schema, a prop in
 * PropInfo and a coin amount in funds. The preview is always empty.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class ManorTaskRewardAttachment : IAttachmentBean {
    /**
     * 标题
     */
    val title: String? = null
    /**
     * 奖品描述
     */
    val award_desc: String? = null
    /**
     * 按钮描述
     */
    val button_tips: String? = null
    /**
     * 跳转scheme
     */
    val schema: String? = null
    /**
     * 获得道具的信息
     */
    val prop_info: PropInfo? = null
    /**
     * 获得的金币
     */
    val funds: Long? = null

    override fun getDesc(flag: Boolean): String {
        return ""
    }

    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int = ChatConstant.MESSAGE_MANOR_TASK_REWARD

    override fun getMsgType(): String = "MANOR_TASK_REWARD_DIALOG"

    /**
     * Declared inner, so each PropInfo holds a reference to an outer ManorTaskRewardAttachment and
     * can only be created through one. amount is a String, not a number.
     */
    inner class PropInfo {

        val name: String? = null
        val amount: String? = null
        val icon: String? = null

    }
}
