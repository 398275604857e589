/*
 * Holds a shared card for chat with a cover image, a title and a scheme, and flags whether it was
 * shared in a group.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * 类描述：庄园分享
 *
 * */
class GameShareAttachment : IAttachmentBean {
    var image: String? = ""//封面
    var message: String? = ""//标题
    var scheme: String? = ""//scheme
    var is_group = false//是否群聊

    override fun getDesc(flag: Boolean): String {
        // Only a null message falls back to [分享]. An empty title gives an empty preview.
        return message ?: "[分享]"
    }

    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int = ChatConstant.MESSAGE_GAME_SHARE

    override fun getMsgType(): String = "GAME_SHARE"
}
