package cn.lannenia.maybe.my

import app.core.main.dialog.SelectListener
import cn.lannenia.maybe.bean.CityListBean

class CityNameFormatter : SelectListener {
    /**
     * Items of any other type, or null, format as an empty string.
     */
    override fun getDisplayName(item: Any?): String = when (item) {
        is CityListBean.Province -> item.name
        is CityListBean.City -> item.name
        else -> ""
    }
}
