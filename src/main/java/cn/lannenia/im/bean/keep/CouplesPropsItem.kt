/*
 * Parcelable item with animation, icon, sound and text strings plus an optional lock flag.
 * CouplesSpaceBean's props reader calls CREATOR repeatedly on one parcel, so each field must be
 * read back in exactly the order it was written.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

data class CouplesPropsItem(
    val anim_url: String?,
    val icon: String?,
    val lock: Boolean?,
    val sound: String?,
    val lock_tip: String?,
    val title: String?
) : Parcelable {


    /**
     * Treats a missing lock flag as unlocked.
     */
    val isLock: Boolean
        get() = lock ?: false

    /**
     * The lock flag takes one int when null and two ints otherwise. The strings after it line up
     * only if writeToParcel used the same scheme.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(anim_url)
        parcel.writeString(icon)
        // lock=true writes 1,1; false writes 1,0; null writes only 0.
        lock?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(sound)
        parcel.writeString(lock_tip)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouplesPropsItem> {
        override fun createFromParcel(parcel: Parcel): CouplesPropsItem {
            return CouplesPropsItem(parcel)
        }

        override fun newArray(size: Int): Array<CouplesPropsItem?> {
            return arrayOfNulls(size)
        }
    }
}
