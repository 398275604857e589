/*
 * Carries a game entrance's funds, id and display strings through a Parcel. Each of the two
 * nullable Longs gets a 1/0 presence flag before its value, and the five strings follow in
 * declaration order. createFromParcel reads them back in that same sequence.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class GameEntranceBean(
    val funds: Long?,
    val manor_id: Long?,
    val game_name: String?,
    val game_tip: String?,
    val build_icon: String?,
    val btn_text: String?,
    val detail_scheme:String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (funds != null) {
            dest.writeInt(1)
            dest.writeLong(funds)
        } else {
            dest.writeInt(0)
        }
        if (manor_id != null) {
            dest.writeInt(1)
            dest.writeLong(manor_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(game_name)
        dest.writeString(game_tip)
        dest.writeString(build_icon)
        dest.writeString(btn_text)
        dest.writeString(detail_scheme)
    }

    companion object CREATOR : Parcelable.Creator<GameEntranceBean> {

        override fun createFromParcel(parcel: Parcel): GameEntranceBean {
            // Arguments are evaluated in source order, so the flags and longs are read before the
            // strings; for example, null funds with a manor_id of 7 read as 0, then 1 and 7.
            return GameEntranceBean(
                funds = if (parcel.readInt() != 0) parcel.readLong() else null,
                manor_id = if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GameEntranceBean?> {
            return arrayOfNulls(size)
        }

    }
}
