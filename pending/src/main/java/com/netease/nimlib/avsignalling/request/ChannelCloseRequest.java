/*
 * Request carrying a single channel id under tag 3; service id 15, command id 2.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelCloseRequest extends Request {
    public String channelId;

    public ChannelCloseRequest(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Unlike the other requests, this one builds its packet on each call from the channelId field,
     * so changing that public field before packing changes what is sent.
     */
    @Override
    public Pack packRequest() {
        PropertyPacket packet = new PropertyPacket();
        packet.putString(3, channelId);
        Pack p = new Pack();
        p.putProperties(packet);
        return p;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public byte getServiceId() {
        return 15;
    }

    @Override
    public byte getCommandId() {
        return 2;
    }
}
