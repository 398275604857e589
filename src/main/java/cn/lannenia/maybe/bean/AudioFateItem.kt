/*
 * Holds one playable voice record: its owner, audio link, length and playback progress. It can be
 * passed through an Android Parcel. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so any field change must be made in
 * both places.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class AudioFateItem(
    val duration_ms: Long,
    val user_info: UserInfo?,
    val voice_url: String?,
    val tag_icon: String?,
    val record_id: Long,
    var current_duration: Long,
    var is_playing: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(duration_ms)
        parcel.writeParcelable(user_info, flags)
        parcel.writeString(voice_url)
        parcel.writeString(tag_icon)
        parcel.writeLong(record_id)
        parcel.writeLong(current_duration)
        // is_playing is written as the int 1 or 0, and the reader turns any non-zero int back into
        // true.
        parcel.writeInt(if (is_playing) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioFateItem> {
        override fun createFromParcel(parcel: Parcel): AudioFateItem {
            return AudioFateItem(
                parcel.readLong(),
                parcel.readParcelable(AudioFateItem::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AudioFateItem?> {
            return arrayOfNulls(size)
        }
    }
}
