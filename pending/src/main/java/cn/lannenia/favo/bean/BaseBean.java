/*
 * Holds a user's profile as sent in public fields, exposes part of it through the UserBaseInfo
 * getters, and moves it between components as a Parcelable. Two static helpers build display text:
 * a one-line sex, age and city summary written into a shared StringBuilder, and a distance from
 * the device's current location to another user's stored coordinates. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must always be changed
 * together. Status strings and flag integers are turned into booleans by small checks such as
 * isVIP, isVerified and isReject.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import lib.common.core.TextFormatHolder;
import lib.common.core.manager.LocationHelper;
import lib.common.core.manager.UserSession;
import lib.common.core.utils.DimenUtils;

import java.util.List;

public class BaseBean implements Parcelable, UserBaseInfo {

    // 资料完善
    public int complete_rate;
    // 源头
    public String code;
    public String note;
    public String alias;
    public String open_uid;
    public long uid;
    public String umeng_device_token;
    // 用户详细地址
    public String address;
    // 省
    public String province;
    // 市
    public String city;
    public String city_key;
    // 经度
    public double lon;
    // 纬度
    public double lat;
    // 头像
    public String avatar;
    // 昵称
    public String nick_name;
    // 手机号
    public String phone;
    // 生日
    public String birthday;
    // 年龄
    public int age;
    public List<PhotoBean> photo_album;
    // 兴趣标签
    public List<UserTag> tags;
    // 身高
    public String height;
    // 星座
    public String constellation;
    // 星座时间
    public String constellation_date;
    // 星座描述
    public String constellation_desc;
    // 年代
    public String years;
    // 性别： 0=女，1=男
    public int sex = -1;
    // IM 信息
    public ImAccountBean im_account;
    // 音容资料
    public String info_status;
    // 是否符合高质量
    public int high_quality;
    // 是否在冰封中 0-不是 1-是
    public int ice_cold_status;
    // 等级ICON
    public String rank_icon;
    // 等级
    public String rank;
    // 等级描述
    public String rank_desc;
    // 匹配提问完成
    public int heartbeat_question_status;

    // 认证状态
    public String verify_status;

    // 认证等级
    public String verify_grade;

    // 隐私设置 1-开启 2-关闭
    public int privacy_status;

    // 注销申请状态 1-处理中 2-取消
    public int cancel_apply_status;

    // 真实身份认证认证1-已认证 0-未认证
    public int real_identity_status;

    // 是否需要真实认证
    public int need_real_identity;

    // VIP标志：1是VIP，2非VIP
    public int vip;
    public long vip_expire_time = 0;

    /**
     * 根据用户信息对象获取描述信息
     *
     * @return String
     */
    public static String getBasicInfo(UserBaseInfo bean) {
        // A null bean yields an empty string rather than a partial summary.
        if (bean == null) {
            return "";
        }
        // The builder is the single instance held by TextFormatHolder, so it is emptied first to
        // keep text from an earlier call out of this result.
        StringBuilder builder = TextFormatHolder.builder;
        if (builder.length() > 0) {
            builder.delete(0, builder.length());
        }
        // Example: sex 1, age 25, city 上海 gives "男 | 25岁 | 上海". With a null or empty city the last
        // part is dropped, giving "男 | 25岁".
        builder.append(bean.getSex());
        builder.append(" | ");
        builder.append(bean.getAge());
        builder.append("岁");
        if (!TextUtils.isEmpty(bean.getCity())) {
            builder.append(" | ");
            builder.append(bean.getCity());
        }
        return builder.toString();
    }

    public static String getDistance(UserBaseInfo user) {
        // Requires a non-null user. No distance is shown when the user is the logged-in account
        // itself.
        if (UserSession.getUid() == user.getUID()) {
            return "";
        }
        // Builds one point from the device location held by LocationHelper and one from the user's
        // stored lat and lon, then leaves the formatting to DimenUtils.
        double latitude1 = LocationHelper.getLatitude();
        double longitude1 = LocationHelper.getLongitude();
        LocationPoint point1 = new LocationPoint(latitude1, longitude1);
        LocationPoint point2 = new LocationPoint(user.getLat(), user.getLon());
        return DimenUtils.formatDistance(point1, point2);
    }

    public String getCityInfo() {
        // Falls back to a fixed placeholder text when city is null or empty, so the returned text
        // is never blank.
        String content = TextUtils.isEmpty(city) ? "地球的某个角落" : city;
        return content;
    }

    public boolean isVIP() {
        // Only 1 means VIP. The value 2, the default 0 or any other value counts as non-VIP.
        return vip == 1;
    }

    @Override
    public String getImAccount() {
        // Returns null when im_account is null, for example when no IM info was sent.
        return im_account == null ? null : im_account.accid;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public double getLat() {
        return lat;
    }

    @Override
    public double getLon() {
        return lon;
    }

    @Override
    public String getNickName() {
        return nick_name;
    }

    @Override
    public String getSex() {
        // Any value other than 1 maps to 女, including the default -1 that remains when sex was
        // never set.
        return this.sex == 1 ? "男" : "女";
    }

    @Override
    public long getUID() {
        return uid;
    }

    @Override
    public int getAge() {
        return age;
    }

    public boolean isVerified() {
        // The status string must match exactly. A null status is none of verified, rejected or
        // verifying.
        return TextUtils.equals(this.verify_status, "PASS");
    }

    public boolean isReject() {
        return TextUtils.equals(this.verify_status, "REJECT");
    }

    public boolean isVerifying() {
        return TextUtils.equals(this.verify_status, "VERIFING");
    }

    public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
        public BaseBean createFromParcel(Parcel source) {
            return new BaseBean(source);
        }

        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them. Inserting or moving one read
     * without the matching write shifts every later value into the wrong field.
     */
    public BaseBean(Parcel in) {
        this.address = in.readString();
        this.age = in.readInt();
        this.alias = in.readString();
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.city = in.readString();
        this.city_key = in.readString();
        this.code = in.readString();
        this.constellation = in.readString();
        this.constellation_date = in.readString();
        this.constellation_desc = in.readString();
        this.height = in.readString();
        // The nested account is read with ImAccountBean's own class loader and comes back null if
        // null was written.
        this.im_account = in.readParcelable(ImAccountBean.class.getClassLoader());
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.nick_name = in.readString();
        this.note = in.readString();
        this.open_uid = in.readString();
        this.phone = in.readString();
        // Lists are rebuilt through the element CREATORs, matching writeTypedList on the writing
        // side.
        this.photo_album = in.createTypedArrayList(PhotoBean.CREATOR);
        this.province = in.readString();
        this.rank = in.readString();
        this.rank_desc = in.readString();
        this.rank_icon = in.readString();
        this.sex = in.readInt();
        this.tags = in.createTypedArrayList(UserTag.CREATOR);
        this.uid = in.readLong();
        this.umeng_device_token = in.readString();
        this.verify_grade = in.readString();
        this.verify_status = in.readString();
        this.ice_cold_status = in.readInt();
        this.privacy_status = in.readInt();
        this.cancel_apply_status = in.readInt();
        this.real_identity_status = in.readInt();
        this.high_quality = in.readInt();
        this.info_status = in.readString();
        this.complete_rate = in.readInt();
        // years sits between complete_rate and heartbeat_question_status in both directions.
        years = in.readString();
        this.heartbeat_question_status = in.readInt();
        this.vip = in.readInt();
        this.vip_expire_time = in.readLong();
        this.need_real_identity = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format read by the constructor above. The VIP and identity
        // fields come last, so any new field has to be added at the same position on both sides.
        dest.writeString(this.address);
        dest.writeInt(this.age);
        dest.writeString(this.alias);
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeString(this.city_key);
        dest.writeString(this.code);
        dest.writeString(this.constellation);
        dest.writeString(this.constellation_date);
        dest.writeString(this.constellation_desc);
        dest.writeString(this.height);
        dest.writeParcelable(this.im_account, flags);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.nick_name);
        dest.writeString(this.note);
        dest.writeString(this.open_uid);
        dest.writeString(this.phone);
        dest.writeTypedList(this.photo_album);
        dest.writeString(this.province);
        dest.writeString(this.rank);
        dest.writeString(this.rank_desc);
        dest.writeString(this.rank_icon);
        dest.writeInt(this.sex);
        dest.writeTypedList(this.tags);
        dest.writeLong(this.uid);
        dest.writeString(this.umeng_device_token);
        dest.writeString(this.verify_grade);
        dest.writeString(this.verify_status);
        dest.writeInt(this.ice_cold_status);
        dest.writeInt(this.privacy_status);
        dest.writeInt(this.cancel_apply_status);
        dest.writeInt(this.real_identity_status);
        dest.writeInt(this.high_quality);
        dest.writeString(this.info_status);
        dest.writeInt(this.complete_rate);
        dest.writeString(years);
        dest.writeInt(this.heartbeat_question_status);
        dest.writeInt(this.vip);
        dest.writeLong(vip_expire_time);
        dest.writeInt(need_real_identity);
    }
}
