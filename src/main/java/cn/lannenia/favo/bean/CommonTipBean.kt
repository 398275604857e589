/*
 * Carries the text, link and image of a tip so it can travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must agree on field order, and CREATOR
 * rebuilds instances through that constructor.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class CommonTipBean(val button: String = "", val schema: String = "",
                         val title: String = "", val desc: String = "",
                         var image: String? = "", val imageRes: Int) : Parcelable {

    /**
     * Reads button, schema, title, desc, image, then imageRes, mirroring writeToParcel; reordering
     * either side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(button)
        parcel.writeString(schema)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(image)
        parcel.writeInt(imageRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonTipBean> {
        override fun createFromParcel(parcel: Parcel): CommonTipBean {
            return CommonTipBean(parcel)
        }

        override fun newArray(size: Int): Array<CommonTipBean?> {
            return arrayOfNulls(size)
        }
    }
}
