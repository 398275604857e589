/*
 * Holds an entrance's icon and scheme_url, as a BaseResultBean subtype that can also cross a
 * Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

data class ManorEntrance(val icon: String?, val scheme_url: String?) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only icon and scheme_url; nothing inherited from BaseResultBean is written here.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(icon)
        parcel.writeString(scheme_url)
    }

    companion object CREATOR : Parcelable.Creator<ManorEntrance> {
        override fun createFromParcel(parcel: Parcel): ManorEntrance {
            // Reads icon first, then scheme_url, matching the write order above.
            return ManorEntrance(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ManorEntrance?> {
            return arrayOfNulls(size)
        }
    }
}
