/*
 * Describes one group entry with membership state, tags, red-pack data and last-message details,
 * and flattens it to a Parcel. writeToParcel writes the fields in declaration order, putting an
 * int flag (1 present, 0 null) before each nullable nested object or Boolean. GroupListBeanCreator
 * must read in exactly that order. in_group drives isInGroup (1) and hasApply (2).
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * 群信息实体类
 */
data class GroupListBean(
    val group_id: Long,//ID
    val group_name: String?,//群名称
    val group_cover: String?,//群头像
    val group_im_id: String?,//群 IM ID
    val group_declaration: String?,//群描述
    var in_group: Int,// 1：已加入 2：待审核 其他：未加入
    var apply_number: Int,//审核中人数数量
    val group_tags: ArrayList<GroupTagBean>?,//标签
    val tag_icon: String?,//标签图标
    val tips: String?,//提示
    var diversion_red_pack: DiversionRedPack?,//红包信息
    val type: String?,//群类型
    var isMute: Boolean,//是否禁言
    var content: String?,//展示内容
    var unreadCount: Int,//未读消息数
    var msgTime: Long,//消息时间
    val isManorItem: Boolean? //是否是庄园item
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun isInGroup(): Boolean = (1 == this.in_group)

    fun hasApply(): Boolean = (2 == this.in_group)

    fun isFamilyGroup(): Boolean {
        // equals on a nullable String is Kotlin's null-safe extension, so a null type returns
        // false instead of throwing.
        return type.equals("FAMILY_GROUP")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(group_id)
        parcel.writeString(group_name)
        parcel.writeString(group_cover)
        parcel.writeString(group_im_id)
        parcel.writeString(group_declaration)
        parcel.writeInt(in_group)
        parcel.writeInt(apply_number)
        // Non-null tags are written as flag 1, then the count, then each tag through its own
        // writeToParcel; two tags give 1, 2, tag, tag.
        if (group_tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(group_tags.size)
            group_tags.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(tag_icon)
        parcel.writeString(tips)
        if (diversion_red_pack != null) {
            parcel.writeInt(1)
            // The !! is needed because diversion_red_pack is a var, so the check above does not
            // smart-cast it.
            diversion_red_pack!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeInt(if (isMute) 1 else 0)
        parcel.writeString(content)
        parcel.writeInt(unreadCount)
        parcel.writeLong(msgTime)
        // A nullable Boolean takes two ints, the presence flag and then 1 or 0; null writes a
        // single 0.
        if (isManorItem != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isManorItem) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupListBean> = GroupListBeanCreator()
    }

}
