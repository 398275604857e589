/*
 * Video call request with display content and a VideoChatRequestInfo.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.VideoChatRequestInfo;

/**
 * 视频通话
 */
public class VideoChatRequestMsgAttachment implements IAttachmentBean {
    public String content = "";
    public VideoChatRequestInfo info;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_CHAT_REQUEST;
    }

    @Override
    public String getDesc(boolean isSelf) {
        // The sender sees its own content. The receiver always sees the fixed invite text,
        // whatever content holds.
        return isSelf ? content : "对方邀请你视频通话";
    }

    @Override
    public String getMsgType() {
        return "VIDEO_CHAT_REQUEST";
    }
}
