/*
 * Builds its packet from ChannelParams once, in the constructor, and wraps it in a new Pack on
 * each packRequest call; service id 15, command id 7.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.avsignalling.params.ChannelParams;
import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelAcceptRequest extends Request {
    public PropertyPacket packet;

    public ChannelAcceptRequest(ChannelParams params) {
        packet = new PropertyPacket();
        packet.putString(3, params.getChannelId());
        packet.putString(11, params.getAccountId());
        packet.putString(12, params.getCustomInfo());
        // The ack flag goes out as an int, 1 for true and 0 for false. The invite and reject
        // requests use the same tags 3, 11, 12, 20 and 21 and differ only in command id.
        packet.putInt(21, params.isAckRequired() ? 1 : 0);
        packet.putString(20, params.getExtension());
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
        return 7;
    }
}
