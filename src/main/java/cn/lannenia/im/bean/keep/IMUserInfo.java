/*
 * Represents a chat user and moves across Android Parcels, nesting an IMAccount that parcels
 * itself. writeToParcel and the Parcel constructor must share one field order, in which im_account
 * and show_gold_hat come before manager_role, unlike the declaration order. The no-argument
 * constructors leave fields at their defaults, such as sex -1 and empty strings.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * IM用户对象
 */
public class IMUserInfo implements Parcelable {
    public long uid;
    public int sex = -1;
    public String avatar = "";
    public String avatar_dress = "";
    public String nick_name = "";
    public String manager_role;// 管家角色 【 VIP、TEMP、 ""】 VIP固定管家，TEMP临时管家
    public String real_auth_pic;// 真实认证图片
    public String tags;// 标签

    public IMAccount im_account;
    public boolean show_gold_hat;//是否显示金帽
    public String pick_up_tips;// 接单消息
    public IMUserInfo() {
    }

    /**
     * The constant-first equals makes a null manager_role give false; only the exact string TEMP
     * matches.
     */
    public boolean isTempManager() {
        return "TEMP".equals(manager_role);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(sex);
        dest.writeString(avatar);
        dest.writeString(avatar_dress);
        dest.writeString(nick_name);
        // writeParcelable records the class name with the object, so reading it back needs a class
        // loader that can find IMAccount, which the constructor supplies.
        dest.writeParcelable(im_account, flags);
        // The flag is stored as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (show_gold_hat ? 1 : 0));
        dest.writeString(manager_role);
        dest.writeString(real_auth_pic);
        dest.writeString(tags);
        dest.writeString(pick_up_tips);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings written as null come back as null here, replacing the empty-string defaults set by
     * the field initializers.
     */
    public IMUserInfo(Parcel in) {
        uid = in.readLong();
        sex = in.readInt();
        avatar = in.readString();
        avatar_dress = in.readString();
        nick_name = in.readString();
        im_account = in.readParcelable(IMAccount.class.getClassLoader());
        show_gold_hat = in.readByte() != 0;
        manager_role = in.readString();
        real_auth_pic = in.readString();
        tags = in.readString();
        pick_up_tips = in.readString();
    }

    public static final Creator<IMUserInfo> CREATOR = new Creator<IMUserInfo>() {
        @Override
        public IMUserInfo createFromParcel(Parcel in) {
            return new IMUserInfo(in);
        }

        @Override
        public IMUserInfo[] newArray(int size) {
            return new IMUserInfo[size];
        }
    };

    @Keep
    public static class IMAccount implements Parcelable {
        public String accid = "";

        public IMAccount() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public IMAccount(Parcel in) {
            accid = in.readString();
        }

        public static final Creator<IMAccount> CREATOR = new Creator<IMAccount>() {
            @Override
            public IMAccount createFromParcel(Parcel in) {
                return new IMAccount(in);
            }

            @Override
            public IMAccount[] newArray(int size) {
                return new IMAccount[size];
            }
        };
    }
}
