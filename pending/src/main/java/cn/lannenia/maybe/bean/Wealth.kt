package cn.lannenia.maybe.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every field here
 * must itself be parcelable.
 */
@Parcelize
data class Wealth(
    val name: String,
    val level: Int,
    val badge_with_bg: String,
    val title_color: String?,
    val name_color : String?,
    val invalid_desc : String?
) : Parcelable
