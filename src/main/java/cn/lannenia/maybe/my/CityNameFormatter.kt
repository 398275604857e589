/*
 * Gives province and city items their name as display text, and any other item, including null, an
 * empty string.
 */
package cn.lannenia.maybe.my

import app.core.main.dialog.DisplayNameFormatter
import cn.lannenia.maybe.bean.CityListBean

class CityNameFormatter : DisplayNameFormatter {
    override fun getDisplayName(item: Any?): String = when (item) {
        is CityListBean.Province -> item.name
        is CityListBean.City -> item.name
        else -> ""
    }
}
