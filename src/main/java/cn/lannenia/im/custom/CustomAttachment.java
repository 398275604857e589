/*
 * Base for custom attachments, holding the msg_type string and version code. Subclasses convert
 * msg_data to and from JSON, and toJson wraps packData's result in the parser's envelope.
 */
package cn.lannenia.im.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {
    public String type;
    public int verCode;

    public CustomAttachment(String type, int verCode) {
        this.type = type;
        this.verCode = verCode;
    }

    public abstract void parseData(JSONObject data);

    public abstract JSONObject packData();

    /**
     * Null data skips parseData, so subclasses never receive null.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }
}
