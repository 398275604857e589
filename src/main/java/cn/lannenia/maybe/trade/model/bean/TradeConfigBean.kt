/*
 * Holds one trade type's settings: label, key, tips, explanation and two optional price limits. It
 * writes them to and reads them from a Parcel in a fixed field order.
 */
package cn.lannenia.maybe.trade.model.bean

import android.os.Parcelable

import androidx.annotation.Keep

import android.os.Parcel

@Keep
data class TradeConfigBean(
    val explain: String?,
    val key: String?,
    val value: String?,
    val limit_tips: String?,
    val upper_limit: Long?,
    val lower_limit: Long?,
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. Each limit is preceded by an int
     * flag, where 0 means null and any other value means a long follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(explain)
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(limit_tips)
        // The upper limit is written before the lower, to match the constructor. For example,
        // upper 500 and lower null write 1, 500, 0.
        for (limit in arrayOf(upper_limit, lower_limit)) {
            if (limit == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(limit)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TradeConfigBean> {
        override fun createFromParcel(parcel: Parcel): TradeConfigBean = TradeConfigBean(parcel)

        override fun newArray(size: Int): Array<TradeConfigBean?> = arrayOfNulls(size)
    }
}
