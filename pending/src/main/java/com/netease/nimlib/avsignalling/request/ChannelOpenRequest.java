/*
 * Open request, service id 15, command id 1. Its packet holds an int type under tag 1, the channel
 * id under tag 2 and custom info under tag 7.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelOpenRequest extends Request {
    public PropertyPacket packet;

    public ChannelOpenRequest(int type, String channelId, String customInfo) {
        packet = new PropertyPacket();
        // type is written as given; no range check is made here.
        packet.putInt(1, type);
        packet.putString(2, channelId);
        packet.putString(7, customInfo);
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
        return 1;
    }
}
