/*
 * Packs a manor record of two optional longs, three optional strings and an int into an Android
 * Parcel, and rebuilds it in the Parcel constructor. CREATOR exposes that constructor to the
 * framework. A Parcel long cannot hold null, so each nullable Long is preceded by a 1/0 marker.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description info of uid's manor
 */
data class UserManor(
    val funds: Long?,
    val manor_id: Long?,
    val manor_name: String?,
    val manor_avatar: String?,
    val tips: String?,
    val in_group: Int,
) : Parcelable {
    /**
     * Mirrors writeToParcel field for field. For example, funds = null and manor_id = 7 read back
     * as marker 0, then marker 1 followed by the long 7.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Without the marker, the reader could not tell a null apart from a written long.
        if (funds != null) {
            parcel.writeInt(1)
            parcel.writeLong(funds)
        } else parcel.writeInt(0)
        if (manor_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(manor_id)
        } else parcel.writeInt(0)
        parcel.writeString(manor_name)
        parcel.writeString(manor_avatar)
        parcel.writeString(tips)
        parcel.writeInt(in_group)
    }

    companion object CREATOR : Parcelable.Creator<UserManor> {
        override fun createFromParcel(parcel: Parcel): UserManor {
            return UserManor(parcel)
        }

        override fun newArray(size: Int): Array<UserManor?> {
            return arrayOfNulls(size)
        }
    }
}
