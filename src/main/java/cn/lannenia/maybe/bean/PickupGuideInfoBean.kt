/*
 * Holds four guide strings that default to empty and travel as a Parcelable, written and read in
 * the order cover, text, schema, desc.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

class PickupGuideInfoBean(
    val cover: String = "",
    val text: String = "",
    val schema: String = "",
    val desc: String = ""
) : Parcelable {
    /**
     * Each !! throws NullPointerException if the parcel holds a null string; writeToParcel writes
     * only these non-null fields, so its own output reads back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(text)
        parcel.writeString(schema)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickupGuideInfoBean> {
        override fun createFromParcel(parcel: Parcel): PickupGuideInfoBean {
            return PickupGuideInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<PickupGuideInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
