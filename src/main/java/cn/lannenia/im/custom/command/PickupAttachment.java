/*
 * Pickup (搭讪) message whose single content string is also its summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 搭讪用户
 */
public class PickupAttachment implements IAttachmentBean {
    public String content = "";

    public PickupAttachment(String content) {
        // Replaces the "" default; passing null makes getDesc return null.
        this.content = content;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_PICKUP;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return content;
    }

    @Override
    public String getMsgType() {
        return "CHAT_PICKUP";
    }


}
