/*
 * Holds an image's h, w, url, md5 and size and moves them through a Parcel. Each nullable number
 * is written as a presence flag followed by its value, and TemplateMsgImageCreator reads back the
 * same sequence. TemplateMsgItem calls this writer directly inside its own parcel, so this order
 * is also part of that item's layout.
 */
package cn.lannenia.maybe.my.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.bean.BaseResultBean

data class TemplateMsgImage(var h: Int?, var w: Int?, var url: String?, val md5: String?, val size: Long?) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (h != null) {
            1
        } else {
            0
        })
        if (h != null) {
            // h is a mutable property, so Kotlin cannot smart-cast it after the null check, which
            // is why !! is used here.
            dest.writeInt(h!!)
        }
        dest.writeInt(if (w != null) {
            1
        } else {
            0
        })
        if (w != null) {
            dest.writeInt(w!!)
        }
        dest.writeString(url)
        dest.writeString(md5)
        // size is a Long, so its flag is followed by writeLong rather than writeInt, and the
        // reader must match it with readLong.
        dest.writeInt(if (size != null) {
            1
        } else {
            0
        })
        if (size != null) {
            dest.writeLong(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateMsgImage> = TemplateMsgImageCreator()
    }

    class TemplateMsgImageCreator : Parcelable.Creator<TemplateMsgImage> {
        override fun createFromParcel(source: Parcel): TemplateMsgImage = TemplateMsgImage(
                //h
                if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
                //w
                , if (source.readInt() != 0) {
            source.readInt()
        } else {
            null
        }
                , source.readString()
                //md5
                , source.readString()
                //size
                , if (source.readInt() != 0) {
            source.readLong()
        } else {
            null
        })

        override fun newArray(size: Int): Array<TemplateMsgImage?> = arrayOfNulls(size)

    }
}
