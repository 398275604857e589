/*
 * Wraps a single like count, defaulting to 0, and parcels it as one int.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class RemindLikeBean(
    val count: Int = 0
) : Parcelable {
    /**
     * Consumes exactly one int, which keeps RemindData aligned with the match data that follows.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemindLikeBean> {
        override fun createFromParcel(parcel: Parcel): RemindLikeBean {
            return RemindLikeBean(parcel)
        }

        override fun newArray(size: Int): Array<RemindLikeBean?> {
            return arrayOfNulls(size)
        }
    }
}
