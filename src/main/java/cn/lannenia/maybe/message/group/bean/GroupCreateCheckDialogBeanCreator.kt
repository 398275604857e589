/*
 * Rebuilds a GroupCreateCheckDialogBean by reading four strings in the order writeToParcel wrote
 * them: title, desc, btn_desc, scheme.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

class GroupCreateCheckDialogBeanCreator : Parcelable.Creator<GroupCreateCheckDialogBean> {
    override fun createFromParcel(parcel: Parcel): GroupCreateCheckDialogBean = GroupCreateCheckDialogBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun newArray(size: Int): Array<GroupCreateCheckDialogBean?> = arrayOfNulls(size)

}
