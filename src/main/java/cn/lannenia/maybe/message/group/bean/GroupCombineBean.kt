/*
 * Combines an optional group entry and an optional voice room entry into one list item, with
 * item_type telling which kind it is. Each optional part is parceled as a presence flag plus its
 * inline fields, and item_type is written last.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean
import cn.lannenia.maybe.bean.LantaRenListBean

data class GroupCombineBean(val group: GroupListBean?, val voice_room: LantaRenListBean?, val item_type: Int) : BaseResultBean(), Parcelable {

    /**
     * Only item_type 1 returns true; the check does not look at whether voice_room is set.
     */
    fun isLantaRen(): Boolean = item_type == 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        group?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        voice_room?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }

        parcel.writeInt(item_type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupCombineBean> {
            override fun createFromParcel(parcel: Parcel): GroupCombineBean {
                val groupListBean: GroupListBean?
                val lantaRenListBean: LantaRenListBean?
                val itemType: Int

                // Reads must follow the write order exactly: group flag and body, then voice room
                // flag and body, then item_type. Reading item_type early would consume a flag
                // instead.
                groupListBean = if (parcel.readInt() == 0) null else GroupListBean.CREATOR.createFromParcel(parcel)
                lantaRenListBean = if (parcel.readInt() == 0) null else LantaRenListBean.CREATOR.createFromParcel(parcel)
                itemType = parcel.readInt()

                return GroupCombineBean(groupListBean, lantaRenListBean, itemType)
            }

            override fun newArray(size: Int): Array<GroupCombineBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
