// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a message's attachment, sent as the JSON
// that toJson gives and read back by the registered MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
