/*
 * Holds an achievement's background URL, id and name, made Parcelable by hand.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable
import android.os.Parcel

data class AchievementBean(
    val bg_url: String,
    val id: Long,
    val name: String
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; both strings are non-null, so a null read
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bg_url)
        parcel.writeLong(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AchievementBean> {
        override fun createFromParcel(parcel: Parcel): AchievementBean = AchievementBean(parcel)

        override fun newArray(size: Int): Array<AchievementBean?> = arrayOfNulls(size)
    }
}
