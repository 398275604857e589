/*
 * Holds the four wx_ account binding fields and passes them between Android components as a
 * Parcelable. The no-arg constructor sets every field to an empty string, and the Parcel
 * constructor reads them back in the order writeToParcel writes them.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserBindInfo implements Parcelable {

    public static final Parcelable.Creator<UserBindInfo> CREATOR = new Parcelable.Creator<UserBindInfo>() {
        @Override
        public UserBindInfo createFromParcel(Parcel source) {
            return new UserBindInfo(source);
        }

        @Override
        public UserBindInfo[] newArray(int size) {
            return new UserBindInfo[size];
        }
    };

    public String wx_avatar;
    public String wx_nick_name;
    public String wx_openid;
    public String wx_unionid;

    public UserBindInfo() {
        wx_avatar = "";
        wx_nick_name = "";
        wx_openid = "";
        wx_unionid = "";
    }

    /**
     * Binding is judged only by the openid; TextUtils.isEmpty treats null and empty alike, so a
     * fresh default object returns false.
     */
    public boolean hasBindWeChat() {
        return !TextUtils.isEmpty(wx_openid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wx_avatar);
        dest.writeString(wx_nick_name);
        dest.writeString(wx_openid);
        dest.writeString(wx_unionid);
    }

    /**
     * Reads must follow the write order avatar, nick name, openid, unionid; reordering either side
     * would shift values into the wrong fields.
     */
    public UserBindInfo(Parcel in) {
        wx_avatar = in.readString();
        wx_nick_name = in.readString();
        wx_openid = in.readString();
        wx_unionid = in.readString();
    }
}
