package cn.lannenia.maybe.trade.model.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * Keep preserves the snake_case field names so the JSON keys still map to them.
 */
@Keep
@Parcelize
data class TradeConfigBean(
    val explain: String?,
    val key: String?,
    val value: String?,
    val limit_tips: String?,
    val upper_limit: Long?,
    val lower_limit: Long?,
) : Parcelable
