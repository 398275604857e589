/*
 * Describes one group tab by name and type and is made Parcelable by hand. writeToParcel and
 * GroupTabCreator must keep the same order, tab_name then tab_type. Swapping either side would
 * swap the two values on restore.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @Description 群 tab bean
 */
data class GroupTabBean(

    /** tab 名称 */
    val tab_name: String?,

    /** tab 类型 */
    val tab_type: String?

    ) : BaseResultBean(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTabBean> = GroupTabCreator()
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.tab_name)
        parcel.writeString(this.tab_type)
    }

    class GroupTabCreator : Parcelable.Creator<GroupTabBean> {
        override fun createFromParcel(source: Parcel): GroupTabBean =
            GroupTabBean(
                source.readString(),
                source.readString()
            )

        override fun newArray(size: Int): Array<GroupTabBean?> = arrayOfNulls(size)
    }
}
