/*
 * Request built from a channel id, account id and extension, stored under tags 3, 11 and 20;
 * service id 15, command id 10.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelPeerRequest extends Request {
    public PropertyPacket packet;

    /**
     * Takes plain strings rather than ChannelParams, and carries no ack flag or custom info.
     */
    public ChannelPeerRequest(String channelId, String accountId, String extension) {
        packet = new PropertyPacket();
        packet.putString(3, channelId);
        packet.putString(11, accountId);
        packet.putString(20, extension);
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
        return 10;
    }
}
