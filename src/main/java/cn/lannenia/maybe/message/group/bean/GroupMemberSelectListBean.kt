/*
 * Holds the selected group members split into a men list and a women list, and carries them
 * through an Android Parcel. Each list is written as a presence int, a count, and then each
 * member's fields inline through GroupMemberBean.writeToParcel. CREATOR reads them back in the
 * same order through GroupMemberBean.CREATOR, with no class name between members. Equality and
 * hashing compare the list contents.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.ArrayList

/**
 * 已选群成员
 */

@Keep
data class GroupMemberSelectListBean(
    var men_members: ArrayList<GroupMemberBean>?,
    var women_members: ArrayList<GroupMemberBean>?
) : Parcelable {

    ///是否为空
    val isEmpty: Boolean
        get() = (this.men_members == null || this.men_members!!.isEmpty()) && (women_members == null || this.women_members!!.isEmpty())

    ///数量
    val size: Int?
        get() = if (this.men_members == null) {
            // When men_members is null the result is null whatever women_members holds; otherwise,
            // e.g. 2 men and a null women list give 2 + 0 = 2.
            null
        } else this.men_members!!.size + (this.women_members?.size ?: 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (men_members != null) {
                writeInt(1)
                writeInt(men_members!!.size)
                // Flag 0 is passed and no class header is written, so the reader must call
                // GroupMemberBean.CREATOR directly instead of readParcelable.
                men_members!!.forEach { item -> item.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }

            if (women_members != null) {
                writeInt(1)
                writeInt(women_members!!.size)
                women_members!!.forEach { item -> item.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var result = men_members?.hashCode() ?: 0
        result = 31 * result + (women_members?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMemberSelectListBean) return false
        return men_members == other.men_members &&
                women_members == other.women_members
    }

    /**
     * A companion named CREATOR is compiled to the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<GroupMemberSelectListBean> {
        override fun createFromParcel(parcel: Parcel): GroupMemberSelectListBean {
            var menMembers: ArrayList<GroupMemberBean>? = null
            // A zero flag leaves the list null; a nonzero flag is followed by the count and
            // exactly that many inline members, read in the order they were written.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                menMembers = ArrayList(count)
                repeat(count) {
                    menMembers.add(GroupMemberBean.CREATOR.createFromParcel(parcel))
                }
            }
            var womenMembers: ArrayList<GroupMemberBean>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                womenMembers = ArrayList(count)
                repeat(count) {
                    womenMembers.add(GroupMemberBean.CREATOR.createFromParcel(parcel))
                }
            }
            return GroupMemberSelectListBean(menMembers, womenMembers)
        }

        override fun newArray(size: Int): Array<GroupMemberSelectListBean?> {
            return arrayOfNulls(size)
        }
    }
}
