// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): one conversation in the recent list: its
// last message and how many messages in it are unread.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * In this stub RecentContact is a concrete class that reads each message field from the last
 * message set on it, unlike the NetEase SDK, where RecentContact is an interface whose objects the
 * SDK supplies.
 */
public class RecentContact implements Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage last;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public void setLastMessage(IMMessage message) {
        last = message;
    }

    public IMMessage getLastMessage() {
        return last;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getRecentMessageId() {
        return last == null ? null : last.getUuid();
    }

    public String getFromAccount() {
        return last == null ? null : last.getFromAccount();
    }

    public MsgTypeEnum getMsgType() {
        return last == null ? MsgTypeEnum.undef : last.getMsgType();
    }

    public MsgStatusEnum getMsgStatus() {
        return last == null ? MsgStatusEnum.draft : last.getStatus();
    }

    public String getContent() {
        return last == null ? "" : last.getContent();
    }

    public MsgAttachment getAttachment() {
        return last == null ? null : last.getAttachment();
    }

    public long getTime() {
        return last == null ? 0 : last.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
