/*
 * Asks for an SVGA animation to be played, with a gift id, the file url and a scheme. closeEnable
 * is true only when close_enable is exactly 1, so the default 0 or any other value leaves it
 * closable only by time. The preview is always empty.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class OpenSvgaAttachment : IAttachmentBean {

    /**
     * 礼物编号
     */
    val cid: Long? = null
    /**
     * svga地址
     */
    val svga_url: String? = null
    /**
     * scheme跳转地址
     */
    val scheme_url: String? = null
    /**
     * 是否可以关闭
     * 0:后端控制展示时间，不能点击主动关闭
     * 1:可以点击关闭
     */
    val close_enable: Int = 0

    /**
     * 可以点击主动关闭
     */
    fun closeEnable() = close_enable == 1

    override fun getDesc(flag: Boolean): String {
        return ""
    }

    override fun getMsgType(): String = "OPEN_SVGA"

    override fun getType(): Int = ChatConstant.MESSAGE_OPEN_SVGA
}
