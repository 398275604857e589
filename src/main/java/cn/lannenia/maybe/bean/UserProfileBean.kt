/*
 * Holds a user's profile and lets Android pass it between components by flattening it into a
 * Parcel and rebuilding it in the same order. Parcel reads are positional, so writeToParcel and
 * CREATOR.createFromParcel must agree field by field. Each nullable nested object or list is
 * preceded by an int flag, 1 for present and 0 for null. Lists also carry their size. Primitives,
 * strings and objects written with writeParcelable go in with no flag. Any field added, removed or
 * reordered on one side needs the same change on the other.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.common.bean.TagBean
import cn.lannenia.im.bean.keep.UserCouples
import cn.lannenia.maybe.message.group.bean.GroupListBean

/**
 * The constructor's parameter order is also the order in which createFromParcel reads values. New
 * fields must go into the constructor, writeToParcel and createFromParcel at matching positions.
 */
data class UserProfileBean(var user_info: UserInfo?, var relation: RelationBean?,
                           val tags: MutableList<TagBean>?, val achievement: AchievementWrapper?,
                           val gift_wall: GiftWallWrapper?,
                           val charm: Charm?, val wealth: Wealth?,
                           val guard: Guard?, val voice_room_id: Long,
                           val garage_icon_url: String?, val garage_name: String?,
                           val online_status: String?, val online_status_desc: String?,
                           val recent_trends: List<MediaBean>?,
                           val total_trend_count: Int,
                           var user_group_infos: MutableList<GroupListBean>?,
                           val btn_remind_img: String?,
                           val fish_pool: FishPool?, var mute_button: Int,
                           var cp: UserCouples?, val user_manor: UserManor?,
                           val delay_report_seconds: Int,
                           val user_theme: UserTheme?) : Parcelable {

    /**
     * A user counts as online while online or live streaming.
     */
    fun isOnline(): Boolean {
        // The constant is on the left and the comparison is case-sensitive, so a null or lowercase
        // online_status gives false instead of throwing or matching.
        return "ONLINE" == online_status ||
                "LIVING" == online_status
    }

    /**
     * Returns 0, so no special contents such as file descriptors are declared for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // writeParcelable stores the class name and handles null by itself, which is why user_info
        // and relation need no presence flag here.
        parcel.writeParcelable(user_info, p1)
        parcel.writeParcelable(relation, p1)
        // A present list is written as flag, size, then items. For example, two tags give 1, 2,
        // tag, tag, while a null list gives only 0.
        if (tags != null) {
            parcel.writeInt(1)
            parcel.writeInt(tags.size)
            for (tag: TagBean in tags) {
                parcel.writeParcelable(tag, p1)
            }
        } else {
            parcel.writeInt(0)
        }
        if (achievement != null) {
            parcel.writeInt(1)
            // Nested objects are written through their own writeToParcel without a class name. The
            // reader must call the matching CREATOR directly, so the declared type and the
            // concrete type have to stay the same.
            achievement.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (gift_wall != null) {
            parcel.writeInt(1)
            gift_wall.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (charm != null) {
            parcel.writeInt(1)
            charm.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (wealth != null) {
            parcel.writeInt(1)
            wealth.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (guard != null) {
            parcel.writeInt(1)
            guard.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(voice_room_id)
        parcel.writeString(garage_icon_url)
        parcel.writeString(garage_name)
        parcel.writeString(online_status)
        parcel.writeString(online_status_desc)
        if (recent_trends != null) {
            parcel.writeInt(1)
            parcel.writeInt(recent_trends.size)
            for (trend: MediaBean in recent_trends) {
                parcel.writeParcelable(trend, p1)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(total_trend_count)
        if (user_group_infos != null) {
            parcel.writeInt(1)
            // user_group_infos is a var, so the compiler cannot smart-cast it after the null
            // check, and each access needs !!.
            parcel.writeInt(user_group_infos!!.size)
            for (item: GroupListBean in user_group_infos!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(btn_remind_img)
        if (fish_pool != null) {
            parcel.writeInt(1)
            fish_pool.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(mute_button)
        // cp uses writeParcelable like user_info, so it has no flag, and the reader uses
        // readParcelable at the same position.
        parcel.writeParcelable(cp, p1)
        if (user_manor != null) {
            parcel.writeInt(1)
            user_manor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(delay_report_seconds)
        if (user_theme != null) {
            parcel.writeInt(1)
            user_theme.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserProfileBean> {
        override fun createFromParcel(parcel: Parcel): UserProfileBean {
            // Kotlin evaluates constructor arguments left to right, which makes these reads run in
            // the same sequence as the writes in writeToParcel.
            return UserProfileBean(parcel.readParcelable<UserInfo>(UserProfileBean::class.java.classLoader),
                    parcel.readParcelable<RelationBean>(UserProfileBean::class.java.classLoader),
                    if (parcel.readInt() != 0) {
                        ArrayList<TagBean>().apply {
                            // The range is built once, so the size int is read a single time
                            // before the loop. Items that come back null are dropped by ?.also, so
                            // the list can be shorter than the written size.
                            for (i in 0 until parcel.readInt()) {
                                parcel.readParcelable<TagBean>(UserProfileBean::class.java.classLoader)?.also { add(it) }
                            }
                        }
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        // This runs only when the flag is nonzero. Reading a payload after a 0
                        // flag would shift every later field out of line.
                        AchievementWrapper.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        GiftWallWrapper.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        Charm.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        Wealth.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    if (parcel.readInt() != 0) {
                        Guard.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        ArrayList<MediaBean>().apply {
                            for (i in 0 until parcel.readInt()) {
                                parcel.readParcelable<MediaBean>(UserProfileBean::class.java.classLoader)?.also { add(it) }
                            }
                        }
                    } else {
                        null
                    },
                    parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        ArrayList<GroupListBean>().apply {
                            for (i in 0 until parcel.readInt()) {
                                // Unlike tags and trends, group items are rebuilt directly by
                                // their CREATOR and added without a null filter.
                                add(GroupListBean.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    },
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        FishPool.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readInt(),
                    parcel.readParcelable<UserCouples>(UserProfileBean::class.java.classLoader),
                    if (parcel.readInt() != 0) {
                        UserManor.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        // user_theme is the last value written, so this is the final read, and any
                        // new field appended to writeToParcel must be read after it.
                        UserTheme.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
            )
        }

        /**
         * Used by the Parcelable framework to create arrays of this type. It returns an array of
         * the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<UserProfileBean?> {
            return arrayOfNulls(size)
        }
    }
}
