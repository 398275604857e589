/*
 * Describes a charm level with its name, badge and optional colour and description texts, and
 * parcels all six fields in declaration order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class Charm(val name: String,
                 val level: Int,
                 val badge_with_bg: String,
                 val title_color: String?,
                 val name_color: String?,
                 val invalid_desc: String?
    ): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(level)
        dest.writeString(badge_with_bg)
        dest.writeString(title_color)
        dest.writeString(name_color)
        dest.writeString(invalid_desc)
    }

    companion object CREATOR : Parcelable.Creator<Charm> {
        override fun createFromParcel(parcel: Parcel): Charm {
            return Charm(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Charm?> {
            return arrayOfNulls(size)
        }
    }
}
