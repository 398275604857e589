/*
 * Holds a popup's title, cancel and confirm button texts plus two numeric ids, and moves them
 * between Android components as a Parcelable. The private constructor reads the fields in the same
 * order writeToParcel writes them: title, cancel text, confirm text, cid, then mid.
 */
package com.example.work.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class PopupBean(
        val title : String?,
        val cancel_btn_txt : String?,
        val confirm_btn_txt : String = "确认",
        var cid :  Long = 0,
        var mid : Int = 0
) : Parcelable {
    /**
     * confirm_btn_txt is non-null, so the string written for it is never null and the !! holds
     * when it is read back.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(cancel_btn_txt)
        parcel.writeString(confirm_btn_txt)
        parcel.writeLong(cid)
        parcel.writeInt(mid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PopupBean> {
        override fun createFromParcel(parcel: Parcel): PopupBean {
            return PopupBean(parcel)
        }

        override fun newArray(size: Int): Array<PopupBean?> {
            return arrayOfNulls(size)
        }
    }
}
