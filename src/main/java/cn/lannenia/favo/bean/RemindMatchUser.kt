/*
 * Parcelable user record whose writeToParcel and createFromParcel share the field order accid,
 * avatar, nick_name, uid.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class RemindMatchUser(
    val accid: String = "",
    val avatar: String = "",
    val nick_name: String = "",
    val uid: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.accid)
        parcel.writeString(this.avatar)
        parcel.writeString(this.nick_name)
        parcel.writeLong(this.uid)
    }

    companion object CREATOR : Parcelable.Creator<RemindMatchUser> {
        override fun createFromParcel(parcel: Parcel): RemindMatchUser {
            // The !! assertions rely on the writer: the string fields have non-null types, so
            // writeToParcel never writes a null string.
            return RemindMatchUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RemindMatchUser?> {
            return arrayOfNulls(size)
        }
    }
}
