// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): start-up options; the stand-in reads
// userInfoProvider and statusBarNotificationConfig.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public boolean improveSDKProcessPriority;
    public boolean preLoadServers;
    public boolean sessionReadAck;
    public boolean animatedImageThumbnailEnabled;
    public boolean checkManifestConfig;
    public boolean enableBackOffReconnectStrategy;
    public boolean shouldConsiderRevokedMessageUnreadCount;
    public boolean asyncInitSDK;
}
