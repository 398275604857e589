/*
 * Voice-room role change for the user identified by uid; the role string decides manager status,
 * and the description is always empty.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class LantaRenUserRoleUpdateAttachment implements IAttachmentBean {

    public String role = "";
    public long uid;

    public boolean isManager() {
        // Exact, case-sensitive match, so only "MANAGER" counts; the empty default gives false.
        return "MANAGER".equals(role);
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_USER_ROLE_UPDATE;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_USER_ROLE_UPDATE";
    }

    @Override
    public String getDesc(boolean disPlay) {
        return "";
    }
}
