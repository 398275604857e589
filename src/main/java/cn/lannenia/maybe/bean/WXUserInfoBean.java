/*
 * Holds a WeChat user's identity and profile fields and carries them between screens through a
 * Parcel: writeToParcel writes the five strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信用户信息 (WeChat's sns/userinfo answer): handed to the registration screen as "user_info".
 * sex is "1" for male and "2" for female.
 */
public class WXUserInfoBean implements Parcelable {

    public String openid;
    public String unionid;
    public String nickname;
    public String sex;
    public String headimgurl;

    public WXUserInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * alone would shift every value into the wrong field.
     */
    protected WXUserInfoBean(Parcel in) {
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        sex = in.readString();
        headimgurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(headimgurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXUserInfoBean> CREATOR = new Creator<WXUserInfoBean>() {
        @Override
        public WXUserInfoBean createFromParcel(Parcel in) {
            return new WXUserInfoBean(in);
        }

        @Override
        public WXUserInfoBean[] newArray(int size) {
            return new WXUserInfoBean[size];
        }
    };
}
