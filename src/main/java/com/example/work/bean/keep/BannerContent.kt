/*
 * Holds the display fields for a two-sided banner: an avatar, name, title and title color for a
 * left and a right party. It carries them across Android Parcels. The Parcel constructor reads the
 * eight strings in the same order that writeToParcel writes them, so any field that is added or
 * reordered must be changed in both places together.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class BannerContent(
    val left_avatar: String?,
    val left_name: String?,
    val left_title: String?,
    val left_title_color: String?,
    val right_avatar: String?,
    val right_name: String?,
    val right_title: String?,
    val right_title_color: String?
) : Parcelable {
    /**
     * Nullable readString results pass straight through, so a null written for any field reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(left_avatar)
        parcel.writeString(left_name)
        parcel.writeString(left_title)
        parcel.writeString(left_title_color)
        parcel.writeString(right_avatar)
        parcel.writeString(right_name)
        parcel.writeString(right_title)
        parcel.writeString(right_title_color)
    }

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when unparceling; newArray supports typed
     * array creation.
     */
    companion object CREATOR : Parcelable.Creator<BannerContent> {
        override fun createFromParcel(parcel: Parcel): BannerContent {
            return BannerContent(parcel)
        }

        override fun newArray(size: Int): Array<BannerContent?> {
            return arrayOfNulls(size)
        }
    }
}
