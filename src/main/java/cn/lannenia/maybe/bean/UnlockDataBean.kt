/*
 * Holds nine values, including display strings, a reward bean and optional guide and reminder
 * beans, and flattens them into an Android Parcel. The Parcel constructor and writeToParcel must
 * visit the fields in the same order with the same markers, and CREATOR exposes that constructor
 * to the framework.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.func.SendMsgLimit

data class UnlockDataBean(
    val diamond: Int,
    val money_total_show: String,
    val money_show: String,
    val free_unlock_pic: Int,
    val reward_info: CommonRedPackageBean,
    val pickup_gift_image: String?,
    val has_pick_up_task: Boolean,
    val pickup_guide_info: PickupGuideInfoBean?,
    val interactive_remind: SendMsgLimit?,
) : Parcelable {
    /**
     * Reads in writeToParcel's order; reordering either side shifts every later read onto the
     * wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        CommonRedPackageBean.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            PickupGuideInfoBean.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        parcel.readParcelable(UnlockDataBean::class.java.classLoader),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(diamond)
        parcel.writeString(money_total_show)
        parcel.writeString(money_show)
        parcel.writeInt(free_unlock_pic)
        // Written with no marker, so the reader always expects its fields next.
        reward_info.writeToParcel(parcel, 0)
        parcel.writeString(pickup_gift_image)
        // Stored as 1 or 0; any nonzero int reads back as true.
        parcel.writeInt(if (has_pick_up_task) 1 else 0)
        if (pickup_guide_info != null) {
            parcel.writeInt(1)
            pickup_guide_info.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeParcelable(interactive_remind, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnlockDataBean> {
        override fun createFromParcel(parcel: Parcel): UnlockDataBean {
            return UnlockDataBean(parcel)
        }

        override fun newArray(size: Int): Array<UnlockDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
