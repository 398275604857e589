/*
 * Bundles an optional wallet with a list of diamond goods for parceling. The wallet goes through
 * writeParcelable, while each good is flattened by its own writeToParcel, so the reader must
 * consume exactly the count written.
 */
package cn.lannenia.favo.bean

import android.os.Parcel
import android.os.Parcelable

data class DiamondGoodWrapper(
        val account: Wallet?,
        val goods: List<DiamondGoodBean>
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(DiamondGoodWrapper::class.java.classLoader),
            // count followed by the goods, written without per-item markers
            List(parcel.readInt()) { DiamondGoodBean.CREATOR.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        // Two goods write 2 followed by two runs of bean fields; an empty list writes just 0 and
        // reads back as an empty list.
        parcel.writeInt(goods.size)
        goods.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiamondGoodWrapper> {
        override fun createFromParcel(parcel: Parcel): DiamondGoodWrapper {
            return DiamondGoodWrapper(parcel)
        }

        override fun newArray(size: Int): Array<DiamondGoodWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
