/*
 * Fallback for a message kind this client cannot handle. It reports the undefined type, an empty
 * key, and a summary asking the user to upgrade.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 不支持的消息
 */
public class UnSupportAttachmentBean implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_UNDEF;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "请升级新版本查看";
    }

    @Override
    public String getMsgType() {
        return "";
    }
}
