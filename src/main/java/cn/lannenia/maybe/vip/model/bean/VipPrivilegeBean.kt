/*
 * A Parcelable data class for one VIP privilege with four nullable strings, written and read in
 * declaration order.
 */
package cn.lannenia.maybe.vip.model.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VipPrivilegeBean(
        val desc_tip: String?,
        val icon_url: String?,
        val name: String?,
        val banner_url:String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc_tip)
        parcel.writeString(icon_url)
        parcel.writeString(name)
        parcel.writeString(banner_url)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<VipPrivilegeBean> = object : android.os.Parcelable.Creator<VipPrivilegeBean> {
            override fun createFromParcel(source: Parcel): VipPrivilegeBean {
                // Arguments are evaluated left to right, so the four readString calls fill
                // desc_tip, icon_url, name and banner_url in the order writeToParcel wrote them.
                // writeString handles null, so no flags are needed.
                return VipPrivilegeBean(source.readString(), source.readString(), source.readString(),source.readString())
            }

            override fun newArray(size: Int): Array<VipPrivilegeBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
