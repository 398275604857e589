/*
 * Response shared by gatherFruit and plantSeed: the refreshed plot, the gathered fruit count and
 * an optional popup.
 */
package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

data class LandGatherBean(
    val farmland_info: FarmlandBean?,
    val gather_fruit_count: Int,
    val popup: GatherPopup?
): BaseResultBean() {
    override fun toString(): String {
        return "GameLandGatherBean(farmland_info=$farmland_info, gather_fruit_count=$gather_fruit_count" +
                ", popup=$popup)"
    }
}
