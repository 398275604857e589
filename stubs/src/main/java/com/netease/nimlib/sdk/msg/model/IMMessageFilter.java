// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): says which received messages are not kept
// (true: not stored, not in the recent list, not counted as unread).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessageFilter extends Serializable {
    boolean shouldIgnore(IMMessage message);
}
