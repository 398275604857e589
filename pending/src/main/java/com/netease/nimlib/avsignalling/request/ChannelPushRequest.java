/*
 * Builds its packet from ChannelParams like the accept, invite and reject requests, and adds push
 * settings when the params carry them; service id 15, command id 6.
 */
package com.netease.nimlib.avsignalling.request;

import com.netease.nimlib.avsignalling.params.ChannelParams;
import com.netease.nimlib.network.request.Request;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.property.PropertyPacket;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

public class ChannelPushRequest extends Request {

    public PropertyPacket packet;

    public ChannelPushRequest(ChannelParams params) {
        packet = new PropertyPacket();
        packet.putString(3, params.getChannelId());
        packet.putString(11, params.getAccountId());
        packet.putString(12, params.getCustomInfo());
        packet.putString(20, params.getExtension());
        packet.putInt(21, params.isAckRequired() ? 1 : 0);
        SignallingPushConfig pushConfig = params.getPushConfig();
        // With a null push config the packet has only tags 3, 11, 12, 20 and 21. Otherwise tags 13
        // to 16 are added: tag 13 is 1 when needPush() is true and 0 when false, and the title,
        // content and payload strings fill tags 14, 15 and 16.
        if (pushConfig != null) {
            packet.putInt(13, pushConfig.needPush() ? 1 : 0);
            packet.putString(14, pushConfig.getPushTitle());
            packet.putString(15, pushConfig.getPushContent());
            packet.putString(16, pushConfig.getPushPayload());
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
        return 6;
    }
}
