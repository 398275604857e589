/*
 * Plain latitude and longitude pair; RecommendUser.getDistance builds two of these to pass to
 * DimenUtils.formatDistance.
 */
package cn.lannenia.favo.bean;

public class LocationPoint {
    public double latitude;
    public double longitude;

    public LocationPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
