/*
 * Video match success result keyed VIDEO_MATCH_AUTO_JOIN. It carries match_type, success_type and
 * video_flag as strings, plus msg_expire_time, and has no summary text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 视频匹配匹配成功结果
 */

public class VideoMatchAutoJoinAttachment implements IAttachmentBean {
    public String match_type;
    public String success_type;
    public String video_flag;
    public long msg_expire_time;


    @Override
    public int getType() {
        return ChatConstant.MESSAGE_VIDEO_MATCH_AUTO_JOIN;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "VIDEO_MATCH_AUTO_JOIN";
    }
}
