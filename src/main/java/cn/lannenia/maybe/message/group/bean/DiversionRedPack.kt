/*
 * Carries a group id, an IM id and a name through a Parcel as a Long followed by two nullable
 * strings.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

data class DiversionRedPack(val group_id: Long, val group_im_id: String?, val group_name: String?) : BaseResultBean(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(group_id)
        parcel.writeString(group_im_id)
        parcel.writeString(group_name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiversionRedPack> {
            override fun createFromParcel(parcel: Parcel): DiversionRedPack {
                // Kotlin evaluates arguments left to right, so the reads run in the written order:
                // the Long, then group_im_id, then group_name. Swapping the two strings in either
                // method would silently mix them up.
                return DiversionRedPack(parcel.readLong(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<DiversionRedPack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
