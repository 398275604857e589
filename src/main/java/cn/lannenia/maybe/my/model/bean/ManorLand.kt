/*
 * Holds one manor land plot; the predicates compare status against fixed strings, and update and
 * setCanStealStatus change this same object instead of making a copy.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorLand(
    val id: Long?,
    var plant_funds: Long?,
    var plant_grown_need_time: Int?,
    var plant_grown_surplus_time: Int?,
    var plant_id: Long?,
    var plant_youth_img: String?,
    var plant_middle_age_img: String?,
    var plant_grown_img: String?,
    var status: String?,//:枚举 【FREE 空闲,LOCKED 锁定,CANT_PLANTING 不可种植,GROWING 种植中,CAN_STEAL:可偷取】
    var planting_record_id: Long?,//	种植记录id
    var cant_planting_reason: String?,//	不能种植的原因
    val land_type: String?,


) {

    fun isEmptyOrLock(): Boolean {
        // CANT_PLANTING counts here too, so this is false only for GROWING, CAN_STEAL, null or any
        // other string.
        return status == "FREE" || status == "LOCKED" || status == "CANT_PLANTING"
    }

    fun isEmpty(): Boolean {
        return status == "FREE"
    }

    fun isPlantGrowing(): Boolean {
        return status == "GROWING"
    }

    fun isCanSteal(): Boolean {
        return status == "CAN_STEAL"
    }

    /**
     * Copies status and plant fields only; id, planting_record_id, cant_planting_reason and
     * land_type keep their current values.
     */
    fun update(land: ManorLand) {
        status = land.status
        plant_funds = land.plant_funds
        plant_grown_img = land.plant_grown_img
        plant_middle_age_img = land.plant_middle_age_img
        plant_youth_img = land.plant_youth_img
        plant_grown_need_time = land.plant_grown_need_time
        plant_grown_surplus_time = land.plant_grown_surplus_time
        plant_id = land.plant_id
    }

    /**
     * 设置为可偷取状态，状态有变化时返回true
     */
    fun setCanStealStatus(): Boolean {
        // If the status is already CAN_STEAL, returns false and writes nothing; any other status,
        // including null, is overwritten.
        return if (status == "CAN_STEAL") {
            false
        } else {
            status = "CAN_STEAL"
            true
        }
    }

}
