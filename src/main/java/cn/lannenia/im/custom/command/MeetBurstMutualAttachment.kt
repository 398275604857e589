/*
 * Has the same fields as MeetBurstAttachment but reports its own type and message codes. The two
 * notices are told apart only by those codes.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

import com.example.work.bean.keep.BurstInfoBean

class MeetBurstMutualAttachment : IAttachmentBean {

    /**
     * 群ID
     */
    var meet_room_id: Long? = null
    /**
     * 单聊ID
     */
    var burst_pair_id: Long? = null
    /**
     * 情侣信息
     */
    var burst_info: BurstInfoBean? = null

    override fun getDesc(flag: Boolean): String {
        return ""
    }

    override fun getMsgType(): String = "MEET_BURST_MUTUAL_NOTICE"

    override fun getType(): Int = ChatConstant.MESSAGE_MEET_BURST_MUTUAL_NOTICE
}
