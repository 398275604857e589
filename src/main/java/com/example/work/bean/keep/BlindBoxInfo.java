/*
 * Holds blind box display data (a low total, a description, a gift id, an image and a name) as a
 * Parcelable whose write and read sides share one field order.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class BlindBoxInfo implements Parcelable {

    public int blind_box_low_total;
    public String blind_box_up_desc;
    public long blind_box_up_gift_id;
    public String blind_box_up_image;
    public String blind_box_up_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, string, long, string, string; swapping any two here without the
        // same swap in the constructor would misread the long and every string after it.
        dest.writeInt(this.blind_box_low_total);
        dest.writeString(this.blind_box_up_desc);
        dest.writeLong(this.blind_box_up_gift_id);
        dest.writeString(this.blind_box_up_image);
        dest.writeString(this.blind_box_up_name);
    }

    /**
     * No no-arg constructor exists, so instances come only from a Parcel, and every field is taken
     * from it.
     */
    public BlindBoxInfo(Parcel in) {
        this.blind_box_low_total = in.readInt();
        this.blind_box_up_desc = in.readString();
        this.blind_box_up_gift_id = in.readLong();
        this.blind_box_up_image = in.readString();
        this.blind_box_up_name = in.readString();
    }

    public static final Creator<BlindBoxInfo> CREATOR = new Creator<BlindBoxInfo>() {
        @Override
        public BlindBoxInfo createFromParcel(Parcel source) {
            return new BlindBoxInfo(source);
        }

        @Override
        public BlindBoxInfo[] newArray(int size) {
            return new BlindBoxInfo[size];
        }
    };
}
