package cn.lannenia.maybe.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable wrapper; both fields may be absent and stay null.
 */
@Parcelize
data class AchievementWrapper(
    val achievement_tags: List<AchievementBean>?,
    val last_achievement: AchievementBean?
) : Parcelable
