/*
 * Parcelable holder for an optional expiry time, two tip strings and a nested UserInfo.
 * writeToParcel and the Parcel constructor must keep one order: a presence int, the long if
 * present, both strings, then the nested parcelable.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.bean.UserInfo

data class HeadDressPop(
    val expire_time: Long?,
    val help_tip: String?,
    val remind_tip: String?,
    val user_info: UserInfo?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0)parcel. readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel. readParcelable(HeadDressPop::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (expire_time != null){
            parcel.writeInt(1)
            parcel. writeLong(expire_time)
        }else{
            parcel.writeInt(0)
        }
        parcel. writeString(help_tip)
        parcel. writeString(remind_tip)
        parcel. writeParcelable(user_info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeadDressPop> {
        override fun createFromParcel(parcel: Parcel): HeadDressPop {
            return HeadDressPop(parcel)
        }

        override fun newArray(size: Int): Array<HeadDressPop?> {
            return arrayOfNulls(size)
        }
    }
}
