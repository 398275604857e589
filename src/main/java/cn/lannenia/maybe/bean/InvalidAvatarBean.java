/*
 * Carries an avatar URL with a popup title and description, and copies the three strings through a
 * Parcel in the same order, url, title then desc, on both the write and the read side.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：无效头像
 */

public class InvalidAvatarBean implements Parcelable {

    public String url = "";
    public String title = ""; // 提示用户, 更换头像
    public String desc = ""; // 弹窗描述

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
     * The empty-string defaults are overwritten here, so a null written earlier comes back as
     * null.
     */
    public InvalidAvatarBean(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<InvalidAvatarBean> CREATOR = new Creator<InvalidAvatarBean>() {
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
