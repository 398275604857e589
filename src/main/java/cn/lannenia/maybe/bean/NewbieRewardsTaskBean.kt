/*
 * Describes one reward task with its display texts, and derives completion from its schema.
 */
package cn.lannenia.maybe.bean

data class NewbieRewardsTaskBean(val title: String?, val schema: String?, val icon: String?,
                                 val rewards: String?,// 奖励
                                 val rewards_color: String?,// 十六进制类型
                                 val button_desc: String?,// 领取按钮文案
                                 ) {
    /**
     * A null or empty schema yields true, and any non-empty schema yields false.
     */
    val isComplete: Boolean
        get() = this.schema.isNullOrEmpty()

}
