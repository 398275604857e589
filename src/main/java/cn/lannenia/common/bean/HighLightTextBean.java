/*
 * Text with highlight parts and colors, movable as a Parcel or by Java serialization.
 * writeToParcel and the Parcel constructor share the order text, hl_color, hl_parts,
 * message_color, which differs from the declaration order.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class HighLightTextBean implements Parcelable, Serializable {
    public HighLightTextBean() {
    }

    public String text = "";
    public String hl_color = "";
    public String message_color = "";
    public List<String> hl_parts;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.hl_color);
        // hl_parts sits between the two colors in the Parcel. The constructor reads it at the same
        // point, so any added field must go into both methods at matching positions.
        dest.writeStringList(this.hl_parts);
        dest.writeString(this.message_color);
    }

    public HighLightTextBean(Parcel in) {
        this.text = in.readString();
        this.hl_color = in.readString();
        this.hl_parts = in.createStringArrayList();
        this.message_color = in.readString();
    }

    public static final Parcelable.Creator<HighLightTextBean> CREATOR = new Parcelable.Creator<HighLightTextBean>() {
        @Override
        public HighLightTextBean createFromParcel(Parcel source) {
            return new HighLightTextBean(source);
        }

        @Override
        public HighLightTextBean[] newArray(int size) {
            return new HighLightTextBean[size];
        }
    };
}
