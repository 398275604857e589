/*
 * Wraps an optional DiversionRedPack and parcels it by writing a presence flag. Only when the red
 * pack is present does it then write the red pack's own fields in place.
 */
package cn.lannenia.maybe.message.group.bean

import android.os.Parcel
import android.os.Parcelable

import cn.lannenia.maybe.bean.BaseResultBean

data class DiversionRecommend(val diversion_red_pack: DiversionRedPack?) : BaseResultBean(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        diversion_red_pack?.let {
            parcel.writeInt(1)
            // The nested object is written inline with flags 0, so reading it back must go through
            // DiversionRedPack.CREATOR at the same parcel position, right after the flag.
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiversionRecommend> {
            override fun createFromParcel(parcel: Parcel): DiversionRecommend {
                val diversionRedPack =
                        if (parcel.readInt() == 0) null
                        else DiversionRedPack.CREATOR.createFromParcel(parcel)

                return DiversionRecommend(diversionRedPack)
            }

            override fun newArray(size: Int): Array<DiversionRecommend?> {
                return arrayOfNulls(size)
            }
        }
    }
}
