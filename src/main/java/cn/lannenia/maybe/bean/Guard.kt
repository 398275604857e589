/*
 * Holds one guard entry with avatar, button, text, count and intimacy data, copies it across an
 * Android Parcel, and builds a display string for intimacy. Fields are read in the same order they
 * are written. The nullable current_intimacy is sent as a 1 or 0 marker, followed by the long only
 * when it is present.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.RoundingMode

data class Guard(
        val avatar: String?,
        val avatar_dress: String?,
        val avatar_list: List<String>?,
        val btn_text: String?,
        val btn_url: String?,
        val text: String?,
        val uid: Long,
        val count: Int,
        val btn_cid: Long = 0,
        val current_intimacy: Long?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Guard> {
            override fun createFromParcel(parcel: Parcel) = Guard(parcel)

            override fun newArray(size: Int): Array<Guard?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            avatar = parcel.readString(),
            avatar_dress = parcel.readString(),
            avatar_list = parcel.createStringArrayList(),
            btn_text = parcel.readString(),
            btn_url = parcel.readString(),
            text = parcel.readString(),
            uid = parcel.readLong(),
            count = parcel.readInt(),
            btn_cid = parcel.readLong(),
            current_intimacy = if (parcel.readInt() != 0) {
                // The long is read only after marker 1, so a null value uses one int in the
                // parcel.
                parcel.readLong()
            } else {
                null
            }
    )

    // Above 10000 the value is shown in units of ten thousand ("w") with two decimals
    val intimacy: String
        get() = if ((current_intimacy ?: 0L) > 10000L) {
            "${current_intimacy?.let { BigDecimal.valueOf(it).divide(BigDecimal.valueOf(10000L), 2, RoundingMode.HALF_UP) }}w"
        } else {
            // Values up to and including 10000 print as plain digits; 12345 takes the branch above
            // and becomes 1.23w. A null value counts as 0 in the test and lands here, where
            // toString gives the text null.
            current_intimacy.toString()
        }


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(avatar_dress)
        parcel.writeStringList(avatar_list)
        parcel.writeString(btn_text)
        parcel.writeString(btn_url)
        parcel.writeString(text)
        parcel.writeLong(uid)
        parcel.writeInt(count)
        parcel.writeLong(btn_cid)
        // The run returns Unit, not null, so writeInt(0) runs only when current_intimacy is null.
        current_intimacy?.run {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: run {
            parcel.writeInt(0)
        }
    }
}
