/*
 * Holds one gift set and copies it across an Android Parcel, with CREATOR as the hook the platform
 * calls to rebuild it. The private constructor reads fields in exactly the order writeToParcel
 * writes them, so any added or reordered field must change both sides together. The gift list
 * travels as a presence flag, then a count, then each GiftItemBean in its own parcel form.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description   礼物套装
 *
 */
data class GiftSuitBean(
        @JvmField var amount_tip: String?,
        @JvmField val bg_url: String?,
        @JvmField val complete: Boolean,
        @JvmField val group_gifts: List<GiftItemBean>?,
        @JvmField val id: Long,
        @JvmField val name: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GiftSuitBean> {
            override fun createFromParcel(parcel: Parcel) = GiftSuitBean(parcel)

            override fun newArray(size: Int): Array<GiftSuitBean?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            amount_tip = parcel.readString(),
            bg_url = parcel.readString(),
            complete = parcel.readInt() != 0,
            group_gifts = if (parcel.readInt() != 0)
                ArrayList<GiftItemBean>().apply {
                    // Counts down from the written size, so a size of 0 gives an empty list, which
                    // stays distinct from the null list signalled by the flag read just before.
                    var size = parcel.readInt()
                    while (size != 0) {
                        this.add(GiftItemBean.CREATOR.createFromParcel(parcel))
                        size--
                    }
                }
            else
                null,
            id = parcel.readLong(),
            name = parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = parcel.run {
        writeString(amount_tip)
        writeString(bg_url)
        // Stored as 1 or 0 because the reader turns it back into a Boolean with readInt() != 0.
        writeInt(
                when (complete) {
                    true -> 1
                    false -> 0
                }
        )
        // A null list writes only the 0 flag and no size; the reader skips the size on 0, so both
        // sides stay aligned for id and name.
        when {
            group_gifts != null -> {
                writeInt(1)
                writeInt(group_gifts.size)
                group_gifts.forEach {
                    // Each item is read back through GiftItemBean.CREATOR, so this layout depends
                    // on GiftItemBean reading what it writes.
                    it.writeToParcel(parcel, 0)
                }
            }
            else -> writeInt(0)
        }
        writeLong(id)
        writeString(name)
    }
}
