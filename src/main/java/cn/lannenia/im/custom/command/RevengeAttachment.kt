/*
 * Attachment for a farmland operation message, type 117, carrying operator details, text and
 * buttons. Buttons are chosen by position: with two or more, index 0 is the action button and
 * index 1 the revenge button.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.bean.keep.RevengeMessageButton
import cn.lannenia.im.custom.IAttachmentBean

class RevengeAttachment : IAttachmentBean {

    var operate_uid: Long? = 0
    var operate_user_avatar: String? = ""
    var operate_plant_avatar: String? = ""
    var message: String? = ""
    var operate_avatar: String? = ""
    var operate_type: String? = ""
    var button_list: MutableList<RevengeMessageButton>? = mutableListOf()
    var operate_uid_sex: Int? = 0

    /**
     * 获取报复按钮
     */
    fun getRevengeActionButton(): RevengeMessageButton? {
        // A single button is never returned here.
        return if ((button_list?.size ?: 0) > 1)
            button_list?.get(0)
        else
            null
    }

    fun getRevengeButton(): RevengeMessageButton? {
        val size = button_list?.size ?: 0
        // With exactly one button, that button is returned; a null or empty list gives null.
        return when {
            size == 1 -> {
                button_list?.get(0)
            }
            size > 1 -> {
                button_list?.get(1)
            }
            else -> null
        }
    }

    override fun getDesc(simple: Boolean): String {
        return message ?: ""
    }

    override fun getMsgType(): String = "OPERATE_RELATE_FARMLAND_IMAGE_TEXT"

    override fun getType(): Int {
        return 117
    }
}
