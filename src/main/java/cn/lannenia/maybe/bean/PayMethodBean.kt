/*
 * Describes one payment method with nullable text fields and a mutable selected flag, parcelled as
 * four strings followed by an int; the Parcel constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class PayMethodBean(
    val method_type: String?,
    val method_icon: String?,
    val method_title: String?,
    val pay_reward_tip: String?,

    var selected: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(method_type)
        parcel.writeString(method_icon)
        parcel.writeString(method_title)
        parcel.writeString(pay_reward_tip)
        // Selected is stored as 1 or 0, and the Parcel constructor reads any nonzero int back as
        // true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayMethodBean> {
        override fun createFromParcel(parcel: Parcel): PayMethodBean {
            return PayMethodBean(parcel)
        }

        override fun newArray(size: Int): Array<PayMethodBean?> {
            return arrayOfNulls(size)
        }
    }
}
