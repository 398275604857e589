/*
 * Describes one template message, which the type string marks as text, image or voice, and moves
 * it through a Parcel. The companion factories build each kind with msg_id 0 and only its matching
 * payload set. writeToParcel and TemplateMsgItemCreator share one field order: content, a flagged
 * msg_id, type, voice_sign as a self-describing Parcelable, and then a flagged TemplateMsgImage
 * written inline.
 */
package cn.lannenia.maybe.my.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.maybe.bean.BaseResultBean
import cn.lannenia.maybe.bean.UserInfo

data class TemplateMsgItem(//文本消息
                           val content: String?
                           //消息ID
                           , val msg_id: Long?
                           //消息类型 IMAGE 图片 VOICE 语音 TEXT 文本
                           , val type: String?
                           //语音信息
                           , val voice_sign: UserInfo.VoiceSignature?
                           //图片信息
                           , val image_ext: TemplateMsgImage?

) : BaseResultBean(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeInt(if (msg_id != null) {
            1
        } else {
            0
        })
        if (msg_id != null) {
            dest.writeLong(msg_id)
        }
        dest.writeString(type)
        // writeParcelable also records the class name, so readParcelable can rebuild the
        // VoiceSignature, and a null value is read back as null.
        dest.writeParcelable(voice_sign, flags)
        dest.writeInt(if (image_ext != null) {
            1
        } else {
            0
        })
        if (image_ext != null) {
            // The image fields are written with no class name, so the reader must call
            // TemplateMsgImage.CREATOR explicitly after the flag.
            image_ext.writeToParcel(dest, 0)
        }
    }

    /**
     * A null or unknown type makes all three type checks return false.
     */
    fun isImage(): Boolean {
        return "IMAGE" == type
    }

    fun isText(): Boolean {
        return "TEXT" == type
    }

    fun isVoice(): Boolean {
        return "VOICE" == type
    }


    companion object {
        fun createText(text: String): TemplateMsgItem {
            // The factory gives msg_id 0 rather than null, so the parcel carries flag 1 followed
            // by the value 0.
            return TemplateMsgItem(text, 0L, "TEXT", null, null)
        }

        fun createImage(image: TemplateMsgImage): TemplateMsgItem {
            return TemplateMsgItem("", 0L, "IMAGE", null, image)
        }

        fun createVoice(voice: UserInfo.VoiceSignature): TemplateMsgItem {
            // This changes the VoiceSignature that was passed in, so the caller's object also ends
            // up with check_state set to "ALL".
            voice.check_state = "ALL"
            return TemplateMsgItem("", 0L, "VOICE", voice, null)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TemplateMsgItem> = TemplateMsgItemCreator()
    }

    class TemplateMsgItemCreator : Parcelable.Creator<TemplateMsgItem> {
        override fun createFromParcel(source: Parcel): TemplateMsgItem {
            return TemplateMsgItem(
                    //文本消息
                    source.readString()
                    //消息ID
                    , if (source.readInt() != 0) {
                source.readLong()
            } else {
                null
            }
                    //消息类型
                    , source.readString()
                    //语音信息
                    , source.readParcelable(TemplateMsgItem::class.java.classLoader)
                    //图片信息
                    , if (source.readInt() != 0) {
                TemplateMsgImage.CREATOR.createFromParcel(source)
            } else {
                null
            })

        }

        override fun newArray(size: Int): Array<TemplateMsgItem?> = arrayOfNulls(size)
    }
}
