/*
 * Holds one plot's state as the server returns it, both from the detail call and nested inside
 * LandGatherBean. It adds derived checks on top of the raw fields: whether the plot can be
 * gathered, the seconds left for the full crop and for the current stage, the land state, and
 * whether the plot is in the seed stage. These helpers only read fields and keep no state of their
 * own.
 */
package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

data class FarmlandBean(
    val avatar_id: Long, //农场主人头像ID
    val cultivate_record_id: Long, //耕种记录ID
    val current_season: Int, //当前第几季
    val farmland_config_id: Long, //地块配置ID
    val farmland_id: Long, //地块ID
    val gather_status: Int, //收获状态 -1锁定不可见 0不可采摘 1可采摘 2棕色枯萎
    val land_status: String?, //地块状态
    val left_fruit_cnt: Int, //地块剩余果实数量
    val manor_id: Long, //农场主人ID
    val plant_config_id: Long,
    val plant_name: String?, //农作物名
    val stage_avatar_url: String?, //果实头像
    val stage_cd_seconds: Int, //当前季度总形成秒数
    val pass_cd_seconds: Int, //当前季度已形成秒数
    val full_stage_cd_seconds: Int, //当前季度全形成总秒数
    val full_stage_pass_cd_seconds: Int, //当前季度全形成已经过秒数
    val stage_name: String?, //成长阶段
    val stage_type: Int, //阶段类型：0未种植 1果实阶段 2收获状态
    val detail_stage_type: Int, //阶段详细类型：1种子 2幼苗 3花苞期 4已开花 5结果期 6结果后期 7已收获
    val stage_view_type: Int?, //当前阶段进度视图：1文字进度 2倍数进度
    val total_fruit_cnt: Int?, //总果实数
    val total_season: Int? //总季数
): BaseResultBean() {
    /**
     * Only status 1 counts, so locked (-1), growing (0) and withered (2) plots all return false.
     */
    fun canGather(): Boolean {
        return gather_status == 1
    }

    /**
     * 完全成熟倒计时
     */
    fun getCanGatherSecond(): Int {
        // For example, 3600 total and 1000 passed gives 2600. There is no clamping, so the result
        // is negative if passed exceeds total.
        return full_stage_cd_seconds - full_stage_pass_cd_seconds
    }

    /**
     * 当前阶段时间
     */
    fun getStageSecond(): Int {
        // This is the same subtraction for the current stage, for example 600 - 450 = 150 seconds
        // left.
        return stage_cd_seconds - pass_cd_seconds
    }

    fun isLandLock(): Boolean {
        // The match is exact and case-sensitive, and a null land_status gives false, so all three
        // land checks can be false together.
        return land_status.equals("LOCK")
    }

    fun isLandPlant(): Boolean {
        return land_status.equals("PLANT")
    }

    fun isLandUnPlant(): Boolean {
        return land_status.equals("UN_PLANT")
    }

    fun isSeedStage(): Boolean {
        // Value 1 is the seed stage in detail_stage_type. Later stages such as seedling (2) return
        // false.
        return detail_stage_type == 1
    }

    /**
     * The printed label is GameFarmlandBean, not the class name, which matters when searching
     * logs.
     */
    override fun toString(): String {
        return "GameFarmlandBean(avatar_id=$avatar_id, cultivate_record_id=$cultivate_record_id" +
                ", current_season=$current_season, farmland_config_id=$farmland_config_id" +
                ", farmland_id=$farmland_id, gather_status=$gather_status, land_status=$land_status" +
                ", left_fruit_cnt=$left_fruit_cnt, manor_id=$manor_id, plant_config_id=$plant_config_id" +
                ", plant_name=$plant_name, stage_avatar_url=$stage_avatar_url" +
                ", stage_cd_seconds=$stage_cd_seconds, pass_cd_seconds=$pass_cd_seconds" +
                ", full_stage_cd_seconds=$full_stage_cd_seconds" +
                ", full_stage_pass_cd_seconds=$full_stage_pass_cd_seconds, stage_name=$stage_name" +
                ", stage_type=$stage_type, detail_stage_type=$detail_stage_type" +
                ", stage_view_type=$stage_view_type, total_fruit_cnt=$total_fruit_cnt" +
                ", total_season=$total_season)"
    }
}
