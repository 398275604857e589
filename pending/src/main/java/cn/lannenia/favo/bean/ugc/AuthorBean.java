/*
 * Describes a post or comment author and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the fields in the same fixed sequence, so any
 * added field must go in the same position in both. newSelfAuthor builds an instance for the
 * signed-in user from UserSession, and the UserBaseInfo getters expose the fields to shared code.
 */
package cn.lannenia.favo.bean.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.favo.bean.AvatarFrameBean;
import cn.lannenia.favo.bean.UserBaseInfo;

import base.common.app.user.UserSession;

public class AuthorBean implements Parcelable, UserBaseInfo {
    public long uid;
    public int age;
    public String city = "";
    public String constellation = "";
    public String nick_name = "";
    public String avatar = "";
    public String province = "";
    public int sex;
    public String accid = "";
    public AvatarFrameBean picture_frame;
    public double lat;
    public double lon;
    public int vip;
    /**
     * Defaults to -1 rather than 0, so an author built locally, such as one from newSelfAuthor,
     * carries -1 until a value is set.
     */
    public int attention_relation = -1;//关注状态
    public long attention_time;//关注时间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.age);
        dest.writeString(this.city);
        dest.writeString(this.constellation);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar);
        dest.writeString(this.province);
        dest.writeInt(this.sex);
        dest.writeString(this.accid);
        dest.writeParcelable(this.picture_frame, flags);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeInt(this.vip);
        dest.writeInt(this.attention_relation);
        dest.writeLong(this.attention_time);
    }

    public AuthorBean() {
    }

    public AuthorBean(Parcel in) {
        this.uid = in.readLong();
        this.age = in.readInt();
        this.city = in.readString();
        this.constellation = in.readString();
        this.nick_name = in.readString();
        this.avatar = in.readString();
        this.province = in.readString();
        this.sex = in.readInt();
        this.accid = in.readString();
        // The class loader lets the Parcel find the frame's Creator; a null frame written by
        // writeParcelable comes back as null.
        this.picture_frame = in.readParcelable(AvatarFrameBean.class.getClassLoader());
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.vip = in.readInt();
        this.attention_relation = in.readInt();
        this.attention_time = in.readLong();
    }

    public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };

    /**
     * Copies only uid, avatar, avatar frame and nick name from the current session. Age, city, sex
     * and the other fields keep their defaults, and the frame stays null when there is no account
     * info.
     */
    public static AuthorBean newSelfAuthor() {
        AuthorBean bean = new AuthorBean();
        bean.uid = UserSession.getUid();
        bean.avatar = UserSession.getAvatar();
        if (UserSession.getAccountInfo() != null) {
            if (UserSession.getAccountInfo() != null) {
                bean.picture_frame = UserSession.getAccountInfo().user_info.picture_frame;
            }
        }
        bean.nick_name = UserSession.getNickName();
        return bean;
    }

    @Override
    public long getUID() {
        return uid;
    }

    @Override
    public String getCity() {
        return province;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public String getSex() {
        // Only 1 maps to the first label; 0, 2 or any other value maps to the second.
        return sex == 1 ? "男" : "女";
    }

    @Override
    public String getImAccount() {
        return accid;
    }

    public boolean isVIP() {
        // Only the value 1 counts as VIP; 0 or any other value returns false.
        return vip == 1;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLon() {
        return lon;
    }
}
