/*
 * Holds one IMMessage reference, exposed directly and through getMessage.
 */
package im.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImMessageHolder {
    public IMMessage message;

    public ImMessageHolder(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
