/*
 * Describes a first-chat reward with an image, sender and receiver tips and a description. The
 * description is the summary for both sides.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class FirstChatRewardAttachment implements IAttachmentBean {
    public String image = "";
    public String send_tip = "";
    public String desc = "";
    public String receive_tip = "";

    @Override
    public String getDesc(boolean isSender) {
        // Returns desc as stored: empty by default, or null if it is assigned null.
        return this.desc;
    }

    @Override
    public String getMsgType() {
        return "FIRST_CHAT_REWARD";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_FIRST_CHAT_REWARD;
    }
}
