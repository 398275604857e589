/*
 * A single selectable auto-join condition, made of a nullable text and a Long id, parceled as the
 * string followed by the id.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GroupAutoJoinConditionItem(val condition: String?, val id: Long) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(condition)
        parcel.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupAutoJoinConditionItem> {
            override fun createFromParcel(parcel: Parcel): GroupAutoJoinConditionItem {
                // GroupAutoJoinCondition.getConditionItem matches this id against
                // current_condition_id. The string is read before the Long to mirror
                // writeToParcel.
                return GroupAutoJoinConditionItem(parcel.readString(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<GroupAutoJoinConditionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
