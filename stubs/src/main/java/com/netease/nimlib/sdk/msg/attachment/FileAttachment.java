// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): an attachment that is a file: its local path
// and, once sent, the url it is served from (this stand-in serves it from the path itself).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected String displayName;
    protected long size;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getPath();
        this.size = file.length();
        this.displayName = displayName;
        this.url = file.toURI().toString();
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The file's extension ("gif", "jpg"...), without the dot; "" when it has none. */
    public String getExtension() {
        String name = displayName != null ? displayName : path;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public long getSize() {
        return size;
    }

    protected void toJson(JSONObject json) throws JSONException {
    }

    protected void fromJson(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("name", displayName);
            json.put("size", size);
            if (!send) json.put("path", path);
            toJson(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Reads back what toJson wrote into this attachment. */
    public FileAttachment readJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            url = json.optString("url", null);
            displayName = json.optString("name", null);
            size = json.optLong("size");
            path = json.optString("path", null);
            fromJson(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
