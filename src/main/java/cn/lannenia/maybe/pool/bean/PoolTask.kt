/*
 * Holds a task's name, its text and whether it is selected, and lets it pass through an Android
 * Parcel. The two strings are written first, then the selection state as a presence flag plus a
 * value. PoolTaskCreator reads them back in the same order.
 */
package cn.lannenia.maybe.pool.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 任务
 */
@Keep
data class PoolTask(
    val name: String?,                     // 任务名称
    val task: String?,                     // 任务文案
    var isSelected: Boolean?               // 是否被选中
) : Parcelable {

    class PoolTaskCreator : Parcelable.Creator<PoolTask> {
        /**
         * A first int of 0 gives a null isSelected. Otherwise the second int decides the value,
         * with any nonzero number meaning true. For example, 1,0 gives false and 1,1 gives true.
         */
        override fun createFromParcel(source: Parcel): PoolTask = PoolTask(
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0
        )

        override fun newArray(size: Int): Array<PoolTask?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(task)
        // 非空时先写入标记1，再写入布尔值
        if (isSelected == null) parcel.writeInt(0) else parcel.apply {
            writeInt(1)
            writeInt(if (isSelected == true) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoolTask> = PoolTaskCreator()
    }
}
