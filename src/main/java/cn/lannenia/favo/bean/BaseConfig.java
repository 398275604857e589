/*
 * Base for configuration entries that share a key and can write their value into KvStore under
 * that key. Subclasses override getValue and append their own fields after the key in the parcel.
 * cache then decides how to store the value by its runtime type.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.JsonUtils;
import app.util2.KvStore;

import java.util.List;

/**
 * 基础配置类型
 *
 */
public class BaseConfig implements Parcelable {

    public static final Parcelable.Creator<BaseConfig> CREATOR = new Parcelable.Creator<BaseConfig>() {
        @Override
        public BaseConfig createFromParcel(Parcel in) {
            return new BaseConfig(in);
        }

        @Override
        public BaseConfig[] newArray(int size) {
            return new BaseConfig[size];
        }
    };

    public String key;

    /**
     * Tests Boolean, Integer, String, Parcelable, then List, and stores lists as JSON strings. A
     * null value or any other type matches no branch, so nothing is stored. A value that is both
     * Parcelable and a List takes the Parcelable branch because that test comes first.
     */
    public void cache() {
        Object object = getValue();
        if (object instanceof Boolean) {
            KvStore.putBool(key, (Boolean) object);
        } else if (object instanceof Integer) {
            KvStore.putInt(key, (Integer) object);
        } else if (object instanceof String) {
            KvStore.putString(key, (String) object);
        } else if (object instanceof Parcelable) {
            KvStore.putParcelable(key, (Parcelable) object);
        } else if (object instanceof List) {
            KvStore.putString(key, JsonUtils.toJson(object));
        }
    }

    /**
     * The default is null, so calling cache on a plain BaseConfig stores nothing.
     */
    public Object getValue() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this first and write their own fields after the key.
        dest.writeString(this.key);
    }

    public BaseConfig(Parcel in) {
        this.key = in.readString();
    }

}
