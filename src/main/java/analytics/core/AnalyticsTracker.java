/*
 * Builds analytics events on Android and hands them to an EventDispatcher for upload. The static
 * init creates one tracker per application context once AppValidator accepts it, then reads tuning
 * values from manifest meta-data and connects preference-backed stores and an activity lifecycle
 * tracker. Each track call first removes any pending EventTimer for the event name on the caller's
 * thread. A TaskExecutor thread then validates keys and properties and combines the cached device
 * map, stored profile properties, location and the timer duration into an app/device/locate/event
 * JSON object, which it enqueues. Event timers are shared under a lock on eventTimers, and the
 * foreground and background callbacks adjust them.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import analytics.core.exception.AnalyticsException;
import analytics.core.store.DistinctIdStore;
import analytics.core.store.EventCacheStore;
import analytics.core.store.FirstDayStore;
import analytics.core.store.ProfileStore;
import analytics.core.store.SessionIdStore;
import app.util4.ChannelHelper;
import app.util.DeviceIdUtil;
import app.util.DeviceInfo;
import app.util.JsonFormatter;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main class of Analytics SDK
 */
public class AnalyticsTracker {

    /**
     * Day-granularity formatter in the default locale; isFirstDay compares the stored first-start
     * string with today's string in this format, so equal strings mean the same calendar day.
     */
    public static final SimpleDateFormat sDayFormat =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public boolean isFirstStart() {
        return this.firstStart;
    }

    /**
     * Three levels: isTrackEnabled feeds isDebugTrackEnabled, and DEBUG_OFF also changes the
     * default for the manifest logging flag in the constructor.
     */
    public enum DebugMode {
        DEBUG_OFF(false, false),
        DEBUG_ONLY(true, false),
        DEBUG_AND_TRACK(true, true);

        /**
         * trackEnabled comes from the second argument, so only DEBUG_AND_TRACK reports true.
         */
        DebugMode(boolean debugMode, boolean isTrack) {
            trackEnabled = isTrack;
        }

        public boolean isTrackEnabled() {
            return trackEnabled;
        }

        //是否开启调试模式
        public final boolean trackEnabled;
    }

    /**
     * 初始化 Analytics SDK 的 SDK 实例
     */
    public static AnalyticsTracker init(Context context, String path, DebugMode debugMode, String businessVersionCode) {
        // A null context yields a NoopAnalytics rather than an exception, so callers can always
        // use the result.
        if (context == null) {
            return new NoopAnalytics();
        }

        AnalyticsTracker instance;
        // Locking sInstances serializes creation, so concurrent inits for one application context
        // produce a single tracker. Keying by getApplicationContext makes an Activity and its
        // Application share one entry.
        synchronized (sInstances) {
            Context appContext = context.getApplicationContext();
            // Stored on every init call, even when an existing instance is returned.
            // buildDeviceInfo reads it only while a tracker is constructed, so a later value never
            // reaches an already-built deviceInfo map.
            sBusinessVersionCode = businessVersionCode;
            instance = sInstances.get(appContext);
            // A tracker is created only when none exists and AppValidator accepts the context. A
            // rejected context is not cached, so every later init checks it again.
            if (instance == null && AppValidator.isValid(appContext)) {
                instance = new AnalyticsTracker(appContext, path, debugMode);
                sInstances.put(appContext, instance);
            }
        }

        if (instance != null) {
            return instance;
        } else {
            return new NoopAnalytics();
        }
    }

    /**
     * 获取 Analytics SDK 的 SDK 实例
     * 与传入 Application 参数的 init 方法配套使用
     */
    public static AnalyticsTracker getInstance() {
        // The interceptor check comes first, so it can switch off all tracking even after init.
        if (shouldSkipTracking()) {
            return new NoopAnalytics();
        }
        synchronized (sInstances) {
            // With several application contexts registered, the HashMap's iteration order decides
            // which tracker is returned; with none, a NoopAnalytics.
            if (sInstances.size() > 0) {
                return sInstances.values().iterator().next();
            }
            return new NoopAnalytics();
        }
    }

    /**
     * 获取 Analytics SDK 的 SDK 实例
     * 与传入 Application 参数的 init 方法配套使用
     */
    public static AnalyticsTracker getInstanceFor(Context context) {

        // Only looks up and never creates. Returns NoopAnalytics when the interceptor skips
        // tracking, when context is null, or when init has not run for that application context.
        if (shouldSkipTracking()) {
            return new NoopAnalytics();
        }
        if (context == null) {
            return new NoopAnalytics();
        }
        AnalyticsTracker instance;
        synchronized (sInstances) {
            Context appContext = context.getApplicationContext();
            instance = sInstances.get(appContext);
            if (instance == null) {
                return new NoopAnalytics();
            }
            return instance;
        }

    }


    /**
     * Same lookup as getInstanceFor.
     */
    public static AnalyticsTracker getInstance(Context context) {
        return getInstanceFor(context);
    }

    /**
     * 设置扩展信息
     * @param extraInfo 扩展信息
     */
    public static void setExtraInfo(String extraInfo) {
        sExtraInfo = extraInfo;
    }

    /**
     * Leaves every final collaborator null; used by subclasses such as NoopAnalytics, which the
     * factory methods return when no real tracker is available.
     */
    public AnalyticsTracker() {
        mainProcessName = null;
        this.context = null;
        dispatcher = null;
        distinctIdStore = null;
        profileStore = null;
        eventCacheStore = null;
        firstDayStore = null;
        sessionIdStore = null;
        deviceInfo = null;
        eventTimers = null;
    }

    /**
     * The order matters. DeviceIdUtil and Logger are initialized first, then manifest values, the
     * dispatcher, the preference stores and the lifecycle callbacks. deviceInfo comes last because
     * buildDeviceInfo calls isFirstDay, which needs firstDayStore.
     */
    public AnalyticsTracker(Context context, String serverURL, DebugMode debugMode) {
        this.context = context;
        this.debugMode = debugMode;
        String packageName = context.getApplicationContext().getPackageName();

        ignoredClasses = new ArrayList<>();
        autoTrackEvents = new ArrayList<>();
        try {
            // A failure here is printed and ignored so construction can continue.
            DeviceIdUtil.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Logger.init(this);
            // Application meta-data from the manifest. A missing bundle is replaced by an empty
            // one, so each getter below falls back to its default.
            Bundle configBundle = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA)
                    .metaData;
            if (null == configBundle) {
                configBundle = new Bundle();
            }
            setServerUrl(serverURL);

            // The logging default depends on the mode: false with DEBUG_OFF, true otherwise. An
            // explicit manifest value overrides either default.
            if (debugMode == DebugMode.DEBUG_OFF) {
                sLoggingEnabled =
                        configBundle.getBoolean("cn.lannenia.analytics.android.EnableLogging", false);
            } else {
                sLoggingEnabled =
                        configBundle.getBoolean("cn.lannenia.analytics.android.EnableLogging", true);
            }

            // Defaults are 30000 ms between flushes, 30 events per flush, auto-track off and an
            // install interval of 6 h = 21,600,000 ms. This assignment bypasses setFlushInterval,
            // so its 5000 ms floor does not apply to a manifest value.
            int configFlushInterval = configBundle.getInt("cn.lannenia.analytics.android.FlushInterval", 30 * 1000);
            flushInterval = configFlushInterval;
            flushBulkSize = configBundle.getInt("cn.lannenia.analytics.android.FlushBulkSize", 30);
            autoTrackEnabled = configBundle.getBoolean("cn.lannenia.analytics.android.AutoTrack", false);
            configBundle.getBoolean("cn.lannenia.analytics.android.DisableDefaultRemoteConfig", false);
            configBundle.getBoolean("cn.lannenia.analytics.android.ButterknifeOnClick", false);
            // Null when the manifest key is absent; it is passed to ActivityLifecycleTracker as
            // given.
            mainProcessName =
                    configBundle.getString("cn.lannenia.analytics.android.MainProcessName");
            installAppInterval =
                    configBundle.getLong("cn.lannenia.analytics.android.InstallAppInterval", 6 * 60 * 60 * 1000);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package is rethrown unchecked, so it propagates out
            // of init.
            throw new RuntimeException(
                    "Can't configure AnalyticsDataAPI with package name " + packageName, e);
        }

        // One dispatcher per package name, obtained from EventDispatcher.getInstance.
        dispatcher = EventDispatcher.getInstance(context, packageName);

        // Preferences load asynchronously as a Future named after the runtime class. All five
        // stores receive the same Future, so they share one preferences file, and the listener
        // does nothing.
        Future<SharedPreferences> storedPreferences = sPreferencesLoader.loadPreferences(context,
                getClass().getName(),
                new PreferencesLoader.Listener() {
                    @Override
                    public void onLoaded(SharedPreferences loadPreferences) {

                    }
                });

        distinctIdStore = new DistinctIdStore(storedPreferences);
        profileStore = new ProfileStore(storedPreferences);
        eventCacheStore = new EventCacheStore(storedPreferences);
        firstDayStore = new FirstDayStore(storedPreferences);
        sessionIdStore = new SessionIdStore(storedPreferences);
        // Lifecycle callbacks are registered only on API 14 and above. The cast assumes
        // getApplicationContext returns the Application.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final Application app = (Application) context.getApplicationContext();
            final ActivityLifecycleTracker actCallbacks =
                    new ActivityLifecycleTracker(this, eventCacheStore, firstDayStore, sessionIdStore, mainProcessName);
            app.registerActivityLifecycleCallbacks(actCallbacks);
        }


        if (debugMode != DebugMode.DEBUG_OFF) {
            String.format(Locale.CHINA,
                    "Initialized the instance of Analytics SDK with server"
                            + " url '%s', flush interval %d ms, debugMode: %s",
                    this.serverUrl,
                    flushInterval,
                    debugMode);
        }
        // The device snapshot is built once and made unmodifiable. track copies it into a new
        // JSONObject for every event, so is_first_day, battery and permission values stay as they
        // were at construction unless track overrides them.
        deviceInfo = Collections.unmodifiableMap(buildDeviceInfo());
        eventTimers = new HashMap<>();
    }

    /**
     * Static and shared by all trackers; null until setLocation first runs.
     */
    public static LocationInfo getLocationInfo() {
        return sLocationInfo;
    }

    /**
     * Optional hook. When set, its skipTracking and skipAutoTrack answers gate the factories,
     * isAutoTrackEnabled and isAutoTrackAllowed.
     */
    public static DebugInterceptor sDebugInterceptor;

    /**
     * 根据外部定制条件判断是否跳过数据采集
     *
     * @return 是否跳过数据采集
     */
    public static boolean shouldSkipTracking() {
        if (sDebugInterceptor != null) {
            return sDebugInterceptor.skipTracking();
        }
        return false;
    }

    /**
     * 设置每次 flush 的最大条数
     *
     * @param flushBulkSize 最大条数
     */
    public void setFlushBulkSize(int flushBulkSize) {
        // Stored as given, with no floor, unlike setFlushInterval.
        this.flushBulkSize = flushBulkSize;
    }

    public int getFlushBulkSize() {
        return flushBulkSize;
    }

    /**
     * 设置地理位置参数
     */
    public void setLocation(String cityKey, String lat, String lon) {
        try {
            // The shared LocationInfo is created lazily, and later calls overwrite the same
            // object. track reads it on a background thread when the task runs, so an event
            // carries whatever values are current at that moment.
            if (sLocationInfo == null) {
                sLocationInfo = new LocationInfo();
            }
            sLocationInfo.setCityKey(cityKey);
            sLocationInfo.setLat(lat);
            sLocationInfo.setLon(lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Screen URL of the previous trackViewScreen call; becomes the next page view's "reference".
     */
    public String lastScreenUrl;


    /**
     * 判断当前网络类型是否允许发送数据
     *
     * @param networkType 当前网络
     * @return true, 可以发送; false, 不可以发送。
     */
    public boolean isNetworkAllowed(String networkType) {
        // Bitwise test against the configured mask. With the default 14, "WIFI" gives 8 & 14 = 8,
        // allowed; "2G" gives 1 & 14 = 0, refused; "NULL" or an unknown type gives 255, allowed
        // for any nonzero mask.
        return (getNetworkMask(networkType) & this.networkTypeMask) != 0;
    }

    public long getInstallAppInterval() {
        return this.installAppInterval;
    }

    /**
     * 获取配置的 Server URL
     *
     * @return Server URL
     */
    public String getServerUrl() {
        return this.serverUrl;
    }

    public void onAppBecomeActive() {
        // On return to the foreground, each timer's start is reset to now, so time spent in the
        // background is not counted; accumulated duration is kept.
        synchronized (eventTimers) {
            try {
                for (Map.Entry<String, EventTimer> entry : eventTimers.entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().setStartTime(SystemClock.elapsedRealtime());
                    }
                }
            } catch (Exception e) {
                Logger.logDebug("WELI.AnalyticsDataAPI", "appBecomeActive error:" + e.getMessage());
            }
        }
    }

    public void onAppEnterBackground() {
        synchronized (eventTimers) {
            try {
                for (Map.Entry<String, EventTimer> entry : eventTimers.entrySet()) {
                    // On entering the background, every timer except $AppEnd adds the elapsed time
                    // to its accumulated duration and restarts. Example: start 1000, now 4000,
                    // accumulated 500 gives 3500. The $AppEnd timer keeps running through the
                    // background.
                    if (entry != null && !"$AppEnd".equals(entry.getKey().toString())) {
                        final EventTimer eventTimer = entry.getValue();
                        if (eventTimer != null) {
                            eventTimer.setAccumulatedDuration(eventTimer.getAccumulatedDuration() +
                                    SystemClock.elapsedRealtime() - eventTimer.getStartTime());
                            eventTimer.setStartTime(SystemClock.elapsedRealtime());
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logDebug("WELI.AnalyticsDataAPI",
                        "appEnterBackground error:" + e.getMessage());
            }
        }
    }

    public void setServerUrl(String serverURL) {
        this.serverUrl = serverURL;
    }

    public void flush() {
        this.dispatcher.flush();
    }

    /**
     * flush 时间间隔
     *
     * @param flushInterval 时间间隔（毫秒）
     */
    public void setFlushInterval(int flushInterval) {
        // Enforces a 5000 ms floor: 2000 becomes 5000, while 10000 is kept.
        this.flushInterval = flushInterval < 5 * 1000 ? 5 * 1000 : flushInterval;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * 是否启用自动追踪功能
     *
     * @return true: 启用  false: 禁用
     */
    public boolean isAutoTrackEnabled() {
        // False whenever the interceptor skips all tracking or only auto-tracking; otherwise the
        // manifest or setter flag decides.
        if (shouldSkipTracking()) {
            return false;
        }
        if (sDebugInterceptor != null && sDebugInterceptor.skipAutoTrack()) {
            return false;
        }
        return this.autoTrackEnabled;
    }


    public boolean isDebugTrackEnabled() {
        return this.debugMode.isTrackEnabled();
    }

    /**
     * A ScreenTrackable activity sends its page view through trackViewScreen only when it supplies
     * properties, which keeps the reference chain. Any other activity sends PAGE_VIEW_START
     * directly with no reference. Both paths then start a PAGE_VIEW_END timer, so the next
     * PAGE_VIEW_END track carries a duration.
     */
    public void trackActivityScreen(Activity activity, JSONObject jsonObject) {
        if (activity == null) {
            return;
        }
        try {
            if (null == jsonObject) {
                jsonObject = new JSONObject();
            }
            DeviceIdUtil.putActivityInfo(jsonObject, activity);
            if (activity instanceof ScreenTrackable) {
                final ScreenTrackable screenTrackable = (ScreenTrackable) activity;
                final String screenUrl = screenTrackable.getScreenUrl();
                JSONObject trackProperties;
                if (screenTrackable != null &&
                        ((trackProperties = screenTrackable.getTrackProperties()) != null)) {
                    DeviceIdUtil.copyProperties(trackProperties, jsonObject);
                    trackViewScreen(screenUrl, jsonObject);
                }
            } else {
                trackCounter(EventType.PAGE_VIEW_START.getEventName(), jsonObject);
            }
            startPageTimer(EventType.PAGE_VIEW_END.getEventName());
        } catch (Exception e) {
            Logger.logDebug("WELI.AnalyticsDataAPI", "trackViewScreen:" + e);
        }
    }


    /**
     * 清除页面来源信息
     */
    public void clearScreenRef() {
        if (this.clearScreenReferrer) {
            this.lastScreenUrl = null;
        }
    }


    public void trackViewScreen(String screenUrl, JSONObject jsonObject) {
        try {
            // Runs when a URL or properties are present. The previous URL goes into "reference"
            // before this one is stored: viewing A then B gives B reference A. An empty URL with
            // properties still replaces lastScreenUrl, so the following view has no reference.
            if (!TextUtils.isEmpty(screenUrl) || jsonObject != null) {
                JSONObject properties = new JSONObject();
                if (!TextUtils.isEmpty(this.lastScreenUrl)) {
                    properties.put("reference", this.lastScreenUrl);
                }
                this.lastScreenUrl = screenUrl;
                if (jsonObject != null) {
                    DeviceIdUtil.copyProperties(jsonObject, properties);
                }
                trackCounter(EventType.PAGE_VIEW_START.getEventName(), properties);
            }
        } catch (JSONException e) {
            Logger.logDebug("WELI.AnalyticsDataAPI", "trackViewScreen:" + e);
        }

    }

    public void startPageTimer(String eventName) {
        startEventTimer(eventName);
    }

    //开启event触发时间
    public final void startEventTimer(String eventName) {
        try {
            putEventTimer(eventName, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Putting the same name again replaces the timer and restarts its timing. A null or empty name
     * fails checkKey, and the exception is printed.
     */
    public void putEventTimer(String eventName, TimeUnit timeUnit) {
        try {
            checkKey(eventName);
            synchronized (eventTimers) {
                eventTimers.put(eventName, new EventTimer(timeUnit));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //事件计时器，按事件名存储
    public final Map<String, EventTimer> eventTimers;


    // 包含对于所有事件都需要上报的信息,包括设备信息,公共信息等
    public final Map<String, Object> buildDeviceInfo() {
        // The nested "app" object is kept here and moved to the top level of each event by track.
        final Map<String, Object> deviceInfo = new HashMap<>();

        JSONObject appObject = new JSONObject();

        try {
            ApplicationInfo appInfo = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing APPID becomes the text "null" through String.valueOf and passes the
            // emptiness check. A null metaData bundle throws instead, which is caught and leaves
            // app_key absent.
            String appKey = String.valueOf(appInfo.metaData.get("APPID"));
            if (!TextUtils.isEmpty(appKey)) {
                appObject.put("app_key", appKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fields put before a failure stay in appObject; the rest are simply missing.
        try {
            PackageManager manager = this.context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(this.context.getPackageName(), 0);
            appObject.put("app_version", packageInfo.versionName);
            appObject.put("app_version_code", packageInfo.versionCode);
            appObject.put("business_version_code", sBusinessVersionCode);
            appObject.put("channel", ChannelHelper.getChannel(this.context));
            appObject.put("pkg", this.context.getPackageName());
            appObject.put("sdk_version", "1.2.3");
        } catch (Exception e) {
            Logger.logException("WELI.AnalyticsDataAPI", "Exception getting app version name", e);
        }

        deviceInfo.put("app", appObject);
        this.macAddress = DeviceInfo.getMac(this.context);
        this.imei = DeviceInfo.getImei(this.context);
        this.imsi = DeviceInfo.getImsi(this.context);
        deviceInfo.put("imei", imei);
        deviceInfo.put("imsi", imsi);
        deviceInfo.put("mac", this.macAddress);
        // Derived by DeviceInfo.concatMd5 from imei and mac. track recomputes it when the
        // snapshot's imei is empty but the imei field is not.
        String md5 = DeviceInfo.concatMd5(this.imei, this.macAddress);
        deviceInfo.put("device_id", md5);
        // android_id 非空时才上报
        String androidId = DeviceInfo.getAndroidId(this.context);
        if (!TextUtils.isEmpty(androidId)) {
            deviceInfo.put("android_id", androidId);
        }
        deviceInfo.put("virtual_id", DeviceInfo.getVirtualId(this.context));
        deviceInfo.put("is_first_day", this.isFirstDay());
        deviceInfo.put("os", "Android");
        deviceInfo.put("os_version", DeviceIdUtil.getOsVersion());
        deviceInfo.put("model", DeviceIdUtil.getModel());
        deviceInfo.put("brand", Build.BRAND.trim());
        // 权限状态
        deviceInfo.put("has_phone_state", DeviceIdUtil.hasPhoneStatePermission(this.context));
        deviceInfo.put("has_storage", DeviceIdUtil.hasStoragePermission(this.context));
        // Width comes from display metrics. On API 17 and above, height is replaced by the
        // display's real size, which includes system bars.
        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // API 17 及以上获取真实高度（包含虚拟导航栏）
        try {
            WindowManager win =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point sizePoint = new Point();
                if (win != null) {
                    win.getDefaultDisplay().getRealSize(sizePoint);
                    displayHeight = sizePoint.y;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        deviceInfo.put("screen_height", displayHeight);
        deviceInfo.put("screen_width", displayWidth);
        deviceInfo.put("lang", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        deviceInfo.put("time_zone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        deviceInfo.put("product", Build.PRODUCT);
        deviceInfo.put("board", Build.BOARD);
        deviceInfo.put("hardware", Build.HARDWARE);
        deviceInfo.put("qemu", DeviceIdUtil.getSystemProperty("ro.kernel.qemu", "unknown"));
        deviceInfo.put("is_root", DeviceIdUtil.isRooted());
        deviceInfo.put("has_gps", DeviceIdUtil.hasGps(context));
        // Registering a null receiver only returns the sticky battery broadcast. Temperature
        // arrives in tenths of a degree, so 312 becomes 31.2. Level is the raw extra, not scaled
        // to a percentage.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            deviceInfo.put("battery_status", status);
            deviceInfo.put("battery_level", level);
            deviceInfo.put("battery_temperature", temperature * 0.1f);
        }
        return deviceInfo;
    }


    /**
     * 判断当前是否为首次启动当天
     */
    public final boolean isFirstDay() {
        // Lookup order is the preference store, then DeviceInfo's cached "first_day", and if both
        // are empty today's string is written to both. The result is true only when that stored
        // day equals today's formatted day.
        String timeString = null;
        timeString = firstDayStore.get();
        if (timeString == null) {
            timeString = DeviceInfo.getCachedValue(context, "first_day");
            if (!TextUtils.isEmpty(timeString)) {
                firstDayStore.set(timeString);
            } else {
                timeString = sDayFormat.format(Long.valueOf(System.currentTimeMillis()));
                DeviceInfo.saveValue(context, "first_day", timeString);
                firstDayStore.set(timeString);
            }
        }
        return timeString.equals(sDayFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    public boolean firstStart;


    /* 外部构造参数 */

    //网络类型
    public int networkTypeMask = 14;

    // 缓存上限，默认 32MB
    public long maxCacheSize = 32 * 1024 * 1024;

    //每次 flush 的最大条数，默认 30 条
    public int flushBulkSize;

    //flush 时间间隔 默认30秒
    public int flushInterval;

    //安装激活间隔，默认 6 小时
    public long installAppInterval;

    //用于发送数据 Task 的主进程的进程名
    public final String mainProcessName;

    //忽略自动采集的类（hashCode）列表
    public List<Integer> ignoredClasses;


    //是否开启调试模式
    public DebugMode debugMode;

    //全局的程序上下文引用
    public final Context context;

    //事件发送调度
    public final EventDispatcher dispatcher;

    //用于存储distinctId的StoredPreference
    public final DistinctIdStore distinctIdStore;

    //用于存储公共属性的StoredPreference
    public final ProfileStore profileStore;

    /**
     * Passed to ActivityLifecycleTracker in the constructor; no method shown here reads it.
     */
    public final EventCacheStore eventCacheStore;

    //用于存储首次打开时间
    public final FirstDayStore firstDayStore;

    //用于存储sessionId
    public final SessionIdStore sessionIdStore;

    // 存储设备静态信息
    public final Map<String, Object> deviceInfo;

    // 内部事件上报地址
    public String serverUrl;

    /**
     * Filled by buildDeviceInfo and public. track falls back to imei and imsi when the snapshot's
     * values are empty.
     */
    public String macAddress = "";
    public String imei = "";
    public String imsi = "";

    /**
     * Replaced wholesale by setAutoTrackEvents and queried by isAutoTrackAllowed.
     */
    public List<AutoTrackEventType> autoTrackEvents;

    // 是否开启自动采集
    public boolean autoTrackEnabled;

    // 是否清除页面来源
    public boolean clearScreenReferrer = false;

    //是否开启日志
    public static Boolean sLoggingEnabled = false;
    public static String sExtraInfo = "";

    // 业务版本号
    public static String sBusinessVersionCode = "";
    public static LocationInfo sLocationInfo;

    // 每个 Application Context 对应的实例
    public static final Map<Context, AnalyticsTracker> sInstances = new HashMap<>();

    static {
        Pattern.compile(
                "^((?!^distinct_id$|^original_id$|^time$|^properties$|^id$|^first_id$|^second_id$|^users$|^events$|^event$|^user_id$|^date$|^datetime$)[a-zA-Z_$][a-zA-Z\\d_$]{0,99})$",
                Pattern.CASE_INSENSITIVE);
    }

    /**
     * One loader shared by every tracker instance.
     */
    public static final PreferencesLoader sPreferencesLoader = new PreferencesLoader();


    //校验Key合法性
    public final void checkKey(String key) throws AnalyticsException {
        // Rejects only null or empty keys; any other string passes, including ones with spaces or
        // "$".
        if (key == null || key.length() < 1) {
            throw new AnalyticsException("The key is empty.");
        }
    }

    /**
     * Constants are matched by identity through autoTrackEvents.contains.
     */
    public enum AutoTrackEventType {

        APP_START("$AppStart", 1),

        APP_END("$AppEnd", 1 << 1),

        APP_CLICK("$AppClick", 1 << 2),

        APP_VIEW_SCREEN("$AppViewScreen", 1 << 3);

        AutoTrackEventType(String eventName, int eventType) {
        }
    }

    /**
     * Bits are 2G = 1, 3G = 2, 4G = 4 and WIFI = 8. "NULL" and any unrecognized type give 255,
     * which sets all eight low bits.
     */
    public final int getNetworkMask(String networkType) {

        if ("NULL".equals(networkType)) {
            return (1 << 8) - 1;
        }

        if ("WIFI".equals(networkType)) {
            return 1 << 3;
        }

        if ("2G".equals(networkType)) {
            return 1;
        }

        if ("3G".equals(networkType)) {
            return 1 << 1;
        }

        if ("4G".equals(networkType)) {
            return 1 << 2;
        }

        return (1 << 8) - 1;
    }

    /**
     * Also switches auto-tracking on. A null list becomes empty, which leaves auto-tracking
     * enabled while isAutoTrackAllowed refuses every type.
     */
    public void setAutoTrackEvents(List<AutoTrackEventType> events) {
        this.autoTrackEnabled = true;
        if (events == null) {
            events = new ArrayList<>();
        }

        autoTrackEvents.clear();
        autoTrackEvents.addAll(events);
    }

    public boolean isAutoTrackAllowed(AutoTrackEventType eventType) {
        // The interceptor is checked before the list, so it can veto a type that the list allows.
        if (sDebugInterceptor != null && sDebugInterceptor.skipAutoTrack()) {
            return false;
        }
        // Returns true for a non-null type that is in autoTrackEvents.
        return eventType != null && autoTrackEvents.contains(eventType);
    }

    /**
     * Three independent checks: the ignoredClasses list holds clazz.hashCode() values, then the
     * IgnoreTrack annotation, then the NoTrack annotation; any match ignores the class.
     */
    public boolean isIgnoredClass(Class<?> clazz) {
        if (null == clazz) {
            return false;
        }

        if (ignoredClasses != null && ignoredClasses.contains(clazz.hashCode())) {
            return true;
        }

        if (clazz.getAnnotation(IgnoreTrack.class) != null) {
            return true;
        }

        return clazz.getAnnotation(NoTrack.class) != null;

    }

    //设置 oaid、aaid、df_id 等设备标识
    public void setDeviceIds(JSONObject properties) {
        // Only keys present in the object are saved. Absent keys leave the previously saved
        // identifiers untouched.
        if (null == properties) {
            return;
        }
        if (properties.has("oaid")) {
            DeviceIdUtil.saveOaid(this.context, properties.optString("oaid", ""));
        }
        if (properties.has("aaid")) {
            DeviceIdUtil.saveAaid(this.context, properties.optString("aaid", ""));
        }
        if (properties.has("df_id")) {
            DeviceIdUtil.saveDfId(this.context, properties.optString("df_id", ""));
        }
    }

    /**
     * 上报日志事件
     */
    public void trackLog(String level, String tags, String sessionId, String message) {
        // Wraps the log fields in a JSON string under "args" and sends them as a CUSTOM LOG event.
        // Only level "error" requests an immediate flush.
        try {
            JSONObject log = new JSONObject();
            log.put("level", level);
            log.put("module", tags);
            log.put("title", sessionId);
            log.put("content", message);

            JSONObject properties = new JSONObject();
            properties.put("args", log.toString());

            track(TrackType.CUSTOM, EventType.LOG.getEventName(), properties);
            // 如果是 error 日志，立即刷新
            if (TextUtils.equals("error", level)) {
                flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackCounter(String eventName, JSONObject properties) {
        try {
            track(TrackType.COUNTER, eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only AnalyticsException is caught here; trackCounter catches every Exception.
     */
    public void trackTimer(String eventName, JSONObject properties) {
        try {
            track(TrackType.TIMER, eventName, properties);
        } catch (AnalyticsException e) {
            e.printStackTrace();
        }
    }
    /**
     * 调用track接口，追踪一个带有属性的event
     * @param eventName  事件的名称
     * @param properties 事件的属性
     */
    public void track(final TrackType type, final String eventName, final JSONObject properties) throws AnalyticsException {
        // The timer is taken and removed under the lock on the caller's thread before the async
        // work starts. The first track of a name gets the duration, and a repeat track without a
        // new startEventTimer gets none.
        final EventTimer eventTimer;
        if (eventName != null) {
            synchronized (eventTimers) {
                eventTimer = eventTimers.get(eventName);
                eventTimers.remove(eventName);
            }
        } else {
            eventTimer = null;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Track events are key-checked and receive the full device properties. System
                    // events get an empty device object. Any other type returns without enqueuing
                    // anything.
                    if (type.isTrackEvent()) {
                        checkKey(eventName);
                    }

                    AnalyticsTracker.this.checkProperties(type, properties);

                    JSONObject finalProperties;
                    if (type.isTrackEvent()) {
                        finalProperties = new JSONObject(deviceInfo);
                        try {
                            //IMEI 和 MAC地址双重校验策略
                            if (TextUtils.isEmpty(finalProperties.optString("imei"))) {
                                if (!TextUtils.isEmpty(imei)) {
                                    finalProperties.put("imei", imei);
                                    finalProperties.put("device_id", DeviceInfo.concatMd5(imei, macAddress));
                                }
                            }
                            if (TextUtils.isEmpty(finalProperties.optString("imsi"))) {
                                if (!TextUtils.isEmpty(imsi)) {
                                    finalProperties.put("imsi", imsi);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Stored profile properties are merged into the per-event copy under the
                        // store's lock, so concurrent profile writes are not seen half-done.
                        synchronized (profileStore) {
                            DeviceIdUtil.mergeProperties(profileStore.get(), finalProperties);
                        }
                        finalProperties.put("network", DeviceIdUtil.getNetworkType(context));
                    } else if (type.isSystemEvent()) {
                        finalProperties = new JSONObject();
                    } else {
                        return;
                    }

                    final JSONObject dataObj = new JSONObject();
                    // "app" is lifted out of the device properties to the top level. System events
                    // have no "app" because their device object starts empty.
                    if (finalProperties.has("app")) {
                        dataObj.put("app", finalProperties.opt("app"));
                        finalProperties.remove("app");
                    }

                    //增加采集oaid和df_id
                    finalProperties.put("oaid", DeviceIdUtil.getOaid(context));
                    //增加采集aaid
                    finalProperties.put("aaid", DeviceIdUtil.getAaid(context));
                    finalProperties.put("df_id", DeviceIdUtil.getDfId(context));
                    finalProperties.put("has_phone_state", DeviceIdUtil.hasPhoneStatePermission(context));
                    finalProperties.put("has_storage", DeviceIdUtil.hasStoragePermission(context));

                    dataObj.put("device", finalProperties);

                    //加入的经纬度位置信息
                    try {
                        if (AnalyticsTracker.getLocationInfo() != null) {
                            JSONObject locateObj = new JSONObject();
                            locateObj.put("lat", AnalyticsTracker.getLocationInfo().getLat());
                            locateObj.put("lon", AnalyticsTracker.getLocationInfo().getLon());
                            locateObj.put("city_key", AnalyticsTracker.getLocationInfo().getCityKey());
                            dataObj.put("locate", locateObj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Caller properties are merged first and the standard fields are put
                    // afterwards, so a caller key such as event_time or uid is overwritten.
                    JSONObject eventObj = new JSONObject();
                    if (properties != null) {
                        DeviceIdUtil.mergeProperties(properties, eventObj);
                    }

                    //加入计时时长
                    if (eventTimer != null) {
                        try {
                            Double duration = eventTimer.getDuration();
                            // Added only when positive; the unit is whatever TimeUnit the timer
                            // was created with.
                            if (duration > 0) {
                                eventObj.put("duration", duration);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    eventObj.put("event_time", System.currentTimeMillis());
                    eventObj.put("event_id", UUID.randomUUID().toString());
                    eventObj.put("event_type", type.getEventType());
                    eventObj.put("session_id", sessionIdStore.get());

                    // A null or empty name is sent as ""; likewise uid is "" when no distinct id
                    // is stored.
                    eventObj.put("event_name", !TextUtils.isEmpty(eventName) ? eventName : "");
                    String uid = AnalyticsTracker.this.getDistinctId();
                    eventObj.put("uid", TextUtils.isEmpty(uid) ? "" : uid);

                    dataObj.put("event", eventObj);
                    dispatcher.enqueueEvent(type.getEventType(), dataObj);
                    Logger.logDebug("WELI.AnalyticsDataAPI", "track event:\n"
                            + JsonFormatter.formatJson(dataObj.toString()));
                } catch (JSONException e) {
                    // Errors are printed on the worker thread. Because the work is asynchronous,
                    // none of them reach the caller of track.
                    new AnalyticsException("Unexpected property").printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Each key must pass checkKey. Each value must be a String, Number, JSONObject, JSONArray,
     * Boolean or Date, or the call throws. Overlong strings are only logged, never rejected: the
     * limit is 16382 characters for app_crashed_reason and 8191 for other keys, and keys starting
     * with "$" skip the length check.
     */
    public final void checkProperties(TrackType incomePropertyType, JSONObject properties)
            throws AnalyticsException {
        if (properties == null) {
            return;
        }

        for (Iterator<?> iterator = properties.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            checkKey(key);

            try {
                Object value = properties.get(key);
                if (!(value instanceof String || value instanceof Number || value instanceof JSONObject
                        || value instanceof JSONArray || value instanceof Boolean || value instanceof Date)) {
                    throw new AnalyticsException("The property value must be an instance "
                            + "of String/Number/Boolean/JSONArray. "
                            + "[key='" + key + "', value='" + value.toString() + "']");
                }
                if ("app_crashed_reason".equals(key)) {
                    if (value instanceof String && !key.startsWith("$") && ((String) value).length() > 16382) {
                        Logger.logInfo("WELI.AnalyticsDataAPI", "The property value is too long. " +
                                "[key='" + key + "', value='" + value.toString() + "']");
                    }
                } else {
                    if (value instanceof String && !key.startsWith("$") && ((String) value).length() > 8191) {
                        Logger.logInfo("WELI.AnalyticsDataAPI", "The property value is too long. " +
                                "[key='" + key + "', value='" + value.toString() + "']");
                    }
                }
            } catch (JSONException e) {
                throw new AnalyticsException("Unexpected property key. [key='" + key + "']");
            }
        }
    }

    /**
     * Accepts lengths 1 to 255: an empty string throws, and so does a 256-character one.
     */
    public final void checkDistinctId(String value) throws AnalyticsException {
        if (value == null || value.length() < 1) {
            throw new AnalyticsException("The distinct_id or original_id or login_id is empty.");
        }

        if (value.length() > 255) {
            throw new AnalyticsException("The max length of distinct_id or original_id or " +
                    "login_id is 255.");
        }
    }

    //重置distinctId
    public void resetDistinctId() {
        // After a reset, getDistinctId returns null and events send uid as "".
        synchronized (distinctIdStore) {
            distinctIdStore.set(null);
        }
    }

    /**
     * 标识一个用户
     * @param distinctId 用户的唯一标识
     */
    public void identify(String distinctId) {
        try {
            checkDistinctId(distinctId);
            synchronized (distinctIdStore) {
                // Writes only when the value differs, which avoids rewriting preferences with the
                // same id.
                if (!distinctId.equals(distinctIdStore.get())) {
                    distinctIdStore.set(distinctId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前用户的 DistinctId
     */
    public String getDistinctId() {
        synchronized (distinctIdStore) {
            return distinctIdStore.get();
        }
    }


    /**
     * 获取主进程名称
     */
    public String getMainProcessName() {
        return mainProcessName;
    }


}
