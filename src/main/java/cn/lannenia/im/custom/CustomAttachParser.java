/*
 * Entry point for custom message payloads. parse reads the msg_type, msg_data and msg_ver_code
 * keys, always builds a CommandAttachment and lets it parse msg_data. packData writes the reverse
 * envelope, which CustomAttachment.toJson uses.
 */
package cn.lannenia.im.custom;

import androidx.annotation.Keep;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {
    @Keep
    public static final String KEY_TYPE = "msg_type";
    @Keep
    public static final String KEY_DATA = "msg_data";
    @Keep
    public static final String KEY_VER_CODE = "msg_ver_code";

    /**
     * Writes only the type and the data; a null data omits msg_data entirely.
     */
    public static String packData(String type, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_TYPE, type);
            if (data != null) {
                json.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Malformed JSON throws before the attachment exists, so parse returns null. Missing keys
        // do not throw: they become "", null or 0. For example, a payload with no msg_data yields
        // an attachment whose bean is never set.
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(KEY_TYPE);
            JSONObject data = object.optJSONObject(KEY_DATA);
            int verCode = object.optInt(KEY_VER_CODE);
            attachment = new CommandAttachment(type, verCode);
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
