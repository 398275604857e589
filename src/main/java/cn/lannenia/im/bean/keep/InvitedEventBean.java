/*
 * Describes an incoming invitation: sender account, channel and request IDs, plus an ext string
 * holding JSON. Each getter that reads ext parses it again on every call. When ext is empty or not
 * valid JSON, the getter prints the stack trace and returns an empty string, false or 0, so no
 * JSONException reaches callers.
 */
package cn.lannenia.im.bean.keep;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起邀请时的bean
 */
public class InvitedEventBean {
    public String fromAccountId;
    public String channelId;
    public String requestId;
    public String ext;

    /**
     * optString gives an empty string when the successType key is missing, which matches the
     * fallback below.
     */
    public String getSuccessType() {
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                return jsonObject.optString("successType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Falls back to the videoFlag value in ext when channelId is null or empty; for example, a
     * null channelId with ext {"videoFlag":"abc"} gives abc.
     */
    public String getChannelId() {
        if (!TextUtils.isEmpty(this.channelId)) {
            return this.channelId;
        }
        return getVideoFlag();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public String getVideoFlag() {
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                return jsonObject.optString("videoFlag");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * optBoolean also accepts the strings true or false in any case; any other value gives the
     * false default.
     */
    public boolean isVideoChat() {
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                return jsonObject.optBoolean("isVideo", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * optInt gives 0 for a missing key and converts numbers or numeric strings, so 2.7 or "2.7"
     * becomes 2.
     */
    public int getChatType() {
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                return jsonObject.optInt("chatType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
