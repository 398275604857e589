/*
 * Holds a student-number verification state, an id and a name, and parcels them as int, int and
 * string in that order. The only constructor reads name from the Parcel and replaces the empty
 * default, so name comes back null if null was written.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Desc 用户学号认证的信息
 */
public class UserCollegeInfo implements Parcelable {
    /**
     * 0 表示从未提交过
     * -1 表示认证失败
     * 1 表示认证中
     * 2 表示认证成功
     */
    public static final int STATUS_NOT_COMMIT = 0;
    public static final int STATUS_NOT_PASS = -1;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PASS = 2;

    /**
     * Meant to carry one of the STATUS codes above; other values are read and written without
     * being rejected.
     */
    public int auth;
    public int id;
    public String name = "";

    public UserCollegeInfo(Parcel in) {
        this.auth = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.auth);
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserCollegeInfo> CREATOR = new Creator<UserCollegeInfo>() {
        @Override
        public UserCollegeInfo createFromParcel(Parcel source) {
            return new UserCollegeInfo(source);
        }

        @Override
        public UserCollegeInfo[] newArray(int size) {
            return new UserCollegeInfo[size];
        }
    };
}
