/*
 * Parcelable holder of a count and an optional list of RemindMatchUser entries. writeToParcel and
 * CREATOR use one fixed field order, so the two must change together.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class RemindMatchBean(
    val count: Int = 0,
    val list: List<RemindMatchUser>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes count, then a 1/0 presence flag, then the size and each user inline without a class
     * name. A 2-user list writes count,1,2 then two user records; null writes count,0, which keeps
     * null apart from an empty list (count,1,0).
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(count)
        list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { element -> element.writeToParcel(parcel, 0) }
        } ?: let {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RemindMatchBean> {
        override fun createFromParcel(parcel: Parcel): RemindMatchBean {
            val count = parcel.readInt()
            if (parcel.readInt() != 0) {
                var len = parcel.readInt()
                val list = ArrayList<RemindMatchUser>(len).apply {
                    while (len != 0) {
                        this.add(RemindMatchUser.createFromParcel(parcel))
                        len--
                    }
                }
                return RemindMatchBean(count, list)
            }
            return RemindMatchBean(count, null)
        }

        override fun newArray(size: Int): Array<RemindMatchBean?> {
            return arrayOfNulls(size)
        }
    }
}
