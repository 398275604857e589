/*
 * Carries a guide entry with its icon, scheme, button text, type, highlight text and timing values
 * through Android Parcels. It can only be built from a Parcel, so the empty-string field
 * initialisers are always overwritten by whatever the constructor reads.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

public class UserGuideBean implements Parcelable {

    public static final Creator<UserGuideBean> CREATOR = new Creator<UserGuideBean>() {
        @Override
        public UserGuideBean createFromParcel(Parcel in) {
            return new UserGuideBean(in);
        }

        @Override
        public UserGuideBean[] newArray(int size) {
            return new UserGuideBean[size];
        }
    };

    public String icon = "";
    public String scheme = "";
    public String btn_desc = "";
    public String type = "";
    public long cool_down_time;
    public HighLightTextBean hl_text;
    public long lastShowTimes;

    /**
     * The read sequence mirrors writeToParcel: four strings, cool_down_time, hl_text, then
     * lastShowTimes; changing one side requires the same change on the other.
     */
    public UserGuideBean(Parcel in) {
        icon = in.readString();
        scheme = in.readString();
        btn_desc = in.readString();
        type = in.readString();
        cool_down_time = in.readLong();
        // Passing HighLightTextBean's class loader lets the nested Parcelable be created; a null
        // written by writeParcelable reads back as null.
        hl_text = in.readParcelable(HighLightTextBean.class.getClassLoader());
        lastShowTimes = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(scheme);
        dest.writeString(btn_desc);
        dest.writeString(type);
        dest.writeLong(cool_down_time);
        dest.writeParcelable(hl_text, flags);
        dest.writeLong(lastShowTimes);
    }
}
