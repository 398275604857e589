/*
 * Describes one member row, including the harvest_status the adapter uses to choose the row's
 * look, and parcels every field by hand. Fields go in declaration order. Tags get a presence flag
 * and a count before the elements, and createFromParcel must read that same sequence.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.common.bean.TagBean
import cn.lannenia.maybe.bean.BaseResultBean

data class MemberBean(
    val avatar: String?,
    val harvest_status: Int = 0,        // 0-->不可偷取，不可点击偷窥， 1-->可偷取，可点击偷窥
    val nick: String?,
    val sex: Int,
    val tags: List<TagBean>?,
    val uid: Long,
    val scheme: String?,
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeInt(harvest_status)
        dest.writeString(nick)
        dest.writeInt(sex)
        if (null != tags) {
            dest.writeInt(1)
            dest.writeInt(tags.size)
            for (item in tags) {
                // writeParcelable also records each tag's class name, which is why the reader
                // passes a class loader to readParcelable.
                dest.writeParcelable(item, flags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeLong(uid)
        dest.writeString(scheme)
    }

    companion object CREATOR : Parcelable.Creator<MemberBean> {
        override fun createFromParcel(parcel: Parcel): MemberBean {
            parcel.let {
                val avatar = it.readString()
                val harvestStatus = it.readInt()
                val nick = it.readString()
                val sex = it.readInt()

                val tags: ArrayList<TagBean>?
                if (it.readInt() != 0) {
                    tags = ArrayList()
                    // The loop runs count times whatever i is. A count of 3 gives i = 3, 2, 1, so
                    // three tags are read in written order.
                    it.readInt().let { count ->
                        for (i in count downTo 1) {
                            tags.add(it.readParcelable(MemberBean::class.java.classLoader))
                        }
                    }
                } else {
                    tags = null
                }

                val uid = it.readLong()
                val scheme = it.readString()
                // The status read from the parcel is passed explicitly, so the constructor's
                // default of 0 applies only to Kotlin calls that omit it.
                return MemberBean(avatar,harvestStatus,nick,sex,tags,uid,scheme)
            }
        }

        override fun newArray(size: Int): Array<MemberBean?> {
            return arrayOfNulls(size)
        }
    }
}
