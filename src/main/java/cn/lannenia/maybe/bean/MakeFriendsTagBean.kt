/*
 * Carries one tag's display data (desc, font_color, border_color, ext and image_url) between
 * Android components as a Parcelable. The five strings are written and read back in one fixed
 * order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable

import android.os.Parcel

/**
 * Parcelable; desc, ext and image_url may be null.
 */
data class MakeFriendsTagBean(
    val desc: String?,
    val font_color: String,
    val border_color: String,
    val ext: String?,
    val image_url: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. The !! on font_color and
     * border_color throws NullPointerException if either was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(font_color)
        parcel.writeString(border_color)
        parcel.writeString(ext)
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up the static CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MakeFriendsTagBean> {
        override fun createFromParcel(parcel: Parcel): MakeFriendsTagBean = MakeFriendsTagBean(parcel)

        override fun newArray(size: Int): Array<MakeFriendsTagBean?> = arrayOfNulls(size)
    }
}
