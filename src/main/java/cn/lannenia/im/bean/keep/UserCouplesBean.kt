/*
 * Describes one user with profile strings, an optional IM account and a shield flag, and copies it
 * field by field through a Parcel. The constructor must read exactly the sequence that
 * writeToParcel writes: long, three strings, parcelable, string, int. Reordering either side
 * shifts every later read.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class UserCouplesBean(
        val uid: Long,
        val avatar: String?,
        val avatar_dress: String?,
        val nick_name: String?,
        val im_account: IMUserInfo.IMAccount?,
        val sex: String?,
        val shield: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(UserCouplesBean::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(avatar)
        parcel.writeString(avatar_dress)
        parcel.writeString(nick_name)
        parcel.writeParcelable(im_account, flags)
        parcel.writeString(sex)
        // Booleans travel as ints: true is written as 1, and the constructor treats any non-zero
        // value as true.
        parcel.writeInt(if (shield) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCouplesBean> {
        override fun createFromParcel(parcel: Parcel): UserCouplesBean {
            return UserCouplesBean(parcel)
        }

        override fun newArray(size: Int): Array<UserCouplesBean?> {
            return arrayOfNulls(size)
        }
    }
}
