package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 * 装扮
 *
 * @param dress_name 装扮名称
 * @param dress_img 背景图
 * @param status 状态，OWNED 已拥有
 * @param dress_id 装扮专属ID
 * @param dress_icon 装扮缩略图
 * @param goods_id 商品ID
 */
@Keep
data class ManorDress(
    val dress_name: String?,
    val dress_img: String?,
    val status: String?,
    val dress_id: Int?,
    val dress_icon: String?,
    val goods_id: Long?
) {
    /**
     * Exact, case-sensitive match on "OWNED"; a null status or any other value, including
     * lowercase, counts as unusable.
     */
    fun canUse(): Boolean {
        return "OWNED" == status
    }
}
