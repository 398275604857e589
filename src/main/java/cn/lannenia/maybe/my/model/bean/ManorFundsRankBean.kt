package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 *
 * @param my_rank 我的金币排名
 * @param rank_list 排行榜
 * @param recommend_group_list 推荐群组列表
 */
@Keep
data class ManorFundsRankBean(
    val my_rank: ManorFunds?,
    val rank_list: List<ManorFunds>?,
    val recommend_group_list: List<ManorRecommendGroupListBean>?,
    val no_group_desc:String?
)
