package cn.lannenia.maybe.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code; desc, ext and image_url may be null.
 */
@Parcelize
data class MakeFriendsTagBean(
    val desc: String?,
    val font_color: String,
    val border_color: String,
    val ext: String?,
    val image_url: String?
) : Parcelable
