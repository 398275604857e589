/*
 * Holds the top tip, member list and group type of a group's steal page and parcels them. Each
 * nullable nested bean is preceded by an int flag, 1 when present and 0 when null. It is written
 * through its own writeToParcel, with no class name, so the reader calls that type's CREATOR
 * directly.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @description
 * 群聊管理-充能瓶偷取实体
 */
data class GroupChatManageStealBean(
    val group_top_tip_vo: GroupTopTipVoBean?,
    val member_list: MemberList?,
    val group_type: String?,
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (null != group_top_tip_vo) {
            dest.writeInt(1)
            group_top_tip_vo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (null != member_list) {
            dest.writeInt(1)
            member_list.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(group_type)
    }

    companion object CREATOR : Parcelable.Creator<GroupChatManageStealBean> {
        /**
         * Arguments are evaluated left to right, which keeps the reads in write order: flag and
         * tip, flag and list, then the type string.
         */
        override fun createFromParcel(parcel: Parcel): GroupChatManageStealBean {
            return parcel.let {
                GroupChatManageStealBean(
                    if (it.readInt() != 0) GroupTopTipVoBean.CREATOR.createFromParcel(it) else null,
                    if (it.readInt() != 0) MemberList.CREATOR.createFromParcel(it) else null,
                    it.readString(),
                )
            }
        }

        override fun newArray(size: Int): Array<GroupChatManageStealBean?>? {
            return arrayOfNulls(size)
        }

    }

    /**
     * 群类型为空时返回空串，
     * CHAT_GROUP 返回 online，其余返回 family
     */
    fun getChatType(): String {
        if (group_type.isNullOrEmpty()) {
            return ""
        }
        return if (group_type == "CHAT_GROUP") "online" else "family"
    }
}
