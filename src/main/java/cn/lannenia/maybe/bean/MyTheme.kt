/*
 * Carries three nullable image strings for a theme and flattens them into a Parcel and back, so
 * the theme can be passed between Android components.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 个人直播间 贵族主题 数据
 */
data class MyTheme(
    /**用户信息页面banner*/
    val icon: String?,
    /**直播间背景框*/
    val house_icon: String?,
    /**评论区背景框*/
    val bottom_icon: String?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order icon, house_icon, bottom_icon, and createFromParcel reads
     * them back by position, so both orders must stay the same.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(house_icon)
        parcel.writeString(bottom_icon)
    }

    class Creator : Parcelable.Creator<MyTheme> {
        override fun createFromParcel(source: Parcel): MyTheme {
            return MyTheme(
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<MyTheme?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * rebuilding a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MyTheme> = Creator()
    }
}
