/*
 * Models the province, city and area hierarchy read from the bundled city_list.json asset.
 * createFromLocal opens the asset, hands a reader to JsonHelper to build a CityListBean, and
 * closes both streams afterwards. Province, City and Area each expose a title and a child list
 * through TreeItem, so a tree widget can walk from Province to City to Area.
 */
package cn.lannenia.favo.bean.city;

import android.content.Context;

import base.common.core.util.JsonHelper;
import base.common.app.widget.TreeItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CityListBean {
    public List<Province> provinceList;

    public static class Province implements TreeItem<City> {
        public long code;
        public String name;
        public List<City> cityList;

        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public List<City> getSubList() {
            return cityList;
        }
    }

    public static class City implements TreeItem<Area> {
        public String name;
        public long code;
        public List<Area> areaList;


        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public List<Area> getSubList() {
            return areaList;
        }
    }

    public static class Area implements TreeItem<String> {
        public String name;
        public long code;

        @Override
        public List<String> getSubList() {
            // Returning null marks an area as a leaf, because the tree has no level below it.
            return null;
        }


        @Override
        public String getTitle() {
            return name;
        }
    }

    /**
     * Returns null when the asset cannot be opened or read, so callers must check the result
     * before using provinceList.
     */
    public static CityListBean createFromLocal(Context context) {
        InputStream stream = null;
        InputStreamReader reader = null;
        try {
            stream = context.getAssets().open("city_list.json");
            reader = new InputStreamReader(stream);
            CityListBean cityListBean = JsonHelper.getInstance().fromJson(reader, CityListBean.class);
            return cityListBean;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike; a failure while closing is only logged and
            // does not change the value already chosen for return.
            try {
                if (stream != null) {
                    stream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
