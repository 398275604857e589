/*
 * An exception type used to send payment failures to crash reporting.
 */
package cn.lannenia.favo.ui.main.recharge

import androidx.annotation.Keep

@Keep
class PayException(message: String) : Exception(message)
