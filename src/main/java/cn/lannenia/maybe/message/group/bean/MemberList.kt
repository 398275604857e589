/*
 * Wraps the member list of the steal page and parcels it as a presence flag, a count, then each
 * MemberBean written in place. Elements are written without class names, so the reader rebuilds
 * them through MemberBean.CREATOR.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @description
 * 群聊管理-充能瓶偷取成员列表
 */
data class MemberList(
    val content: List<MemberBean>?,
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (null != content) {
            dest.writeInt(1)
            dest.writeInt(content.size)
            for (bean: MemberBean in content) {
                // Flags are fixed at 0 here, and MemberBean passes them on to its tags.
                bean.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MemberList> {
        override fun createFromParcel(parcel: Parcel): MemberList {
            parcel.let {
                val list: ArrayList<MemberBean>?
                if (it.readInt() != 0) {
                    list = ArrayList()
                    // An empty list still writes flag 1 and count 0, so it reads back as an empty
                    // list, not null.
                    it.readInt().let { count ->
                        for (i in count downTo 1) {
                            list.add(MemberBean.CREATOR.createFromParcel(it))
                        }
                    }
                } else {
                    list = null
                }
                return MemberList(list)
            }
        }

        override fun newArray(size: Int): Array<MemberList?> {
            return arrayOfNulls(size)
        }
    }
}
