/*
 * Groups a card's land operations with the user's farmlands, and picks operations by type or by
 * show().
 */
package cn.lannenia.maybe.bean

import farmland.bean.FarmlandBean as LandBean

data class CardLandBean(
        var land_operates: List<LandOperateBean?>? = null,
        val user_farmlands: List<LandBean>? = null
) {

    fun getLandOperate(operate: LandOperateBean): LandOperateBean? {
        if (land_operates == null) return null
        // The first entry with a matching operate_type wins.
        land_operates?.forEach {
            if (it?.operate_type == operate.operate_type)
                return it
        }
        return null
    }

    fun getShowOperates(): MutableList<LandOperateBean> {
        val list: MutableList<LandOperateBean> = mutableListOf()
        land_operates?.forEach {
            // Null entries are skipped; the result is a new list, empty if land_operates is null.
            if (it != null && it.show()) {
                list.add(it)
            }
        }
        return list
    }

}
