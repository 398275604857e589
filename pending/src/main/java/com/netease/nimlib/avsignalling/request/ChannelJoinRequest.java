/*
 * Join request, service id 15, command id 4, carrying the extension and ack flag under the same
 * tags 20 and 21 as the other requests.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelJoinRequest extends Request {
    public PropertyPacket packet;

    public ChannelJoinRequest(String channelId, String extension, long offlineEnableMsgId, boolean isNeedAck) {
        packet = new PropertyPacket();
        packet.putString(3, channelId);
        packet.putString(20, extension);
        packet.putInt(21, isNeedAck ? 1 : 0);
        // Tag 23 is written only for a positive id; 0 or a negative value leaves the tag out of
        // the packet instead of sending a zero.
        if (offlineEnableMsgId > 0) {
            packet.putLong(23, offlineEnableMsgId);
        }
    }

    @Override
    public Pack packRequest() {
        Pack p = new Pack();
        p.putProperties(packet);
        return p;
    }

    @Override
    public byte getServiceId() {
        return 15;
    }

    @Override
    public byte getCommandId() {
        return 4;
    }
}
