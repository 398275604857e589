/*
 * Obtains a single low-power fix from the AMap location client, resolves it to a city through a
 * server lookup, and broadcasts the results to registered callbacks. A lazily created static
 * instance builds and configures the client in its constructor. startLocation triggers a fix, and
 * onLocationChanged stores the fix fields and calls requestCityInfo. The lookup's response fills
 * cityId, cityLevelId and district, saves them and notifies the listeners again. The public string
 * fields start empty and hold the latest known values shared by these steps; destroyInstance frees
 * the client and drops the singleton, so the next getInstance builds a fresh one.
 */
package app.util4;

import android.text.TextUtils;

import analytics.core.AnalyticsTracker;
import app.legal.CommonParams;
import app.location.LocationReporter;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.tracking.EventTracker;
import app.util2.JsonBuilder;
import app.log.Logger;

import cn.lannenia.common.bean.CityBean;
import cn.lannenia.maybe.MainApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationManager implements AMapLocationListener {

  public static LocationManager instance;
  public AMapLocationClient locationClient;
  /**
   * Callbacks get onLocationUpdated after each fix event, then onCityResolved or onLocationFailed
   * after the city lookup; release clears this list.
   */
  public List<LocationCallback> listeners;

  public String longitude;
  public String latitude;
  public String address;
  public String city;
  public String district;
  public String cityLevelId;
  public String cityId;
  public String adCode;  //高德地区码
  public String cityCode;

  /**
   * The type requestCityInfo treats as a GPS lookup, adding a timestamp and gpstype=gd to the
   * query.
   */
  public static String defaultType = "gps";

  public static LocationManager getInstance() {
    if (instance == null) {
      instance = new LocationManager();
    }
    return instance;
  }

  /**
   * Calls release before dropping the reference, so the client is stopped and destroyed rather
   * than left running.
   */
  public static void destroyInstance() {
    if (instance != null) {
      instance.release();
    }
    instance = null;
  }

  /**
   * Fields start as empty strings, so TextUtils checks and callbacks see "" rather than null
   * before any fix arrives.
   */
  public LocationManager() {
    longitude = "";
    latitude = "";
    address = "";
    city = "";
    district = "";
    cityLevelId = "";
    cityId = "";
    adCode = "";
    cityCode = "";
    initLocationClient();
  }

  /**
   * Client construction below is the step that can throw. That failure is logged and sent as an
   * analytics event of type from_map, leaving locationClient null, so startLocation then does
   * nothing.
   */
  public final void initLocationClient() {
    AMapLocationClient.updatePrivacyShow(MainApplication.getAppContext(), true, true);
    AMapLocationClient.updatePrivacyAgree(MainApplication.getAppContext(), true);

    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
    //设置定位模式，Battery_Saving为低功耗模式
    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    //设置是否返回地址
    mLocationOption.setNeedAddress(true);
    //获取一次定位结果
    mLocationOption.setOnceLocation(true);

    //设置是否强制刷新WIFI
    mLocationOption.setWifiActiveScan(false);

    // 设置是否允许模拟位置
    mLocationOption.setMockEnable(false);

    // 设置定位间隔
    mLocationOption.setInterval(2000);

    // Created before the client, so registerListener works even when client creation fails.
    listeners = new ArrayList<>();
    try {
      locationClient = new AMapLocationClient(MainApplication.getAppContext());
      locationClient.setLocationOption(mLocationOption);
      locationClient.setLocationListener(this);
    } catch (Exception e) {
      MainApplication appContext = MainApplication.getAppContext();
      JsonBuilder data = JsonBuilder.create();
      data.put("type", "from_map");
      data.put("error_msg", e.getMessage());
      EventTracker.onEvent(appContext, "location", "定位失败", data.getJson().toString());
      Logger.error(e.getMessage());
    }
  }

  /**
   * A second call does nothing more: both steps check for null, and locationClient is set to null
   * after destruction.
   */
  public final void release() {
    if (listeners != null) {
      listeners.clear();
    }
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
    }

  }

  /**
   * 开始定位
   */
  public void startLocation() {
    if (locationClient != null) {
      locationClient.startLocation();
    }
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Error code 0 marks a successful fix. For a null location or any other code, the stored
    // fields keep their earlier values, yet the city lookup and callbacks below still run with
    // them.
    if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
      try {
        // Stopped explicitly once a fix arrives; a failure to stop is only logged, so the fix is
        // still stored.
        locationClient.stopLocation();
      } catch (Exception e) {
        Logger.error(e.getMessage());
      }
      city = aMapLocation.getCity();
      district = aMapLocation.getDistrict();
      cityCode = aMapLocation.getCityCode();
      // Coordinates and address are taken only when the fix includes a district; otherwise the
      // earlier coordinates stay and the lookup gets an empty keyword.
      if (!TextUtils.isEmpty(district)) {
        longitude = String.valueOf(aMapLocation.getLongitude());
        latitude = String.valueOf(aMapLocation.getLatitude());
        address = aMapLocation.getAddress();
      }
      adCode = aMapLocation.getAdCode();
    }
    requestCityInfo(defaultType, district, latitude, longitude, adCode, true);
    for (LocationCallback listener : listeners) {
      // The last argument, prov, is passed as an empty string here; the province arrives only with
      // onCityResolved.
      listener.onLocationUpdated(city, cityLevelId, district, cityId, latitude, longitude, address, adCode, cityCode, "");
    }
  }

  /**
   * Builds the query from the given values, substituting "" for empty ones and defaultType for an
   * empty type, then fetches a city list of which only the first entry is used.
   */
  public void requestCityInfo(String type, String district, String latitude, String longitude, String adCode, boolean isFor) {
    CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
    builder.put("type", TextUtils.isEmpty(type) ? defaultType : type);

    builder.put("keyword", TextUtils.isEmpty(district) ? "" : district);

    builder.put("lat", TextUtils.isEmpty(latitude) ? "" : latitude);

    builder.put("lon", TextUtils.isEmpty(longitude) ? "" : longitude);

    builder.put("foreign", isFor);

    // adcode is left out of the query entirely when empty rather than sent blank.
    if (!TextUtils.isEmpty(adCode)) {
      builder.put("adcode", adCode);
    }

    //如果是GPS定位，还需要加上t(时间戳)和gpstype=gd(高德标记)
    if (type.equals(defaultType)) {
      // Epoch milliseconds, sent as text.
      String time = ""+ System.currentTimeMillis();
      builder.put("t",time);
      builder.put("gpstype","gd");
    }

    Map<String, Object> params = builder.build(MainApplication.getAppContext());
    ApiClient.getInstance()
        .get("https://weather.example/api/city", params, new ResponseTypeToken(List.class, CityBean.class), new DefaultObserver<List<CityBean>>() {
          @Override
          public void onNext(List<CityBean> value) {
            // A null or empty list changes no field and notifies no one.
            if (value != null && value.size() > 0) {
              CityBean cityBean = value.get(0);
              cityId = cityBean.cityid;
              cityLevelId = cityBean.city_level_id;
              // The server's name replaces the district taken from the fix.
              LocationManager.this.district = cityBean.name;
              // The fallbacks pair values up: an empty city takes the resolved name and an empty
              // name takes city, and cityLevelId and cityId fill each other in the same way. For
              // example, cityid "101" with an empty city_level_id leaves both as "101".
              if (TextUtils.isEmpty(city)) {
                city = LocationManager.this.district;
              }
              if (TextUtils.isEmpty(LocationManager.this.district)) {
                LocationManager.this.district = city;
              }
              if (TextUtils.isEmpty(cityLevelId)) {
                cityLevelId = cityId;
              }
              if (TextUtils.isEmpty(cityId)) {
                cityId = cityLevelId;
              }

              // Saving and analytics failures are printed and swallowed, so the listeners below
              // are still notified.
              try {
                LocationReporter.saveLocation(city, cityLevelId, LocationManager.this.district, cityId, latitude, longitude, address, adCode, cityCode, cityBean.prov, "");
                AnalyticsTracker.getInstance(MainApplication.getAppContext()).setLocation(cityLevelId, latitude, longitude);
              } catch (Exception e) {
                e.printStackTrace();
              }

              for (LocationCallback listener : listeners) {
                listener.onCityResolved(city, cityLevelId, LocationManager.this.district, cityId, latitude, longitude, address, adCode, cityCode, cityBean.prov);
              }
            }
          }

          @Override
          public void onError(ApiException error) {
            // Listeners are told first; the event is then logged under type from_net with the
            // error message and code.
            for (LocationCallback listener : listeners) {
              listener.onLocationFailed();
            }
            MainApplication appContext = MainApplication.getAppContext();
            JsonBuilder data = JsonBuilder.create();
            data.put("type", "from_net");
            data.put("error_msg", error.getMessage());
            data.put("error_code", error.getCode());
            EventTracker.onEvent(appContext, "location", "定位失败", data.getJson().toString());
          }
        });
  }

  /**
   * Adding the same callback twice makes it fire twice per event; unRegisterListener removes only
   * the first matching entry.
   */
  public void registerListener(LocationCallback listener) {
    listeners.add(listener);
  }

  public void unRegisterListener(LocationCallback listener) {
    listeners.remove(listener);
  }

  /**
   * onLocationUpdated carries the raw fix with prov empty, and onCityResolved carries the lookup
   * result with the province. onLocationFailed fires only when the lookup request errors, not when
   * the fix itself fails.
   */
  public interface LocationCallback {
    void onLocationFailed();

    void onCityResolved(String city, String cityLevelId, String district, String cityId, String latitude, String longitude, String address, String adcode, String cityCode, String prov);

    void onLocationUpdated(String city, String cityLevelId, String district, String cityId, String latitude, String longitude, String address, String adcode, String cityCode, String prov);
  }
}
