package rtc.signaling.impl;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * The NERtc call engine of the process, set up once the IM login is done (MainActivity.initRtc):
 * the app key, and whether it runs with the IM's options (their status-bar config is the one call
 * notifications use).
 */
public class RtcEngineImpl {
    private static RtcEngineImpl instance;

    public Context context;
    public String appKey;
    public boolean enabled;
    public SDKOptions options;

    public static synchronized RtcEngineImpl getInstance() {
        if (instance == null) {
            instance = new RtcEngineImpl();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public void configure(boolean enabled, SDKOptions options) {
        this.enabled = enabled;
        this.options = options;
    }
}
