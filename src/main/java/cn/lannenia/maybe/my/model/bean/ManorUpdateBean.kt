package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 * 庄园更新接口返回 Bean
 */
@Keep
data class ManorUpdateBean(val funds: Long?, val usable_power: Long?, val land: ManorLand?, val dialog: ManorEnergyNotEnoughBean?)
