/*
 * Prompts the user toward a video or voice call, with a tip, a title and a button label. cid and
 * session_type identify the call.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 引导视频/语音通话
 */
public class GuideAVChatAttachment implements IAttachmentBean {
    public String guide_tip = "";
    public String guide_title = "";
    public String guide_btn = "";
    public long cid;
    /**
     * Defaults to 1, so isVideo returns true unless the payload sets another value.
     */
    public int session_type = 1;


    @Override
    public int getType() {
        return ChatConstant.MESSAGE_GUIDE_AV_CHAT;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return guide_tip;
    }

    @Override
    public String getMsgType() {
        return "GUIDE_VIDEO";
    }

    public boolean isVideo() {
        // Only 1 counts as video; any other value, such as 2, does not.
        return session_type == 1;
    }
}
