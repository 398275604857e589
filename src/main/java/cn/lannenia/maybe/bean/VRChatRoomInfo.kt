/*
 * Carries chat room info through an Android Parcel in a fixed field order that the private
 * constructor reads back in the same sequence. The nested input and send_msg_limit objects go
 * through writeParcelable and readParcelable, which record a null themselves. The nullable Boolean
 * show_msg_entrance instead uses two Ints.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.common.bean.InputBean
import cn.lannenia.maybe.bean.func.SendMsgLimit

/**
 * 聊天室信息
 * @param chat_room_id          聊天室Id
 * @param nim_chat_room_id      网易云ID
 * @param input                 输入栏
 * @param show_msg_entrance     是否显示消息入口   false：不显示，true：显示
 * @param send_msg_limit        发言限制【可能为空】
 */
data class VRChatRoomInfo(
        val chat_room_id: Long,
        val nim_chat_room_id: String?,
        val input: InputBean?,
        val show_msg_entrance: Boolean?,
        val send_msg_limit: SendMsgLimit?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chat_room_id)
        dest.writeString(nim_chat_room_id)
        dest.writeParcelable(input, flags)
        // presence marker first, then the value itself
        if (show_msg_entrance != null) {
            dest.writeInt(1)
            // true writes 1,1, false writes 1,0, and null writes only 0.
            dest.writeInt(if (show_msg_entrance) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(send_msg_limit, flags)
    }

    class Creator : Parcelable.Creator<VRChatRoomInfo> {
        override fun createFromParcel(parcel: Parcel): VRChatRoomInfo = VRChatRoomInfo(parcel)
        override fun newArray(size: Int): Array<VRChatRoomInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VRChatRoomInfo> = Creator()
    }

    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readParcelable(VRChatRoomInfo::class.java.classLoader),
            if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
            parcel.readParcelable(VRChatRoomInfo::class.java.classLoader)
    )
}
