/*
 * Carries a pool's member count, optional leading members and optional tip through an Android
 * Parcel. writeToParcel puts the count, then a 1/0 presence flag, then for a present list its size
 * and each member's own fields, then the tip. createFromParcel must read values in exactly that
 * sequence.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.pool.bean.PoolMember

/**
 * 摸鱼池
 *
 * @param member_cnt 摸鱼人数
 * @param top_members 头部成员
 * @param default_tip 默认提示
 */
data class FishPool(val member_cnt: Int, val top_members: List<PoolMember>?, val default_tip: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(member_cnt)
        if (top_members != null) {
            parcel.writeInt(1)
            parcel.writeInt(top_members.size)
            top_members.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(default_tip)
    }

    companion object CREATOR : Parcelable.Creator<FishPool> {
        override fun createFromParcel(parcel: Parcel): FishPool {
            val cnt = parcel.readInt()
            val list: ArrayList<PoolMember>?
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                repeat(size) {
                    list.add(PoolMember.CREATOR.createFromParcel(parcel))
                }
            } else {
                list = null
            }
            return FishPool(cnt, list, parcel.readString())
        }

        override fun newArray(size: Int): Array<FishPool?> {
            return arrayOfNulls(size)
        }

    }
}
