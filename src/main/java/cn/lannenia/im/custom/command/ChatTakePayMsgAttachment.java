/*
 * Describes a take-pay message: a red-package reward bean, money, target, icon, message id and two
 * message counts. It is tagged TAKE_PAY_MSG and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.NewRedPackageRewardBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class ChatTakePayMsgAttachment implements IAttachmentBean {
    public NewRedPackageRewardBean red_package;
    /**
     * The two counts start at 0 and the reward bean starts as null; the string fields start empty.
     */
    public int per_red_pack_msg_cnt;
    public String money = "";
    public String msg_id = "";
    public String to = "";
    public String icon = "";
    public int red_pack_msg_cnt;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "TAKE_PAY_MSG";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TAKE_PAY_MSG;
    }
}
