/*
 * Holds one group member's profile and role data and lets it travel through an Android Parcel. The
 * role string in type drives the derived flags and the badge background. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, and each nullable
 * Boolean, Int, Long or list is preceded by a 1/0 presence int. equals and hashCode use all
 * sixteen constructor fields, so changing a mutable field such as muted, type, tags or isSelected
 * changes the hash of a bean already stored in a hash-based set or map.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import cn.lannenia.common.bean.TagBean
import cn.lannenia.favo.R

/**
 * 描述：群成员实体
 */

@Keep
data class GroupMemberBean(
    val active_time: Long,
    val avatar: String?,
    var muted: Boolean?,
    val nick: String?,
    val online_status: Boolean,
    val sex: Int?,
    var type: String?,
    val uid: Long?,
    var tags: List<TagBean>?,
    var isMore: Boolean?,
    var typeTitle: String?,
    var age: Int,
    var isInvite: Boolean,
    var isSelected: Boolean,
    var title: String?,
    val nick_color: String?
) : Parcelable {

    //群身份对应的背景资源，无则为0
    val memberTypeBgRes: Int
        get() {
            // Matches only the exact uppercase strings; a null type or any other value, including
            // "MEMBER", gives 0, which means no badge background.
            return when (type) {
                "OWNER" -> {
                    //群主，显示红色
                    R.drawable.shape_ff3543_r8
                }
                "ADMIN" -> {
                    //管理员，显示黄色
                    R.drawable.shape_feb800_r10
                }
                else -> 0
            }
        }
    //判断该群成员是否为群主
    val isOwner: Boolean
        get() = "OWNER" == type

    //判断该人员是否为管理员
    val isManager: Boolean
        get() = "ADMIN" == type

    //判断是否为成员
    val isMember: Boolean
        get() = "MEMBER" == type

    /**
     * True only for a non-null, non-empty title; a title made of spaces still counts as present.
     */
    fun hasTitle(): Boolean {
        return !title.isNullOrEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(active_time)
            writeString(avatar)
            // A nullable Boolean is written as a presence flag and then 1 or 0, e.g. muted=false
            // writes 1,0 while muted=null writes only 0; createFromParcel reads it back the same
            // way.
            if (muted != null) {
                writeInt(1)
                writeInt(if (muted!!) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(nick)
            writeInt(if (online_status) 1 else 0)
            if (sex != null) {
                writeInt(1)
                writeInt(sex)
            } else {
                writeInt(0)
            }
            writeString(type)
            if (uid != null) {
                writeInt(1)
                writeLong(uid)
            } else {
                writeInt(0)
            }
            // Tags are written as a presence flag, a count, and then each TagBean through
            // writeParcelable, which records the class name so readParcelable can find its
            // creator.
            if (tags != null) {
                writeInt(1)
                writeInt(tags!!.size)
                tags!!.forEach {
                    writeParcelable(
                        it,
                        flags
                    )
                }
            } else {
                writeInt(0)
            }
            if (isMore != null) {
                writeInt(1)
                writeInt(if (isMore!!) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(typeTitle)
            writeInt(age)
            writeInt(if (isInvite) 1 else 0)
            writeInt(if (isSelected) 1 else 0)
            writeString(title)
            writeString(nick_color)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts from active_time's hash and folds in each field in constructor order as
     * 31*result+fieldHash, using 0 for null and 1 or 0 for Booleans, so beans that equals()
     * accepts get the same value.
     */
    override fun hashCode(): Int {
        var result = active_time.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (muted?.hashCode() ?: 0)
        result = 31 * result + (nick?.hashCode() ?: 0)
        result = 31 * result + (if (online_status) 1 else 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (isMore?.hashCode() ?: 0)
        result = 31 * result + (typeTitle?.hashCode() ?: 0)
        result = 31 * result + age
        result = 31 * result + (if (isInvite) 1 else 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (nick_color?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares field by field; tags uses List equality, so the result depends on TagBean's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMemberBean) return false
        return active_time == other.active_time &&
                avatar == other.avatar &&
                muted == other.muted &&
                nick == other.nick &&
                online_status == other.online_status &&
                sex == other.sex &&
                type == other.type &&
                uid == other.uid &&
                tags == other.tags &&
                isMore == other.isMore &&
                typeTitle == other.typeTitle &&
                age == other.age &&
                isInvite == other.isInvite &&
                isSelected == other.isSelected &&
                title == other.title &&
                nick_color == other.nick_color
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupMemberBean> {
            override fun createFromParcel(parcel: Parcel): GroupMemberBean {
                val activeTime = parcel.readLong()
                val avatar = parcel.readString()
                // Reads the presence int first and only then the value int, mirroring
                // writeToParcel; changing the order on either side shifts every later read.
                val muted = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val nick = parcel.readString()
                val onlineStatus = parcel.readInt() != 0
                val sex = if (parcel.readInt() != 0) parcel.readInt() else null
                val type = parcel.readString()
                val uid = if (parcel.readInt() != 0) parcel.readLong() else null
                val tags: ArrayList<TagBean>?
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    tags = ArrayList(count)
                    repeat(count) {
                        // Uses this class's loader to resolve the TagBean class name stored by
                        // writeParcelable.
                        tags.add(parcel.readParcelable(GroupMemberBean::class.java.classLoader))
                    }
                } else {
                    tags = null
                }
                val isMore = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val typeTitle = parcel.readString()
                val age = parcel.readInt()
                val isInvite = parcel.readInt() != 0
                val isSelected = parcel.readInt() != 0
                val title = parcel.readString()
                val nickColor = parcel.readString()
                return GroupMemberBean(
                    activeTime, avatar, muted, nick, onlineStatus, sex, type, uid, tags,
                    isMore, typeTitle, age, isInvite, isSelected, title, nickColor
                )
            }

            override fun newArray(size: Int): Array<GroupMemberBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
