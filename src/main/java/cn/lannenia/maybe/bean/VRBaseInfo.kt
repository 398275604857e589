/*
 * Describes a voice room and writes it to an Android Parcel in a fixed order. writeToParcel and
 * the private Parcel constructor mirror each other field by field. The nullable manager list and
 * the nullable residue_time are each preceded by an Int flag, 1 when present and 0 when null, so
 * the reader knows whether more data follows. isSeatFreedom tests serving_type without regard to
 * case.
 */
package cn.lannenia.maybe.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.IMUserInfo

/**
 * 语音房基本信息
 *
 * @param voice_room_id 语音房Id
 * @param room_name     语音房名称
 * @param cover_img     房间封面地址
 * @param collect_status    收藏状态 false：未收藏，true：已收藏
 * @param cur_background    房间背景
 * @param voice_room_flag   语音房标识
 * @param room_announcement 房间公告
 * @param room_bg_img       房间背景头图
 * @param welcome_msg       房间欢迎语
 * @param serving_type      房间类型 FREEDOM：自由上麦
 * @param manager_user_list    管理员 【可能为空】
 * @param contribution_url  贡献榜地址
 * @param residue_time      开麦剩余时长
 */
data class VRBaseInfo(
        val voice_room_id: Long,
        var room_name: String?,
        var cover_img: String?,
        var collect_status: Boolean,
        var cur_background: String?,
        var voice_room_flag: String?,
        var room_announcement: String?,
        var room_bg_img: String?,
        var welcome_msg: String?,
        var serving_type: String?,
        var manager_user_list: ArrayList<IMUserInfo>?,
        var contribution_url: String?,
        var residue_time: Long?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(voice_room_id)
        dest.writeString(room_name)
        dest.writeString(cover_img)
        // The Boolean is stored as an Int, and the constructor reads any nonzero value back as
        // true.
        dest.writeInt(if (collect_status) 1 else 0)
        dest.writeString(cur_background)
        dest.writeString(voice_room_flag)
        dest.writeString(room_announcement)
        dest.writeString(room_bg_img)
        dest.writeString(welcome_msg)
        dest.writeString(serving_type)

        // When the list is present the layout is flag, count, then elements; two managers give 1,
        // 2, elem, elem. A null list writes only 0 and no count.
        if (manager_user_list != null) {
            dest.writeInt(1)
            dest.writeInt(manager_user_list?.size ?: 0)
            manager_user_list?.forEach {
                dest.writeParcelable(it, flags)
            }
        } else {
            dest.writeInt(0)
        }

        dest.writeString(contribution_url)

        // A null residue_time writes only the 0 flag, so on reading it comes back as null, not 0L.
        if (residue_time != null) {
            dest.writeInt(1)
            dest.writeLong(residue_time ?: 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<VRBaseInfo> {
        override fun createFromParcel(parcel: Parcel): VRBaseInfo = VRBaseInfo(parcel)
        override fun newArray(size: Int): Array<VRBaseInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VRBaseInfo> = Creator()
    }

    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // The count comes right after the flag, and the constructor arguments are
                // evaluated in parcel order, so this stays in step with the writer.
                val size = parcel.readInt()
                val imUserInfos = ArrayList<IMUserInfo>(size)
                // size downTo 1 runs exactly size times; for size 3, i is 3, 2 and 1. add appends
                // in read order, so the list keeps its original order.
                for (i in size downTo 1) {
                    // This class's class loader is passed so the stored IMUserInfo class can be
                    // resolved.
                    imUserInfos.add(parcel.readParcelable(VRBaseInfo::class.java.classLoader))
                }
                imUserInfos
            } else {
                null
            },
            parcel.readString(),
            if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }
    )

    /**
     * 是否自由上麦
     */
    @SuppressLint("DefaultLocale")
    fun isSeatFreedom(): Boolean {
        // uppercase() here does not depend on the device locale, so "freedom" and "Freedom" both
        // match. A null serving_type compares as null and gives false.
        return (serving_type?.uppercase() == "FREEDOM")
    }
}
