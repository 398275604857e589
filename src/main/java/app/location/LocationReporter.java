package app.location;

import android.location.Location;
import android.text.TextUtils;

import app.util2.KvStore;

import java.util.Locale;

/**
 * The device's last resolved location, kept in KvStore so it outlives the process: saved by
 * LocationManager once the city is resolved, read for distances, same-city checks and push tags.
 */
public class LocationReporter {

    public static void saveLocation(String city, String cityLevelId, String district, String cityId, String latitude,
                                    String longitude, String address, String adCode, String cityCode, String province,
                                    String extra) {
        KvStore.putString("location_city", city);
        KvStore.putString("location_city_level_id", cityLevelId);
        KvStore.putString("location_district", district);
        KvStore.putString("location_city_id", cityId);
        KvStore.putString("location_latitude", latitude);
        KvStore.putString("location_longitude", longitude);
        KvStore.putString("location_address", address);
        KvStore.putString("location_ad_code", adCode);
        KvStore.putString("location_city_code", cityCode);
        KvStore.putString("location_province", province);
        KvStore.putString("location_extra", extra);
    }

    public static String getCity() {
        return KvStore.getString("location_city");
    }

    /** The province of the last location, for when no city is known. */
    public static String getDefaultCity() {
        return KvStore.getString("location_province");
    }

    public static String getCityCode() {
        return KvStore.getString("location_city_code");
    }

    public static String getLatitude() {
        return KvStore.getString("location_latitude");
    }

    public static String getLongitude() {
        return KvStore.getString("location_longitude");
    }

    /**
     * The distance between two points as shown to the user ("850m", "3.2km"); empty when a point
     * is missing or the distance is beyond limitMeters.
     */
    public static String calcDistance(String lat, String lon, String myLat, String myLon, int limitMeters) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || TextUtils.isEmpty(myLat) || TextUtils.isEmpty(myLon)) {
            return "";
        }
        float[] result = new float[1];
        try {
            Location.distanceBetween(Double.parseDouble(lat), Double.parseDouble(lon),
                    Double.parseDouble(myLat), Double.parseDouble(myLon), result);
        } catch (NumberFormatException e) {
            return "";
        }
        float meters = result[0];
        if (meters > limitMeters) {
            return "";
        }
        return meters < 1000 ? String.format(Locale.US, "%dm", Math.round(meters))
                : String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
