/*
 * Holds a group's profile and derives display state from two of its fields. button_status drives
 * the button label and the applied check, and member_type drives the member and owner checks. type
 * only matters for the label when the status is 0.
 */
package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

import cn.lannenia.maybe.bean.LantaRenListBean

@Keep
data class GroupProfileBean(
    /** 群名称。 */
    var group_name: String?,

    /** 群类型。 */
    var type: String?,

    /** 按钮状态：0-加入，1-邀请，2-已申请。 */
    val button_status: Int?,

    /** 封面。 */
    var cover: String?,

    /** 群公告。 */
    var declaration: String?,

    /** 群资料 url。 */
    val group_data_url: String?,

    /** 群 id。 */
    val group_id: Long?,

    /** im id。 */
    val im_id: String?,

    /** 群成员数量。 */
    val member_cnt: Int?,

    /** 成员类型。 */
    val member_type: String?,

    /** 语音房。 */
    val voice_room_infos: MutableList<LantaRenListBean>?,

    /** 群成员列表。 */
    var avatars: MutableList<GroupMemberBean>?,

    /** 标签。 */
    val group_tags: MutableList<GroupTagBean>?,

    /** 声望。 */
    val reputation: GroupReputationBean?,

    /** 群贡献度信息。 */
    val wealth: GroupWealthBean?,

    /** 自动入群条件。 */
    var auto_join_condition: GroupAutoJoinConditionBean?
) {
    private fun isGroupChat(): Boolean {
        // A null type gives false, so the label falls back to the family wording.
        return this.type.equals("CHAT_GROUP")
    }

    /** 获取按钮的文字内容。 */
    fun getActionBtnStr(): String {
        // Any other status, including null, gives an empty label; for example, status 0 with type
        // "CHAT_GROUP" gives "加入群聊", and any other type gives "加入家族".
        return when (this.button_status) {
            0 -> if (isGroupChat()) "加入群聊" else "加入家族"
            1 -> "邀请"
            2 -> "已申请"
            else -> ""
        }
    }

    /** 是否已申请。 */
    fun hasApply(): Boolean {
        return this.button_status == 2
    }

    /** 是否是群成员。 */
    fun isMember(): Boolean {
        // Any non-empty member_type counts, so an "OWNER" is also a member; null or empty means
        // not a member.
        return !this.member_type.isNullOrEmpty()
    }

    fun isOwner(): Boolean {
        // The match is exact and case-sensitive; a null member_type gives false.
        return this.member_type == "OWNER"
    }
}
