/*
 * Wraps one chat room message as a list item, reading sender details and mention data from the
 * message's remote extension map once in the constructor. Most profile getters then read the
 * parsed SenderInfo and fall back to "", 0, -1 or a default age when it is absent, while time,
 * uuid, type and attachment come straight from the message. Direction prefers a value set through
 * setDirect, then the message's own direction. Relative image URLs are joined to the IM prefix
 * from InitConfig before being returned.
 */
package app.chat;

import android.text.TextUtils;

import app.util2.InitConfig;
import app.log.Logger;

import cn.lannenia.im.custom.CommandAttachment;

import com.example.work.bean.keep.ChatBubbleBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomItem extends BaseMessageItem {
    /**
     * Kept even when null so getters can test it; every other field is derived from it in the
     * constructor.
     */
    public ChatRoomMessage message;
    /**
     * Stays null when the message has no remote extension, no "info" key, or a non-HashMap value
     * there; most getters use that null as their fallback case.
     */
    public SenderInfo extension;
    public AtInfo atInfo;

    public ChatRoomItem(ChatRoomMessage message) {
        this.message = message;
        if (message == null) {
            return;
        }
        // Both "info" and "atInfo" are read from this one remote extension map; a null map leaves
        // both fields null.
        Map<String, Object> map = message.getRemoteExtension();
        if (map == null) {
            return;
        }

        if (map.containsKey("info")) {
            Object object = map.get("info");
            // Only a HashMap value is parsed; any other map type or object is ignored.
            if (object instanceof HashMap) {
                try {
                    // The field is assigned before fromMap runs, so if parsing throws the item
                    // keeps a partly filled SenderInfo rather than null.
                    extension = new SenderInfo();
                    extension.fromMap((HashMap<String, Object>) object);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (map.containsKey("atInfo")) {
            Object object = map.get("atInfo");
            if (object instanceof HashMap) {
                try {
                    // Same order as for extension: a failed parse leaves a partly filled AtInfo in
                    // place.
                    atInfo = new AtInfo();
                    atInfo.fromMap((HashMap<String, Object>) object);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public long getUid() {
        if (message == null) {
            return 0;
        }
        if (extension != null){
            return extension.uid;
        }
        return 0;
    }

    @Override
    public boolean isVip() {
        if (message != null) {
            // VIP comes from the sender extension of ChatRoomMessageExtension, not from the remote
            // extension map used by the other getters; only a value of 1 counts.
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            if (extension != null) {
                Map<String, Object> map = extension.getSenderExtension();
                if (map != null) {
                    Object vipValue = map.get("vip");
                    if (vipValue != null) {
                        int vip = (int) vipValue;
                        return vip == 1 ? true : false;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int getGender() {
        if (extension != null){
            return extension.gender;
        }
        return -1;
    }

    @Override
    public boolean equals(Object other) {
        // Chat room items compare by contact id alone, so two items without sender info both give
        // "" and compare equal.
        if (other instanceof ChatRoomItem)
            return TextUtils.equals(((ChatRoomItem) other).getContactId(), getContactId());
        return super.equals(other);
    }

    @Override
    public String getNickColor() {
        if (extension != null){
            return extension.nickColor;
        }
        return "";
    }

    @Override
    public ChatBubbleBean getChatBubble() {
        if (extension != null) {
            return extension.chatBubble;
        }
        // Without sender info the base class decides the bubble.
        return super.getChatBubble();
    }

    @Override
    public MsgAttachment getAttachment() {
        if (message != null) {
            return message.getAttachment();
        }
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getContactId() {
        if (extension != null) {
            // A missing imId is reported as "" so callers and equals never see null.
            return extension.imId != null ? extension.imId : "";
        }
        return "";
    }

    /**
     * 获取消息方向，出还是入
     */
    @Override
    public int getDirect() {
        // A non-negative direction stored through setDirect wins; otherwise the wrapped message's
        // direction is used, and only if that is missing does the base class answer.
        if (direct >= 0) {
            return direct;
        }
        Object raw = getRawMessage();
        if (raw instanceof IMMessage) {
            MsgDirectionEnum d = ((IMMessage) raw).getDirect();
            if (d != null)
                return d.getValue();
        }
        return super.getDirect();
    }

    @Override
    public int getAge() {
        int age = extension != null ? extension.age : 0;
        // Missing info or a non-positive age yields 18; for example age 0 gives 18 and age 25
        // gives 25.
        return age <= 0 ? 18 : age;
    }

    @Override
    public int getMessageType() {
        MsgTypeEnum type = message != null ? message.getMsgType() : null;
        if (type != null) {
            // Every call logs the type name before returning its value.
            Logger.log("getMessageType", type.name());
            return type.getValue();
        }else {
            return MsgTypeEnum.undef.getValue();
        }
    }

    @Override
    public Object getRawMessage() {
        return message;
    }

    @Override
    public long getSequence() {
        // vmId serves as the sequence here, and isInLantaRen below is true only when the same
        // value is positive.
        return extension != null ? extension.vmId : 0L;
    }

    @Override
    public boolean isInLantaRen() {
        return (extension != null ? extension.vmId : 0L) > 0;
    }

    @Override
    public String getName() {
        String name = extension != null ? extension.nickName : "";
        return name != null ? name : "";
    }

    @Override
    public long getTime() {
        return message != null ? message.getTime() : 0;
    }

    @Override
    public String getPlaceholder() {
        // vmAnchorNick is passed through unchanged, so this can return null when sender info
        // exists.
        return extension != null ? extension.vmAnchorNick : "";
    }

    public String getStatusText() {
        if (extension != null) {
            // Status 1 and 2 map to the two labels; any other status, or missing info, gives "".
            if (getLiveStatus() == 1) {
                return "房间中";
            }else if (getLiveStatus() == 2) {
                return "语聊中";
            }
        }
        return "";
    }

    public int getLiveStatus() {
        return extension != null ? extension.liveStatus : 0;
    }

    @Override
    public String getUuid() {
        String uuid = message != null ? message.getUuid() : "";
        return uuid != null ? uuid : "";
    }

    public String getIconUrl() {
        String url = extension != null ? extension.wealUrl : "";
        // A non-empty URL not starting with "http" is treated as relative, so "a/b.png" becomes
        // InitConfig.getImPrefix() + "a/b.png"; "https" URLs also start with "http" and are kept,
        // and null passes through.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = InitConfig.getImPrefix() + url;
        }
        return url;
    }

    public String getCoverUrl() {
        String coverUrl = extension != null ? extension.hdUrl : "";
        if (!TextUtils.isEmpty(coverUrl) && !coverUrl.startsWith("http")) {
            return InitConfig.getImPrefix() + coverUrl;
        }
        return coverUrl;
    }

    @Override
    public String getContent() {
        // Image and command attachments replace the text with a label or description; any other
        // attachment falls through to the message's plain content.
        if (message != null) {
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof ImageAttachment) {
                return "[图片]";
            }else if (attachment instanceof CommandAttachment) {
                CommandAttachment commandAttachment = (CommandAttachment) attachment;
                // An outgoing message is passed as true to choose the text for that side.
                String desc = commandAttachment.getDesc(getDirect() == MsgDirectionEnum.Out.getValue());
                return desc != null ? desc : "";
            }
        }

        String content = message != null ? message.getContent() : "";
        return content != null ? content : "";
    }

    @Override
    public String getAvatar() {
        String avatar = extension != null ? extension.avatar : "";
        return avatar != null ? avatar : "";
    }

    @Override
    public void setDirect(int direct) {
        super.setDirect(direct);
    }
}
