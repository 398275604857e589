/*
 * Attachment for the diamond reward dialog, type 120; its description is reward_tip, or an empty
 * string when that is null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.IAttachmentBean

class DiamondRewardDialogAttachment : IAttachmentBean{

    var reward_icon: String? = ""

    var reward_tip: String? = ""

    var chat_target_nim_id: String? = null

    override fun getDesc(simple: Boolean): String {
        return reward_tip?:""
    }

    override fun getMsgType(): String {
        return "DIAMOND_REWARD_DIALOG"
    }

    override fun getType(): Int {
        return 120
    }
}
