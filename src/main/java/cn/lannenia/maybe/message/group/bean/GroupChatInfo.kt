/*
 * Holds the group chat details loaded as a result bean and moves them between Android components
 * through a Parcel. The role helpers compare member_type after upper-casing it, so server casing
 * does not matter. The Parcel constructor rebuilds the object by reading values in exactly the
 * order writeToParcel writes them, so the two must be edited together. Nullable lists, nullable
 * Ints and inline nested objects are each preceded by a 1/0 presence flag, and Booleans travel as
 * 0/1 ints.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.common.bean.InputBean
import cn.lannenia.common.bean.TagBean
import cn.lannenia.im.bean.keep.GroupLantaRenInfoBean
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.BaseResultBean
import cn.lannenia.maybe.bean.func.CpRankEntrance
import cn.lannenia.maybe.bean.func.SendMsgFrequency
import com.example.work.bean.keep.GroupGameBean
import cn.lannenia.maybe.bean.func.SendMsgLimit
import java.util.Locale

/**
 * Being a data class, equals, hashCode and copy cover only these constructor properties, and
 * writeToParcel writes only these same properties.
 */
data class GroupChatInfo(
    val group_id: Int = 0,
    var type: String?,
    val im_id: String?,
    val name: String?,
    val cover: String?,
    val bg_img: String?,
    val declaration: String?,
    val notice_tip: String?,
    val notice_url: String?,
    var apply_number: Int = 0,
    val send_msg_limit: SendMsgLimit?,
    val show_income_animation: Boolean = false,
    val ad_list: List<BannerBean>?,
    var input: InputBean?,
    var check_in_icon: String?,
    var show_wealth: Int?,
    var send_msg_frequency: SendMsgFrequency?,
    var new_gift_flag: Boolean = false,
    val team_rank: GroupRank?,
    val member_type: String?,
    var mute_all: Int,
    val voice_room_info: GroupLantaRenInfoBean?,
    var member_title: String?,
    var title_tag: TagBean?,
    var gift_red_pack_price: Int?,
    var cp_rank: CpRankEntrance?,
    var group_game_infos: List<GroupGameBean>?,
    var manor_entrance: ManorEntrance?,
    var manor_guide_popup: ManorGuide?,
    var diversion_config: DiversionConfig?,
    var interaction_remind: SendMsgLimit?,
    var welcome_content: String?
) :
    BaseResultBean(), Parcelable {


    /**
     * Only the value 1 counts as shown, so null, 0 or any other number returns false.
     */
    fun isShowWealth(): Boolean {
        return show_wealth == 1
    }

    /**
     * A null member_type makes the safe call yield null, which never equals "OWNER", so the result
     * is false rather than an exception.
     */
    fun isOwner(): Boolean {
        return "OWNER" == member_type?.uppercase(Locale.getDefault())
    }

    fun isManager(): Boolean {
        return "ADMIN" == member_type?.uppercase(Locale.getDefault())
    }

    fun isMember(): Boolean {
        return "MEMBER" == member_type?.uppercase(Locale.getDefault())
    }


    /**
     * Unlike the role checks, this compares type as is, so "chat_group" returns false.
     */
    fun isChatGroup(): Boolean{
        return "CHAT_GROUP" == type
    }

    /**
     * Each read must match the type and position of the write in writeToParcel; reading one value
     * too few or too many shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable<SendMsgLimit>(GroupChatInfo::class.java.classLoader),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            // The count is present only when the flag read just before it was nonzero; a flag of 0
            // gives a null list, not an empty one.
            val size = parcel.readInt()
            ArrayList<BannerBean>(size).apply {
                repeat(size) {
                    // Items are read one per counted entry, so an ad_list of 3 banners is stored
                    // as 1, 3 and then three parcelables.
                    add(parcel.readParcelable(GroupChatInfo::class.java.classLoader))
                }
            }
        } else null,
        parcel.readParcelable<InputBean>(GroupChatInfo::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readParcelable<SendMsgFrequency>(GroupChatInfo::class.java.classLoader),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) GroupRank.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable<GroupLantaRenInfoBean>(GroupChatInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable<TagBean>(GroupChatInfo::class.java.classLoader),
        if (parcel.readInt() != 0) {
            // A flag of 0 gives null, so a price of 0 (flag 1, value 0) stays distinct from a
            // missing price.
            parcel.readInt()
        } else null,
        parcel.readParcelable<CpRankEntrance>(GroupChatInfo::class.java.classLoader),
        if (parcel.readInt() != 0) {
            // Same flag, count and items layout as ad_list.
            val size = parcel.readInt()
            ArrayList<GroupGameBean>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(GroupChatInfo::class.java.classLoader))
                }
            }
        } else null,
        if (parcel.readInt() != 0) ManorEntrance.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ManorGuide.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) DiversionConfig.CREATOR.createFromParcel(parcel) else null,
        parcel.readParcelable<SendMsgLimit>(GroupChatInfo::class.java.classLoader),
        parcel.readString()
    )

    /**
     * The write order here fixes the layout that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(group_id)
        parcel.writeString(type)
        parcel.writeString(im_id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(bg_img)
        parcel.writeString(declaration)
        parcel.writeString(notice_tip)
        parcel.writeString(notice_url)
        parcel.writeInt(apply_number)
        parcel.writeParcelable(send_msg_limit, flags)
        parcel.writeInt(if (show_income_animation) 1 else 0)
        // A null list writes a single 0 and nothing else, which matches the reader's else-null
        // branch.
        ad_list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { ad ->
                parcel.writeParcelable(ad, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(input, flags)
        parcel.writeString(check_in_icon)
        // Writes flag 1 and the value, so a null show_wealth and a show_wealth of 0 do not
        // collapse into one value.
        show_wealth?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(send_msg_frequency, flags)
        parcel.writeInt(if (new_gift_flag) 1 else 0)
        // team_rank is written inline, without the class name that writeParcelable adds, so the
        // reader must call GroupRank.CREATOR directly after the flag.
        team_rank?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(member_type)
        // mute_all is non-null, so it is written without a presence flag.
        parcel.writeInt(mute_all)
        parcel.writeParcelable(voice_room_info, flags)
        parcel.writeString(member_title)
        parcel.writeParcelable(title_tag, flags)
        gift_red_pack_price?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeParcelable(cp_rank, flags)
        group_game_infos?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { groupGameBean ->
                parcel.writeParcelable(groupGameBean, flags)
            }
        } ?: parcel.writeInt(0)
        // manor_entrance, manor_guide_popup and diversion_config use the same inline
        // flag-then-body layout as team_rank.
        manor_entrance?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        manor_guide_popup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        diversion_config?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // interaction_remind is also a SendMsgLimit and is read back with the same class loader as
        // send_msg_limit.
        parcel.writeParcelable(interaction_remind, flags)
        parcel.writeString(welcome_content)

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the factory through a static field named CREATOR, which naming the companion
     * object CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<GroupChatInfo> {
        override fun createFromParcel(parcel: Parcel): GroupChatInfo {
            return GroupChatInfo(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for Android to fill in.
         */
        override fun newArray(size: Int): Array<GroupChatInfo?> {
            return arrayOfNulls(size)
        }
    }
}
