/*
 * Wraps an IM SDK message for the chat list, exposing sender profile, mention and display data
 * through the BaseMessageItem getters. The constructor reads the message's remote extension once
 * and fills info (sender profile) and atInfo (mentions). Getters then answer from these, falling
 * back to empty strings, zero or base-class values when the message or profile is missing.
 * Per-device state (the group-welcome flag and a red-package record) is kept in the message's
 * local extension by read-modify-write. Equality and hashing follow the message uuid.
 */
package app.chat;

import android.text.TextUtils;

import app.util2.InitConfig;
import app.log.Logger;
import app.json.JsonUtils;


import cn.lannenia.common.bean.TagBean;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;

import com.example.work.bean.keep.ChatBubbleBean;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageItem extends BaseMessageItem {
    /**
     * Null when the remote extension has no "info" HashMap; every getter below checks for this.
     */
    public SenderInfo info;
    public IMMessage message;
    public AtInfo atInfo;

    public MessageItem(IMMessage imMessage) {
        this.message = imMessage;
        if (imMessage == null) return;
        Map<String, Object> remoteExtMaps = imMessage.getRemoteExtension();
        if (remoteExtMaps == null) return;
        // The instanceof test also rejects a null value and any map that is not a HashMap, so such
        // entries are skipped silently.
        if (remoteExtMaps.containsKey("info") && remoteExtMaps.get("info") instanceof HashMap) {
            try {
                // info is assigned before fromMap runs, so a failed parse leaves a partly filled
                // SenderInfo, not null.
                info = new SenderInfo();
                info.fromMap((HashMap<String, Object>) remoteExtMaps.get("info"));
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        // Same pattern as above: atInfo stays null unless an "atInfo" HashMap is present.
        if (remoteExtMaps.containsKey("atInfo") && remoteExtMaps.get("atInfo") instanceof HashMap) {
            try {
                atInfo = new AtInfo();
                atInfo.fromMap((HashMap<String, Object>) remoteExtMaps.get("atInfo"));
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public String getName() {
        return info != null ? (info.nickName != null ? info.nickName : "") : "";
    }

    @Override
    public String getContactId() {
        return info != null ? (info.imId != null ? info.imId : "") : "";
    }

    @Override
    public long getUid() {
        // A missing message yields 0 even when info was somehow set.
        if (message == null) return 0L;
        return info != null ? info.uid : 0L;
    }

    public boolean isGroupWelcomeSent() {
        if (message == null) return false;
        try {
            Map<String, Object> localExtension = message.getLocalExtension();
            // If the map or the key is absent, the cast unboxes null and throws; the catch turns
            // that into false, so "never set" reads as "not sent".
            return (boolean) localExtension.get("group_welcome_has_send");
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return false;
    }

    public void setGroupWelcomeSent(boolean isSent) {
        if (message == null) return;
        try {
            // The existing map is reused so other local keys such as "red_package" survive;
            // setLocalExtension is needed to store the change on the message.
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.put("group_welcome_has_send", isSent);
            message.setLocalExtension(localExtension);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    @Override
    public boolean isInLantaRen() {
        // A positive voice-room id means the sender is in a room; 0 covers both "no room" and "no
        // profile".
        long vmId = info != null ? info.vmId : 0L;
        return vmId > 0L;
    }

    /**
     * 语音房 序号
     */
    @Override
    public long getSequence() {
        return info != null ? info.vmId : 0L;
    }

    @Override
    public String getPlaceholder() {
        // Unlike getName, this passes a null vmAnchorNick through unchanged.
        return info != null ? info.vmAnchorNick : "";
    }

    public String getHdUrl() {
        String hdUrl = info != null ? info.hdUrl : "";
        // Relative paths get the IM prefix, e.g. "img/a.png" becomes prefix + "img/a.png"; values
        // starting with "http" (including "https") are kept as is. A null field stays null.
        if (!TextUtils.isEmpty(hdUrl) && !hdUrl.startsWith("http")) {
            hdUrl = InitConfig.getImPrefix() + hdUrl;
        }
        return hdUrl;
    }

    public String getWealUrl() {
        String wealUrl = info != null ? info.wealUrl : "";
        if (!TextUtils.isEmpty(wealUrl) && !wealUrl.startsWith("http")) {
            wealUrl = InitConfig.getImPrefix() + wealUrl;
        }
        return wealUrl;
    }

    /**
     * When the profile has its own titleTag, that same object is returned and setDesc changes it
     * in place; otherwise a fresh blank tag is used.
     */
    public TagBean getTitleTag() {
        TagBean tag = new TagBean("", "", "", "", "", "", "");
        if (info != null) {
            if (info.titleTag != null) {
                tag = info.titleTag;
            }
            tag.setDesc(info.memberTitle);
        }
        return tag;
    }

    public int getLiveStatus() {
        return info != null ? info.liveStatus : 0;
    }

    public String getLiveStatusText() {
        if (info != null) {
            // Status 1 maps to the in-room label and 2 to the voice-chat label; any other value
            // gives an empty string.
            if (getLiveStatus() == 1) {
                return "房间中";
            } else if (getLiveStatus() == 2) {
                return "语聊中";
            }
        }
        return "";
    }

    @Override
    public Object getRawMessage() {
        return message;
    }

    @Override
    public String getContent() {
        String content = "";
        if (message != null) {
            MsgAttachment attachment = message.getAttachment();
            // Images show a fixed placeholder, and command attachments build their own description
            // from whether the message is outgoing. Everything else uses the raw text, with null
            // turned into "" at the end.
            if (attachment instanceof ImageAttachment) {
                content = "[图片]";
            } else if (attachment instanceof CommandAttachment) {
                content = ((CommandAttachment) attachment).getDesc(getDirect() == MsgDirectionEnum.Out.getValue());
            } else {
                content = message.getContent();
            }
        }
        return content != null ? content : "";
    }

    @Override
    public MsgAttachment getAttachment() {
        if (message == null) return null;
        return message.getAttachment();
    }

    @Override
    public String getAvatar() {
        String avatar = info != null ? info.avatar : "";
        return avatar != null ? avatar : "";
    }

    @Override
    public long getTime() {
        return message != null ? message.getTime() : 0L;
    }

    @Override
    public int getGender() {
        return info != null ? info.gender : -1;
    }

    @Override
    public int getDirect() {
        // A non-negative direct set through setDirect overrides the SDK message's own direction;
        // only when none is set is the message consulted, then the base class.
        if (direct >= 0) {
            return direct;
        }
        Object rawMessage = getRawMessage();
        if (rawMessage instanceof IMMessage) {
            IMMessage message = (IMMessage) rawMessage;
            MsgDirectionEnum direct = message.getDirect();
            if (direct != null) {
                return direct.getValue();
            }
        }
        return super.getDirect();
    }

    @Override
    public void setDirect(int direct) {
        super.setDirect(direct);
    }

    @Override
    public int getAge() {
        int age = info != null ? info.age : 0;
        // Zero or negative ages are shown as 18, e.g. an absent profile gives 18.
        return age > 0 ? age : 18;
    }

    public ChatRoomRedPackageAttachment.RedPackageBean getRedPackage() {
        if (message != null) {
            try {
                Map<String, Object> localExtension = message.getLocalExtension();
                // The record is stored as a JSON string under "red_package". A missing map, a
                // non-string value or a parse failure is swallowed, and the method returns null.
                return JsonUtils.fromJson((String) localExtension.get("red_package"), ChatRoomRedPackageAttachment.RedPackageBean.class);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void saveRedPackage(ChatRoomRedPackageAttachment.RedPackageBean packageBean) {
        if (message != null) {
            try {
                Map<String, Object> localExtensions = message.getLocalExtension();
                if (localExtensions == null) {
                    localExtensions = new HashMap<>();
                }
                // Serialised to JSON and merged into the existing local extension, matching what
                // getRedPackage reads back.
                localExtensions.put("red_package", JsonUtils.toJson(packageBean));
                message.setLocalExtension(localExtensions);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getUuid() {
        String uuid = message != null ? message.getUuid() : "";
        return uuid != null ? uuid : "";
    }

    @Override
    public ChatBubbleBean getChatBubble() {
        // With a profile present, its chatBubble is returned even if null; the base value is used
        // only when there is no profile.
        return info != null ? info.chatBubble : super.getChatBubble();
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their message uuids match; an item without a uuid equals only
        // itself. hashCode is overridden to match.
        if (obj instanceof MessageItem) {
            String uuid = getUuid();
            if (TextUtils.isEmpty(uuid)) {
                return obj == this;
            }
            return TextUtils.equals(((MessageItem) obj).getUuid(), uuid);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String uuid = getUuid();
        // Mirrors equals: a uuid hash when one exists, otherwise identity, so equal items always
        // hash alike.
        return TextUtils.isEmpty(uuid) ? System.identityHashCode(this) : uuid.hashCode();
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getNickColor() {
        return info != null ? info.nickColor : "";
    }

    @Override
    public int getMessageType() {
        MsgTypeEnum msgType = message != null ? message.getMsgType() : null;
        // With no message or no type, the SDK's undef value is returned rather than a bare number.
        return msgType != null ? msgType.getValue() : MsgTypeEnum.undef.getValue();
    }
}
