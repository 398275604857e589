/*
 * Carries the url, title and desc of an under-review status, each starting as "", and passes them
 * through a Parcel in that order.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：审核中状态信息
 */

public class InvalidAvatarBean implements Parcelable {

    public String url = "";
    public String title = "";
    public String desc = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    /**
     * The only constructor takes a Parcel; the field initializers set "" first and each readString
     * then overwrites it, so a string written as null comes back as null rather than "".
     */
    public InvalidAvatarBean(Parcel in) {

        this.url = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<InvalidAvatarBean> CREATOR = new Parcelable.Creator<InvalidAvatarBean>() {
        @Override
        public InvalidAvatarBean createFromParcel(Parcel source) {
            return new InvalidAvatarBean(source);
        }

        @Override
        public InvalidAvatarBean[] newArray(int size) {
            return new InvalidAvatarBean[size];
        }
    };
}
