// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a signalling channel (a call).
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

public class ChannelFullInfo implements Serializable {
    private final String channelId;

    public ChannelFullInfo(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
