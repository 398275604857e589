/*
 * Describes one purchasable diamond package, including a mutable selected flag, and flattens it to
 * a Parcel and back. writeToParcel and the Parcel constructor walk the same eight fields in the
 * same order. DiamondGoodWrapper calls both of them directly to embed each good inline in its own
 * parcel.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class DiamondGoodBean(
        val id: Long,
        val diamond: Int,
        val name: String,
        val price_show: String,
        val price: Int,
        var selected: Boolean = false,
        val privilege_desc: String?,
        val tag: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(diamond)
        parcel.writeString(name)
        parcel.writeString(price_show)
        parcel.writeInt(price)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(privilege_desc)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiamondGoodBean> {
        override fun createFromParcel(parcel: Parcel): DiamondGoodBean {
            return DiamondGoodBean(parcel)
        }

        override fun newArray(size: Int): Array<DiamondGoodBean?> {
            return arrayOfNulls(size)
        }
    }
}
