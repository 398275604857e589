/*
 * Keeps a user's WeChat binding data (openid, unionid, nickname, avatar), all starting as "". The
 * Parcel order is avatar, nickname, openid, unionid, which differs from the declaration order, and
 * the Parcel constructor reads in that same order.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 用户绑定信息
 */
public class UserBindInfo implements Parcelable {

    // 微信 openId
    public String wx_openid;
    // 微信 unionid
    public String wx_unionid;
    // 微信昵称
    public String wx_nick_name;
    // 微信头像
    public String wx_avatar;

    public UserBindInfo() {
        wx_avatar = "";
        wx_nick_name = "";
        wx_openid = "";
        wx_unionid = "";
    }

    // 是否绑定微信
    public boolean hasBindWeChat() {
        // Binding is decided by wx_openid alone: TextUtils.isEmpty is true for both null and "",
        // so an empty openid reports unbound even when unionid or nickname are set.
        return !TextUtils.isEmpty(wx_openid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wx_avatar);
        dest.writeString(this.wx_nick_name);
        dest.writeString(this.wx_openid);
        dest.writeString(this.wx_unionid);
    }

    public UserBindInfo(Parcel in) {
        this.wx_avatar = in.readString();
        this.wx_nick_name = in.readString();
        this.wx_openid = in.readString();
        this.wx_unionid = in.readString();
    }

    public static final Creator<UserBindInfo> CREATOR = new Creator<UserBindInfo>() {
        @Override
        public UserBindInfo createFromParcel(Parcel source) {
            return new UserBindInfo(source);
        }

        @Override
        public UserBindInfo[] newArray(int size) {
            return new UserBindInfo[size];
        }
    };
}
