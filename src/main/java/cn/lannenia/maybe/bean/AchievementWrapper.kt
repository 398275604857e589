/*
 * Holds a nullable list of achievements and a nullable last achievement, parcelled by hand with an
 * int presence flag written before each.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable
import android.os.Parcel

data class AchievementWrapper(
    val achievement_tags: List<AchievementBean>?,
    val last_achievement: AchievementBean?
) : Parcelable {
    /**
     * Reads each presence flag first, and the order must match writeToParcel. For the list, a
     * nonzero flag is followed by the count and that many beans, so two tags read as 1, 2, then
     * two beans; a 0 flag yields null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) List(parcel.readInt()) { AchievementBean.createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) AchievementBean.createFromParcel(parcel) else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing 0 for null keeps it apart from an empty list, which writes 1 then 0.
        if (achievement_tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(achievement_tags.size)
            achievement_tags.forEach { it.writeToParcel(parcel, flags) }
        }
        if (last_achievement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            last_achievement.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AchievementWrapper> {
        override fun createFromParcel(parcel: Parcel): AchievementWrapper = AchievementWrapper(parcel)

        override fun newArray(size: Int): Array<AchievementWrapper?> = arrayOfNulls(size)
    }
}
