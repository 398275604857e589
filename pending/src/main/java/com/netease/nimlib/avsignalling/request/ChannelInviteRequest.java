/*
 * Same packet layout as ChannelAcceptRequest and ChannelRejectRequest, built once from
 * ChannelParams in the constructor; only command id 9 sets it apart. Service id is 15.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.avsignalling.params.ChannelParams;
import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;

public class ChannelInviteRequest extends Request {

    public PropertyPacket packet;

    public ChannelInviteRequest(ChannelParams params) {
        packet = new PropertyPacket();
        packet.putString(3, params.getChannelId());
        packet.putString(11, params.getAccountId());
        packet.putString(12, params.getCustomInfo());
        // Values are read from params here, so later edits to the public fields of params do not
        // reach this packet.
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
        return 9;
    }
}
