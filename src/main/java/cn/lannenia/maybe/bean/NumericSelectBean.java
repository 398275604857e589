/*
 * Carries a numeric range-selection condition as five ints and moves it through Parcels:
 * writeToParcel writes condition_max_preset, condition_min_preset, max, min and preset in that
 * order, and the Parcel constructor, which CREATOR calls, reads them back in the same order.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 条件：数值范围选择
 */

public class NumericSelectBean implements Parcelable {

    public int condition_max_preset;
    public int condition_min_preset;
    public int max;
    public int min;
    public int preset;

    /**
     * No checks are made, so min above max or preset outside min..max is stored as given.
     */
    public NumericSelectBean(int condition_max_preset, int condition_min_preset, int max, int min, int preset) {
        this.condition_max_preset = condition_max_preset;
        this.condition_min_preset = condition_min_preset;
        this.max = max;
        this.min = min;
        this.preset = preset;
    }

    public static final Creator<NumericSelectBean> CREATOR = new Creator<NumericSelectBean>() {
        @Override
        public NumericSelectBean createFromParcel(Parcel in) {
            return new NumericSelectBean(in);
        }

        @Override
        public NumericSelectBean[] newArray(int size) {
            return new NumericSelectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; changing it without changing the Parcel constructor
     * shifts every value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.condition_max_preset);
        dest.writeInt(this.condition_min_preset);
        dest.writeInt(this.max);
        dest.writeInt(this.min);
        dest.writeInt(this.preset);
    }

    public NumericSelectBean(Parcel in) {
        this.condition_max_preset = in.readInt();
        this.condition_min_preset = in.readInt();
        this.max = in.readInt();
        this.min = in.readInt();
        this.preset = in.readInt();
    }
}
