/*
 * Read-only plant entry whose grow time is a Long, unlike the Int grow times on ManorLand.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

@Keep
data class ManorPlant(

    val plant_name: String?,
    val plant_grown_img: String?,
    val plant_grown_need_time: Long?,
    val plant_funds: Long?,
    val plant_price: Long?,
    val plant_id: Long?,
)
