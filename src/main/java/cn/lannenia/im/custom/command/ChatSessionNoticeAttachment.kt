/*
 * Attachment for a chat session notice carrying images, tip and button texts, an IM account, a uid
 * and an optional countdown. Its description is always empty.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean
import com.example.work.bean.keep.NimAccount

class ChatSessionNoticeAttachment(): IAttachmentBean {

    var notice_img: String? = null
    var recommend_tip: String? = null
    var refuse_desc: String? = null
    var agree_desc: String? = null
    var im_account: NimAccount? = null
    var uid: Long = 0
    var blackout: Int? = null
    val avatar: String = ""
    val nick_name: String = ""
    var countdown_seconds: Int? = null
    var real_auth_pic: String? = null
    var cid: Int? = null


    /**
     * Only a blackout value of exactly 1 counts as blacked out, and null or any other number gives
     * false.
     */
    fun isBlackOut(): Boolean {
        return blackout?.let {
            blackout == 1
        } ?: false
    }

    // 消息类型
    override fun getType(): Int = ChatConstant.MESSAGE_CHAT_SESSION_NOTICE


    // 消息类型名称
    override fun getMsgType(): String = "CHAT_SESSION_NOTICE"


    // 简略内容描述
    override fun getDesc(isSend: Boolean): String = ""

}
