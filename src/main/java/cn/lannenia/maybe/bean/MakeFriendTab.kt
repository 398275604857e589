/*
 * Holds a tab's optional name and required type, written to and read from a Parcel as two strings
 * in the same order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class MakeFriendTab(
    val tab_name: String?,
    val tab_type: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MakeFriendTab> {
        override fun createFromParcel(parcel: Parcel): MakeFriendTab {
            // tab_type is asserted non-null, so a parcel that holds null in that slot throws
            // NullPointerException.
            return MakeFriendTab(
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MakeFriendTab?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tab_name)
        parcel.writeString(tab_type)
    }
}
