/*
 * Pairs an operation type with a scheme URL and makes them Parcelable; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * operate_type is a var, so it can be changed after construction, while scheme_url cannot.
 */
data class UserOperate(
    var operate_type: String?,
    val scheme_url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order fixes the read order in createFromParcel.
        parcel.writeString(operate_type)
        parcel.writeString(scheme_url)
    }

    class Creator : Parcelable.Creator<UserOperate> {
        override fun createFromParcel(parcel: Parcel): UserOperate {
            return UserOperate(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UserOperate?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }


}
