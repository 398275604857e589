/*
 * Plain city record. Every field starts as an empty string, so unset values read as "" rather than
 * null.
 */
package cn.lannenia.favo.util.location;

import androidx.annotation.Keep;

@Keep
public class CityBean {
    public String cityid = "";
    public String name = "";
    public String type = "";
    public String city_level_name = "";
    public String city_level_id = "";
    public String country = "";
    public String prov = "";
    public String prov_en = "";
    public String upper = "";
}
