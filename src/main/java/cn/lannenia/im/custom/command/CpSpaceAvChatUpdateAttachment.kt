/*
 * Attachment for a CP space audio/video chat update, carrying an optional space bean and a video
 * flag string. Its description is always empty.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.bean.keep.CouplesSpaceBean
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class CpSpaceAvChatUpdateAttachment : IAttachmentBean {


    var cp_space : CouplesSpaceBean?= null
    var video_flag : String? = ""

    override fun getType(): Int = ChatConstant.MESSAGE_CP_SPACE_AV_CHAT_UPDATE
    override fun getMsgType(): String = "CP_SPACE_AV_CHAT_UPDATE"
    override fun getDesc(isSend: Boolean): String = ""

}
