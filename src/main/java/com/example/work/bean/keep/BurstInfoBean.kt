/*
 * Bundles a tip string with up to three optional UserInfoLite users and makes the whole group
 * parcelable. Each user is preceded by a presence flag, 1 when present and 0 when null. The Parcel
 * constructor reads that flag before deciding whether to call UserInfoLite's creator.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class BurstInfoBean(
    val tip: String?,
    val target_user: UserInfoLite?,
    val user_one: UserInfoLite?,
    val user_two: UserInfoLite?
) : Parcelable {
    /**
     * The reads must mirror writeToParcel exactly: the tip, then a flag and a user for
     * target_user, user_one and user_two in that order. For example, tip "x" with only user_two
     * set writes "x", 0, 0, 1, then user_two's fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            UserInfoLite.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            UserInfoLite.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            UserInfoLite.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tip)
        if (target_user != null) {
            parcel.writeInt(1)
            // Nested users are written with flags 0 rather than the flags passed in.
            target_user.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (user_one != null) {
            parcel.writeInt(1)
            user_one.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (user_two != null) {
            parcel.writeInt(1)
            user_two.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BurstInfoBean> {
        override fun createFromParcel(parcel: Parcel): BurstInfoBean {
            return BurstInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<BurstInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
