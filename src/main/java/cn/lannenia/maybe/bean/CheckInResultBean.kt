/*
 * Carries a check-in reward and tomorrow's reward icon, written to a Parcel as two strings and
 * rebuilt through CREATOR.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable
import android.os.Parcel

/**
 * Parcelable, so instances can be passed through an Intent or a
 * Bundle.
 */
data class CheckInResultBean(
    val reward: String?, //签到奖励
    val tomorrow_reward_icon: String?//明日奖励预告图标
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, reward first and then the icon, or the two
     * values would swap.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reward)
        parcel.writeString(tomorrow_reward_icon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckInResultBean> {
        override fun createFromParcel(parcel: Parcel): CheckInResultBean = CheckInResultBean(parcel)

        override fun newArray(size: Int): Array<CheckInResultBean?> = arrayOfNulls(size)
    }
}
