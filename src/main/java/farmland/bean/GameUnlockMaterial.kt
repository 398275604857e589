package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

/**
 * 解锁材料
 */
data class GameUnlockMaterial(
    val material_name:String?,//材料名称,
    val icon_url:String?,//材料图片
    val material_cnt:Int,//当前拥有数量
    val need_cnt:Int,//需求数量
    var isUnlock:Boolean//是否解锁
) :BaseResultBean(){

}
