/*
 * Holds one user entry for a make-friends list and lets Android pass it between components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel handle the fields in the same fixed order,
 * which is the whole wire format. Nullable lists and nullable numbers are written as an int flag
 * (1 present, 0 null) followed by the value, and lists also carry an element count. The helper
 * methods derive display state from live_status and online_status.
 */
package cn.lannenia.maybe.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import cn.lannenia.common.bean.TagBean

/**
 * 交友
 */
data class MakeFriendsItemBean(
    var nick: String?,
    var sex: Int = 0,
    var age: Int = 18,
    var avatar: String?,
    var avatar_dress: String?,
    var constellation: String?,
    var unlock: Boolean = true,
    var medias: List<MediaBean>?,
    var uid: Long = 0,
    var im_account: UserInfo.ImAccountBean? = null,
    var pick_up: Boolean = false,
    val signature: String?,
    val real_auth_pic: String?,
    val wealth_pic: String?,
    val tags: MutableList<TagBean>?,
    val launch: BannerBean?,
    var recommend_pick_up: Boolean,
    val voice_room_id: Long?,
    val live_status: Int?,
    val log_content_model: String = "",

    val user_tags: String?,
    /**
     * 在线标签
     */
    val online_status: String?,
    val online_status_desc: String?,
    val diamonds: Int?,
    /**
     * 用户选择状态
     */
    var show_selected: Boolean,
    val nick_color: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MakeFriendsItemBean> = object : Parcelable.Creator<MakeFriendsItemBean> {
            // Reads values in exactly the order writeToParcel writes them. Adding or moving a
            // field on one side only shifts every later value into the wrong slot.
            override fun createFromParcel(parcel: Parcel): MakeFriendsItemBean? {
                val nick = parcel.readString()
                val sex = parcel.readInt()
                val age = parcel.readInt()
                val avatar = parcel.readString()
                val avatarDress = parcel.readString()
                val constellation = parcel.readString()
                val unlock = parcel.readInt() != 0
                val medias: ArrayList<MediaBean>?
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    medias = ArrayList(count)
                    // Counts down to zero, so a count of 3 reads three elements.
                    while (count != 0) {
                        // Elements are read with this class's class loader, so their classes must
                        // be visible to it.
                        medias.add(parcel.readParcelable(MakeFriendsItemBean::class.java.classLoader))
                        count--
                    }
                } else {
                    medias = null
                }
                val uid = parcel.readLong()
                // Yields null when writeParcelable was given a null im_account.
                val imAccount: UserInfo.ImAccountBean? =
                    parcel.readParcelable(MakeFriendsItemBean::class.java.classLoader)
                val pickUp = parcel.readInt() != 0
                val signature = parcel.readString()
                val realAuthPic = parcel.readString()
                val wealthPic = parcel.readString()
                val tags: ArrayList<TagBean>?
                if (parcel.readInt() != 0) {
                    var count = parcel.readInt()
                    tags = ArrayList(count)
                    while (count != 0) {
                        tags.add(parcel.readParcelable(MakeFriendsItemBean::class.java.classLoader))
                        count--
                    }
                } else {
                    tags = null
                }
                val launch: BannerBean? = parcel.readParcelable(MakeFriendsItemBean::class.java.classLoader)
                val recommendPickUp = parcel.readInt() != 0
                // Restores voice_room_id. Its flag keeps a missing id apart from an id of 0.
                val lantaRenId = if (parcel.readInt() != 0) parcel.readLong() else null
                val liveStatus = if (parcel.readInt() != 0) parcel.readInt() else null
                // log_content_model is non-null and defaults to "", so the writer never stores
                // null here and the assertion matches.
                val logContentModel = parcel.readString()!!
                val userTags = parcel.readString()
                val onlineStatus = parcel.readString()
                val onlineStatusDesc = parcel.readString()
                val diamonds = if (parcel.readInt() != 0) parcel.readInt() else null
                val showSelected = parcel.readInt() != 0
                val nickColor = parcel.readString()
                // Arguments are positional and must follow the constructor's parameter order, for
                // example lantaRenId lands in voice_room_id.
                return MakeFriendsItemBean(
                    nick, sex, age, avatar, avatarDress, constellation, unlock, medias, uid, imAccount,
                    pickUp, signature, realAuthPic, wealthPic, tags, launch, recommendPickUp, lantaRenId,
                    liveStatus, logContentModel, userTags, onlineStatus, onlineStatusDesc, diamonds,
                    showSelected, nickColor
                )
            }

            override fun newArray(size: Int): Array<MakeFriendsItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Being on a seat takes priority, so live_status 2 gives "语聊中" even though isInLantaRen is
     * also true for it.
     */
    fun getLiveTag(): String {
        // For example, live_status 1 gives "房间中", 2 gives "语聊中", and null or 0 gives "".
        return if (isOnSeat())
            "语聊中"
        else if (isInLantaRen())
            "房间中"
        else
            ""
    }

    /**
     * A null live_status or an explicit 0 counts as not being in a room.
     */
    fun isInLantaRen(): Boolean {
        // Any nonzero value counts, so 1, 2 or another code all return true.
        return live_status != null && live_status != 0
    }

    fun isOnSeat(): Boolean {
        // Only the exact value 2 means on a seat, so status 1 is in a room but not seated.
        return live_status != null && 2 == live_status
    }

    fun isOnline(): Boolean {
        // Case-sensitive comparison; a null or "online" status returns false.
        return TextUtils.equals(online_status, "ONLINE")
    }

    /**
     * live_status 为 1 或 2
     */
    @SuppressLint("DefaultLocale")
    fun isVoiceLive() = live_status == 1 || live_status == 2

    override fun describeContents(): Int {
        // 0 declares that no file descriptors are inside the parcel.
        return 0
    }

    /**
     * The field order here is the contract that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nick)
        parcel.writeInt(sex)
        parcel.writeInt(age)
        parcel.writeString(avatar)
        parcel.writeString(avatar_dress)
        parcel.writeString(constellation)
        parcel.writeInt(if (unlock) 1 else 0)
        if (medias != null) {
            parcel.writeInt(1)
            // medias is a var property, so Kotlin cannot smart-cast it after the null check and
            // the !! is needed.
            parcel.writeInt(medias!!.size)
            for (e in medias!!) {
                parcel.writeParcelable(e, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(uid)
        parcel.writeParcelable(im_account, flags)
        parcel.writeInt(if (pick_up) 1 else 0)
        parcel.writeString(signature)
        parcel.writeString(real_auth_pic)
        parcel.writeString(wealth_pic)
        if (tags != null) {
            parcel.writeInt(1)
            // Writes the count before the elements so the reader knows how many to pull.
            parcel.writeInt(tags?.size ?: 0)
            tags?.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(launch, flags)
        parcel.writeInt(if (recommend_pick_up) 1 else 0)
        // The flag lets the reader tell a null id apart from a stored 0.
        if (voice_room_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(voice_room_id)
        } else {
            parcel.writeInt(0)
        }
        // Same presence flag, so a null live_status survives the round trip as null and
        // isInLantaRen still returns false.
        if (live_status != null) {
            parcel.writeInt(1)
            parcel.writeInt(live_status)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(log_content_model)
        parcel.writeString(user_tags)
        parcel.writeString(online_status)
        parcel.writeString(online_status_desc)
        // A null diamonds count is restored as null rather than as 0.
        if (diamonds != null) {
            parcel.writeInt(1)
            parcel.writeInt(diamonds)
        } else {
            parcel.writeInt(0)
        }
        // Booleans go over as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (show_selected) 1 else 0)
        parcel.writeString(nick_color)
    }
}
