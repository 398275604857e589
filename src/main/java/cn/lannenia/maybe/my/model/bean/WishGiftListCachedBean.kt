/*
 * Makes a gift list parcelable by writing the list's size and then each item's own parcel data. It
 * rebuilds the list by reading that count and recreating that many items through the item type's
 * creator, so the read order must mirror the write order exactly.
 */
package cn.lannenia.maybe.my.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WishGiftListCachedBean(val gift_list: List<WishGiftItemBean>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val giftSize = gift_list.size
        // The count goes first so the reader knows how many item records follow; for example,
        // three gifts write 3 and then three item records.
        parcel.writeInt(giftSize)
        gift_list.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelCreator()

    }

    class ParcelCreator : Parcelable.Creator<WishGiftListCachedBean> {

        override fun createFromParcel(parcel: Parcel): WishGiftListCachedBean {
            val giftList = ArrayList<WishGiftItemBean>()

            val giftSize = parcel.readInt()
            for (index in 0 until giftSize) {
                val wishGiftItemBean = WishGiftItemBean.CREATOR.createFromParcel(parcel)
                giftList.add(wishGiftItemBean)
            }

            return WishGiftListCachedBean(giftList)
        }

        override fun newArray(size: Int): Array<WishGiftListCachedBean?> {
            return arrayOfNulls(size)
        }
    }
}
