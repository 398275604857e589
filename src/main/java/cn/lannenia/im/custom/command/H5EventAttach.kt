/*
 * Carries an event for an H5 page: event_data holds its details, event_id a unique id and
 * page_flag the page marker. The preview is always empty.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * 类描述：点击穿豆腐（H5模块）
 *
 */
class H5EventAttach:IAttachmentBean {
    val event_data:String?=null //事件相关信息
    val event_id: String?=null//唯一id
    val page_flag:String?=null//页面标识

    override fun getDesc(flag: Boolean): String {
        return ""
    }

    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int  = ChatConstant.MESSAGE_H5_EVENT

    override fun getMsgType(): String = "H5_EVENT"
}
