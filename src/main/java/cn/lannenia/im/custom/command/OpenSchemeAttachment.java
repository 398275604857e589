/*
 * Command to open the screen named by scheme_url. It has no summary text, so getDesc returns "".
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 打开指定scheme界面
 */
public class OpenSchemeAttachment implements IAttachmentBean {
    public String scheme_url;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_OPEN_SCHEME;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "OPEN_SCHEME";
    }
}
