/*
 * Holds the teen mode status and its prompt text as a Parcelable; the text goes into the Parcel
 * before the status and must be read back in that same order.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：青少年模式
 */

public class TeenModeBean implements Parcelable {

    /**
     * teen_popup_content : 青少年模式引导文本
     * teen_status : 青少年模式状态
     */

    public String teen_popup_content;
    public int teen_status;

    /**
     * Only the status is set here, so teen_popup_content stays null until assigned; the class has
     * no no-arg constructor.
     */
    public TeenModeBean(int status) {
        this.teen_status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teen_popup_content);
        dest.writeInt(this.teen_status);
    }

    public TeenModeBean(Parcel in) {
        this.teen_popup_content = in.readString();
        this.teen_status = in.readInt();
    }

    public static final Creator<TeenModeBean> CREATOR = new Creator<TeenModeBean>() {
        @Override
        public TeenModeBean createFromParcel(Parcel source) {
            return new TeenModeBean(source);
        }

        @Override
        public TeenModeBean[] newArray(int size) {
            return new TeenModeBean[size];
        }
    };
}
