/*
 * Attachment for a CP props message naming a target uid, an animation and a sound, and it has no
 * description text.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class CpPropsAttachment : IAttachmentBean {

    var local_props_index : Int = -1
    var target_uid : Long = 0
    var anim_url : String? = ""
    var sound : String?= ""

    override fun getType(): Int = ChatConstant.MESSAGE_CP_PROPS
    override fun getMsgType(): String = "CP_PROPS"
    override fun getDesc(isSend: Boolean): String = ""

}
