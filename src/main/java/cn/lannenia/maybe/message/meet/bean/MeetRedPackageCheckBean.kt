/*
 * Carries a meet red-package check result between Android components as a Parcelable.
 * writeToParcel and createFromParcel must handle fields in the same order, since a Parcel stores
 * no field names; each nullable Long is preceded by an Int flag, 1 when present and 0 when null.
 */
package cn.lannenia.maybe.message.meet.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MeetRedPackageCheckBean(
    val next_req_time: Long?,
    val red_pack_name: String?,
    val scheme: String?,
    val red_pack_key: String?,
    val red_pack_flag: Long?,
    val red_pack_tips: String?,
    val avatar: String?,
    val nick_name: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) = with(parcel) {
        // For example, next_req_time 300 writes Int 1 then Long 300, while null writes only Int 0,
        // and the reader reads a Long only after a nonzero flag.
        if (next_req_time != null) {
            writeInt(1)
            writeLong(next_req_time)
        } else {
            writeInt(0)
        }
        writeString(red_pack_name)
        writeString(scheme)
        writeString(red_pack_key)
        if (red_pack_flag != null) {
            writeInt(1)
            writeLong(red_pack_flag)
        } else {
            writeInt(0)
        }
        writeString(red_pack_tips)
        writeString(avatar)
        writeString(nick_name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetRedPackageCheckBean> = object :
            Parcelable.Creator<MeetRedPackageCheckBean> {
            // Arguments follow constructor order, which is also the write order; adding a field
            // means inserting it at the same place in both methods.
            override fun createFromParcel(source: Parcel): MeetRedPackageCheckBean {
                return MeetRedPackageCheckBean(
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readLong() else null,
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<MeetRedPackageCheckBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
