/*
 * Carries one group ranking entry and is made Parcelable by hand. writeToParcel writes the three
 * strings in constructor order, and GroupRankCreator reads them back in that same order. Both must
 * change together. Nothing from BaseResultBean is written.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @Description 群排行榜信息
 */
data class GroupRank(
    /** 头像url。 */
    var avatar: String?,

    /** 头像框。 */
    var avatar_border: String?,

    /** 排行榜 scheme。 */
    var scheme_url: String?,

    ) : BaseResultBean(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupRank> = GroupRankCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.avatar)
        parcel.writeString(this.avatar_border)
        parcel.writeString(this.scheme_url)
    }

    class GroupRankCreator : Parcelable.Creator<GroupRank> {
        override fun createFromParcel(source: Parcel): GroupRank =
            GroupRank(
                source.readString(),
                source.readString(),
                source.readString()
            )

        /**
         * The array holds only nulls until the caller fills it.
         */
        override fun newArray(size: Int): Array<GroupRank?> = arrayOfNulls(size)
    }
}
