/*
 * Wraps an optional check-in result and parcels it by hand. An int flag, 0 for null and 1
 * otherwise, is written ahead of the nested result's own fields.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class SignWrapperBean(val check_in_result: CheckInResultBean?) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes: the flag first, then CheckInResultBean's
     * fields only when the flag is not 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CheckInResultBean.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (check_in_result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the nested fields right after the flag with flags 0, whatever flags this call
            // received.
            check_in_result.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignWrapperBean> {
        override fun createFromParcel(parcel: Parcel): SignWrapperBean {
            return SignWrapperBean(parcel)
        }

        override fun newArray(size: Int): Array<SignWrapperBean?> {
            return arrayOfNulls(size)
        }
    }
}
