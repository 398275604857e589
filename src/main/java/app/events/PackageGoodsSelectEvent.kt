/*
 * Data class wrapping one non-null PackageBean; equality uses the bean's equals.
 */
package app.events

import cn.lannenia.maybe.bean.PackageBean

data class PackageGoodsSelectEvent(val bean: PackageBean)
