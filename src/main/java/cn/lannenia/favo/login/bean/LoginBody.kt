/*
 * A login request holding a type plus optional phone and third-party parts.
 */
package cn.lannenia.favo.login.bean

import androidx.annotation.Keep

@Keep
class LoginBody {
    var type: String = ""
    var phone: Phone? = null
    var third: Third? = null
}
