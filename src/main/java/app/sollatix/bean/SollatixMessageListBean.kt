/*
 * Reply model for the template list; the list may be null.
 */
package app.sollatix.bean

import cn.lannenia.maybe.bean.BaseResultBean
import cn.lannenia.maybe.my.bean.TemplateMsgInfos

data class SollatixMessageListBean(val template_msg_infos: ArrayList<TemplateMsgInfos>?) : BaseResultBean()
