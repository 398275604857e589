/*
 * Parcelable snapshot of a couple: two users, two optional counters and a list of props. Each
 * nullable field is written as a presence int and, when that int is 1, its payload. The Parcel
 * constructor reads the same sequence, so the order right_user, left_user, today_value,
 * already_cp_time, props must match on both sides. Nested users and props are written inline and
 * read back with their CREATORs.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class CouplesSpaceBean(
    var right_user: UserCouplesBean?,
    var left_user: UserCouplesBean?,
    var today_value: Long?,
    var already_cp_time: Long?,
    var props: List<CouplesPropsItem>?
) : Parcelable{

    /**
     * Reads nested users straight from the same parcel. The presence int must be consumed first,
     * because writeToParcel emits it ahead of each user.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) UserCouplesBean.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) UserCouplesBean.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        if (parcel.readInt() != 0) {
            // Reads entries one after another. For example, marker 1 and size 2 are followed by
            // two CouplesPropsItem records. An empty list arrives as 1, 0 and yields an empty
            // list, not null.
            mutableListOf<CouplesPropsItem>().apply {
                var size = parcel.readInt()
                while (size != 0) {
                    add(CouplesPropsItem.CREATOR.createFromParcel(parcel))
                    size--
                }
            }
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        right_user?.run {
            parcel.writeInt(1)
            // Writes the user inline with flags 0, so no class name goes into the parcel.
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        left_user?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        today_value?.run {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
        already_cp_time?.run {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
        props?.run {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many records to read.
            parcel.writeInt(this.size)
            for (item: CouplesPropsItem in this) {
                item.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouplesSpaceBean> {
        override fun createFromParcel(parcel: Parcel): CouplesSpaceBean {
            return CouplesSpaceBean(parcel)
        }

        override fun newArray(size: Int): Array<CouplesSpaceBean?> {
            return arrayOfNulls(size)
        }
    }
}
