/*
 * Config entry whose value is a list of report options, each with a name and a description. It
 * parcels the BaseConfig part first and then the typed list. The nested ReportBean parcels its two
 * strings in name, desc order, so both constructors must read in those orders.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportConfig extends BaseConfig implements Parcelable {

    /**
     * Overrides the base getValue to return the list with its concrete element type.
     */
    @Override
    public List<ReportBean> getValue() {
        return value;
    }

    public static class ReportBean implements Parcelable {
        public String name;
        public String desc;

        public ReportBean(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(desc);
        }

        public ReportBean(Parcel in) {
            name = in.readString();
            desc = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
            @Override
            public ReportBean createFromParcel(Parcel in) {
                return new ReportBean(in);
            }

            @Override
            public ReportBean[] newArray(int size) {
                return new ReportBean[size];
            }
        };
    }

    /**
     * Filled by the Parcel constructor or by assignment; getValue returns this same list object.
     */
    public List<ReportBean> value;


    public ReportConfig(Parcel in) {
        super(in);
        // Rebuilds each option through ReportBean.CREATOR after the base fields are read.
        value = in.createTypedArrayList(ReportBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportConfig> CREATOR = new Creator<ReportConfig>() {
        @Override
        public ReportConfig createFromParcel(Parcel in) {
            return new ReportConfig(in);
        }

        @Override
        public ReportConfig[] newArray(int size) {
            return new ReportConfig[size];
        }
    };
}
