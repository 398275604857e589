/*
 * Holds the top tip's avatar strings, optional button and title, and parcels them in that order.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @description
 * 群聊管理-充能瓶偷取顶部提示
 */
data class GroupTopTipVoBean(
    val avatar_list: List<String>?,
    val button_vo: ButtonVoBean?,
    val title: String?,
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel writes a null list as a length of -1, and createStringArrayList turns that back
        // into null, so the list needs no extra flag, unlike the button.
        dest.writeStringList(avatar_list)
        if (null != button_vo) {
            dest.writeInt(1)
            button_vo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<GroupTopTipVoBean> {
        override fun createFromParcel(parcel: Parcel): GroupTopTipVoBean {
            return parcel.let {
                // Reads the list, then the flag-guarded button, then the title, which matches
                // writeToParcel.
                GroupTopTipVoBean(
                    it.createStringArrayList(),
                    if (it.readInt() != 0) ButtonVoBean.CREATOR.createFromParcel(it) else null,
                    it.readString(),
                )
            }
        }

        override fun newArray(size: Int): Array<GroupTopTipVoBean?>? {
            return arrayOfNulls(size)
        }

    }
}
