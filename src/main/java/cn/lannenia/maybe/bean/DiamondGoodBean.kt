/*
 * Holds one recharge item (diamond count, id, display price, optional discount and reward text,
 * countdown and a selection flag) and moves it through an Android Parcel. writeToParcel writes the
 * fields in constructor order, and CREATOR.createFromParcel reads them back in that same order, so
 * both sides must change together.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 充值列表
 */
data class DiamondGoodBean(val diamonds: Int, val id: Long, val name: String,
                           val price_show: String, val discount: String?,
                           val discount_diamond: String?, val origin_diamond: String?,
                           var discount_left_seconds: Int,
                           val reward_diamond_tip: String?,
                           val reward_tip_bg_img: String?,
                           var selected: Boolean = false) : Parcelable {


    companion object CREATOR : Parcelable.Creator<DiamondGoodBean> {
        override fun createFromParcel(parcel: Parcel): DiamondGoodBean {
            // The reads follow writeToParcel field by field; name and price_show are asserted
            // non-null, so a parcel holding null there throws.
            return DiamondGoodBean(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DiamondGoodBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(diamonds)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(price_show)
        parcel.writeString(discount)
        parcel.writeString(discount_diamond)
        parcel.writeString(origin_diamond)
        parcel.writeInt(discount_left_seconds)
        parcel.writeString(reward_diamond_tip)
        parcel.writeString(reward_tip_bg_img)
        // The Boolean goes in as an Int, 1 or 0; the reader turns any non-zero value back into
        // true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
