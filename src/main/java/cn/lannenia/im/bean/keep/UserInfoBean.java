/*
 * Describes an IM user (IM id, uid, nickname, avatar, avatar_dress) that can travel both through a
 * Parcel and through Java serialization.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfoBean implements Parcelable, Serializable {
    // IM 账号 id
    public String im_id;
    // 用户 uid
    public long uid;
    public String nick_name = "";
    public String avatar = "";
    public String avatar_dress = "";

    /**
     * The only constructor reads a Parcel, in the order writeToParcel writes: im_id, uid,
     * nick_name, avatar, avatar_dress; the "" initializers on the last three run first and are
     * then replaced, so a null written there comes back as null.
     */
    public UserInfoBean(Parcel source) {
        im_id = source.readString();
        uid = source.readLong();
        nick_name = source.readString();
        avatar = source.readString();
        avatar_dress = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.im_id);
        dest.writeLong(this.uid);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
