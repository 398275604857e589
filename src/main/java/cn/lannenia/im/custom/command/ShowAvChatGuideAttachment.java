/*
 * Guide prompt toward a dating room. It is built only through its constructor, which takes
 * valid_interval.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 引导用户进入相亲房间
 */

public class ShowAvChatGuideAttachment implements IAttachmentBean {

    /**
     * Stored as given. No range check happens here, so zero or negative values are kept as they
     * are.
     */
    public long valid_interval;

    public ShowAvChatGuideAttachment(long valid_interval) {
        this.valid_interval = valid_interval;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_MEETING_GUIDE;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "MEETING_GUIDE";
    }
}
