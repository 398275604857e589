/*
 * Plain SignallingEvent: the constructor stores the channel, sender account, custom info, event
 * type and time, and each getter returns the stored value unchanged. The fields are public, so any
 * code holding the object can change what the getters later report.
 */
package com.netease.nimlib.avsignalling.params;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.SignallingEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class SimpleSignallingEvent implements SignallingEvent {
    public ChannelBaseInfo channelBaseInfo;

    public String fromAccountId;

    public String customInfo;

    public SignallingEventType eventType;

    /**
     * getTime returns this as is; no unit or clock is applied here.
     */
    public long time;

    public SimpleSignallingEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo, SignallingEventType eventType, long time) {
        this.channelBaseInfo = channelBaseInfo;
        this.fromAccountId = fromAccountId;
        this.customInfo = customInfo;
        this.eventType = eventType;
        this.time = time;
    }

    @Override
    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    @Override
    public String getCustomInfo() {
        return customInfo;
    }

    @Override
    public SignallingEventType getEventType() {
        return eventType;
    }

    @Override
    public String getFromAccountId() {
        return fromAccountId;
    }

    @Override
    public long getTime() {
        return time;
    }
}
