/*
 * Supplies fallback values for every ChatListItem getter except getUuid, so a concrete item
 * overrides only what it carries. Most defaults are empty strings, zero, false or null. The one
 * piece of state is the direct field: setDirect fills it and getDirect reads it.
 */
package app.chat;

import com.example.work.bean.keep.ChatBubbleBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Defaults for every ChatListItem field so subclasses override only what they carry: empty
 * strings, zero, false or null.
 */
public abstract class BaseMessageItem implements ChatListItem {
    /**
     * -1 means unset, and getDirect then reports the outgoing value.
     */
    public int direct = -1;

    public void setDirect(int nDirect) {
        direct = nDirect;
    }

    @Override
    public int getDirect() {
        // With direct left at -1 this returns MsgDirectionEnum.Out's value; after setDirect(0) it
        // returns 0, because any value of 0 or more is kept as given.
        return direct >= 0 ? direct : MsgDirectionEnum.Out.getValue();
    }

    public int getItemType() {
        return 0;
    }

    @Override
    public Boolean isRemoteRead() {
        // Boxed to match the interface's Boolean return type.
        return false;
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public void setUserInfo(NimUserInfo userInfo) {

    }

    @Override
    public Object getName() {
        return "";
    }

    @Override
    public Object getAvatar() {
        return "";
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public int getGender() {
        return 0;
    }

    @Override
    public CharSequence getContent() {
        return "";
    }

    public String getPlaceholder() {
        return "";
    }

    @Override
    public String getContactId() {
        return "";
    }

    @Override
    public boolean isSelectable() {
        // Unlike the other defaults, items count as selectable unless a subclass says otherwise.
        return true;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public int getAge() {
        return 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public String getNickColor() {
        return "";
    }

    @Override
    public ChatBubbleBean getChatBubble() {
        return null;
    }

    @Override
    public long getSequence() {
        return 0;
    }

    @Override
    public int getMessageType() {
        return 0;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public Object getRawMessage() {
        return null;
    }

    @Override
    public boolean isInLantaRen() {
        return false;
    }
}
