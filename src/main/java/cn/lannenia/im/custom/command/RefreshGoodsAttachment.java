package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A signal with no data fields that tells the client to refresh the charge goods.
 */
public class RefreshGoodsAttachment implements IAttachmentBean {
    @Override
    public int getType() {
        return 73;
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
