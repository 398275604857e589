/*
 * Pairs an account id and a token and makes them parcelable; both fields default to null, so an
 * empty instance can be built. The Parcel constructor reads accid then token, matching the order
 * in writeToParcel.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class NimAccount(var accid: String? = null, var token: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accid)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NimAccount> {
        override fun createFromParcel(parcel: Parcel): NimAccount {
            return NimAccount(parcel)
        }

        override fun newArray(size: Int): Array<NimAccount?> {
            return arrayOfNulls(size)
        }
    }
}
