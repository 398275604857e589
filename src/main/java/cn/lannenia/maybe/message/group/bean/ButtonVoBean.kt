/*
 * Carries a button's title and jump scheme, and writes both to and reads both from a Parcel as two
 * strings.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * @description
 * 按钮
 */
data class ButtonVoBean(
    val button_title: String?,// 按钮文字
    val scheme: String?,// 按钮跳转
) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes title, then scheme; createFromParcel reads them back in that same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(button_title)
        dest.writeString(scheme)
    }

    companion object CREATOR : Parcelable.Creator<ButtonVoBean> {
        override fun createFromParcel(parcel: Parcel): ButtonVoBean {
            return ButtonVoBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ButtonVoBean?>? {
            return arrayOfNulls(size)
        }

    }
}
