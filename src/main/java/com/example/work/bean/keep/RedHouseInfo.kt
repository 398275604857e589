/*
 * Carries a receive time, a house number, an SVGA animation URL and an optional highlighted
 * reminder text as a Parcelable. Parcel reads are positional, so writeToParcel and the private
 * constructor must list the fields in the same order.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.common.bean.HighLightTextBean

data class RedHouseInfo(
    val receive_time: Long,
    val house_no: String?,
    val svga_url: String?,
    val remind_tip: HighLightTextBean?
) : Parcelable {
    /**
     * The RedHouseInfo class loader resolves the HighLightTextBean class named in the parcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(RedHouseInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(receive_time)
        parcel.writeString(house_no)
        parcel.writeString(svga_url)
        // writeParcelable stores the class name with the object, and a null remind_tip is read
        // back as null by readParcelable.
        parcel.writeParcelable(remind_tip, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedHouseInfo> {
        override fun createFromParcel(parcel: Parcel): RedHouseInfo {
            return RedHouseInfo(parcel)
        }

        override fun newArray(size: Int): Array<RedHouseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
