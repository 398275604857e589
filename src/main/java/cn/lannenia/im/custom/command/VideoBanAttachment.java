/*
 * Tip that video is disabled. tip is both the summary and the getTip value. getType returns 0
 * rather than a ChatConstant code.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 自定义禁用视频 的tip
 **/

public class VideoBanAttachment implements IAttachmentBean {
    public String tip = "";


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return tip;
    }

    @Override
    public String getMsgType() {
        return "BAN_ATTACH";
    }

    public String getTip() {
        return tip;
    }
}
