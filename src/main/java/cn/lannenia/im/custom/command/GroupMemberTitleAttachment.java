/*
 * Reports a change of a member's title in a group: which group, which user (uid), the new title
 * text and a TagBean for it. It produces no summary text, so only its type codes identify it.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.TagBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class GroupMemberTitleAttachment implements IAttachmentBean {
    public long group_id;
    public String title;
    public TagBean title_tag;
    public long uid;

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "GROUP_TITLE_CHANGE_MSG";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_GROUP_TITLE_CHANGE;
    }


}
