/*
 * Attachment bean carrying an unread count, identified by message type BARRAGE_REPLY_ATTACH with
 * numeric type 0.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

public class BarrageReplyAttachment implements IAttachmentBean {

    public int unread_num; //未读数量

    @Override
    public String getMsgType() {
        return "BARRAGE_REPLY_ATTACH";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getDesc(boolean isSender) {
        // Returns null whether or not isSender is set.
        return null;
    }
}
