/*
 * Config entry whose value is a PopCountBean. Parceling writes the BaseConfig part first and then
 * value, and the Parcel constructor reads them back in that order. value is read using
 * PopCountBean's class loader.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PopCountConfig extends BaseConfig implements Parcelable {

    public PopCountBean value;

    public PopCountConfig(Parcel in) {
        super(in);
        value = in.readParcelable(PopCountBean.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(value, flags);
    }

    public static final Creator<PopCountConfig> CREATOR = new Creator<PopCountConfig>() {
        @Override
        public PopCountConfig createFromParcel(Parcel in) {
            return new PopCountConfig(in);
        }

        @Override
        public PopCountConfig[] newArray(int size) {
            return new PopCountConfig[size];
        }
    };
}
