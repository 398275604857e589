/*
 * Holds three optional VIP text fields and parcels them as three strings, which Creator reads back
 * in the same order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class VipInfoBean(val operate_tip: String?, val scheme_url: String?, val vip_status_tip: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operate_tip)
        parcel.writeString(scheme_url)
        parcel.writeString(vip_status_tip)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<VipInfoBean> {
        override fun createFromParcel(parcel: Parcel): VipInfoBean {
            // Arguments are evaluated left to right, so the reads follow the write order of
            // operate_tip, scheme_url, vip_status_tip.
            return VipInfoBean(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VipInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
