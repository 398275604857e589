package cn.lannenia.maybe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import analytics.core.AnalyticsTracker;
import app.avchat.AVChatMiniEntryManager;
import app.chat.filter.ChatHelper;
import app.chat.filter.UserChatAccount;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.prefs.UserSession;
import app.router.RouteRegistry;
import app.util2.ActivityLifecycleLogger;
import app.util2.ActivityStackManager;
import app.util2.AppContext;
import app.util2.KvStore;
import app.util4.DownloadCache;

import cn.lannenia.base.BaseApplication;

/**
 * The application the manifest names: it keeps the process-wide state that screens read through
 * its static accessors (foreground state, activity stack, screen size) and starts the SDKs once the
 * user has agreed to the privacy terms.
 */
public class MainApplication extends BaseApplication {

    private static MainApplication instance;

    /**
     * True while no activity of the app is started. MainActivity reads it as isBackground and
     * AVChatMatchDialog as inBackground; both are set together.
     */
    public static boolean isBackground = true;
    public static boolean inBackground = true;

    /**
     * An incoming call that arrived while the app was in the background; cleared with null when
     * the call is cancelled.
     */
    private static Object pendingCall;

    /**
     * True until the user has agreed to the privacy terms; page tracking and the SDKs wait for it.
     */
    public boolean privacyPending;

    public static MainApplication getAppContext() {
        return instance;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        AppContext.setAppContext(this);
        RouteRegistry.init(this);
        ActivityStackManager.getInstance().register(this);
        // Registered after ActivityStackManager's own counter, so its foreground state is already
        // updated when these run.
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                ActivityStackManager.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                ActivityStackManager.getInstance().removeActivity(activity, false);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                setBackground(false);
            }

            // The small windows of a voice room or a call left open move with the user from page
            // to page: shown on the page that comes up (the managers skip the room and call pages),
            // hidden from the page that goes.
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                LantaRenMiniEntryManager.Companion.getInstance().showEntry(activity);
                AVChatMiniEntryManager.Companion.getInstance().showEntry(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                LantaRenMiniEntryManager.Companion.getInstance().hideEntry(false);
                AVChatMiniEntryManager.Companion.getInstance().dismissMiniEntry(false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                setBackground(!ActivityStackManager.getInstance().isAppForeground());
            }
        });
        privacyPending = !KvStore.getBool("AGREE_PRIVACY");
        if (!privacyPending) {
            initSdks();
        }
    }

    private static void setBackground(boolean background) {
        isBackground = background;
        inBackground = background;
    }

    /**
     * Starts the SDKs that need the user's consent; SplashActivity calls it right after the user
     * agrees, and onCreate when consent was given before.
     */
    public void initSdks() {
        privacyPending = false;
        // The analytics server is a setting; without one, tracked events stay in the event cache.
        AnalyticsTracker.init(this, System.getProperty("analytics.url"), AnalyticsTracker.DebugMode.DEBUG_OFF, "");
        DownloadCache.initDownloader();
        // The IM SDK with the saved session's account: a logged-in start logs in to the IM here.
        UserSession.loadAccount();
        ChatHelper.init(new UserChatAccount(this), true);
    }

    /**
     * Tells the server about an app-level event such as "CLOSE_APP"; nothing waits for the answer,
     * and a failure is dropped.
     */
    public void reportClientEvent(String event) {
        ApiClient.getInstance().post(ApiEndpoints.clientEventUrl,
                new CommonParams.CommonParamsBuilder().put("event", event).build(this),
                new ResponseTypeToken<>(Object.class))
                .subscribe(result -> { }, error -> { });
    }

    public void reportAppEvent(String event) {
        reportClientEvent(event);
    }

    public static void setPendingCall(Object call) {
        pendingCall = call;
    }

    /**
     * Brings the app's top activity (the launcher when none is open) back to the front.
     */
    public static void bringToFront() {
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        Intent intent = top != null ? new Intent(instance, top.getClass())
                : instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        instance.startActivity(intent);
    }

    public static void bringToFrontIfNeeded() {
        if (isBackground) {
            bringToFront();
        }
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Read by the bottom dialogs as the screen height they take a share of. */
    public int getCachedDeviceType() {
        return getScreenHeight();
    }

    /** Read as the screen width. */
    public int getCachedProcessType() {
        return getScreenWidth();
    }

    public int getDeviceWidth() {
        return getScreenWidth();
    }
}
