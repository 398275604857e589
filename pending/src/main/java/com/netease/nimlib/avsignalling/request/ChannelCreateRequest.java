/*
 * Request that puts the channel id under tag 2, not tag 3 as most of the other requests do;
 * service id 15, command id 15.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelCreateRequest extends Request {

    public PropertyPacket packet;
    public String channelId;

    public ChannelCreateRequest(String channelId) {
        this.packet = new PropertyPacket();
        this.channelId = channelId;
        // The packet is filled once here, and each packRequest call wraps the same properties.
        packet.putString(2, channelId);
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
        return 15;
    }
}
