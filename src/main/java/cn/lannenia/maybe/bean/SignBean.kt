/*
 * Holds one day's sign-in record: the date, amount, consecutive-day count, a today flag, an icon
 * and a checked value. It can be sent as a Parcelable, with fields written and read in the same
 * order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable

import app.core.module.util.ResUtils

import android.os.Parcel

/**
 *function:  签到信息
 */
data class SignBean(
    val date: Int,
    val amount: Int,
    val continue_days: Int,
    val today: Boolean,
    val icon: String?,
    val checked: Int
) : Parcelable {
    /**
     * Must mirror writeToParcel field by field. The fourth int turns back into today, with any
     * nonzero value giving true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(date)
        parcel.writeInt(amount)
        parcel.writeInt(continue_days)
        // A Parcel is written here without a boolean, so today is stored as 1 or 0.
        parcel.writeInt(if (today) 1 else 0)
        parcel.writeString(icon)
        parcel.writeInt(checked)
    }

    /**
     * Reads checked as a flag through ResUtils.isTrue instead of comparing the int directly.
     */
    val isChecked: Boolean
        get() = ResUtils.isTrue(checked)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SignBean> {
        override fun createFromParcel(parcel: Parcel): SignBean = SignBean(parcel)

        override fun newArray(size: Int): Array<SignBean?> = arrayOfNulls(size)
    }
}
