package cn.lannenia.maybe.bean

import cn.lannenia.common.bean.IncomeBG
import com.example.work.bean.keep.ChatBubbleBean

/**
 * Description : 背包包装Bean
 */
data class PackageBeanWrapper(
    val back_pack_data_item: PackageBean?,
    val tip_msg: String?,

    val avatar_dress: String?,
    val income_animation: String?,
    val income_animation_adjust_method: String?,
    val trend_background: String?,
    val income_bg: IncomeBG?,
    val chat_bubble_info: ChatBubbleBean?,
    //合成所得物品信息
    val combine_result: CombineResultBean?
)
