/*
 * A Parcelable data class for one VIP goods entry with a mutable selected flag. writeToParcel and
 * CREATOR must keep the same field order, since a Parcel is read back sequentially.
 */
package cn.lannenia.maybe.vip.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VipGoodsBean(
    val discount_tag: String?,
    val duration_tip: String?,
    val duration_unit: String?,
    val id: Long?,
    val month_price: String?,
    val origin_price: String?,
    val reward_tip_bg_img: String?,
    var selected: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discount_tag)
        parcel.writeString(duration_tip)
        parcel.writeString(duration_unit)
        // A nullable Long gets an int marker first: 1 followed by the value, or 0 and nothing
        // else. This tells the reader whether a Long follows.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(month_price)
        parcel.writeString(origin_price)
        parcel.writeString(reward_tip_bg_img)
        // The Boolean is stored as an int, 1 for true and 0 for false, and read back as "not 0".
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<VipGoodsBean> = object : Parcelable.Creator<VipGoodsBean> {
            override fun createFromParcel(source: Parcel): VipGoodsBean {
                // Named arguments are evaluated in the order written, which matches the write
                // order. Moving one would shift every later read.
                return VipGoodsBean(
                        discount_tag = source.readString(),
                        duration_tip = source.readString(),
                        duration_unit = source.readString(),
                        id = if (source.readInt() == 0) null else source.readLong(),
                        month_price = source.readString(),
                        origin_price = source.readString(),
                        reward_tip_bg_img = source.readString(),
                        selected = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VipGoodsBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
