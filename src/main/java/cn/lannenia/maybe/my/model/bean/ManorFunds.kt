package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep
import cn.lannenia.common.bean.TagBean

/**
 * 盈利排行榜
 *
 * @param nick 昵称
 * @param funds 金币数量
 * @param avatar 头像
 * @param rank 排名
 * @param sex 1 男 2 女
 * @param uid uid
 * @param tags 标签
 * @param format_rank 日榜的序号会从0开始计算
 */
@Keep
data class ManorFunds(
    val nick: String?,
    val funds: Long?,
    val avatar: String?,
    val sex: Int?, //1 男 2 女
    val rank: Int?, //用户盈利的排名
    val uid: Long?,
    val tags: List<TagBean>?,
    val format_rank: String?//日榜的序号会从0开始计算
)
