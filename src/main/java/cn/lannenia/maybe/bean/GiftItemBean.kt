/*
 * Holds one gift's display, price and giving rules, and passes it between Android components as a
 * Parcelable: writeToParcel writes the twelve fields in a fixed order, and the nested Creator,
 * exposed as the static CREATOR, reads them back in that same order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description： 礼物列表
 */
data class GiftItemBean(
    /* 礼物图标 */
    val icon: String?,
    /* 灰色礼物图标 */
    val gray_icon: String?,
    /* 礼物ID */
    val id: Long,
    /* 礼物名称 */
    val name: String,
    val tag_btn_text: String?,
    /* 收到礼物数量 */
    var receive_gift_num: Int,
    /* 礼物价格（钻石） */
    val price: Long,
    /* 最少送出礼物数量 */
    val min_num: Int,
    /* 是否可以赠送 */
    val can_give: Boolean,
    val forbidden_give_tip: String?,
    val tag_icon: String?,
    val give_dialog_tip: String?
) : Parcelable {

    /**
     * Each write must match the read at the same position in createFromParcel; changing the order
     * on one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(gray_icon)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(tag_btn_text)
        parcel.writeInt(receive_gift_num)
        parcel.writeLong(price)
        parcel.writeInt(min_num)
        // The boolean goes in as 1 or 0, and the reader restores it with != 0.
        parcel.writeInt(if (can_give) 1 else 0)
        parcel.writeString(forbidden_give_tip)
        parcel.writeString(tag_icon)
        parcel.writeString(give_dialog_tip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GiftItemBean> = GiftItemBean.Creator()
    }

    class Creator : Parcelable.Creator<GiftItemBean> {
        /**
         * name is non-null, so a null written for it makes !! throw here.
         */
        override fun createFromParcel(parcel: Parcel): GiftItemBean {
            return GiftItemBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GiftItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
