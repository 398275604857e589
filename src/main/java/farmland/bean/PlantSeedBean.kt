/*
 * Result of getPlantSeeds: a coin count, a scheme string, and the user's seed props, which may be
 * null.
 */
package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

data class PlantSeedBean(
    val grape_coins: Int,
    val scheme: String?,
    val user_prop_list: List<GameSeedTabBean>?
): BaseResultBean() {
    override fun toString(): String {
        return "GamePlantSeedBean(grape_coins=$grape_coins, scheme=$scheme, user_prop_list=$user_prop_list)"
    }
}
