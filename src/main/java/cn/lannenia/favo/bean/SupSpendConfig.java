/*
 * A BaseConfig whose value is one int, exposed boxed through getValue. Its parcel layout appends
 * that int after whatever BaseConfig writes. The Parcel constructor therefore calls super first
 * and reads the int last, mirroring writeToParcel.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 超級搭訕
 */

public class SupSpendConfig extends BaseConfig implements Parcelable {
    public int value;

    public SupSpendConfig(Parcel in) {
        super(in);
        this.value = in.readInt();
    }

    @Override
    public Object getValue() {
        // Autoboxes the int to an Integer for the generic Object return.
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.value);
    }


    public static final Creator<SupSpendConfig> CREATOR = new Creator<SupSpendConfig>() {
        @Override
        public SupSpendConfig createFromParcel(Parcel source) {
            return new SupSpendConfig(source);
        }

        @Override
        public SupSpendConfig[] newArray(int size) {
            return new SupSpendConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
