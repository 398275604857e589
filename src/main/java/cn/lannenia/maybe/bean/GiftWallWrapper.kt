/*
 * Carries a gift list with the total and received counts of gift kinds, and copies them across an
 * Android Parcel. The list uses the same flag, size and items format as GiftSuitBean. The two
 * counts follow it in the order they are declared.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class GiftWallWrapper(
        @JvmField val gifts: List<GiftItemBean>?,
        @JvmField val total_gift_kind_cnt: Int,
        @JvmField val receive_gift_kind_cnt: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftWallWrapper> {
            override fun createFromParcel(parcel: Parcel) = GiftWallWrapper(parcel)

            override fun newArray(size: Int): Array<GiftWallWrapper?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            gifts = if (parcel.readInt() != 0)
                ArrayList<GiftItemBean>().apply {
                    // For example, flag 1 and size 2 read two items. Flag 0 gives null and reads
                    // no size.
                    var size = parcel.readInt()
                    while (size != 0) {
                        this.add(GiftItemBean.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
            else
                null,
            total_gift_kind_cnt = parcel.readInt(),
            receive_gift_kind_cnt = parcel.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = parcel.run {
        when {
            gifts != null -> {
                writeInt(1)
                writeInt(gifts.size)
                gifts.forEach {
                    it.writeToParcel(parcel, 0)
                }
            }
            else -> writeInt(0)
        }
        // The counts sit after the list, so they are read correctly only if every item consumed
        // exactly what it wrote.
        writeInt(total_gift_kind_cnt)
        writeInt(receive_gift_kind_cnt)
    }
}
