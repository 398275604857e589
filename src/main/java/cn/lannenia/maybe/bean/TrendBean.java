/*
 * Post data (content, author details, counts, media, gifts, relation and card styling) made
 * Parcelable. The Parcel constructor and writeToParcel handle the same 27 fields in the same
 * order, which differs from declaration order because nick_color comes last, so a new field must
 * be added at one matching position in both. Nested beans go through writeParcelable or typed
 * lists and come back as null when null was written.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

import com.example.work.bean.keep.GiftBean;

import java.util.List;

public class TrendBean implements Parcelable {

    public String content = "";
    public String verify_status = "";
    public long id;
    public long uid;
    public long create_time;
    public long update_time;
    public int sex;
    public int fee;
    public boolean paid;
    public List<MediaBean> resource_list;
    public int praise_count;
    public String nick;
    public boolean is_praise;
    public int comment_count;
    public String avatar;
    public String nick_color;
    public String avatar_dress;
    //与对方的关系
    public RelationBean relation;
    public String real_auth_pic;
    public String wealth_pic;
    public UserInfo.ImAccountBean im_account;
    public String trend_background; // 卡片背景url
    public String trend_type; // 动态卡片类型
    public String middle_bg; // 中部背景url
    public HighLightTextBean title;
    public HighLightTextBean sub_title;
    public List<GiftBean> gifts;

    /**
     * The only constructor takes a Parcel; the "" defaults of content and verify_status are
     * overwritten by whatever was written, including null.
     */
    public TrendBean(Parcel in) {
        this.content = in.readString();
        this.verify_status = in.readString();
        this.id = in.readLong();
        this.uid = in.readLong();
        this.create_time = in.readLong();
        this.update_time = in.readLong();
        this.sex = in.readInt();
        this.fee = in.readInt();
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads as true.
        this.paid = in.readByte() != 0;
        // createTypedArrayList rebuilds each MediaBean through its CREATOR and returns null when
        // writeTypedList was given a null list.
        this.resource_list = in.createTypedArrayList(MediaBean.CREATOR);
        this.praise_count = in.readInt();
        this.nick = in.readString();
        this.is_praise = in.readByte() != 0;
        this.comment_count = in.readInt();
        this.avatar = in.readString();
        this.avatar_dress = in.readString();
        // Each nested Parcelable is read with its class's loader so the platform can resolve the
        // class name that writeParcelable stored.
        this.relation = in.readParcelable(RelationBean.class.getClassLoader());
        this.real_auth_pic = in.readString();
        this.wealth_pic = in.readString();
        this.im_account = in.readParcelable(UserInfo.ImAccountBean.class.getClassLoader());
        this.trend_background = in.readString();
        this.trend_type = in.readString();
        this.middle_bg = in.readString();
        this.title = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.sub_title = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.gifts = in.createTypedArrayList(GiftBean.CREATOR);
        // Read last because writeToParcel writes it last, even though the field is declared after
        // comment_count.
        this.nick_color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.verify_status);
        dest.writeLong(this.id);
        dest.writeLong(this.uid);
        dest.writeLong(this.create_time);
        dest.writeLong(this.update_time);
        dest.writeInt(this.sex);
        dest.writeInt(this.fee);
        dest.writeByte((byte) (this.paid ? 1 : 0));
        // Must mirror the constructor's read sequence; inserting a write anywhere shifts every
        // later read.
        dest.writeTypedList(this.resource_list);
        dest.writeInt(this.praise_count);
        dest.writeString(this.nick);
        dest.writeByte((byte) (this.is_praise ? 1 : 0));
        dest.writeInt(this.comment_count);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
        dest.writeParcelable(this.relation, flags);
        dest.writeString(this.real_auth_pic);
        dest.writeString(this.wealth_pic);
        dest.writeParcelable(this.im_account, flags);
        dest.writeString(this.trend_background);
        dest.writeString(this.trend_type);
        dest.writeString(this.middle_bg);
        dest.writeParcelable(this.title, flags);
        dest.writeParcelable(this.sub_title, flags);
        dest.writeTypedList(this.gifts);
        dest.writeString(this.nick_color);
    }

    public static final Creator<TrendBean> CREATOR = new Creator<TrendBean>() {
        @Override
        public TrendBean createFromParcel(Parcel source) {
            return new TrendBean(source);
        }

        @Override
        public TrendBean[] newArray(int size) {
            return new TrendBean[size];
        }
    };
}
