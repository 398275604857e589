/*
 * Bundles a template's id, title, status and its list of TemplateMsgItem messages so they can pass
 * through a Parcel. writeToParcel writes the plain fields, then a list presence flag, then the
 * count, then each item inline through its own writeToParcel. TemplateMsgInfosCreator mirrors this
 * and rebuilds each item with TemplateMsgItem.CREATOR. Items carry no separators, so
 * TemplateMsgItem's writer and creator must stay in step or every later item is misread.
 */
package cn.lannenia.maybe.my.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.bean.BaseResultBean

data class TemplateMsgInfos(//消息模板ID
                            val template_id: Int?
                            //模板标题
                            , var title: String?
                            //模板状态
                            , val template_status: String?
                            //消息列表
                            , var msg_infos: MutableList<TemplateMsgItem>?) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (template_id != null) {
            1
        } else {
            0
        })
        if (template_id != null) {
            dest.writeInt(template_id)
        }
        dest.writeString(title)
        dest.writeString(template_status)
        // A null list writes only 0, while an empty list writes 1 and then a count of 0, so null
        // and empty stay distinct after reading.
        dest.writeInt(if (msg_infos != null) {
            1
        } else {
            0
        })
        if (msg_infos != null) {
            dest.writeInt(msg_infos!!.size)
            // Items are written inline rather than through writeParcelable, so no class name comes
            // before each one.
            msg_infos!!.forEach { it.writeToParcel(dest, 0) }
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateMsgInfos> = TemplateMsgInfosCreator()
    }

    class TemplateMsgInfosCreator : Parcelable.Creator<TemplateMsgInfos> {
        override fun createFromParcel(source: Parcel): TemplateMsgInfos {
            return TemplateMsgInfos(
                    //template_id
                    if (source.readInt() != 0) {
                        source.readInt()
                    } else {
                        null
                    }
                    //title
                    , source.readString()
                    //template_status
                    , source.readString()
                    //消息列表
                    , if (source.readInt() != 0) {
                arrayListOf<TemplateMsgItem>().apply {
                    // The range end is evaluated once, so the count is read before any item; with
                    // a count of 2 the loop calls createFromParcel twice, and each call consumes
                    // one whole item.
                    for (i in 0 until source.readInt()) {
                        this@apply.add(TemplateMsgItem.CREATOR.createFromParcel(source))
                    }
                }
            } else {
                null
            })
        }

        override fun newArray(size: Int): Array<TemplateMsgInfos?> = arrayOfNulls(size)

    }
}
