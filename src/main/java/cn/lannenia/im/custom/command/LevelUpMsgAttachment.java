/*
 * Carries a level-up message's title, content and icon, and reports its type through the
 * ChatConstant values for the code that reads attachments.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 升级消息: the level reached, shown by the main screen in a LevelUpDialog.
 */
public class LevelUpMsgAttachment implements IAttachmentBean {
    public String title;
    public String content;
    public String icon;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_LEVEL_UP;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // A missing title gives an empty description rather than null.
        return title != null ? title : "";
    }

    @Override
    public String getMsgType() {
        return ChatConstant.LEVEL_UP;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
