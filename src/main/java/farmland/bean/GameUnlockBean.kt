/*
 * Carries an item's unlock data and derives boolean flags from it; each flag reads its own fields,
 * so the flags can overlap.
 */
package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

import com.example.work.bean.keep.RedHouseInfo

/**
 * 解锁信息
 */
data class GameUnlockBean(
    val unlock_type:Int,//解锁类型，<=0 已解锁，3-图鉴解锁
    val unlock_remind_tip:String?,//解锁提示语
    val task_scheme_url:String?,//任务链接
    val red_house_info: RedHouseInfo?,//图鉴信息
    val game_build: GameUnlockBuild?,//建筑
    val unlock_materials: List<GameUnlockMaterial>?,//建筑材料
) :BaseResultBean(){
    /**
     * Zero or negative means unlocked: 0 gives true, 3 gives false.
     */
    val isUnlock get() = unlock_type <= 0
    val isBuildUnlock get() = game_build != null
    /**
     * A null list and an empty list both give false.
     */
    val isMaterialUnlock get() = unlock_materials?.isNotEmpty() == true
    /**
     * Type 3 also needs red_house_info, so type 3 without it gives false.
     */
    val isRedBookUnlock get() = unlock_type == 3 && red_house_info!=null
}
