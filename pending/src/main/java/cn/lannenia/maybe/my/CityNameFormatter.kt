package cn.lannenia.maybe.my

import cn.lannenia.favo.dialog.ItemFormatter
import cn.lannenia.maybe.bean.CityListBean

object CityNameFormatter : ItemFormatter {
    /**
     * Items of any other type, or null, format as an empty string.
     */
    override fun format(item: Any?): String = when (item) {
        is CityListBean.Province -> item.name
        is CityListBean.City -> item.name
        else -> ""
    }
}
