// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): one message as this device keeps it.
// MessageBuilder makes outgoing ones; MsgService makes the received copies.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * In this stub IMMessage is a concrete class that makes its own uuid and time when it is
 * constructed, unlike the NetEase SDK, where IMMessage is an interface and its objects come from
 * MessageBuilder; copyFor and blank have no counterpart in the SDK.
 */
public class IMMessage implements Serializable {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private long serverId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    private MsgAttachment attachment;
    private long time = System.currentTimeMillis();
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private CustomMessageConfig config;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private boolean remoteRead;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** The copy that the other side receives: same id and payload, the session seen from there. */
    public IMMessage copyFor(String sessionId, MsgAttachment attachment) {
        IMMessage copy = blank(sessionId);
        copy.uuid = uuid;
        copy.serverId = serverId;
        copy.fromAccount = fromAccount;
        copy.content = content;
        copy.attachment = attachment;
        copy.time = time;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.unread;
        copy.attachStatus = attachStatus;
        copy.remoteExtension = Wire.read(Wire.write(remoteExtension));
        copy.config = config;
        copy.pushContent = pushContent;
        copy.pushPayload = Wire.read(Wire.write(pushPayload));
        return copy;
    }

    /** An empty message of the same kind, for copyFor. */
    protected IMMessage blank(String sessionId) {
        return new IMMessage(sessionId, sessionType, msgType);
    }

    public String getUuid() {
        return uuid;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    /** Kept as JSON, as it travels: the sender's own copy reads nested objects back as HashMap too. */
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = Wire.read(Wire.write(remoteExtension));
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.uuid);
    }
}
