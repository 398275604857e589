/*
 * Attachment for a CP express message carrying title, content, gift icon, button text, a record
 * id, a sub-type, a local status and the starting and accepting users. Its description is the
 * title, or empty when the title is null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class CpExpressAttach : IAttachmentBean {

 var title : String? = ""
 var content : String? = ""
 var gift_icon : String? = ""
 var express_btn :String? = ""
 var cp_record_id : Long = 0
 var cp_msg_type :String? = ""
 var start_user : IMUserInfo?= null
 var accept_user : IMUserInfo? = null
 var cp_express_local_status : String? = ""

    override fun getType(): Int = ChatConstant.MESSAGE_CP_EXPRESS
    override fun getMsgType(): String = "CP_EXPRESS"
    override fun getDesc(isSend: Boolean): String = title ?: ""

}
