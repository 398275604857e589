/*
 * Sets up and runs the NIM SDK and the Agora RTM connection for the account held in the static
 * accountInfo. init stores the account first, builds the SDK options here and starts NIM. In the
 * main process it then registers the parser and message filter and logs in to RTM. The static
 * accountInfo, the shared rtmListener and the two timers are shared with RtmEventHandler, which
 * creates the timers; cancelTimers, called from logout, stops them. The user info provider and the
 * avatar helpers supply names and notification bitmaps to the SDK.
 */
package app.chat.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.rtm.RtmEventListener;
import app.rtm.RtmManager;
import app.user.cache.UserInfoCache;
import app.util2.AppContext;
import app.util2.AppUtils;
import app.log.Logger;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.CustomAttachParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import app.chat.session.PanelStateListener;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatHelper {

    /**
     * RtmEventHandler creates both timers through the setters below. The token timer fires every
     * hour; the relogin timer ticks every second during a reconnect countdown.
     */
    public static Timer tokenRenewTimer;
    public static Timer reloginTimer;

    public static Timer getReloginTimer() {
        return reloginTimer;
    }

    public static Timer getTokenRenewTimer() {
        return tokenRenewTimer;
    }

    /**
     * A single listener instance is shared, so addEventListener in loginRtm and
     * removeEventListener in logout always refer to the same object.
     */
    public static RtmEventListener rtmListener = new RtmEventHandler();

    public static RtmEventListener getRtmListener() {
        return rtmListener;
    }

    /**
     * Null until init runs, so every reader here checks for null or falls back to a default.
     */
    public static ChatAccount accountInfo;

    public static ChatAccount getAccountInfo() {
        return accountInfo;
    }

    public static LoginInfo buildLoginInfo() {
        // Returns null when no account is set, and login then passes that null on to AuthService.
        return accountInfo != null ? new LoginInfo(accountInfo.getAccount(), accountInfo.getToken()) : null;
    }

    public static long getUid() {
        long uid = 0;
        try {
            // A missing account or a non-numeric uid both end in the catch, so the method returns
            // 0. For example, uid "abc" gives 0.
            uid = Long.parseLong(accountInfo.getUid());
        } catch (Exception e) {
            Logger.log("ChatHelper", "Account uid parse long error");
        }
        return uid;
    }

    public static MsgService getMsgService() {
        return NIMClient.getService(MsgService.class);
    }

    /**
     * The local account gets a UserInfo that describes the local user; other accounts are looked
     * up in UserInfoCache. It reads accountInfo on each call, so it follows a later init.
     */
    public static UserInfoProvider buildUserInfoProvider() {

        UserInfo userInfo = new UserInfo() {
            @Override
            public String getAccount() {
                // With no account set, the local user's fields read as empty strings instead of
                // throwing.
                return getAccountInfo() != null ? getAccountInfo().getUid() : "";
            }

            @Override
            public String getName() {
                return getAccountInfo() != null ? getAccountInfo().getNickname() : "";
            }

            @Override
            public String getAvatar() {
                return getAccountInfo() != null ? getAccountInfo().getAvatar() : "";
            }
        };

        return new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                ChatAccount self = getAccountInfo();
                // An account string that matches either the local IM account or the local uid gets
                // the local UserInfo.
                if (self != null && (TextUtils.equals(account, self.getAccount()) || TextUtils.equals(account, self.getUid()))) {
                    return userInfo;
                }
                return UserInfoCache.getUserInfo(account);
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
                int defaultIconResId = R.mipmap.ic_launcher;
                final CountDownLatch latch = new CountDownLatch(1);
                final String[] url = new String[1];
                // Only P2P sessions look up a cached avatar; for any other session type url[0]
                // stays null.
                if (SessionTypeEnum.P2P == sessionType) {
                    UserInfo userInfo = UserInfoCache.getUserInfo(account);
                    if (userInfo != null) {
                        url[0] = userInfo.getAvatar();
                    }
                }

                // The callback replaces url[0] with the resolved original URL, which may be null
                // if the lookup returned nothing.
                NIMClient.getService(NosService.class).getOriginUrlFromShortUrl(url[0]).setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int code, String result, Throwable exception) {
                        url[0] = result;
                        latch.countDown();
                    }
                });

                try {
                    // Waits at most 200 ms for the resolver. If it does not answer in time, url[0]
                    // keeps the cached short URL or null.
                    latch.await(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // An empty or null URL skips the Glide load, which would otherwise block for up to
                // another 200 ms.
                Bitmap avatarBitmap = !TextUtils.isEmpty(url[0]) ? loadAvatarBitmap(url[0]) : null;
                if (avatarBitmap == null) {
                    // default icon
                    Drawable drawable = AppContext.getAppContext().getResources().getDrawable(defaultIconResId);
                    // Only a BitmapDrawable can be turned into a Bitmap here. Any other launcher
                    // drawable leaves the result null.
                    if (drawable instanceof BitmapDrawable) {
                        avatarBitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                }

                return avatarBitmap;
            }
        };
    }

    public static int getAccountType() {
        // -1 stands for no account.
        return accountInfo == null ? -1 : accountInfo.getAccountType();
    }

    /**
     * Calls init and addEventListener every time it runs. isImLoggedIn, login, init and the
     * relogin timer all call it, so repeat calls must be harmless in RtmManager.
     */
    public static void loginRtm() {

        if (accountInfo != null) {
            String rtmUid = ChatHelper.accountInfo.getRtmUid();
            String account = ChatHelper.accountInfo.getAccount();
            String appId = ChatHelper.accountInfo.getRtmAppId();
            Context context = ChatHelper.accountInfo.getContext();
            // RTM init needs both an app id and a Context. Without them only a log line is
            // written, but the login step below still runs.
            if (!TextUtils.isEmpty(appId) && context != null) {
                Logger.log("ChatHelper:login AgoraRtm", "init agora rtm");
                RtmManager.getInstance().init(context, appId);
                //注册监听器
                RtmManager.getInstance().addEventListener(rtmListener);
            } else {
                Logger.log("ChatHelper:login AgoraRtm", "没有init agora rtm ,appid 为空");
            }

            // An empty RTM uid or account ends the attempt before any login call.
            if (TextUtils.isEmpty(rtmUid) || TextUtils.isEmpty(account)) {
                Logger.log("ChatHelper:login AgoraRtm", "没有login agora rtm");
                return;
            }
            Logger.log("ChatHelper:login AgoraRtm", "login agora rtm");
            RtmManager.getInstance().ensureLoggedIn(rtmUid, account, new ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // Only error codes 5 and 6 are handled, as an expired token: the shared
                    // listener starts a token renewal. Other failures are ignored.
                    if (errorInfo.getErrorCode() == 6 || errorInfo.getErrorCode() == 5) {
                        if (getRtmListener() != null) {
                            getRtmListener().onTokenExpired();
                        }
                    }
                }
            });
        } else {
            Logger.log("ChatHelper:login AgoraRtm", "没有login agora rtm");
        }
    }

    public static boolean isImLoggedIn() {
        // Checking the status also starts RTM login whenever NIM reports LOGINED.
        boolean is = com.netease.nimlib.sdk.StatusCode.LOGINED == NIMClient.getStatus();
        if (is) {
            loginRtm();
        }
        return is;
    }

    public static void logout() {
        // Logs out of IM and RTM, detaches the shared listener, then stops both timers so no
        // countdown or renewal fires afterwards.
        NIMClient.getService(AuthService.class).logout();
        RtmManager.getInstance().logout();
        RtmManager.getInstance().removeEventListener(rtmListener);
        cancelTimers();
    }


    public static void cancelTimers() {
        if (tokenRenewTimer != null) {
            // Each timer reference is set to null after cancel, because RtmEventHandler creates a
            // new token timer only when the reference is null.
            tokenRenewTimer.cancel();
            tokenRenewTimer = null;
        }
        if (reloginTimer != null) {
            reloginTimer.cancel();
            reloginTimer = null;
        }
    }


    public static Timer setReloginTimer(Timer timer) {
        // Both setters return the timer just stored, so callers can chain schedule on the result.
        reloginTimer = timer;
        return reloginTimer;
    }

    public static Timer setTokenRenewTimer(Timer timer) {
        tokenRenewTimer = timer;
        return tokenRenewTimer;
    }

    public static void init(ChatAccount cInfo, boolean needSoundAfterBackground) {
        // accountInfo must be set before the next line, because buildLoginInfo and the user info
        // provider read it.
        accountInfo = cInfo;
        NIMClient.init(cInfo.getContext(), buildLoginInfo(), buildSdkOptions(cInfo.getContext(), needSoundAfterBackground));
        // Parser, filter and RTM login are set up only in the app's main process; other processes
        // stop after NIMClient.init.
        if (NIMUtil.isMainProcess(cInfo.getContext())) {
            //注册自定义消息解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            // The filter returns true for avchat messages and for notification messages in Team
            // sessions.
            NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> message.getMsgType() == MsgTypeEnum.avchat ||
                    (message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() == MsgTypeEnum.notification));
            loginRtm();
        }
    }

    public static String getSdkStoragePath(Context context) {
        return AppUtils.getAppStoragePath(context) + "/nim";
    }


    public static void login(PanelStateListener listener) {
        // Uses the stored account; if init has not run, the login info is null.
        InvocationFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(buildLoginInfo());
        RequestCallbackWrapper callback = new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int code, LoginInfo loginInfo, Throwable exception) {
                Logger.debug("im login result=" + code);
                if (listener != null) {
                    // Result code 200 calls onStop; any other code calls onStart. ChatRoomHelper
                    // relies on this to tell success from failure.
                    if (code == 200) {
                        listener.onStop();
                    } else {
                        listener.onStart();
                    }
                }
            }
        };
        if (future != null) {
            future.setCallback(new WeakReference<>(callback).get());
        }
        // RTM login starts at once and does not wait for the IM login result.
        loginRtm();
    }

    public static SDKOptions buildSdkOptions(Context context, boolean needSoundAfterBackground) {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = buildStatusBarConfig(needSoundAfterBackground);
        // SDK data goes under the app storage path plus "/nim".
        options.sdkStorageRootPath = getSdkStoragePath(context);
        options.preloadAttach = true;
        // Thumbnail size follows the screen width through getThumbnailSize.
        options.thumbnailSize = getThumbnailSize(context);
        // The provider built here serves both local and cached remote user info to the SDK.
        options.userInfoProvider = buildUserInfoProvider();
        options.improveSDKProcessPriority = true;
        options.preLoadServers = true;
        options.sessionReadAck = true;
        options.animatedImageThumbnailEnabled = true;
        options.checkManifestConfig = false;
        options.enableBackOffReconnectStrategy = true;
        options.shouldConsiderRevokedMessageUnreadCount = true;
        options.asyncInitSDK = true;
        return options;
    }

    public static StatusBarNotificationConfig buildStatusBarConfig(boolean needSoundAfterBackground) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Only with the flag set does the notification use the bundled sound with ring on;
        // otherwise ring is off and no sound is set.
        if (needSoundAfterBackground) {
            config.notificationSound = "android.resource://cn.lannenia.maybe/raw/push_volunteer";
            config.ring = true;
        } else {
            config.ring = false;
        }

        config.ledARGB = Color.GREEN;
        // The LED blinks green, 1000 ms on and 1500 ms off.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        return config;
    }

    public static Bitmap loadAvatarBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Bitmap bitmap = null;
        // The bitmap is cropped to a square whose side is the thumbnail size.
        int sizeInPixel = getThumbnailSize(AppContext.getAppContext());
        try {
            FutureTarget<Bitmap> future = Glide.with(AppContext.getAppContext())
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().centerCrop().override(sizeInPixel, sizeInPixel))
                    .submit();
            // Any load error or the 200 ms timeout is caught, and the method then returns null.
            bitmap = future.get(200, TimeUnit.MILLISECONDS); // 只允许在后台线程中进行
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static int getThumbnailSize(Context context) {
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The width is scaled by 0.515625 and truncated. For example, 1080 px gives 556.875, so
        // the result is 556.
        return (int) (maxWidth * 0.515625);
    }


    public static boolean isUserInfoIncomplete(NimUserInfo nimUserInfo) {
        // Info counts as incomplete when it is null, has an empty extension, has no extension map,
        // or the map lacks a "uid" key.
        return nimUserInfo == null
                || TextUtils.isEmpty(nimUserInfo.getExtension())
                || nimUserInfo.getExtensionMap() == null
                || !nimUserInfo.getExtensionMap().containsKey("uid");
    }


}
