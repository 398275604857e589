/*
 * Message that a video call stopped. It holds a stop type, a text, plain-string highlights, a
 * button label and a button URL.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

public class VideoStopMsgAttachment implements IAttachmentBean {

    public String video_flag = "";
    public String video_stop_type = "";
    public String msg = "";
    /**
     * Unlike the bean-based highlights elsewhere, these are bare strings, and all of them share
     * the single hl_color.
     */
    public List<String> hl_texts;
    public String hl_color = "";
    public String button_text = "";
    public String button_url = "";

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VIDEO_STOP;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "VIDEO_STOP";
    }
}
