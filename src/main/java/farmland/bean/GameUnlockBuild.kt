/*
 * Holds a building's name and image URL, and either may be null.
 */
package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

 data class GameUnlockBuild(
    val build_name:String?,//建筑名称,
    val icon_url:String?,//建筑图片
 ) :BaseResultBean()
