package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * 道具
 */
data class GameSeedBean(
    val icon_url: String?,//道具icon url
    val prop_desc: String?,//道具功用描述
    val prop_name:String?,//道具名称
    val prop_count:Int,//道具数量
    val package_data_id:Long,//包裹id
    val prop_config_id:Long,//道具配置id
) :BaseResultBean(){
    /**
     * True only for the prop whose config id equals 90001; any other id, including zero, counts as
     * an ordinary prop.
     */
    fun isLoveSeed() = prop_config_id == 90001L
}
