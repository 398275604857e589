/*
 * Parcelable holder for game info: emoticon data, tip strings, an optional open flag and a popup
 * message. writeToParcel and the Parcel constructor must agree on field order. The nullable
 * Boolean travels as a presence int followed by a value int.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.common.bean.EmoticonBean

data class AvChatGameInfoBean(
    val emoticons_info: EmoticonBean?,
    val game_tips: List<String>?,
    val open: Boolean?,
    val msg_pop: String?
) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes. The flag read consumes its second int
     * only when the first is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AvChatGameInfoBean::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString()
    ) {

    }


    /**
     * A missing open flag counts as false.
     */
    fun autoStart(): Boolean {
        return open ?: false
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(emoticons_info, flags)
        parcel.writeStringList(game_tips)
        // open=true writes 1,1; false writes 1,0; null writes only 0.
        open?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(msg_pop)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvChatGameInfoBean> {
        override fun createFromParcel(parcel: Parcel): AvChatGameInfoBean {
            return AvChatGameInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<AvChatGameInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
