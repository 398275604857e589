/*
 * Loads a region tree from the bundled city_list.json asset through JsonUtils into three nested
 * levels: provinces hold cities and cities hold areas, each with a name and a long code. Province
 * implements LinkedItem and returns its city list from getSubList, so LinkedItem-based code can
 * step from a province to its cities. City has no such method, so areas are reached only through
 * its areaList field.
 */
package cn.lannenia.maybe.bean;

import android.content.Context;

import app.json.JsonUtils;
import app.core.main.dialog.LinkedItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CityListBean {

    public List<Province> provinceList;

    public static class Province implements LinkedItem {

        public String name;
        public long code;
        public List<City> cityList;

        @Override
        public List getSubList() {
            return cityList;
        }
    }

    public static class City {

        public String name;
        public long code;
        public List<Area> areaList;
    }

    public static class Area {

        public String name;
        public long code;
    }

    /**
     * Returns null when the asset cannot be opened or read, because the IOException is only
     * printed; callers must check the result.
     */
    public static CityListBean createFromLocal(Context context) {
        CityListBean cityListBean = null;

        InputStream is = null;
        InputStreamReader reader = null;
        try {
            is = context.getAssets().open("city_list.json");
            // No charset is passed, so the JSON is decoded with the platform default charset.
            reader = new InputStreamReader(is);
            cityListBean = JsonUtils.getInstance().fromJson(reader, CityListBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cityListBean;
    }
}
