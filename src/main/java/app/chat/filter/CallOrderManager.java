/*
 * Turns signalling channel lifecycle callbacks into peer-to-peer net-call record messages, which
 * are sent through the NIM message service to the account given by each callback. Each channel
 * callback passes its own fixed status and a zero duration to the full sendCallOrder, as do the
 * two shorter overloads, which fill in an empty name or status 1. When the send result arrives,
 * the message's stored status is updated and, on success or a failure code, the message is posted
 * on the default EventBus wrapped in an ImMessageHolder.
 */
package app.chat.filter;

import app.util2.JsonBuilder;
import app.log.Logger;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.model.ImMessageHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rtc.signaling.ChannelStateCallback;

/**
 * 通话单管理
 */

public class CallOrderManager  implements ChannelStateCallback {
    /**
     * The shared instance is built when this holder class is first initialised, normally by the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static CallOrderManager instance = new CallOrderManager();
    }

    public static CallOrderManager getInstance() {
        return InstanceHolder.instance;
    }



    @Override
    public void onChannelCreated(ChannelType channelType, String accid, int errorCode) {
        // Duration 0 means the record carries no duration entry; a non-zero errorCode means no
        // record is sent.
        sendCallOrder(channelType, accid, 0, 2, errorCode);
    }

    @Override
    public void onChannelJoined(ChannelType channelType, String accid, int code) {
        sendCallOrder(channelType, accid, 0, 4, code);
    }

    @Override
    public void onChannelLeft(ChannelType channelType, String accid, int code) {
        sendCallOrder(channelType, accid, 0, 5, code);
    }

    @Override
    public void onChannelClosed(ChannelType channelType, String accid, int code) {
        sendCallOrder(channelType, accid, 0, 3, code);
    }

    public CallOrderManager() {

    }

    /**
     * Uses an empty name, which only matters when duration is positive, because that is the only
     * case where the name is written into the record.
     */
    public final void sendCallOrder(ChannelType channelType, String accid, int duration, int status, int code) {
        sendCallOrder(channelType, accid, "", duration, status, code);
    }

    /**
     * The status is always 1 on this path, whatever the caller's call state.
     */
    public void sendCallOrder(ChannelType channelType, String accid, String name, int duration, int code) {
        sendCallOrder(channelType, accid, name, duration, 1, code);
    }

    /**
     * @param duration 通话时长
     * @param status   通话状态
     * @param code     非0时不发送通话单
     */
    public final void sendCallOrder(ChannelType channelType, String accid, String name, int duration, int status, int code) {
        // Any non-zero code ends the call here, so nothing is built or sent.
        if (code != 0) return;
        List<NetCallAttachment.Duration> durations = new ArrayList<>();
        // For example, duration 30 with name "bob" yields one Duration built from
        // {"accid":"bob","duration":30}; a duration of 0 or less leaves the list empty.
        if (duration > 0) {
            //通话已经连上，有通话时长，否则没有通话时长
            durations = new ArrayList<>();
            JsonBuilder map = JsonBuilder.create();
            map.put("accid", name);
            map.put("duration", Integer.valueOf(duration));
            durations.add(NetCallAttachment.Duration.fromJson(map.getJson()));
        }

        // The record's type comes from channelType.getValue(), so a null channelType fails here
        // before anything is sent.
        NetCallAttachment attachment = new NetCallAttachment.NetCallAttachmentBuilder()
                .withType(channelType.getValue())
                .withStatus(status)
                .withDurations(durations)
                .build();

        // 发送消息
        final IMMessage message = MessageBuilder.createNrtcNetcallMessage(accid, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Logger.debug("CallOrderManager", "send p2p message success");
                        // The status is set on the message object and then written back through
                        // updateIMMessageStatus, so the stored copy matches before listeners are
                        // told.
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                        EventBus.getDefault().post(new ImMessageHolder(message));
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.debug("CallOrderManager", "send p2p message failed:" + code);
                        message.setStatus(MsgStatusEnum.fail);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                        EventBus.getDefault().post(new ImMessageHolder(message));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Unlike onFailed, this path updates the stored status but posts no
                        // ImMessageHolder event.
                        Logger.debug("CallOrderManager", "send p2p message failed:" + exception.getMessage());
                        message.setStatus(MsgStatusEnum.fail);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                    }
                });
    }
}
