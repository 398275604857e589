/*
 * Teen-mode state with optional popup text, parcelled as the string followed by the int status.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TeenModeBean implements Parcelable {
    public String teen_popup_content;
    //青少年模式状态
    public int teen_status;

    /**
     * Sets only the status; teen_popup_content stays null until it is assigned or read from a
     * Parcel.
     */
    public TeenModeBean(int teen_status) {
        this.teen_status = teen_status;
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

    /**
     * Must read in writeToParcel's order, string first, or each value lands in the wrong field.
     */
    public TeenModeBean(Parcel in) {
        this.teen_popup_content = in.readString();
        this.teen_status = in.readInt();
    }

    public static final Creator<TeenModeBean> CREATOR = new Creator<TeenModeBean>() {
        @Override
        public TeenModeBean createFromParcel(Parcel in) {
            return new TeenModeBean(in);
        }

        @Override
        public TeenModeBean[] newArray(int size) {
            return new TeenModeBean[size];
        }
    };
}
