/*
 * Pairs an optional like reminder with an optional match reminder for parceling. Each member is
 * preceded by a 1 or 0 presence flag, and a nested bean writes its fields inline only when
 * present.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class RemindData(
        val like: RemindLikeBean?,
        val match: RemindMatchBean?) : Parcelable {
    /**
     * Each flag is read just before its bean, so like precedes match on both sides; for like null
     * and match set, the stream is 0, 1, then the match fields.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) RemindLikeBean.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) RemindMatchBean.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (like != null) {
            parcel.writeInt(1)
            like!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (match != null) {
            parcel.writeInt(1)
            match!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemindData> {
        override fun createFromParcel(parcel: Parcel): RemindData {
            return RemindData(parcel)
        }

        override fun newArray(size: Int): Array<RemindData?> {
            return arrayOfNulls(size)
        }
    }
}
