/*
 * Holds a warning for a video chat: plain description text, a highlighted title and a reside time.
 * It is tagged VIDEO_VIOLATION_WARN and always returns an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class AVChatWarningAttachment implements IAttachmentBean {
    public String desc = "";
    /**
     * Defaults to 15000 when nothing else is assigned; the title has no default and stays null.
     */
    public long reside_time = 15000;
    public HighLightTextBean title;

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        return "";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "VIDEO_VIOLATION_WARN";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_VIOLATION_WARN;
    }
}
