/*
 * Holds a named wealth level with badge and colour strings and makes it Parcelable. writeToParcel
 * writes the six properties in declaration order and the Parcel constructor reads them back in
 * that order, so both must change together.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable
import android.os.Parcel

/**
 * Parcelable, written from the constructor properties, so every field here
 * must itself be parcelable.
 */
data class Wealth(
    val name: String,
    val level: Int,
    val badge_with_bg: String,
    val title_color: String?,
    val name_color : String?,
    val invalid_desc : String?
) : Parcelable {
    /**
     * The !! on name and badge_with_bg throws if null was read there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(level)
        parcel.writeString(badge_with_bg)
        parcel.writeString(title_color)
        parcel.writeString(name_color)
        parcel.writeString(invalid_desc)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this object through its CREATOR name.
     */
    companion object CREATOR : Parcelable.Creator<Wealth> {
        override fun createFromParcel(parcel: Parcel): Wealth = Wealth(parcel)

        override fun newArray(size: Int): Array<Wealth?> = arrayOfNulls(size)
    }
}
