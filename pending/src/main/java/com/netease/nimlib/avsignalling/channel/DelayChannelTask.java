/*
 * Runnable that ChannelManager posts for one channel id. Each run sends a ChannelCloseRequest for
 * that id, then hands itself to ChannelManager.rescheduleTask, which posts it again while the
 * channel stays cached.
 */
package com.netease.nimlib.avsignalling.channel;

import com.netease.nimlib.avsignalling.request.ChannelCloseRequest;
import com.netease.nimlib.log.core.impl.SdkLog;
import com.netease.nimlib.network.RequestSender;

public class DelayChannelTask implements Runnable {
    public String channelId;

    public DelayChannelTask(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void run() {
        ChannelCloseRequest closeRequest = new ChannelCloseRequest(channelId);
        RequestSender.getInstance().send(closeRequest);
        ChannelManager.getInstance().rescheduleTask(channelId, this);
        SdkLog.debug("DelayChannelTask", "run task , channelId = " + channelId);
    }
}
