/*
 * Holds an auto-join on/off status and a list of GroupAutoJoinCondition entries, with helpers that
 * turn the status into a boolean and a display label. Parceling writes the status, then a presence
 * flag, a count and each condition inline. CREATOR reads these back in the same order and hands
 * each entry to GroupAutoJoinCondition.CREATOR.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GroupAutoJoinConditionBean(var status: Int,
                                      val condition_list: MutableList<GroupAutoJoinCondition>?): Parcelable {

    fun getOpenStatus():String{
        // Returns one of two fixed label strings, chosen by isOpenAutoJoin.
        return if (isOpenAutoJoin()) "\u5df2\u5f00\u542f" else "\u672a\u5f00\u542f"
    }

    fun isOpenAutoJoin():Boolean{
        // Only status 1 counts as open; 0, 2 or any other value is treated as not open.
        return status == 1
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        condition_list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (bean in it){
                bean.writeToParcel(parcel,0)
            }
        }?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupAutoJoinConditionBean> {
            override fun createFromParcel(parcel: Parcel): GroupAutoJoinConditionBean {
                val status = parcel.readInt()
                val isList = parcel.readInt()
                var groupAutoList: MutableList<GroupAutoJoinCondition>? = null
                if (isList != 0) {
                    // The count drives the loop down to zero, reading one nested condition on each
                    // pass. An empty list written as 1, 0 comes back as an empty list, not null.
                    var array =  parcel.readInt()
                    groupAutoList = mutableListOf()
                    while (array != 0){
                        val item = GroupAutoJoinCondition.CREATOR.createFromParcel(parcel)
                        item?.let {
                            groupAutoList.add(it)
                        }
                        array--
                    }
                }
                return GroupAutoJoinConditionBean(status,groupAutoList)
            }

            override fun newArray(size: Int): Array<GroupAutoJoinConditionBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
