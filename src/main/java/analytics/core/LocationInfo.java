/*
 * Holds three text fields, each with a getter and setter; nothing here checks or converts the
 * values.
 */
package analytics.core;

/**
 * The last known city and coordinates, sent with every event.
 */
public class LocationInfo {

    private String cityKey;
    private String lat;
    private String lon;

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
