/*
 * Third-party account data that travels between screens inside an Intent through Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, with sex as the one int
 * among the strings.
 */
package cn.lannenia.favo.login.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class Third : Parcelable {
    var access_token: String = ""
    var head_imgurl: String = ""
    var nick_name: String = ""
    var open_id: String = ""
    var sex: Int = 0
    var type: String = ""
    var union_id: String = ""

    constructor()

    constructor(parcel: Parcel) : this() {
        // A string that comes back null from the parcel is stored as an empty string, so the
        // fields never hold null.
        access_token = parcel.readString() ?: ""
        head_imgurl = parcel.readString() ?: ""
        nick_name = parcel.readString() ?: ""
        open_id = parcel.readString() ?: ""
        sex = parcel.readInt()
        type = parcel.readString() ?: ""
        union_id = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_token)
        parcel.writeString(head_imgurl)
        parcel.writeString(nick_name)
        parcel.writeString(open_id)
        parcel.writeInt(sex)
        parcel.writeString(type)
        parcel.writeString(union_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery finds it as the required
     * static field.
     */
    companion object CREATOR : Parcelable.Creator<Third> {
        override fun createFromParcel(parcel: Parcel): Third {
            return Third(parcel)
        }

        override fun newArray(size: Int): Array<Third?> {
            return arrayOfNulls(size)
        }
    }

}
