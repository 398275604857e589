/*
 * Holds an optional end time for a result bean and carries it across a Parcel. It writes an int
 * flag before the value so that null can be told apart from every possible Long.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

data class DiversionConfig(val diversion_end_time: Long?) : BaseResultBean(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        diversion_end_time?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiversionConfig> {
            override fun createFromParcel(parcel: Parcel): DiversionConfig {
                // The flag is read first. A 0 means null and no Long follows, so this read order
                // must match writeToParcel exactly.
                val diversionEndTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                return DiversionConfig(diversionEndTime)
            }

            override fun newArray(size: Int): Array<DiversionConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
