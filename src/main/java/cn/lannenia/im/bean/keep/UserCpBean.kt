/*
 * Wraps an optional list of UserCouples for Parcel transfer. The list is written as a presence
 * int, then a count, then each element's own record. The constructor rebuilds an ArrayList of that
 * count by reading the records back in the same order.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class UserCpBean(
        var cps: List<UserCouples>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // element count followed by each element written directly
                val size = parcel.readInt()
                ArrayList<UserCouples>(size).apply {
                    repeat(size) {
                        add(UserCouples.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        cps?.run {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            this.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCpBean> {
        override fun createFromParcel(parcel: Parcel): UserCpBean {
            return UserCpBean(parcel)
        }

        override fun newArray(size: Int): Array<UserCpBean?> {
            return arrayOfNulls(size)
        }
    }
}
