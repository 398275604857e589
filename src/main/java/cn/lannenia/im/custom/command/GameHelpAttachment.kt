/*
 * Carries a game request sent in chat, either asking for help or asking for an item, with the
 * sender and target ids, the prop involved, an optional text or voice note, and expiry and upgrade
 * timing. getDesc builds a one-line preview prefixed by the request kind. getTypeStr maps the same
 * two ask_type values to SEEK_HELP and CLAIM. Both return an empty string for any other value.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

open class GameHelpAttachment : IAttachmentBean {
    //是否已过期
    var is_expire = false

    var uid: Long? = 0L //我的id

    var target_uid: Long? = 0L //目标id

    var prop_config_id: Long? = 0L //index

    var manor_id: Long? = 0L //庄园Id

    var prop_count: Int? = 0 //道具数量

    var message: String? = "" //文字内容

    var prop_name: String? = "" //道具名

    var voice_url: String? = "" //语音地址

    var voice_duration: Int? = 0 //语音时长

    var expire_time: Long? = 0L //过期时间

    var left_upgrade_time: Long? = 0L //剩余升级时间

    var goods_type: String? = "" //道具类型

    var ask_type: String? = "" //求助:"ASK_FOR_HELP"，索要:"ASK_FOR_CLIAM"

    var prop_avatar_url: String? = "" //头像

    var id: Long? = 0L

    /**
     * 如果语音为空，则显示文本信息
     * @return
     */
    override fun getDesc(flag: Boolean): String {
        if (ask_type == null) return ""
        // A voice note takes priority over text. With ask_type ASK_FOR_HELP, an empty voice_url
        // and message 帮忙, the result is [求助]:帮忙. Any non-empty voice_url gives [求助]:[语音消息]
        // instead. A null message is appended as the text null.
        return when (ask_type) {
            "ASK_FOR_HELP" -> {
                "[求助]:".plus(if (voice_url.isNullOrEmpty()) message else "[语音消息]")
            }
            "ASK_FOR_CLIAM" -> {
                "[索要]:".plus(if (voice_url.isNullOrEmpty()) message else "[语音消息]")
            }
            else -> {
                ""
            }
        }
    }

    fun getTypeStr(): String {
        if (ask_type == null) return ""

        return when (ask_type) {
            "ASK_FOR_HELP" -> {
                "SEEK_HELP"
            }
            "ASK_FOR_CLIAM" -> {
                "CLAIM"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int = ChatConstant.MESSAGE_GAME_HELP

    override fun getMsgType(): String = "GAME_ASK_FOR_HELP"
}
