/*
 * Tip created on the client. Its single content string is also its summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * LocalTip 用于客户端生成的tip
 */

public class LocalTipAttachment implements IAttachmentBean {
    public String content = "";

    public LocalTipAttachment(String content) {
        // Overwrites the "" default, so a null argument leaves content null and getDesc then
        // returns null.
        this.content = content;
    }


    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_LOCAL;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return content;
    }

    @Override
    public String getMsgType() {
        return "tip_local";
    }
}
