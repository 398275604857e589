// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the client's entry point. Its services keep
// this device's messages, recent contacts, teams and chat rooms in memory and exchange messages
// with the in-memory IM cloud (stub.im.ImServer), so that sending, receiving and listing run on
// this machine.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static Context context;
    private static SDKOptions options = new SDKOptions();
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** Starts the client afresh (a new process: nothing stored yet) and logs in with the given account. */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context;
        NIMClient.options = options != null ? options : new SDKOptions();
        services.clear();
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz, e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return getService(AuthService.class).getStatus();
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        options.statusBarNotificationConfig = config;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static Context getContext() {
        return context;
    }
}
