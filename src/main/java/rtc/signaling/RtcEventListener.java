/*
 * Callback set for call and channel events: invitations; users accepting, rejecting, joining,
 * leaving, timing out, being busy or cancelling; role, audio, video and volume changes; and
 * connection and network state. CallbackBroadcaster implements it to fan each event out to many
 * listeners.
 */
package rtc.signaling;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.util.Entry;

public interface RtcEventListener {
    void onMemberChanged(int memberType, String account, boolean isJoin);
    void onInvited(InvitedEvent event);
    void onUserAccepted(String userId);
    void onUserRejected(String userId);
    void onUserJoined(String userId);
    void onUserBusy(String userId);
    void onUserRoleChanged(String userId, int role, int oldRole);
    void onChannelTypeChanged(ChannelType type);
    void onUserLeft(String userId);
    void onUserTimeout(String userId);
    void onUserCanceled(String userId);
    /**
     * Each entry pairs an account string with an integer volume.
     */
    void onVolumeUpdate(Entry<String, Integer>[] volumes);
    void onDisconnect(int reason);
    void onConnected();
    void onUserAudioChanged(String userId, boolean isAudioOn);
    void onUserVideoChanged(String userId, boolean isVideoOn);
    void onNetworkChanged(boolean connected);
}
