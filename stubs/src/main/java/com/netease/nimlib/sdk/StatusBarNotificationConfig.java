// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): how new-message notifications show; the
// stand-in shows none (no push service here) and keeps the config.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public String notificationSound;
    public boolean ring;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean showBadge;
}
