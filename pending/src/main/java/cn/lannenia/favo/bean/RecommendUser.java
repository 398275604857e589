/*
 * One recommended user or post card, usable as a ChatTarget through its avatar, IM account,
 * nickname and uid getters. It travels between components as a Parcelable whose field order is set
 * by writeToParcel and mirrored by the Parcel constructor. Display helpers build text from its
 * fields: getPreviewBasicInfo and getBasicInfo join sex, age, city and distance with " | ".
 * getDistance measures from the device location held by LocationHelper to this user's lat and lon.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import f.c.c.TextFormatHolder;
import f.c.c.g.LocationHelper;
import f.c.c.w.DimenUtils;
import f.c.e.a.ChatTarget;

import java.util.ArrayList;

public class RecommendUser implements Parcelable, ChatTarget {
    public int age;
    public String accid;
    public String avatar;
    public String city;
    public String nick_name;
    public ArrayList<String> photo;
    public int sex;//男 1 女 2
    public long uid;
    public double lat;//纬度
    public double lon;//经度
    public int real_identity_status;//0:未审核  1：审核通过  2:认证失败
    public int is_friend;//是否是好友
    public int is_like;//是否喜欢
    public String content;//动态内容
    public long post_id;//动态id
    public String type;//	string	详情页类型(动态 POST;用户 PROFILE)
    public String province;//	string	province
    public String label;//	string	label
    public String topicName;//	string	话题名
    public long topicId;//	long	话题ID
    public int is_sup_like;//	不是无聊类型的，service返回 子节点判断参数      0  非精挑捎带用户 1  喜欢精挑用户
    public int vip;//1:vip,0:不是

    /**
     * Builds a minimal user for chat, and every other field keeps its default: sex is 0, which
     * getSex reports as 女, and lat and lon are 0.
     */
    public RecommendUser(String accId, String avatar, String nickname, long uid) {
        this.accid = accId;
        this.avatar = avatar;
        this.nick_name = nickname;
        this.uid = uid;
    }

    public boolean isVIP() {
        return vip == 1;
    }

    /**
     * True only when type equals "POST", and a null type yields false.
     */
    public boolean isPost() {
        return TextUtils.equals(type, "POST");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor field for field; province and label come before
     * type here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(age);
        parcel.writeString(accid);
        parcel.writeString(avatar);
        parcel.writeString(city);
        parcel.writeString(nick_name);
        parcel.writeStringList(photo);
        parcel.writeInt(sex);
        parcel.writeLong(uid);
        parcel.writeDouble(lat);
        parcel.writeDouble(lon);
        parcel.writeInt(real_identity_status);
        parcel.writeInt(is_friend);
        parcel.writeInt(is_like);
        parcel.writeString(content);
        parcel.writeLong(post_id);
        parcel.writeString(province);
        parcel.writeString(label);
        parcel.writeString(type);
        parcel.writeString(topicName);
        parcel.writeLong(topicId);
        parcel.writeInt(is_sup_like);
        parcel.writeInt(vip);
    }

    public RecommendUser(Parcel in) {
        age = in.readInt();
        accid = in.readString();
        avatar = in.readString();
        city = in.readString();
        nick_name = in.readString();
        photo = in.createStringArrayList();
        sex = in.readInt();
        uid = in.readLong();
        lat = in.readDouble();
        lon = in.readDouble();
        real_identity_status = in.readInt();
        is_friend = in.readInt();
        is_like = in.readInt();
        content = in.readString();
        post_id = in.readLong();
        province = in.readString();
        label = in.readString();
        type = in.readString();
        topicName = in.readString();
        topicId = in.readLong();
        is_sup_like = in.readInt();
        vip = in.readInt();
    }

    public static final Creator<RecommendUser> CREATOR = new Creator<RecommendUser>() {
        @Override
        public RecommendUser createFromParcel(Parcel in) {
            return new RecommendUser(in);
        }

        @Override
        public RecommendUser[] newArray(int size) {
            return new RecommendUser[size];
        }
    };

    /**
     * Maps 1 to 男 and every other value, including 0 and 2, to 女.
     */
    public String getSex() {
        return sex == 1 ? "男" : "女";
    }

    /**
     * Example: sex 2, age 25 and city Beijing give 女 | 25岁 | Beijing; an empty or null city drops
     * the last segment.
     */
    public String getPreviewBasicInfo() {
        // 复用共享的 StringBuilder，使用前先清空
        StringBuilder builder = TextFormatHolder.builder;
        if (builder.length() > 0) {
            builder.delete(0, builder.length());
        }
        builder.append(getSex())
                .append(" | ").append(age).append("岁");

        if (!TextUtils.isEmpty(city)) {
            builder.append(" | ").append(city);
        }
        return builder.toString();
    }

    /**
     * Uses a fresh builder rather than the shared one. Example: age 30, an empty city and distance
     * text D give 30岁 | D. getDistance is computed twice, once for the check and once for the
     * append.
     */
    public String getBasicInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append(age).append("岁");

        if (!TextUtils.isEmpty(city)) {
            builder.append(" | ").append(city);
        }
        if (!TextUtils.isEmpty(getDistance())) {
            builder.append(" | ").append(getDistance());
        }
        return builder.toString();
    }

    /**
     * Wraps the current coordinates from LocationHelper and this user's lat and lon in
     * LocationPoint objects, then lets DimenUtils.formatDistance produce the text; getBasicInfo
     * leaves the distance out when that text is empty.
     */
    public String getDistance() {
        return DimenUtils.formatDistance(new LocationPoint(LocationHelper.getLatitude(), LocationHelper.getLongitude()),
                new LocationPoint(lat, lon));
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getImAccount() {
        return accid;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }


    @Override
    public long getUID() {
        return uid;
    }

    /**
     * True only for real_identity_status 1, so 0 and 2 both return false.
     */
    public boolean isRealAuth() {
        return real_identity_status == 1;
    }
}
