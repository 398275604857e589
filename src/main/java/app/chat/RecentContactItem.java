/*
 * Adapts a recent-contact entry for the conversation list, combining the RecentContact, an
 * optional latest IMMessage and the contact's NimUserInfo. The user's JSON extension is parsed
 * into UserInfoEx in the constructor and again in setUserInfo, and a friend's server extension
 * into IMFriendServerEx in setFriend; VIP, age, online, sequence and URL getters read those parsed
 * objects. Preview text prefers customText, then a label for the attachment, then raw text, taking
 * the IMMessage when present and the recent contact otherwise. setReadTag stores a read flag in
 * the contact's tag and saves it through UpdateRecentTask, and isRemoteRead reads that flag back.
 */
package app.chat;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.chat.session.UpdateRecentTask;
import app.util2.AppContext;
import app.util2.InitConfig;
import app.log.Logger;
import app.json.JsonUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.IMFriendServerEx;
import cn.lannenia.im.bean.keep.UserInfoEx;
import cn.lannenia.im.custom.CommandAttachment;

import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class RecentContactItem extends BaseMessageItem {
    /**
     * 最近联系人
     */
    public RecentContact recentContact;
    /**
     * 用户信息
     */
    public NimUserInfo userInfo;
    /**
     * 聊天信息
     */
    public IMMessage imMessage;
    /**
     * 拓展信息
     */
    public UserInfoEx userInfoEx;
    /**
     * 好友信息
     */
    public IMFriendServerEx friendEx;
    /**
     * 自定义文本
     */
    public String customText;

    public RecentContactItem(RecentContact contact, NimUserInfo userInfo, IMMessage message) {
        this.recentContact = contact;
        this.imMessage = message;
        this.userInfo = userInfo;
        if (userInfo != null) {
            // The extension is JSON; the result of JsonUtils.fromJson is stored as is, so any
            // getter reading userInfoEx handles it being null.
            userInfoEx = JsonUtils.fromJson(userInfo.getExtension(), UserInfoEx.class);
        }
    }

    @Override
    public String getContactId() {
        return recentContact != null ? recentContact.getContactId() : "";
    }

    @Override
    public long getSequence() {
        return userInfoEx != null ? userInfoEx.vm_id : 0L;
    }

    @Override
    public void setUserInfo(NimUserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            userInfoEx = JsonUtils.fromJson(userInfo.getExtension(), UserInfoEx.class);
        }
    }

    @Override
    public boolean isVip() {
        if (userInfoEx != null) {
            return userInfoEx.isVip();
        }
        return false;
    }

    @Override
    public int getGender() {
        // Without user info the gender is 0, whereas ChatRoomItem reports -1 in the same case.
        return userInfo != null ? userInfo.getGenderEnum().getValue() : 0;
    }

    @Override
    public CharSequence getContent() {
        // A non-empty customText overrides everything derived from the messages.
        if (!TextUtils.isEmpty(customText)) {
            return customText;
        }

        String content = "";
        if (recentContact != null) {
            MsgAttachment attachment;

            // The latest IMMessage, when supplied, takes precedence over the attachment cached on
            // the recent contact.
            if (imMessage != null) {
                attachment = imMessage.getAttachment();
            }else {
                attachment = recentContact.getAttachment();
            }

            if (attachment instanceof ImageAttachment) {
                content = "[图片]";
            } else if (attachment instanceof AudioAttachment) {
                content = "[语音消息]";
            } else if (attachment instanceof CommandAttachment) {
                // An outgoing last message passes true so the command picks the text for the
                // sender's side.
                content = ((CommandAttachment) attachment).getDesc(getDirect() == MsgDirectionEnum.Out.getValue() ? true : false);
            } else if (attachment instanceof NetCallAttachment) {
                NetCallAttachment netCallAttachment = (NetCallAttachment) attachment;
                // Call type 1 shows the audio-call label; any other type shows the video-call
                // label.
                if (netCallAttachment.getType() == 1) {
                    content = AppContext.getAppContext().getString(R.string.audio_chat_with_bracket);
                }else {
                    content = AppContext.getAppContext().getString(R.string.video_chat_with_bracket);
                }
            } else {
                //从IM中获取其他文本消息
                if (imMessage == null) {
                    content = recentContact.getContent();
                }else {
                    content = imMessage.getContent();
                }
            }
        }
        // An empty result also covers a null recentContact, since content stays "".
        return content != null ? content : "";
    }

    @Override
    public String getUuid() {
        // No uuid is exposed, so items are told apart by contact id through equals.
        return "";
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof RecentContactItem)
            return TextUtils.equals(((RecentContactItem) other).getContactId(), getContactId());
        return super.equals(other);
    }

    @Override
    public String getNickColor() {
        if (userInfoEx != null) {
            return userInfoEx.nick_color;
        }
        return "";
    }

    @Override
    public MsgAttachment getAttachment() {
        if (imMessage != null) {
            return imMessage.getAttachment();
        } else if (recentContact != null) {
            return recentContact.getAttachment();
        }
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * 获取消息方向，出还是入
     */
    @Override
    public int getDirect() {
        if (recentContact != null) {
            // When the last message's sender is the contact itself it was received; for contact
            // "u1", fromAccount "u1" gives In and any other account gives Out. While recentContact
            // is set, a direction stored by setDirect is not consulted.
            boolean isReceivedMessage = TextUtils.equals(recentContact.getFromAccount(), recentContact.getContactId());
            return isReceivedMessage ? MsgDirectionEnum.In.getValue() : MsgDirectionEnum.Out.getValue();
        }
        return super.getDirect();
    }

    @Override
    public boolean isOnline() {
        if (userInfoEx != null) {
            return userInfoEx.getOl();
        }
        return false;
    }

    @Override
    public int getAge() {
        return userInfoEx != null ? userInfoEx.age : 0;
    }

    @Override
    public Boolean isRemoteRead() {
        // Tag 1 means read and 2 unread, as written by setReadTag; tag 0 means no flag was stored
        // and the base class decides.
        if (recentContact != null && recentContact.getTag() != 0) {
            return recentContact.getTag() == 1;
        }
        return super.isRemoteRead();
    }

    @Override
    public int getMessageType() {
        MsgTypeEnum type = recentContact != null ? recentContact.getMsgType() : null;
        if (type != null) {
            // Every call logs the type name before returning its value.
            Logger.log("getMessageType", type.name());
            return type.getValue();
        } else {
            return MsgTypeEnum.undef.getValue();
        }
    }

    @Override
    public Object getRawMessage() {
        // The raw message is the RecentContact, not the IMMessage, even when one was supplied.
        return recentContact;
    }

    @Override
    public boolean isInLantaRen() {
        if (userInfoEx != null) {
            return userInfoEx.isInLantaRen();
        }
        return false;
    }

    @Override
    public long getTime() {
        long time = 0;
        // Time follows the same precedence as the attachment: the IMMessage first, then the recent
        // contact.
        if (imMessage != null) {
            time = imMessage.getTime();
        } else if (recentContact != null) {
            time = recentContact.getTime();
        }
        return time;
    }

    @Override
    public int getStatus() {
        // The status reported for this item is the unread count of the conversation.
        return recentContact != null ? recentContact.getUnreadCount() : 0;
    }

    public String getHeadImage() {
        String url = userInfoEx != null ? userInfoEx.hd : "";
        // Relative paths get the IM prefix, as in ChatRoomItem; a non-empty value starting with
        // "http" is returned unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = InitConfig.getImPrefix() + url;
        }
        return url;
    }

    public IMFriendServerEx getFriendEx() {
        return friendEx;
    }

    public String getOnlineStatus() {
        return userInfoEx != null ? userInfoEx.ol : "";
    }

    public String getRapUrl() {
        String url = userInfoEx != null ? userInfoEx.rap : "";
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return InitConfig.getImPrefix() + url;
        } else {
            return url;
        }
    }

    public SessionTypeEnum getSessionType() {
        return recentContact != null ? recentContact.getSessionType() : SessionTypeEnum.None;
    }

    public UserInfoEx getUserInfoEx() {
        return userInfoEx;
    }

    public String getWeal() {
        String url = userInfoEx != null ? userInfoEx.weal : "";
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return InitConfig.getImPrefix() + url;
        } else {
            return url;
        }
    }

    public boolean isOfficial() {
        if (userInfoEx != null) {
            return userInfoEx.isOfficial();
        }
        return false;
    }

    @Override
    public String getName() {
        // Without user info the contact id is shown as the name.
        return userInfo != null ? userInfo.getName() : getContactId();
    }

    @Override
    public String getAvatar() {
        return userInfo != null ? userInfo.getAvatar() : "";
    }

    public void setFriend(Friend friend) {
        // A null friend leaves any earlier friendEx untouched.
        if (friend != null) {
            friendEx = JsonUtils.fromJson(friend.getServerExtension(), IMFriendServerEx.class);
        }
    }

    @Override
    public long getUid() {
        if (userInfoEx != null) {
            try {
                return userInfoEx.uid;
            }catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        return 0;
    }

    public void setReadTag(boolean tag) {
        if (recentContact != null) {
            // true is stored as 1 and false as 2, the values isRemoteRead checks; the updated
            // contact is then handed to UpdateRecentTask on the shared thread pool, so saving
            // happens off the calling thread.
            recentContact.setTag(tag ? 1L : 0x2L);
            new UpdateRecentTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recentContact);
        }
    }

    public void setCustomText(String customText) {
        // Setting null or "" makes getContent derive the preview from the messages again.
        this.customText = customText;
    }
}
