/*
 * Holds a tag's text, colours, image URL and an ext string, all nullable, and writes them to a
 * Parcel by hand.
 */
package cn.lannenia.common.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 标签信息
 */
@Keep
data class TagBean(
    var desc: String?,
    var font_color: String?,
    var border_color: String?,
    var ext: String?,
    var image_url: String?,
    var start_bg_color: String?,
    var end_bg_color: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the seven strings in constructor order. createFromParcel reads them by position, so
     * reordering either side swaps values silently instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(desc)
        dest.writeString(font_color)
        dest.writeString(border_color)
        dest.writeString(ext)
        dest.writeString(image_url)
        dest.writeString(start_bg_color)
        dest.writeString(end_bg_color)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagBean> {
            override fun createFromParcel(source: Parcel): TagBean {
                return TagBean(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TagBean?>(size)
        }
    }
}
