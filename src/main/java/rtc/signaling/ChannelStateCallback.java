/*
 * Reports channel lifecycle events: left, joined, created and closed. Each carries the channel
 * type, the channel id and an integer event code.
 */
package rtc.signaling;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public interface ChannelStateCallback {
    void onChannelLeft(ChannelType channelType, String channelId, int event);
    void onChannelJoined(ChannelType channelType, String channelId, int event);
    void onChannelCreated(ChannelType channelType, String channelId, int event);
    void onChannelClosed(ChannelType channelType, String channelId, int event);
}
