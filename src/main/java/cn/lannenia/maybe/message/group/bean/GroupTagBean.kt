/*
 * Carries a group tag's icon, description and colour strings, and moves them across a Parcel;
 * @Keep stops code shrinkers from removing or renaming the class and its fields.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GroupTagBean(val back_color: String?, val desc: String?, val font_color: String?, val icon: String?) : Parcelable {
    /**
     * Returns 0 because the fields are only strings, with no file descriptors to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, since Parcel fields are
     * positional; a null string is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(back_color)
        parcel.writeString(desc)
        parcel.writeString(font_color)
        parcel.writeString(icon)
    }

    companion object CREATOR : Parcelable.Creator<GroupTagBean> {
        override fun createFromParcel(parcel: Parcel): GroupTagBean {
            // Arguments read in the same sequence writeToParcel wrote them: back_color, desc,
            // font_color, icon.
            return GroupTagBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GroupTagBean?> {
            return arrayOfNulls(size)
        }
    }
}
