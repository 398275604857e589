/*
 * Holds one candidate for a group invite, with display data, session type and selection flags, and
 * defines equality, hashing and text output over all twelve constructor fields. Because age,
 * isInvite and isSelected are var and take part in equals and hashCode, changing them while the
 * object sits in a hash-based set or map changes its hash.
 */
package app.group.square

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class InviteMemberBean(val name: String?,
                       val avatar: String?,
                       val target_im_id: String,
                       val uid: Long,
                       val sex: Int?,
                       var age: Int,
                       var isInvite: Boolean,
                       var isSelected: Boolean,
                       val session: SessionTypeEnum,
                       val msg_time: Long? = 0L,
                       val last_msg: CharSequence? = "",
                       val group_type: String? = "") {
    /**
     * Two beans are equal only when every field matches, so the same uid with a different
     * isSelected counts as a different bean.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other is InviteMemberBean)
            if (this.name == other.name
                    && avatar == other.avatar
                    && target_im_id == other.target_im_id
                    && uid == other.uid
                    && sex == other.sex
                    && age == other.age
                    && isInvite == other.isInvite
                    && isSelected == other.isSelected
                    && session == other.session
                    && msg_time == other.msg_time
                    && last_msg == other.last_msg
                    && group_type == other.group_type) return true
        return false
    }

    override fun hashCode(): Int {
        // Nullable fields use Kotlin's null-safe hashCode, which gives 0 for null; each step
        // multiplies by 31 before adding the next field.
        var result = name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + target_im_id.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + sex.hashCode()
        result = 31 * result + age.hashCode()
        // Booleans add 1 or 0 directly.
        result = 31 * result + (if (isInvite) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + session.hashCode()
        result = 31 * result + msg_time.hashCode()
        result = 31 * result + last_msg.hashCode()
        result = 31 * result + group_type.hashCode()
        return result
    }

    override fun toString(): String {
        return "InviteMemberBean(name=$name, avatar=$avatar, target_im_id=$target_im_id, uid=$uid, sex=$sex, age=$age, isInvite=$isInvite, isSelected=$isSelected, session=$session, msg_time=$msg_time, last_msg=$last_msg, group_type=$group_type)"
    }


}
