/*
 * Records a call with a numeric status, a duration and a type, and turns the status into display
 * text. createParams and create make a round trip through a map keyed av_status. For example,
 * createParams(5) gives {av_status=5}, and create on that map gives status 5, duration 0 and type
 * VIDEO. getDesc picks a string resource by status, and for some statuses by whether the viewer
 * sent the call.
 */
package cn.lannenia.im.custom.command;

import app.util2.AppContext;
import app.core.time.DateUtils;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.HashMap;
import java.util.Map;

public class AvAttachment implements IAttachmentBean {
    public int status;
    public int duration;
    public String type;

    public AvAttachment(int status, int duration, String type) {
        this.status = status;
        this.duration = duration;
        this.type = type;
    }

    /**
     * The map must hold an Integer under av_status; a missing key or another value type makes the
     * cast or unboxing throw. A null map gives status 4. Duration is always 0 here, so status 4
     * shows the finished text.
     */
    public static AvAttachment create(Map<String, Object> map) {
        int status;
        if (map != null) {
            status = ((Integer) map.get("av_status")).intValue();
        } else {
            status = 4;
        }
        return new AvAttachment(status, 0, "VIDEO");
    }

    public static Map<String, Object> createParams(int status) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("av_status", Integer.valueOf(status));
        return hashMap;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getDesc(boolean isSender) {
        int status = this.status;
        int resId;
        // Statuses 1, 2, 5 and 6 choose between a sender text and a receiver text; statuses 3 and
        // 7 use one text for both sides.
        switch (status) {
            case 1:
                if (isSender) {
                    resId = R.string.wait_response;
                    break;
                } else {
                    resId = R.string.other_side_wait_response;
                    break;
                }
            case 2:
                if (!isSender) {
                    resId = R.string.self_refused;
                    break;
                } else {
                    resId = R.string.refused;
                    break;
                }
            case 3:
                resId = R.string.av_chatting;
                break;
            case 5:
                if (isSender) {
                    resId = R.string.self_canceled;
                    break;
                } else {
                    resId = R.string.the_other_side_canceled;
                    break;
                }
            case 6:
                if (isSender) {
                    resId = R.string.response_timeout;
                    break;
                } else {
                    resId = R.string.self_response_timeout;
                    break;
                }
            case 7:
                resId = R.string.net_error_end;
                break;
            // Every other status, such as 0 or 4, lands here. A positive duration, such as 90,
            // goes through DateUtils.formatSeconds into the av_chat_time string. A duration of 0
            // or less gives the finished text.
            default:
                if (this.duration > 0) {
                    return AppContext.getAppContext().getString(R.string.av_chat_time, DateUtils.formatSeconds(this.duration));
                }
                resId = R.string.finished;
                break;
        }
        // Each non-default case only picks a resource id; this one lookup through AppContext turns
        // it into text.
        return AppContext.getAppContext().getString(resId);
    }

    public int getStatus() {
        return this.status;
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public String getMsgType() {
        return "chat_video_call_message";
    }

    @Override // cn.lannenia.im.custom.IAttachmentBean
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_AV_CHAT_CUSTOM;
    }
}
