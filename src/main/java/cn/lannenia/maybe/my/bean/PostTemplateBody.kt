/*
 * Carries a message template's id, title, text and image URL through an Android Parcel.
 * writeToParcel emits the fields in a fixed order, and PostTemplateBodyCreator reads them back in
 * that same order, so the two must change together.
 */
package cn.lannenia.maybe.my.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.bean.BaseResultBean

class PostTemplateBody(val template_id: Int?, val title: String?, val text: String?, val image_url: String?) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nullable id gets a presence flag first: id 7 writes 1 then 7, while null writes only
        // 0.
        dest.writeInt(if (template_id != null) {
            1
        } else {
            0
        })
        if (template_id != null) {
            dest.writeInt(template_id)
        }
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(image_url)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostTemplateBody> = PostTemplateBodyCreator()
    }

    class PostTemplateBodyCreator : Parcelable.Creator<PostTemplateBody> {
        override fun createFromParcel(source: Parcel): PostTemplateBody = PostTemplateBody(
                //template_id
                if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
                , source.readString()
                , source.readString()
                , source.readString())

        override fun newArray(size: Int): Array<PostTemplateBody?> = arrayOfNulls(size)

    }
}
