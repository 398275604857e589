/*
 * Reject request, service id 15, command id 8, with the same tags as the accept and invite
 * requests. The values are read once from ChannelParams in the constructor and reused by every
 * packRequest call.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.avsignalling.params.ChannelParams;
import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelRejectRequest extends Request {
    public PropertyPacket packet;

    public ChannelRejectRequest(ChannelParams params) {
        packet = new PropertyPacket();
        packet.putString(3, params.getChannelId());
        packet.putString(11, params.getAccountId());
        packet.putString(12, params.getCustomInfo());
        // ackRequired maps to 1 or 0 in tag 21; null strings from the params are passed to
        // putString as they are.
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
        return 8;
    }
}
