/*
 * Holds six nullable theme strings and carries them through an Android Parcel. writeToParcel and
 * the private Parcel constructor must keep the same field order, because the reader gets each
 * value back by position only.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class UserTheme(
        val background_top: String?,
        val background_bottom: String?,
        val content_top: String?,
        val content_bottom: String?,
        val house_icon: String?,
        val scheme: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(background_top)
        dest.writeString(background_bottom)
        dest.writeString(content_top)
        dest.writeString(content_bottom)
        dest.writeString(house_icon)
        dest.writeString(scheme)
    }

    class Creator : Parcelable.Creator<UserTheme> {
        override fun createFromParcel(parcel: Parcel): UserTheme = UserTheme(parcel)
        override fun newArray(size: Int): Array<UserTheme?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserTheme> = Creator()
    }

    /**
     * Each readString here pairs with the writeString at the same position in writeToParcel, so
     * reordering only one side moves values into the wrong fields.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )
}
