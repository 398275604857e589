/*
 * Tells the chat screen how to react to an unlock prompt. unlock_logic_type picks the branch, and
 * each predicate also checks that the payload its branch needs is present.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

import com.example.work.bean.keep.RedHouseInfo
import cn.lannenia.maybe.bean.func.SendMsgLimit
/**
 *   短信直接开启小蜂窝解锁列表或下单弹框
 */
class GameUnlockGuideAttachment : IAttachmentBean {

    /**
     * 解锁类型 1-解锁小蜂窝  2-新用户弹框  3-返回消息原逻辑
     */
    var unlock_logic_type: Int = 0
    /**
     * 弹框内容
     */
    var guide_dialog: SendMsgLimit? = null
    /**
     * 解锁蜜友信息
     */
    var red_house_info: RedHouseInfo? = null

    /**
     * 是否是弹框引导用户解锁
     */
    fun isGuideDialog(): Boolean {
        // Type 2 with a null guide_dialog still returns false, so this is never true without
        // dialog content.
        return unlock_logic_type == 2 && guide_dialog != null
    }

    /**
     * 是否是跳转解锁小蜂窝页面
     */
    fun isRedBookUnlock(): Boolean {
        // This cannot be true together with isGuideDialog, because each needs a different type.
        // Types 0 and 3 make both false.
        return unlock_logic_type == 1 && red_house_info != null
    }

    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int {
        return ChatConstant.MESSAGE_GAME_UNLOCK_GUIDE
    }

    override fun getMsgType(): String {
        return "UNLOCK_QY_GAME"
    }

    override fun getDesc(flag: Boolean): String {
        return ""
    }
}
