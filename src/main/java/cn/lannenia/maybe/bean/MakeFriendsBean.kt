/*
 * Flattens a friend-feed page (banner ads, feed items, a paging flag, tabs and a top-right
 * entrance) into an Android Parcel and rebuilds it. writeToParcel and Creator.createFromParcel
 * walk the fields in the same fixed order, so changing one side alone misreads every later field.
 * Each nullable field is preceded by a 1 or 0 presence flag, and each list also by its size.
 * CREATOR is the static field the platform looks up to unparcel this class.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class MakeFriendsBean(
        var ad_list: List<BannerBean>?,
        var flow_list: List<MakeFriendsItemBean>?,
        var has_next: Boolean,
        val tab_list: List<MakeFriendTab>?,
        val top_right_icon_entrance: MakeFriendIconEntrance?
) : Parcelable {
    /**
     * Returning 0 reports that the flattened form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local lets the null check smart-cast it, since the mutable
        // property could change between check and use.
        val adList = ad_list
        if (adList != null) {
            parcel.writeInt(1)
            parcel.writeInt(adList.size)
            for (bannerBean in adList) {
                // writeParcelable also records each element's class name, unlike the other lists,
                // whose elements write their fields directly and are read back through their own
                // CREATORs.
                parcel.writeParcelable(bannerBean, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        val flowList = flow_list
        if (flowList != null) {
            parcel.writeInt(1)
            parcel.writeInt(flowList.size)
            for (makeFriendsItemBean in flowList) {
                makeFriendsItemBean.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // has_next travels as 1 or 0 and is read back by comparing against 0.
        parcel.writeInt(if (has_next) 1 else 0)
        if (tab_list != null) {
            parcel.writeInt(1)
            parcel.writeInt(tab_list.size)
            for (makeFriendTab in tab_list) {
                makeFriendTab.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (top_right_icon_entrance != null) {
            parcel.writeInt(1)
            top_right_icon_entrance.writeToParcel(parcel, 0)
            // Returning here skips the trailing 0, which is written only when the entrance is
            // null.
            return
        }
        parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<MakeFriendsBean> {
        override fun createFromParcel(parcel: Parcel): MakeFriendsBean {
            val adList: MutableList<BannerBean>?
            val flowList: MutableList<MakeFriendsItemBean>?
            if (parcel.readInt() != 0) {
                val adCount = parcel.readInt()
                adList = ArrayList(adCount)
                for (index in 0 until adCount) {
                    // The class loader of MakeFriendsBean resolves the class name that
                    // writeParcelable stored.
                    adList.add(parcel.readParcelable(MakeFriendsBean::class.java.classLoader))
                }
            } else {
                adList = null
            }
            if (parcel.readInt() != 0) {
                val flowCount = parcel.readInt()
                flowList = ArrayList(flowCount)
                for (index in 0 until flowCount) {
                    flowList.add(MakeFriendsItemBean.CREATOR.createFromParcel(parcel))
                }
            } else {
                flowList = null
            }
            val hasNext = parcel.readInt() != 0
            var tabList: MutableList<MakeFriendTab>? = null
            if (parcel.readInt() != 0) {
                val tabCount = parcel.readInt()
                tabList = ArrayList(tabCount)
                for (index in 0 until tabCount) {
                    tabList.add(MakeFriendTab.CREATOR.createFromParcel(parcel))
                }
            }
            // The entrance flag is read last, after the tabs, matching the end of writeToParcel.
            return MakeFriendsBean(adList, flowList, hasNext, tabList, if (parcel.readInt() != 0) MakeFriendIconEntrance.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<MakeFriendsBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MakeFriendsBean> = Creator()
    }
}
