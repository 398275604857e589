/*
 * A plain Exception subclass with a nullable message, marked @Keep against shrinking.
 */
package cn.lannenia.maybe.vip

import androidx.annotation.Keep

@Keep
class PayException(msg: String?) : Exception(msg) {

}
