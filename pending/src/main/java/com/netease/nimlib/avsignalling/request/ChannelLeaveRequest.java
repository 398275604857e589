/*
 * Leave request, service id 15, command id 5; its packet is built once in the constructor and
 * wrapped in a new Pack on each packRequest call.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelLeaveRequest extends Request {

    public PropertyPacket packet;
    /**
     * Kept for getChannelId; the id is already written into the packet under tag 3, so reassigning
     * this field later does not change what is sent.
     */
    public String channelId;

    public ChannelLeaveRequest(String channelId, boolean ackRequired, String extension) {
        this.packet = new PropertyPacket();
        this.channelId = channelId;
        packet.putString(3, channelId);
        packet.putInt(21, ackRequired ? 1 : 0);
        packet.putString(20, extension);
    }

    @Override
    public Pack packRequest() {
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
        return 5;
    }
}
