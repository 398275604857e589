package cn.lannenia.maybe.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be passed through an Intent or a
 * Bundle.
 */
@Parcelize
data class CheckInResultBean(
    val reward: String?, //签到奖励
    val tomorrow_reward_icon: String?//明日奖励预告图标
) : Parcelable
