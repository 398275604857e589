/*
 * Describes an invitation into a group (家族). It holds the group's IM id, numeric id, name, cover
 * and label, plus the inviter's uid.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class GroupInviteAttach implements IAttachmentBean {
    public String group_im_id;
    /**
     * This is a boxed Long, unlike the other ids here, so it stays null rather than 0 when it is
     * not set.
     */
    public Long group_id;
    public String label;
    public String cover;
    public String group_name;
    public long invite_uid;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_INVITE;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return isSelf ? "邀请TA进入家族" : "邀请你进入家族";
    }

    @Override
    public String getMsgType() {
        return "GROUP_INVITE";
    }
}
