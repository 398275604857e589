/*
 * Holds a popup's prompt text and image URL, and either may be null.
 */
package farmland.bean

import cn.lannenia.maybe.bean.BaseResultBean

data class GatherPopup(
    val title: String?,//提示语
    val image: String? //图片url
) :BaseResultBean()
