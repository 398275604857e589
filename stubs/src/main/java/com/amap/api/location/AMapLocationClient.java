// Stand-in for the AMap location SDK (com.amap.api:location), a device service with AMap's
// servers behind it: startLocation hands the listener the system's last known fix (from the
// platform LocationManager, GPS or network), or a failure when there is none or no permission.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * The option is ignored in this stub, whereas AMap's client applies it, such as the mode and
     * interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * This stub posts one fix per call, while AMap's client keeps reporting at the interval unless
     * once-only location is set.
     */
    public void startLocation() {
        started = true;
        final AMapLocation fix = lastKnown();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    @SuppressLint("MissingPermission")
    private AMapLocation lastKnown() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = lm == null ? null : lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new AMapLocation(0, location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException ignored) {
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0);
    }
}
