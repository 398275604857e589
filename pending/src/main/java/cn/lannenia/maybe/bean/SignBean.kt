package cn.lannenia.maybe.bean

import android.os.Parcelable

import app.core.module.util.ResUtils

import kotlinx.android.parcel.Parcelize

/**
 *function:  签到信息
 */
@Parcelize
data class SignBean(
    val date: Int,
    val amount: Int,
    val continue_days: Int,
    val today: Boolean,
    val icon: String?,
    val checked: Int
) : Parcelable {
    /**
     * The integer checked flag is interpreted by ResUtils.isTrue rather than compared here.
     */
    val isChecked: Boolean
        get() = ResUtils.isTrue(checked)
}
