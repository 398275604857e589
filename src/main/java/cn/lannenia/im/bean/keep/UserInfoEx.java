/*
 * Extra user fields attached to messages, with helpers for online status, VIP, official and
 * voice-room flags and for location. getDistance passes the stored lat and lon, the device
 * position from LocationReporter and a limit from InitConfig to LocationReporter.calcDistance.
 */
package cn.lannenia.im.bean.keep;

import android.text.TextUtils;

import app.util2.InitConfig;
import app.location.LocationReporter;

/**
 * 消息用户拓展字段
 */
public class UserInfoEx {
    public long uid;
    public String address = "";
    public String ol = "";
    public int vip;
    public int age;
    public String hd = "";
    /**点赞数*/
    public String rap = "";
    /**是否=1展示官方标识 1是  0或者不传就不展示*/
    public int official;
    /**女神评论数*/
    public String cv;
    /**女神关注数*/
    public String cb;
    /**用户经度*/
    public String lon;
    /**用户纬度*/
    public String lat;
    /**是否允许被同城用户搜索(0否 1是)*/
    public int psl;
    /**用户所处市的城市代码*/
    public String city_code;
    /**用户所处市的城市名称*/
    public String city;
    /**福利*/
    public String weal = "";
    /**昵称颜色*/
    public String nick_color;
    /**所在语音房间号id*/
    public long vm_id;

    /**
     * True only for the exact states ONLINE or LIVING; TextUtils.equals treats a null ol as
     * unequal to both.
     */
    public boolean getOl() {
        return TextUtils.equals("ONLINE", ol) || TextUtils.equals("LIVING", ol);
    }

    public boolean isVip() {
        return vip == 1;
    }

    /**
     * Any positive vm_id counts as being in a voice room; 0 and negative values do not.
     */
    public boolean isInLantaRen() {
        return vm_id > 0;
    }

    public String getDistance() {
        return LocationReporter.calcDistance(lat, lon,
                LocationReporter.getLatitude(),
                LocationReporter.getLongitude(),
                InitConfig.getMsgTabDistanceLimit());
    }

    /**
     * Same check as isSameCity, but it also requires psl to be 1, the flag that allows search by
     * same-city users.
     */
    public boolean canShowSameCity(String cityCode) {
        return psl == 1 && !TextUtils.isEmpty(city_code) && city_code.equals(cityCode);
    }

    /**
     * An empty or null city_code never matches, even when cityCode is also empty or null.
     */
    public boolean isSameCity(String cityCode) {
        return !TextUtils.isEmpty(city_code) && city_code.equals(cityCode);
    }

    public boolean isOfficial() {
        return official == 1;
    }
}
