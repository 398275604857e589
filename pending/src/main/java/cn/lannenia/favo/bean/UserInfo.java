/*
 * Carries a login result (an account token, phone and WeChat binding flags, a completion flag, a
 * login type and a nested user profile) and moves it between Android components as a Parcel. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. Booleans
 * travel as single bytes, and the nested profile goes last.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public UserInfoBean user_info;
    public String acctk;
    public boolean bind_phone;
    public boolean bind_wx;
    public boolean complete;
    public String login_type;

    public UserInfo(Parcel in) {
        this.acctk = in.readString();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        this.bind_phone = in.readByte() != 0;
        this.bind_wx = in.readByte() != 0;
        this.complete = in.readByte() != 0;
        this.login_type = in.readString();
        // Passing UserInfoBean's class loader lets the nested CREATOR be found; a null profile
        // written by writeParcelable reads back as null.
        this.user_info = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acctk);
        dest.writeByte(this.bind_phone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bind_wx ? (byte) 1 : (byte) 0);
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeString(this.login_type);
        dest.writeParcelable(this.user_info, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
