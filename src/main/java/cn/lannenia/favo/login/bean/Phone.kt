/*
 * Phone login credentials; ticket carries the SMS code, and area_code defaults to 86.
 */
package cn.lannenia.favo.login.bean

import androidx.annotation.Keep

@Keep
class Phone {
    var access_token: String = ""
    var area_code: Int = 86
    var open_id: String = ""
    var phone: String = ""
    var ticket: String = ""
    var type: String = ""
}
