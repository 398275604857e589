/*
 * Describes one auto-join condition: a mark, a title, the selected item id and a list of
 * selectable items. getConditionItem looks up the selected item in that list. writeToParcel and
 * CREATOR move the whole structure through a Parcel in one fixed field order, with the list
 * encoded as a presence flag, then a count, then each GroupAutoJoinConditionItem written inline.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GroupAutoJoinCondition(val condition_mark: Long,
                                  val condition_title: String?,
                                  var current_condition_id :Long,
                                  val conditions: MutableList<GroupAutoJoinConditionItem>?) : Parcelable {
	
	/**
	 * firstOrNull returns null when no item matches the id, and also when
	 * conditions itself is null.
	 */
	fun getConditionItem(currentId :Long? = current_condition_id) : GroupAutoJoinConditionItem?{
		// The default argument reads current_condition_id at call time, so changing that var
		// changes which item a no-argument call finds. Passing null matches no item, since every
		// item id is a non-null Long.
		return conditions?.firstOrNull { it.id == currentId }
	}
	
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(condition_mark)
        parcel.writeString(condition_title)
        parcel.writeLong(current_condition_id)
        conditions?.let {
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
        val CREATOR = object : Parcelable.Creator<GroupAutoJoinCondition> {
            override fun createFromParcel(parcel: Parcel): GroupAutoJoinCondition {
                val conditionMark = parcel.readLong()
                val conditionTitle = parcel.readString()
                val current_condition_id = parcel.readLong()
                // A flag of 0 leaves conditions null; any other value means a count and that many
                // items follow. Example: a list of two items is written as 1, 2, item, item.
                val isList = parcel.readInt()
                var conditions :MutableList<GroupAutoJoinConditionItem>? = null
                if (isList != 0) {
                    var array =  parcel.readInt()
                    conditions = mutableListOf()
                    while (array != 0){
                        val item = GroupAutoJoinConditionItem.CREATOR.createFromParcel(parcel)
                        item?.let {
                            conditions.add(it)
                        }
                        array--
                    }
                }
                return GroupAutoJoinCondition(conditionMark, conditionTitle,current_condition_id, conditions)
            }

            override fun newArray(size: Int): Array<GroupAutoJoinCondition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
