// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a voice message's file and length (ms).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(File file, long duration) {
        super(file, file.getName());
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void toJson(JSONObject json) throws JSONException {
        json.put("dur", duration);
    }

    @Override
    protected void fromJson(JSONObject json) {
        duration = json.optLong("dur");
    }
}
