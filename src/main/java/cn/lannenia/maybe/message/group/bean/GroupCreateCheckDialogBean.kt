/*
 * Carries four nullable strings for a dialog and writes them to a Parcel in declaration order.
 * GroupCreateCheckDialogBeanCreator reads them back in that same order, so the two must change
 * together.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

data class GroupCreateCheckDialogBean(
        val title: String?,//title
        val desc: String?,//描述
        val btn_desc: String?,//按钮文案
        val scheme: String?//按钮跳转
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.desc)
        parcel.writeString(this.btn_desc)
        parcel.writeString(this.scheme)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupCreateCheckDialogBean> = GroupCreateCheckDialogBeanCreator()
    }
}
