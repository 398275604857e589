/*
 * Receives the full channel info, and a separate integer result for each user id.
 */
package rtc.signaling;

import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public interface ChannelInfoCallback {
    void onChannelInfo(ChannelFullInfo channelInfo);
    void onUserResult(String userId, int res);
}
