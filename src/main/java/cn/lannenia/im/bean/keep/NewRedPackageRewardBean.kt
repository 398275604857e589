/*
 * Parcelable holder for five nullable reward strings. writeToParcel and the Parcel constructor
 * move them in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class NewRedPackageRewardBean(
    val reward_title: String?,
    val reward_unit: String?,
    val reward_amount: String?,
    val reward_desc: String?,
    val bury_args: String?
) : Parcelable{

    /**
     * Must read in the same order that writeToParcel writes. Every field is a String, so a
     * mismatch would not fail but would shift values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reward_title)
        parcel.writeString(reward_unit)
        parcel.writeString(reward_amount)
        parcel.writeString(reward_desc)
        parcel.writeString(bury_args)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewRedPackageRewardBean> {
        override fun createFromParcel(parcel: Parcel): NewRedPackageRewardBean {
            return NewRedPackageRewardBean(parcel)
        }

        override fun newArray(size: Int): Array<NewRedPackageRewardBean?> {
            return arrayOfNulls(size)
        }
    }
}
