/*
 * Declares what a chat list row reads from one entry: direction, sender profile, content,
 * attachment, type, time, sequence and raw message. setUserInfo lets a profile be attached after
 * the item is built.
 */
package app.chat;

import com.example.work.bean.keep.ChatBubbleBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface ChatListItem {

    int getDirect();

    boolean isOnline();

    int getAge();

    int getGender();

    String getNickColor();

    ChatBubbleBean getChatBubble();

    MsgAttachment getAttachment();

    boolean isVip();

    Boolean isRemoteRead();

    int getMessageType();

    long getTime();

    Object getRawMessage();

    Object getAvatar();

    Object getName();

    long getUid();

    CharSequence getContent();

    int getItemType();

    String getContactId();

    String getUuid();

    boolean isInLantaRen();

    long getSequence();


    int getStatus();

    void setUserInfo(NimUserInfo userInfo);

    boolean isSelectable();
}
