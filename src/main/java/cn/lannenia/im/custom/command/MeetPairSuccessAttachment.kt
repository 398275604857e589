/*
 * Holds a meet room pairing result with both users, the pair and reward uids, and their tips.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.common.bean.HighLightTextBean
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

import com.example.work.bean.keep.UserInfoLite

class MeetPairSuccessAttachment : IAttachmentBean {

    var meet_room_id: Long? = null
    var pair_uid: Long? = null
    var pair_tip: String? = null
    var reward_uid: Long? = null
    var reward_tip: HighLightTextBean? = null
    var user_one: UserInfoLite? = null
    var user_two: UserInfoLite? = null

    override fun getDesc(flag: Boolean): String {
        // reward_tip is a var, so Kotlin cannot smart-cast it after the null check and !! is used.
        // If the tip or its text is null, the preview falls back to 牵手成功.
        if (reward_tip != null && reward_tip!!.text != null) {
            return reward_tip!!.text!!
        }
        return "牵手成功"
    }

    override fun getMsgType(): String = "MEET_ROOM_PAIR_SUCCESS"

    override fun getType(): Int = ChatConstant.MESSAGE_MEET_PAIR_SUCCESS_MSG
}
