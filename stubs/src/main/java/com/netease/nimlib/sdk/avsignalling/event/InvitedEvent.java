// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): an invitation to a channel (a call).
package com.netease.nimlib.sdk.avsignalling.event;

import java.io.Serializable;

public class InvitedEvent implements Serializable {
    private final String channelId;
    private final String fromAccountId;
    private final String requestId;
    private final String customInfo;

    public InvitedEvent(String channelId, String fromAccountId, String requestId, String customInfo) {
        this.channelId = channelId;
        this.fromAccountId = fromAccountId;
        this.requestId = requestId;
        this.customInfo = customInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCustomInfo() {
        return customInfo;
    }
}
