/*
 * Holds a game's icon, scheme and name for GroupGameAdapter rows. Parceling writes a single marker
 * 1. The creator reads it and returns null on 0, or otherwise a new instance whose fields stay
 * null.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

class GroupGameBean() : Parcelable {
    var game_icon: String? = null
    var game_scheme: String? = null
    var game_name: String? = null

    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupGameBean> {
        override fun createFromParcel(parcel: Parcel): GroupGameBean? {
            val bean = parcel.readInt() != 0
            return if (!bean) {
                null
            } else GroupGameBean(parcel)
        }

        override fun newArray(size: Int): Array<GroupGameBean?> {
            return arrayOfNulls(size)
        }
    }
}
