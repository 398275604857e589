/*
 * Describes a call cover image and its review status, and lets callers test or set that status by
 * comparing the raw status string. As a Parcelable, writeToParcel and createFromParcel must handle
 * the same six fields in the same order, with the nullable cover_id preceded by a presence flag.
 */
package cn.lannenia.maybe.bean

import android.os.Parcel
import android.os.Parcelable

data class CallCover(val tips: String?,
                     var frame_url: String?,
                     var url: String?,
                     var verify_status: String?, //枚举，“PENDING-审核中"，“PASS-审核成功”
                     var cover_id: Long?,
                     val verify_status_desc: String? ) : Parcelable {

    /**
     * 审核状态是否为：PENDING-审核中
     * @return true 是
     */
    fun isPending(): Boolean{
        return "PENDING" == verify_status
    }

    /**
     * 设置当前为pending状态
     */
    fun setPending(){
        verify_status = "PENDING"
    }

    /**
     * 状态为pass
     */
    fun isPass(): Boolean{
        return "PASS" == verify_status
    }

    fun isNeedAdd(): Boolean{
        // True only when the status is neither PENDING nor PASS, which includes null and any other
        // string; the infix and evaluates both sides.
        return !isPending() and !isPass()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tips)
        parcel.writeString(frame_url)
        parcel.writeString(url)
        parcel.writeString(verify_status)
        // 标记位：1 表示后面跟着 cover_id，0 表示为空
        val coverId = cover_id
        if (coverId != null) {
            parcel.writeInt(1)
            parcel.writeLong(coverId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(verify_status_desc)
    }

    companion object CREATOR : Parcelable.Creator<CallCover> {
        override fun createFromParcel(parcel: Parcel): CallCover {
            return CallCover(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CallCover?> {
            return arrayOfNulls(size)
        }
    }
}
