/*
 * Voice-room await-mike update message with no payload: it reports its type code and tag, and an
 * empty description for either display flag.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class LantaRenApplySeatAttachment implements IAttachmentBean {


    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_AWAIT_MIKE_UPDATE;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_AWAIT_MIKE_UPDATE";
    }

    @Override
    public String getDesc(boolean disPlay) {
        return "";
    }
}
