/*
 * Wraps one page of group members: content holds the members, has_next tells whether more follow,
 * and my_type is the current user's role in the group. Two wrappers are equal when all three
 * fields match, and a null field hashes as 0.
 */
package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

/**
 * 描述：群成员列表数据，my_type为用户在群里的类型
 */

@Keep
data class GroupMemberListWrapperBean(
    val content: List<GroupMemberBean>?,
    val has_next: Boolean?,
    val my_type: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMemberListWrapperBean) return false
        return content == other.content &&
                has_next == other.has_next &&
                my_type == other.my_type
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + (has_next?.hashCode() ?: 0)
        result = 31 * result + (my_type?.hashCode() ?: 0)
        return result
    }
}
