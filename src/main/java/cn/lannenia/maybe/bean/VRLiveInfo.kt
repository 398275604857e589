/*
 * Carries a live room's record id, tip message, media room name, join token, top three users and
 * pull URL. It flattens them into an Android Parcel in a fixed field order, and the nested Creator
 * reads them back in that same order.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.IMUserInfo

data class VRLiveInfo(val live_record_id: Long?,
                      val tip_msg: String?,
                      val nim_media_room_name: String?,
                      val nim_join_room_token: String?,
                      var top_three_users: List<IMUserInfo?>?,
                      val rtmp_pull_url: String?)
    : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1 or 0 flag marks whether the nullable id follows, since a Long has no null
        // form in the parcel.
        if (live_record_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(live_record_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(tip_msg)
        parcel.writeString(nim_media_room_name)
        parcel.writeString(nim_join_room_token)
        // The list is written as a flag, a count, then each user, so two users give 1, 2, user,
        // user.
        if (top_three_users != null) {
            parcel.writeInt(1)
            parcel.writeInt(top_three_users!!.size)
            top_three_users!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(rtmp_pull_url)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<VRLiveInfo> {
        override fun createFromParcel(parcel: Parcel): VRLiveInfo {
            // Values reach the constructor by position, not by local name, so the second string
            // read fills tip_msg.
            val room_live_id = if (parcel.readInt() != 0) parcel.readLong() else null
            val room_name = parcel.readString()
            val nim_room = parcel.readString()
            val token = parcel.readString()
            val three_user = if (parcel.readInt() != 0) {
                val issize = parcel.readInt()
                ArrayList<IMUserInfo?>(issize).also {
                    var remaining = issize
                    // Reads back exactly the written count of users, and a zero flag yields a null
                    // list rather than an empty one.
                    while (remaining != 0) {
                        it.add(parcel.readParcelable(VRLiveInfo::class.java.classLoader))
                        remaining--
                    }
                }

            } else null
            val push = parcel.readString()
            return VRLiveInfo(room_live_id, room_name, nim_room, token, three_user, push)
        }

        override fun newArray(size: Int): Array<VRLiveInfo?> {
            return arrayOfNulls(size)
        }
    }
}
