/*
 * Wraps a NoDiamondRemindTip that tells the user their diamonds are too few. The tip is given
 * through the constructor, which is the only way to build the object.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.NoDiamondRemindTip;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 钻石不足提示
 */

public class LessDiamondTipAttachment implements IAttachmentBean {

    public NoDiamondRemindTip less_diamond_remind_tip;

    public LessDiamondTipAttachment(NoDiamondRemindTip less_diamond_remind_tip) {
        this.less_diamond_remind_tip = less_diamond_remind_tip;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_LESS_DIAMOND_REMIND_TIP;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // A null wrapper gives "". Otherwise remind_tip is returned as it is, which may itself be
        // null.
        return less_diamond_remind_tip != null ? less_diamond_remind_tip.remind_tip : "";
    }

    @Override
    public String getMsgType() {
        return "LESS_DIAMOND_REMIND_TIP";
    }
}
