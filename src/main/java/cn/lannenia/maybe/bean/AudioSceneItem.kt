/*
 * Holds a scene entry with an id, an optional name and a mutable selection flag, and writes it to
 * a Parcel so it can move between Android components.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class AudioSceneItem(
    val id: Long,
    val name: String?,
    var select: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        // The flag is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // non-zero value as true.
        parcel.writeInt(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioSceneItem> {
        override fun createFromParcel(parcel: Parcel): AudioSceneItem {
            return AudioSceneItem(parcel.readLong(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AudioSceneItem?> {
            return arrayOfNulls(size)
        }
    }
}
