/*
 * Carries an account returned at quick login or registration as a Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor handle the same fields in
 * the same order: uid, acctk, complete, user_info, is_grey, open_live_detection,
 * default_male_avatar. random_nicks and the two highlight texts are outside that sequence, so a
 * copy rebuilt from a Parcel holds null for them.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

import java.util.ArrayList;

/**
 * 用来快捷登录，注册时获取用户账户信息
 */

public class AccountInfo implements Parcelable {
    public long uid;

    public String acctk;
    // 用户是否信息完善
    public boolean complete;
    // 用户账户信息
    public UserInfo user_info;

    public ArrayList<String> random_nicks;
    /**违规等级*/
    public int is_grey;
    /**是否开启活体检测*/
    public boolean open_live_detection;
    /**默认男生的头像*/
    public String default_male_avatar;
    // 女生分享注册
    public HighLightTextBean female_hl_text;
    // 男生引导注册
    public HighLightTextBean male_hl_text;

    /**
     * Starts the two strings at "" so a freshly built object gives no null for them; the other
     * fields keep Java defaults of 0, false or null.
     */
    public AccountInfo() {
        default_male_avatar = "";
        acctk = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.acctk);
        // Booleans go out as one byte, 1 or 0; the Parcel constructor maps any nonzero byte back
        // to true.
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user_info, flags);
        dest.writeInt(this.is_grey);
        dest.writeByte(this.open_live_detection ? (byte) 1 : (byte) 0);
        dest.writeString(this.default_male_avatar);
    }


    public AccountInfo(Parcel in) {
        this.uid = in.readLong();
        this.acctk = in.readString();
        this.complete = in.readByte() != 0;
        // user_info may be null; a null written with writeParcelable reads back as null here.
        this.user_info = in.readParcelable(UserInfo.class.getClassLoader());
        this.is_grey = in.readInt();
        this.open_live_detection = in.readByte() != 0;
        this.default_male_avatar = in.readString();
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
