/*
 * Models one backpack item and classifies it by its data_type string, and its usage state by
 * data_status. Each check uppercases the nullable field and compares it with a fixed constant, so
 * matching ignores case and a null field yields false. canUseOnSelf combines five of these type
 * checks into one decision.
 */
package cn.lannenia.maybe.bean

import android.annotation.SuppressLint
import cn.lannenia.common.bean.HighLightTextBean

/**
 * The four var fields can be reassigned after construction; all other fields stay fixed.
 */
data class PackageBean(
    val amount: Int,
    val amount_tip: String?,
    val desc_tip: HighLightTextBean?,
    val expire_tip: String?,// 有效期
    val icon_url: String?,
    val id: Long,
    val item_kind: String?,
    val name: String?,
    var operate_btn_tip: String?,
    val data_type: String?,
    val thumb_url: String?,
    var data_status: String?,
    var operate_btn_scheme: String?,
    var operate_remind_tip: String?,
    /** 购买价格 */
    val price_tip: String?,
    val unit_prop_cnt: Int,
    /** 合成所需物品的dataType */
    val combine_data_type: String?
) {

    @SuppressLint("DefaultLocale")
    fun canSendToOther(): Boolean {
        // For example, "gift" becomes "GIFT" and returns true, while a null data_type gives null
        // == "GIFT", which is false.
        return data_type?.uppercase() == "GIFT"
    }

    /**
     * 是否可以自己使用
     */
    fun canUseOnSelf(): Boolean {
        // This is true for any of the five listed types; game fragments and game seeds return
        // false here.
        return isTrendBgDecoration() || isAvatarDecoration() || isIncomeDecoration() || isIncomeBG() || isChatBubble()
    }

    /**
     * 是否是头像框类型
     */
    @SuppressLint("DefaultLocale")
    fun isAvatarDecoration(): Boolean = data_type?.uppercase() == "AVATAR_DRESS"

    /**
     * 是否是聊天气泡
     */
    @SuppressLint("DefaultLocale")
    fun isChatBubble(): Boolean = data_type?.uppercase() == "CHAT_BUBBLE"

    /**
     * Matches "INCOME_BG", which is a separate type from the "INCOME_ANIMATION" that
     * isIncomeDecoration checks.
     */
    @SuppressLint("DefaultLocale")
    fun isIncomeBG(): Boolean = data_type?.uppercase() == "INCOME_BG"

    /**
     * 是否是收益头像框类型
     */
    @SuppressLint("DefaultLocale")
    fun isIncomeDecoration(): Boolean = data_type?.uppercase() == "INCOME_ANIMATION"

    /**
     * 是否是游戏商店碎片
     */
    @SuppressLint("DefaultLocale")
    fun isQyGameAppFragment(): Boolean = data_type?.uppercase() == "QY_GAME_APP_FRAGMENT"

    /**
     * 是否是游戏种子
     */
    @SuppressLint("DefaultLocale")
    fun isQyGameSeed(): Boolean = data_type?.uppercase() == "QY_GAME_SEED"

    /**
     * 是否是动态背景类型
     */
    @SuppressLint("DefaultLocale")
    fun isTrendBgDecoration(): Boolean = data_type?.uppercase() == "TREND_BG"

    /**
     * 是否使用中
     */
    @SuppressLint("DefaultLocale")
    fun isUsing(): Boolean = data_status?.uppercase() == "USING"
}
