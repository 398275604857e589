// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): per-message switches; enableHistory false
// keeps a message out of the cloud's history, enableUnreadCount false keeps it out of the unread count.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoute = true;
    public boolean enablePersist = true;
}
