// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the record of an audio/video call left in
// the conversation: call type, how it ended, and each participant's talk time (s).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetCallAttachment implements MsgAttachment {
    private int type;
    private int status;
    private List<Duration> durations = new ArrayList<>();

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        JSONArray list = new JSONArray();
        try {
            for (Duration d : durations) list.put(new JSONObject().put("accid", d.accid).put("duration", d.duration));
            json.put("type", type).put("status", status).put("durations", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static NetCallAttachment fromJson(String text) {
        NetCallAttachment attachment = new NetCallAttachment();
        try {
            JSONObject json = new JSONObject(text);
            attachment.type = json.optInt("type");
            attachment.status = json.optInt("status");
            JSONArray list = json.optJSONArray("durations");
            for (int i = 0; list != null && i < list.length(); i++) {
                attachment.durations.add(Duration.fromJson(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return attachment;
    }

    public static class Duration implements Serializable {
        private String accid;
        private int duration;

        public static Duration fromJson(JSONObject json) {
            Duration d = new Duration();
            d.accid = json.optString("accid", null);
            d.duration = json.optInt("duration");
            return d;
        }

        public String getAccid() {
            return accid;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class NetCallAttachmentBuilder {
        private final NetCallAttachment attachment = new NetCallAttachment();

        public NetCallAttachmentBuilder withType(int type) {
            attachment.type = type;
            return this;
        }

        public NetCallAttachmentBuilder withStatus(int status) {
            attachment.status = status;
            return this;
        }

        public NetCallAttachmentBuilder withDurations(List<Duration> durations) {
            attachment.durations = durations != null ? durations : new ArrayList<>();
            return this;
        }

        public NetCallAttachment build() {
            return attachment;
        }
    }
}
