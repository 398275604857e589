package cn.lannenia.maybe.bean

import com.example.work.bean.keep.MediaBean

/**
 * 聊天页名片接口
 * 包含种地相关信息
 */

class ChatCardInfoBean (
        val age: Int = 0,
        val avatar: String? = "",
        val avatar_dress: String? = "",
        var card_land: CardLandBean?,
        val constellation: String? = "",
        val im_account: ImAccountBean?,
        val level_icon: String? = "",
        val maybe_id: String? = "",
        val medias: List<MediaBean>? = null,
        val nick_color: String? = "",
        val nick_name: String? = "",
        val online_status: Int,
        val online_status_desc: String? = "",    //在线状态描述
        val online_status_type: String? = "",
        val pick_up_tips: String? = "",
        val real_auth_pic: String? = "",
        val sex: Int,
        val signature: String? = "",
        val tags: String? = "",
        val uid: Int
)
