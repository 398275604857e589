/*
 * Describes a floating icon entry and implements Parcelable by hand. The write and read sides must
 * keep the same field order: three strings, then a presence flag with an optional long, then a
 * final string.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class MakeFriendIconEntrance(
    val animation_type: String?,
    val float_icon: String?,
    val schema_url: String?,
    val log_content_id: Long?,
    val log_content_model: String?,
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MakeFriendIconEntrance> {
        override fun createFromParcel(parcel: Parcel): MakeFriendIconEntrance {
            // Reads fields in the order writeToParcel wrote them. The int flag decides whether a
            // long follows, so a flag of 0 gives a null log_content_id.
            return MakeFriendIconEntrance(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MakeFriendIconEntrance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(animation_type)
        parcel.writeString(float_icon)
        parcel.writeString(schema_url)
        // Parcel has no nullable long, so an int flag goes first: null writes only 0, while 42
        // writes 1 and then 42.
        if (log_content_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(log_content_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(log_content_model)
    }
}
