/*
 * Wraps one NIM IMMessage as a ChatListItem and resolves sender details from two sources. The
 * first is the NimUserInfo profile, with its extension JSON parsed into userInfoEx. When no
 * profile is set and the message is incoming, the second is the CommandUserInfo carried by a
 * custom-typed command attachment. Content text is chosen by attachment class, and for outgoing
 * plain messages the remote extension is checked. Per-message flags live in the message's local
 * extension map under fixed keys: they are read back with casts and written by putting the map
 * back on the message.
 */
package app.chat;

import android.text.TextUtils;

import app.ads.api.CommandUserInfo;
import app.util2.AppContext;
import app.util2.InitConfig;
import app.log.Logger;
import app.json.JsonUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.keep.IMMessageEx;
import cn.lannenia.im.bean.keep.UserInfoEx;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.QuestionAttachment;

import com.example.work.bean.keep.ChatBubbleBean;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class NimMessageItem extends BaseMessageItem {
    /**
     * May be null; the getters that read it then return empty, zero, false, null or undef values.
     */
    public IMMessage message;
    public NimUserInfo userInfo;
    /**
     * Set only when a non-null profile is supplied; while it is null, uid, VIP, age, online,
     * bubble and nick colour use their fallbacks.
     */
    public UserInfoEx userInfoEx;
    /**
     * Created on first call to getMessageEx.
     */
    public IMMessageEx messageEx;

    public NimMessageItem(IMMessage message, NimUserInfo userInfo) {
        this.message = message;
        this.userInfo = userInfo;
        if (userInfo != null) {
            // Parsed once here so the getters read plain fields instead of re-parsing the JSON.
            this.userInfoEx = JsonUtils.fromJson(userInfo.getExtension(), UserInfoEx.class);
        }
    }

    /**
     * Without a profile, name, avatar and uid fall back to the command payload, but only for
     * incoming messages.
     */
    public NimMessageItem(IMMessage message) {
        this.message = message;
    }

    @Override
    public long getUid() {
        try {
            // The profile uid comes first. Incoming messages without one use the command payload's
            // user id, outgoing ones report 0, and any exception while reading also gives 0.
            if (userInfoEx != null) return userInfoEx.uid;

            if (isIncoming()) {
                return getCommandUid();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String getContactId() {
        if (message != null) {
            // This sender account is also the only key that equals compares.
            return message.getFromAccount();
        }

        return "";
    }

    @Override
    public void setUserInfo(NimUserInfo userInfo) {
        // Replaces the profile and re-parses its extension; when the argument is null, userInfoEx
        // keeps its earlier value.
        this.userInfo = userInfo;
        if (userInfo != null) {
            this.userInfoEx = JsonUtils.fromJson(userInfo.getExtension(), UserInfoEx.class);
        }
    }

    @Override
    public String getName() {
        String name = "";
        // The profile name comes first, and incoming messages without a profile use the command
        // nickname; a null from either source becomes the empty string.
        if (userInfo != null) {
            name = userInfo.getName();
        } else if (isIncoming()) {
            name = getCommandName();
        }
        return name != null ? name : "";
    }

    @Override
    public String getAvatar() {
        String avatar = "";
        // Same order as getName: profile avatar, then command avatar for incoming messages.
        if (userInfo != null) {
            avatar = userInfo.getAvatar();
        } else if (isIncoming()) {
            avatar = getCommandAvatar();
        }
        return avatar != null ? avatar : "";
    }

    @Override
    public boolean isVip() {
        // Without a parsed extension, VIP is the command payload's verified flag, which is false
        // when there is no payload.
        if (userInfoEx != null)
            return userInfoEx.isVip();
        else
            return isCommandVip();
    }

    @Override
    public int getGender() {
        if (userInfo != null) {
            // Without a profile the gender is 0, the same as the base default.
            return userInfo.getGenderEnum().getValue();
        }
        return 0;
    }

    @Override
    public String getContent() {
        String result = "";
        if (message != null) {
            MsgAttachment attachment = message.getAttachment();
            Map<String,Object> map = message.getRemoteExtension();

            // Attachment class is tested before the remote extension, so an outgoing image whose
            // extension has ex_content still shows the image label.
            if (attachment instanceof ImageAttachment) {
                result = "[图片]";
            } else if (attachment instanceof AudioAttachment) {
                result = "[语音消息]";
            } else if (attachment instanceof CommandAttachment) {
                CommandAttachment custom = (CommandAttachment) attachment;
                // Uses getDirect, which prefers the wrapped message's own direction, so the
                // attachment describes itself from the right side.
                boolean isOutgoing = getDirect() == MsgDirectionEnum.Out.getValue();
                result = custom.getDesc(isOutgoing);
            } else if (attachment instanceof NetCallAttachment) {
                NetCallAttachment netCallAttachment = (NetCallAttachment) attachment;
                // type 1 is an audio call, anything else a video call
                if (netCallAttachment.getType() == 1) {
                    result = AppContext.getAppContext().getString(R.string.audio_chat_with_bracket);
                } else {
                    result = AppContext.getAppContext().getString(R.string.video_chat_with_bracket);
                }
            }else if (getDirect() == MsgDirectionEnum.Out.getValue() && map != null && map.containsKey("ex_content")) {
                result = map.get("ex_content").toString();
            }
            else {
                result = message.getContent();
            }
        }
        // A null from any branch becomes the empty string.
        return result != null ? result : "";
    }

    public final boolean isIncoming() {
        // False when no message is wrapped, so a bare item never uses the command fallbacks.
        return message != null && message.getDirect() == MsgDirectionEnum.In;
    }

    public final String getCommandName() {
        // Each command getter returns its default ("", 0 or false) when getCommandUserInfo finds
        // no payload.
        CommandUserInfo user = getCommandUserInfo();
        return user != null ? user.getNickname() : "";
    }

    public final long getCommandUid() {
        CommandUserInfo user = getCommandUserInfo();
        return user != null ? user.getUserId() : 0;
    }

    public final String getCommandAvatar() {
        CommandUserInfo user = getCommandUserInfo();
        return user != null ? user.getAvatar() : "";
    }

    public final boolean isCommandVip() {
        CommandUserInfo user = getCommandUserInfo();
        return user != null ? user.isVerified() : false;
    }

    /**
     * Returns the sender info only when the message is custom-typed and its command payload is a
     * CommandUserInfo; otherwise null.
     */
    public final CommandUserInfo getCommandUserInfo() {
        // The type check runs before the attachment cast; getMessageType writes a log line on each
        // call, so each command lookup also logs.
        if (getMessageType() == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            MsgAttachment attachment = getAttachment();
            if (attachment instanceof CommandAttachment) {
                IAttachmentBean bean = ((CommandAttachment) attachment).getData();
                if (bean instanceof CommandUserInfo) {
                    return (CommandUserInfo) bean;
                }
            }
        }
        return null;
    }

    @Override
    public MsgAttachment getAttachment() {
        // Reads straight from the message on each call, with nothing cached.
        if (message != null) return message.getAttachment();
        return null;
    }

    @Override
    public int getAge() {
        // Without a parsed extension the age is 0.
        if (userInfoEx != null) return userInfoEx.age;
        return 0;
    }

    @Override
    public boolean isOnline() {
        // Online state comes only from the parsed extension.
        if (userInfoEx != null) {
            return userInfoEx.getOl();
        }
        return false;
    }

    @Override
    public ChatBubbleBean getChatBubble() {
        // Both cb and cv must be non-empty; otherwise the base default of null is returned.
        if (null != userInfoEx && !TextUtils.isEmpty(userInfoEx.cb) && !TextUtils.isEmpty(userInfoEx.cv)) {
            return new ChatBubbleBean(userInfoEx.cb, userInfoEx.cv);
        }
        return super.getChatBubble();
    }

    @Override
    public String getNickColor() {
        // The empty string is returned only when there is no parsed extension.
        if (userInfoEx != null) return userInfoEx.nick_color;
        return "";
    }

    @Override
    public int getDirect() {
        // Reads through getRawMessage. When the message is absent or has a null direction, the
        // base rule applies: with direct at -1 this gives Out's value.
        Object mRaw = getRawMessage();
        if (mRaw instanceof IMMessage) {
            MsgDirectionEnum direct = ((IMMessage) mRaw).getDirect();
            if (null != direct) {
                return direct.getValue();
            }
        }

        return super.getDirect();
    }

    @Override
    public boolean isInLantaRen() {
        if (null != userInfoEx) {
            return userInfoEx.isInLantaRen();
        }
        return false;
    }

    @Override
    public Boolean isRemoteRead() {
        // Falls back to the base false when no message is wrapped.
        return message != null ? message.isRemoteRead() : super.isRemoteRead();
    }

    @Override
    public String getUuid() {
        // The empty string stands in for the uuid when no message is wrapped.
        return message != null ? message.getUuid() : "";
    }

    @Override
    public int getMessageType() {
        MsgTypeEnum typeEnum = message != null ? message.getMsgType() : null;

        if (typeEnum != null) {
            // Logs the enum name on every call, including each call made through
            // getCommandUserInfo.
            Logger.log("getMessageType", typeEnum.name());
            // 网易云rtc无法通过 MsgTypeEnum 区分
            if (typeEnum.name().equals("nrtc_netcall")) {
                // A type matched by this name reports 43 instead of its enum value. Any other type
                // reports getValue, and a missing message or type reports undef's value.
                return 43;
            }
            return typeEnum.getValue();
        }
        return MsgTypeEnum.undef.getValue();
    }

    @Override
    public long getTime() {
        return message != null ? message.getTime() : 0;
    }

    public IMMessageEx getMessageEx() {
        // Lazily created, so callers always get a non-null object that persists on this item.
        if (messageEx == null) messageEx = new IMMessageEx();
        return messageEx;
    }

    @Override
    public Object getRawMessage() {
        return message;
    }

    public String getHeadUrl() {
        String hdurl = "";
        if (userInfoEx != null) {
            hdurl = userInfoEx.hd;
            // Relative values get the IM prefix: with hd "a/b.png" the result is getImPrefix() +
            // "a/b.png". Values starting with "http" are kept as they are.
            if (!TextUtils.isEmpty(hdurl) && !hdurl.startsWith("http")) {
                hdurl = InitConfig.getImPrefix() + hdurl;
            }
        }
        return hdurl;
    }

    public String getExpressStatus() {
        if (message == null) return "";
        try {
            // A missing map or a non-String value throws and is caught, giving the empty string;
            // an absent key returns null.
            return (String) message.getLocalExtension().get("cp_express_status");
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return "";
    }

    public void setExpressStatus(String status) {
        // A null status is ignored, not removed from the map.
        if (message != null && status != null) {
            try {
                Map<String, Object> localExt = message.getLocalExtension();
                // A fresh map is made when none exists, and the map is always set back on the
                // message so that case is stored too.
                if (localExt == null) {
                    localExt = new HashMap<>();
                }
                localExt.put("cp_express_status", status);
                message.setLocalExtension(localExt);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    public QuestionAttachment.LocalOptionBean getSecretQuestionOption() {
        if (message == null) return null;
        try {
            // The option is stored as JSON text and decoded on each read; any failure gives null.
            String option = (String) message.getLocalExtension().get("secret_question_option");
            return JsonUtils.fromJson(option, QuestionAttachment.LocalOptionBean.class);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return null;
    }

    public void setSecretQuestionOption(QuestionAttachment.LocalOptionBean option) {
        if (message != null && option != null) {
            try {
                Map<String, Object> localExt = message.getLocalExtension();
                if (localExt == null) {
                    localExt = new HashMap<>();
                }
                // Serialized to JSON so the local extension holds only a string.
                localExt.put("secret_question_option", JsonUtils.toJson(option));
                message.setLocalExtension(localExt);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
    }

    public boolean isHideQuestionEndGuide() {
        if (message == null) return false;
        try {
            // An absent key unboxes null and throws; the catch turns that into false, so false is
            // the default.
            return (Boolean) message.getLocalExtension().get("hide_question_end_msg_guide");
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return false;
    }
    public void setHideQuestionEndGuide(boolean hide) {
        if (message == null) return ;
        try {
            Map<String, Object> localExt = message.getLocalExtension();
            if (localExt == null) {
                // Same write-back pattern as the other setters, but with no null check on the
                // value since it is primitive.
                localExt = new HashMap<>();
            }
            localExt.put("hide_question_end_msg_guide", hide);
            message.setLocalExtension(localExt);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    @Override
    public int getItemType() {
        // Separates these rows from plain base items, which report 0.
        return 1;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof NimMessageItem) {
            // Two wrapped items are equal when their sender accounts match, whatever messages they
            // wrap; other objects fall back to identity through super.
            return TextUtils.equals(((NimMessageItem) object).getContactId(), getContactId());
        }
        return super.equals(object);
    }
}
