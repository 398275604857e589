/*
 * Holds one question with its content, status and user id, and round-trips it through a Parcel in
 * the fixed order string, int, long.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Built without arguments, it has empty content, status 1 and uid 0; all three fields stay mutable
 * after construction.
 */
data class HeartBeatQuestion(
        var friend_content: String = "",
        var friend_status: Int = 1,
        var friend_uid: Long = 0) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friend_content)
        parcel.writeInt(friend_status)
        parcel.writeLong(friend_uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartBeatQuestion> {
        override fun createFromParcel(parcel: Parcel): HeartBeatQuestion {
            return HeartBeatQuestion(parcel)
        }

        override fun newArray(size: Int): Array<HeartBeatQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
