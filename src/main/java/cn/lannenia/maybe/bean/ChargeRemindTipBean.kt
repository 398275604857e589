/*
 * Carries a billing reminder made of two display texts and the remaining free seconds, and parcels
 * them in the order bold text, seconds, tip text.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class ChargeRemindTipBean(
    //固定文案 - 如：不足一分钟不计费
    val bold_remind_text: String?,
    /**
     * 剩余免费时长，单位秒
     */
    val left_seconds: Long,

    /**
     * 固定文案 - 如：本次免费剩余26秒
     */
    val tip_text: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bold_remind_text)
        // left_seconds is a non-null Long written as a primitive long, so createFromParcel must
        // read it with readLong at this same position.
        parcel.writeLong(left_seconds)
        parcel.writeString(tip_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChargeRemindTipBean> {
        override fun createFromParcel(parcel: Parcel): ChargeRemindTipBean {
            return ChargeRemindTipBean(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChargeRemindTipBean?> {
            return arrayOfNulls(size)
        }
    }
}
