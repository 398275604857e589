package app.group.square

import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.BaseResultBean
import cn.lannenia.maybe.bean.LantaRenListBean
import cn.lannenia.maybe.message.group.bean.GroupCombineBean
import cn.lannenia.maybe.message.group.bean.GroupTabBean

/**
 * 群动态列表
 */
data class GroupSquareBean(
        val ad_list: ArrayList<BannerBean>?,
        val recommend_flow: ArrayList<LantaRenListBean>?,
        var tab_list: List<GroupTabBean>?,
        val flow: ArrayList<GroupCombineBean>?,
        val has_next: Boolean,
        val page_cursor: String
) : BaseResultBean()
