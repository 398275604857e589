/*
 * Configuration entry whose value is a list of default avatar groups, each with a description and
 * separate male and female image lists. Because it extends BaseConfig, the parcel holds the key
 * first and then the list. Since getValue returns a List, BaseConfig.cache stores the value as a
 * JSON string, not as a Parcelable. The nested DefaultAvatarBean keeps the same rule that the read
 * order equals the write order for its three fields.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认头像配置
 *
 */
public class DefaultAvatarConfig extends BaseConfig implements Parcelable {

    public List<DefaultAvatarBean> value;

    public DefaultAvatarConfig(Parcel in) {
        super(in);
        // Runs after super(in) has consumed the key, and list elements are built by
        // DefaultAvatarBean.CREATOR.
        value = in.createTypedArrayList(DefaultAvatarBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.value);
    }

    /**
     * Returning the list makes cache take its List branch, and a null list stores nothing.
     */
    @Override
    public List<DefaultAvatarBean> getValue() {
        return value;
    }

    /**
     * Static nested class, so it can be created from a Parcel without an outer
     * DefaultAvatarConfig.
     */
    public static class DefaultAvatarBean implements Parcelable {

        public String desc;
        public ArrayList<String> male_list;
        public ArrayList<String> female_list;

        public DefaultAvatarBean(Parcel in) {
            desc = in.readString();
            // The male list is read before the female list, matching the writeStringList order
            // below.
            male_list = in.createStringArrayList();
            female_list = in.createStringArrayList();
        }

        public static final Creator<DefaultAvatarBean> CREATOR = new Creator<DefaultAvatarBean>() {
            @Override
            public DefaultAvatarBean createFromParcel(Parcel in) {
                return new DefaultAvatarBean(in);
            }

            @Override
            public DefaultAvatarBean[] newArray(int size) {
                return new DefaultAvatarBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(desc);
            dest.writeStringList(male_list);
            dest.writeStringList(female_list);
        }
    }

    /**
     * This CREATOR builds DefaultAvatarConfig instances from the layout written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<DefaultAvatarConfig> CREATOR = new Creator<DefaultAvatarConfig>() {
        @Override
        public DefaultAvatarConfig createFromParcel(Parcel in) {
            return new DefaultAvatarConfig(in);
        }

        @Override
        public DefaultAvatarConfig[] newArray(int size) {
            return new DefaultAvatarConfig[size];
        }
    };
}
