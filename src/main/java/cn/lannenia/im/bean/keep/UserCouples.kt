/*
 * Pairs two optional users and moves them through an Android Parcel. writeToParcel and the Parcel
 * constructor must both handle the right user before the left. Each user is written as a 1 or 0
 * presence int, followed by the nested bean's fields when it is present.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class UserCouples(
        val right_user: UserCouplesBean?,
        val left_user: UserCouplesBean?

) : Parcelable {

    /**
     * True whenever right_user is set, regardless of left_user.
     */
    fun hasCouples() = right_user != null

    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) UserCouplesBean.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) UserCouplesBean.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null user writes only 0, so the reader skips the nested bean.
        right_user?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        }?:parcel.writeInt(0)
        left_user?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        }?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCouples> {
        override fun createFromParcel(parcel: Parcel): UserCouples {
            return UserCouples(parcel)
        }

        override fun newArray(size: Int): Array<UserCouples?> {
            return arrayOfNulls(size)
        }
    }


}
