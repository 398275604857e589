/*
 * Describes a task red packet with its icon, names, progress tip, reward text and a flag. It is
 * written to a Parcel as eight strings followed by the nullable Long, and read back by the Parcel
 * constructor. The companion is both the Parcelable creator and the holder of the type keys.
 */
package cn.lannenia.maybe.bean

import android.os.Parcelable
import android.os.Parcel

/**
 * Parcelable. Every field is nullable, so callers must handle absent values.
 */
data class CommonRedPackageBean(
    val icon_url: String?,//任务图标
    val task_name: String?,//任务名称
    val task_name_tip: String?,//任务名称提示
    val task_title: String?,//任务标题
    val task_left_tip: String?,//任务剩余进度提示
    val reward_title: String?,//奖励标题
    val reward_unit: String?,//奖励单位
    val reward_amount: String?,// 奖励金额
    val red_pack_flag: Long?
) : Parcelable {
    /**
     * Must mirror writeToParcel; the int read first tells whether a long follows, so 0 gives a
     * null flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order fixes the read order in the Parcel constructor; changing one side alone
        // shifts every later field.
        for (text in arrayOf(icon_url, task_name, task_name_tip, task_title, task_left_tip, reward_title, reward_unit, reward_amount)) {
            parcel.writeString(text)
        }
        // A marker int precedes the flag because it is nullable: null writes only 0, and 5L writes
        // 1 then 5.
        if (red_pack_flag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(red_pack_flag)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommonRedPackageBean> {
        /**
         * String keys for red packet kinds; nothing in this class reads them.
         */
        const val TYPE_CHAT = "TYPE_CHAT"//聊天红包
        const val TYPE_CHAT_PAY = "TYPE_CHAT_PAY"
        const val TYPE_MEET_VOICE = "TYPE_MEET_VOICE"
        const val TYPE_PICKUP = "TYPE_PICKUP"
        const val TYPE_USER_INFO = "TYPE_USER_INFO"// 用户信息填写红包
        const val TYPE_AV_CHAT = "TYPE_AV_CHAT"

        override fun createFromParcel(parcel: Parcel): CommonRedPackageBean = CommonRedPackageBean(parcel)

        override fun newArray(size: Int): Array<CommonRedPackageBean?> = arrayOfNulls(size)
    }
}
