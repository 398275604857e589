/*
 * Colors, text color and start and end images for a background, passed between Android components
 * as a Parcel. Its only constructor takes a Parcel, so instances come from CREATOR rather than
 * from a no-arg constructor.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeBG implements Parcelable {

    public String border_color = "";
    public String start_color = "";
    public String end_color = "";
    public String text_color = "";
    public String start_img = "";
    public String end_img = "";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six strings are written in declaration order, and the Parcel constructor reads them
        // in that order. The empty-string defaults are then replaced by whatever was written,
        // which may include null.
        dest.writeString(this.border_color);
        dest.writeString(this.start_color);
        dest.writeString(this.end_color);
        dest.writeString(this.text_color);
        dest.writeString(this.start_img);
        dest.writeString(this.end_img);
    }

    public IncomeBG(Parcel in) {
        this.border_color = in.readString();
        this.start_color = in.readString();
        this.end_color = in.readString();
        this.text_color = in.readString();
        this.start_img = in.readString();
        this.end_img = in.readString();
    }

    public static final Parcelable.Creator<IncomeBG> CREATOR = new Parcelable.Creator<IncomeBG>() {
        @Override
        public IncomeBG createFromParcel(Parcel source) {
            return new IncomeBG(source);
        }

        @Override
        public IncomeBG[] newArray(int size) {
            return new IncomeBG[size];
        }
    };
}
