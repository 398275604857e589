/*
 * Carries an image position and a time in milliseconds as a Parcelable.
 */
package cn.lannenia.favo.event

import android.os.Parcel
import android.os.Parcelable

class CloseImageEvent(val position: Int, val timeMillis: Long): Parcelable {
    /**
     * Reads the int and then the long, matching the order writeToParcel writes them; changing only
     * one side would misread the other field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeLong(timeMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloseImageEvent> {
        override fun createFromParcel(parcel: Parcel): CloseImageEvent {
            return CloseImageEvent(parcel)
        }

        override fun newArray(size: Int): Array<CloseImageEvent?> {
            return arrayOfNulls(size)
        }
    }
}
