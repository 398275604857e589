/*
 * Signal with no fields for refreshing charge goods. It is identified by its type code and the
 * CHARGE_GOODS_REFRESH key, and has no summary text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class RefreshGoodsAttachment implements IAttachmentBean {
    @Override
    public int getType() {
        return ChatConstant.MESSAGE_CHARGE_GOODS_REFRESH;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "CHARGE_GOODS_REFRESH";
    }
}
