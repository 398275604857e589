/*
 * Combines the signed-in user's uid, access token and UserInfo with login-related options in one
 * Parcelable. Those options are the grey flag, the live-detection switch, a default male avatar,
 * random nicknames and gender-specific highlight texts. writeToParcel and the Parcel constructor
 * handle the fields in one fixed order. For default_male_avatar that order differs from
 * declaration order.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

import java.util.ArrayList;

/**
 * UserInfo和accessToken的整合类
 */
public class AccountInfo implements Parcelable {

    public long uid;
    /**
     * Empty for beans built with the no-argument constructor; the Parcel constructor replaces it
     * with whatever was written, which can be null.
     */
    public String acctk = "";
    public boolean complete;
    public UserInfo user_info;
    public String default_male_avatar = "";
    public int is_grey;
    // 是否开启活体检测
    public boolean open_live_detection;
    public ArrayList<String> random_nicks;
    // 男性登录文本高亮
    public HighLightTextBean male_hl_text;
    // 女性登录文本高亮
    public HighLightTextBean female_hl_text;

    /**
     * default_male_avatar is written after open_live_detection, then the random nicks and the two
     * highlight texts, and the reader must keep that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.acctk);
        // Booleans travel as one byte, 1 for true; the reader treats any nonzero byte as true.
        dest.writeByte(this.complete ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user_info, flags);
        dest.writeInt(this.is_grey);
        dest.writeByte(this.open_live_detection ? (byte) 1 : (byte) 0);
        dest.writeString(this.default_male_avatar);
        // writeStringList accepts a null list, and createStringArrayList then returns null, so
        // random_nicks can come back null.
        dest.writeStringList(this.random_nicks);
        dest.writeParcelable(this.male_hl_text, flags);
        dest.writeParcelable(this.female_hl_text, flags);
    }

    public AccountInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field and corrupts the result.
     */
    public AccountInfo(Parcel in) {
        this.uid = in.readLong();
        this.acctk = in.readString();
        this.complete = in.readByte() != 0;
        this.user_info = in.readParcelable(UserInfo.class.getClassLoader());
        this.is_grey = in.readInt();
        this.open_live_detection = in.readByte() != 0;
        this.default_male_avatar = in.readString();
        this.random_nicks = in.createStringArrayList();
        this.male_hl_text = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.female_hl_text = in.readParcelable(HighLightTextBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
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
