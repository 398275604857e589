/*
 * Video and voice coupon change signal with no payload: only its type code, its tag and an empty
 * description whatever the display flag.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class VideoVoiceCouponChangeAttachment implements IAttachmentBean {

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_VIDEO_VOICE_COUPON_CHANGE;
    }

    @Override
    public String getMsgType() {
        return "VIDEO_VOICE_COUPON_CHANGE";
    }

    @Override
    public String getDesc(boolean disPlay) {
        return "";
    }

}
