/*
 * Holds one appellation entry (label, name, image URL and an optional selection flag) and writes
 * it to and reads it from a Parcel in a fixed field order. The nullable Boolean is written as a
 * presence int followed by a 0/1 value, and AppellationCreator must read the fields back in the
 * same sequence.
 */
package cn.lannenia.maybe.pool.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PoolAppellation(
    val appellation: String?,
    val name: String?,
    val appellation_url: String?,
    var isSelected: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(appellation)
            writeString(name)
            writeString(appellation_url)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single
            // 0.
            isSelected?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: {
                writeInt(0)
            }()
        }
    }

    override fun describeContents(): Int = 0

    class AppellationCreator : Parcelable.Creator<PoolAppellation> {
        override fun createFromParcel(source: Parcel): PoolAppellation {
            val appellation = source.readString()
            val name = source.readString()
            val appellation_url = source.readString()
            val isSelected = source.readInt()
            // The second int is read only when the presence int is non-zero, matching
            // writeToParcel; reading it every time would shift every later read.
            return PoolAppellation(appellation, name, appellation_url, if (isSelected != 0) source.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<PoolAppellation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AppellationCreator()
    }
}
