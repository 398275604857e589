/*
 * Holds a guide's icon, button text and scheme_url, as a BaseResultBean subtype made Parcelable by
 * hand. Fields go into the Parcel and come back out in one fixed order.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

data class ManorGuide(val icon: String?, val button_text: String?, val scheme_url: String?) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is icon, button_text, scheme_url; adding or reordering a field here requires the same
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(icon)
        parcel.writeString(button_text)
        parcel.writeString(scheme_url)
    }

    companion object CREATOR : Parcelable.Creator<ManorGuide> {
        override fun createFromParcel(parcel: Parcel): ManorGuide {
            // Three positional reads in write order, so each string lands in its own property.
            return ManorGuide(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ManorGuide?> {
            return arrayOfNulls(size)
        }
    }
}
