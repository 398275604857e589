/*
 * Wraps the list of trade configs and parcels it as a count followed by each bean in list order.
 */
package cn.lannenia.maybe.trade.model.bean

import android.os.Parcelable

import androidx.annotation.Keep

import android.os.Parcel

@Keep
data class TradeConfigs(
    val trade_configs: List<TradeConfigBean>,
) : Parcelable {
    /**
     * Reads the count, then exactly that many beans through TradeConfigBean's creator, so this
     * layout must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { TradeConfigBean.createFromParcel(parcel) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(trade_configs.size)
        trade_configs.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TradeConfigs> {
        override fun createFromParcel(parcel: Parcel): TradeConfigs = TradeConfigs(parcel)

        override fun newArray(size: Int): Array<TradeConfigs?> = arrayOfNulls(size)
    }
}
