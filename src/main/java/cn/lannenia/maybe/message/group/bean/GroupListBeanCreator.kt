/*
 * Reconstructs a GroupListBean by reading the Parcel in the same sequence
 * GroupListBean.writeToParcel uses. Constructor arguments are evaluated left to right, so their
 * order is the read order.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

class GroupListBeanCreator : Parcelable.Creator<GroupListBean> {
    override fun createFromParcel(parcel: Parcel): GroupListBean = GroupListBean(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(), parcel.readInt(), if (0 != parcel.readInt()) {
        // This is reached only when the tag flag is non-zero. The count then sets how many
        // GroupTagBean records are read, each consuming its own fields.
        val size = parcel.readInt()
        val list = ArrayList<GroupTagBean>(size)
        for (index in 0 until size) {
            list.add(GroupTagBean.CREATOR.createFromParcel(parcel))
        }
        list
    } else {
        null
    },
            parcel.readString(),
            parcel.readString(),
            if (0 != parcel.readInt()) {
                DiversionRedPack.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
            parcel.readString(),
            0 != parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readLong(),
            if (0 != parcel.readInt()) {
                // The second int holds the Boolean value; a zero flag skips it and yields null.
                0 != parcel.readInt()
            } else {
                null
            }
    )

    override fun newArray(size: Int): Array<GroupListBean?> = arrayOfNulls(size)
}
