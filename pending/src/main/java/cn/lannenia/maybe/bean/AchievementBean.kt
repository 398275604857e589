package cn.lannenia.maybe.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so it can travel in Intents and Bundles; fields are non-null.
 */
@Parcelize
data class AchievementBean(
    val bg_url: String,
    val id: Long,
    val name: String
) : Parcelable
