/*
 * Highlight item holding text, color and schema strings, sent between components either as a
 * Parcel or by Java serialization. The public no-arg constructor leaves all three null.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HighLightBean implements Parcelable, Serializable {
    public HighLightBean() {
    }

    public String text;
    public String color;
    public String schema;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same text, color, schema order, so the
        // two methods must change together.
        dest.writeString(this.text);
        dest.writeString(this.color);
        dest.writeString(this.schema);
    }

    public HighLightBean(Parcel in) {
        this.text = in.readString();
        this.color = in.readString();
        this.schema = in.readString();
    }

    public static final Parcelable.Creator<HighLightBean> CREATOR = new Parcelable.Creator<HighLightBean>() {
        @Override
        public HighLightBean createFromParcel(Parcel source) {
            return new HighLightBean(source);
        }

        @Override
        public HighLightBean[] newArray(int size) {
            return new HighLightBean[size];
        }
    };
}
