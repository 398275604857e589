package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

import java.util.ArrayList

/**
 * 道具tab
 */
data class GameSeedTabBean(
    var prop_list: ArrayList<GameSeedBean>?,//道具列表
    val prop_type_name:String?,//道具tab名称
    val prop_type:Int,//tab类型
) :BaseResultBean()
