/*
 * Bundles a nullable list of CallCover with a tip and an optional upload limit, and writes them to
 * and reads them back from an Android Parcel. createFromParcel must read in exactly the order
 * writeToParcel writes: list flag, size, items, tip, limit flag, limit.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class ChatCallCoverWrapper(
    var cover_list: MutableList<CallCover>?,
    val tip: String?,
    val upload_max_num: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1 or 0 marks whether the list exists, so null comes back as null, not empty;
        // three covers write 1, 3, then three records.
        cover_list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(tip)
        upload_max_num?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatCallCoverWrapper> {
        override fun createFromParcel(parcel: Parcel): ChatCallCoverWrapper {
            var list: MutableList<CallCover>? = null
            if (parcel.readInt() != 0) {
                var len = parcel.readInt()
                list = ArrayList(len)
                // Counts len down to zero, reading one CallCover per pass.
                while (len != 0) {
                    list.add(CallCover.CREATOR.createFromParcel(parcel))
                    len--
                }
            }
            val tip = parcel.readString()
            // Same flag-then-value scheme, so a missing limit stays null rather than 0.
            val maxNum = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            return ChatCallCoverWrapper(list, tip, maxNum)
        }

        override fun newArray(size: Int): Array<ChatCallCoverWrapper?> {
            return arrayOfNulls(size)
        }

    }
}
