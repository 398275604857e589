/*
 * Parcels a single optional count, putting a 1 or 0 flag before it so that null survives a round
 * trip.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class FixedEntrance(
        val active_task_red_cnt: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (active_task_red_cnt != null) {
            dest.writeInt(1)
            dest.writeInt(active_task_red_cnt)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FixedEntrance> {
        override fun createFromParcel(parcel: Parcel): FixedEntrance {
            // The flag is read first; for example, the sequence 1, 3 yields a count of 3, while a
            // lone 0 yields null.
            return FixedEntrance(if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<FixedEntrance?> {
            return arrayOfNulls(size)
        }

    }

}
