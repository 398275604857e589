/*
 * Holds a nullable icon and schema string and passes them between Android components as a
 * Parcelable; writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class PairFundBean(
    val icon: String?,
    val schema: String?
) : Parcelable {
    /**
     * Reads icon, then schema, matching the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(schema)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PairFundBean> {
        override fun createFromParcel(parcel: Parcel): PairFundBean {
            return PairFundBean(parcel)
        }

        override fun newArray(size: Int): Array<PairFundBean?> {
            return arrayOfNulls(size)
        }
    }
}
