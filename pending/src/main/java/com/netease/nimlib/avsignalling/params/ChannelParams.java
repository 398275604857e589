/*
 * Holds the inputs shared by the accept, invite, push and reject requests, which read them through
 * the getters when they build their packets.
 */
package com.netease.nimlib.avsignalling.params;

import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

public class ChannelParams {
    public String channelId;
    public String accountId;
    public String customInfo;
    public String extension;
    /**
     * Those requests send this as the integer 1 or 0 under tag 21.
     */
    public boolean ackRequired;
    /**
     * May be null; ChannelPushRequest then writes no push tags.
     */
    public SignallingPushConfig pushConfig;

    public ChannelParams(String channelId, String accountId, String customInfo, String extension, boolean ackRequired, SignallingPushConfig pushConfig) {
        this.channelId = channelId;
        this.accountId = accountId;
        this.customInfo = customInfo;
        this.extension = extension;
        this.ackRequired = ackRequired;
        this.pushConfig = pushConfig;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isAckRequired() {
        return ackRequired;
    }

    public SignallingPushConfig getPushConfig() {
        return pushConfig;
    }
}
