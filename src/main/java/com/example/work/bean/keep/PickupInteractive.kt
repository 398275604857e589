/*
 * Holds an icon and a toast tip. Its parcel form is just a marker int: writeToParcel writes 1, and
 * createFromParcel returns null on 0, or otherwise a new instance with icon and toast_tip null.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

class PickupInteractive() : Parcelable {
    var icon: String? = null
    var toast_tip: String? = null

    constructor(parcel: Parcel) : this() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupInteractive> {
        override fun createFromParcel(parcel: Parcel): PickupInteractive? {
            return if (parcel.readInt() == 0) null else PickupInteractive(parcel)
        }

        override fun newArray(size: Int): Array<PickupInteractive?> {
            return arrayOfNulls(size)
        }
    }
}
