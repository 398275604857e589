/*
 * Holds five nullable strings and makes them Parcelable, so the object can be written into a
 * Parcel field by field and rebuilt from it in that same order. isAniAdjustWidth turns the
 * adjust-method string into a yes-or-no flag.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class GarageInfo(
    val title_icon: String?,
    val svga_anim_url: String?,
    val desc_icon: String?,
    val schema: String?,
    val ani_adjust_method: String?
): Parcelable {
    /**
     * Reads the strings in the exact order writeToParcel writes them; changing only one of the two
     * orders would swap fields on read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    fun isAniAdjustWidth(): Boolean {
        // Null-tolerant and case-sensitive: a null method gives false, and only exactly "WIDTH"
        // gives true.
        return TextUtils.equals(ani_adjust_method, "WIDTH")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title_icon)
        parcel.writeString(svga_anim_url)
        parcel.writeString(desc_icon)
        parcel.writeString(schema)
        parcel.writeString(ani_adjust_method)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarageInfo> {
        override fun createFromParcel(parcel: Parcel): GarageInfo {
            return GarageInfo(parcel)
        }

        override fun newArray(size: Int): Array<GarageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
