/*
 * Carries an input box's settings, including the mute type and mute end time, and packs them into
 * a Parcel by hand. writeToParcel and CREATOR must keep the same field order.
 */
package cn.lannenia.common.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 输入框的配置
 */
data class InputBean(
    //最大输入字符
    val max_word_length: Int,
    //提示文案
    var placeholder_tip: String?,
    //解除静默时间戳
    var disable_end_time: Long?,
    //操作提示
    val operate_toast: String?,
    //禁言类型 MUTE-单个  ALL_MUTE-全部
    var disable_type: String?
) : Parcelable {

    /**
     * 单个禁言状态
     */
    fun isMute(): Boolean {
        // Compares after uppercasing, so "mute" and "Mute" both count. A null type makes both this
        // check and isMuteAll false.
        return disable_type?.uppercase() == "MUTE"
    }

    /**
     * 全部禁言状态
     */
    fun isMuteAll(): Boolean {
        return disable_type?.uppercase() == "ALL_MUTE"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(max_word_length)
        dest.writeString(placeholder_tip)
        // A nullable Long has no direct Parcel form, so a 1 or 0 flag is written first and the
        // Long follows only after a 1.
        if (disable_end_time != null) {
            dest.writeInt(1)
            dest.writeLong(disable_end_time!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(operate_toast)
        dest.writeString(disable_type)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputBean> {
            override fun createFromParcel(source: Parcel): InputBean {
                // Reads fields back in exactly the write order. The flag decides whether a Long
                // follows, so any change to writeToParcel must be mirrored here.
                return InputBean(
                    source.readInt(),
                    source.readString(),
                    (if (source.readInt() != 0) source.readLong() else null),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<InputBean?>(size)
        }
    }
}
