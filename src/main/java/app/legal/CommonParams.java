package app.legal;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.prefs.UserSession;
import app.util4.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters sent with every API request: the caller's own, put through a builder, plus the
 * common ones that build(context) adds where the caller has not set them.
 */
public class CommonParams {

    public static class CommonParamsBuilder {
        public final Map<String, Object> params = new HashMap<>();

        /**
         * A null value is left out, as JsonBuilder does.
         */
        public CommonParamsBuilder put(String key, Object value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public CommonParamsBuilder add(String key, Object value) {
            return put(key, value);
        }

        public Map<String, Object> build(Context context) {
            Map<String, Object> map = new HashMap<>(params);
            if (context != null) {
                putIfAbsent(map, "app_version", versionName(context));
                putIfAbsent(map, "channel", ChannelHelper.loadChannelFromManifest(context));
            }
            if (UserSession.isLoggedIn()) putIfAbsent(map, "auth_token", UserSession.getAccessToken());
            return map;
        }
    }

    public static class Builder extends CommonParamsBuilder {
    }

    public static void putIfAbsent(Map<String, Object> map, String key, Object value) {
        if (!map.containsKey(key) && value != null) {
            map.put(key, value);
        }
    }

    public static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
