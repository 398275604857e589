package cn.lannenia.maybe.trade.model.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * Keep stops field renaming, so the trade_configs key still maps.
 */
@Keep
@Parcelize
data class TradeConfigs(
    val trade_configs: List<TradeConfigBean>,
) : Parcelable
