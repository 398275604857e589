/*
 * Holds one trade listing (id, type, description, goods details, three prices and remaining time,
 * all nullable) and passes it between Android components as a Parcelable. Two computed properties
 * turn trade_type into a display label and a price label. writeToParcel and
 * ParcelCreator.createFromParcel must keep the same field order. Each nullable Long is written as
 * a 1/0 presence int, followed by the long only when it is present.
 */
package cn.lannenia.maybe.trade.model.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TradeGoodsBean(
    val trade_id: Long?,
    val trade_type: String?,
    val trade_desc: String?,
    val goods_type: String?,
    val goods_name: String?,
    val goods_icon: String?,
    val float_price: Long?,
    val current_price: Long?,
    val bid_price: Long?,
    val left_time: Long?,
) : Parcelable {
    // 类型
    val typeStr: String
        get() {
            // Matching is exact and case-sensitive, so null or any other code (for example
            // "auction") gives an empty label rather than an error.
            return when (trade_type) {
                "AUCTION" -> {
                    "拍卖"
                }
                "RESELL" -> {
                    "转卖"
                }
                else -> {
                    ""
                }
            }
        }

    // 价格类型
    val priceTypeStr: String
        get() {
            // Uses the same two codes as typeStr, so a new trade type needs a branch in both.
            return when (trade_type) {
                "AUCTION" -> {
                    "起拍价"
                }
                "RESELL" -> {
                    "转卖价"
                }
                else -> {
                    ""
                }
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag example: trade_id = 42 writes 1 then 42, while null writes only 0, so the
        // reader must check the flag before reading a long.
        if (trade_id != null) {
            parcel.writeInt(1); parcel.writeLong(trade_id)
        } else {
            parcel.writeInt(0)
        }
        // Parcel.writeString accepts null, so the five string fields need no presence flag of
        // their own.
        parcel.writeString(trade_type)
        parcel.writeString(trade_desc)
        parcel.writeString(goods_type)
        parcel.writeString(goods_name)
        parcel.writeString(goods_icon)
        if (float_price != null) {
            parcel.writeInt(1); parcel.writeLong(float_price)
        } else {
            parcel.writeInt(0)
        }
        if (current_price != null) {
            parcel.writeInt(1); parcel.writeLong(current_price)
        } else {
            parcel.writeInt(0)
        }
        if (bid_price != null) {
            parcel.writeInt(1); parcel.writeLong(bid_price)
        } else {
            parcel.writeInt(0)
        }
        if (left_time != null) {
            parcel.writeInt(1); parcel.writeLong(left_time)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()

        class ParcelCreator : Parcelable.Creator<TradeGoodsBean> {
            override fun createFromParcel(parcel: Parcel): TradeGoodsBean {
                // Kotlin evaluates these arguments in order, which matches the write order above;
                // reordering either side would misread every later field.
                return TradeGoodsBean(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                )
            }

            override fun newArray(size: Int): Array<TradeGoodsBean?> = arrayOfNulls(size)
        }
    }
}
