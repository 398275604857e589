/*
 * Holds a background color string and a house icon and makes them Parcelable by hand:
 * writeToParcel writes the two strings, and the Creator reads them back into a new instance.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class UserFlowTheme(
    // 客户端默认主题色
    val bg_color: String?,
    val house_icon: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bg_color)
        parcel.writeString(house_icon)
    }

    class Creator : Parcelable.Creator<UserFlowTheme> {
        override fun createFromParcel(parcel: Parcel): UserFlowTheme {
            // The read order must match writeToParcel: bg_color first, then house_icon.
            return UserFlowTheme(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<UserFlowTheme?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }


}
