/*
 * Wraps an optional call cover so it can travel in a Parcel, writing the nested cover's fields
 * inline after a one-int presence flag.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class CallCoverUpdateWrapper(
    val meeting_cover: CallCover?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val cover = meeting_cover
        if (cover != null) {
            parcel.writeInt(1)
            // Writes the cover's fields directly, so the reader must call CallCover.CREATOR on the
            // same Parcel right after reading the flag.
            cover.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<CallCoverUpdateWrapper> {
        override fun createFromParcel(parcel: Parcel): CallCoverUpdateWrapper {
            return CallCoverUpdateWrapper(
                if (parcel.readInt() != 0) CallCover.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CallCoverUpdateWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
