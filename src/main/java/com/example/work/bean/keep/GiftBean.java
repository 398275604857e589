/*
 * Carries one gift's display, price, animation and banner fields and moves them through a Parcel
 * in a fixed field order, with booleans as bytes and the banner content and popup as nested
 * parcelables.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物: one gift of the gift panel, a trend's gift list, a wish list or a one-key gift. A gift from
 * the backpack has back_pack_id > 0 and a count (gift_num); an id of 0 marks an empty grid cell.
 */
public class GiftBean implements Parcelable {

    public long id;
    public String name;
    public String icon;
    public int price;
    public String price_with_unit;
    public String pre_price_with_unit;
    public int gift_num;
    public long back_pack_id;
    public String goods_type;
    public boolean lock;
    public boolean new_gift_flag;
    public String tag_icon;
    public String qualified_img;
    public String ani_type;
    public String ani_url;
    public boolean pre_load_ani;
    public String banner_img;
    public String banner_url;
    public String banner_title;
    public String banner_desc;
    public BannerContent banner_content;
    public PopupBean popup;
    /** The gift the server preselects in its tab. */
    public boolean selected;

    /**
     * Fields start as 0, false and null until they are filled.
     */
    public GiftBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same place in both.
     */
    protected GiftBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        this.price = in.readInt();
        this.price_with_unit = in.readString();
        this.pre_price_with_unit = in.readString();
        this.gift_num = in.readInt();
        this.back_pack_id = in.readLong();
        this.goods_type = in.readString();
        // Each boolean travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true.
        this.lock = in.readByte() != 0;
        this.new_gift_flag = in.readByte() != 0;
        this.tag_icon = in.readString();
        this.qualified_img = in.readString();
        this.ani_type = in.readString();
        this.ani_url = in.readString();
        this.pre_load_ani = in.readByte() != 0;
        this.banner_img = in.readString();
        this.banner_url = in.readString();
        this.banner_title = in.readString();
        this.banner_desc = in.readString();
        // Each nested object is read with its own class's loader so the Parcel can build it; a
        // null written by writeParcelable reads back as null.
        this.banner_content = in.readParcelable(BannerContent.class.getClassLoader());
        this.popup = in.readParcelable(PopupBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // selected is not written, so a gift rebuilt from a parcel has it false.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.price);
        dest.writeString(this.price_with_unit);
        dest.writeString(this.pre_price_with_unit);
        dest.writeInt(this.gift_num);
        dest.writeLong(this.back_pack_id);
        dest.writeString(this.goods_type);
        dest.writeByte(this.lock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.new_gift_flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.tag_icon);
        dest.writeString(this.qualified_img);
        dest.writeString(this.ani_type);
        dest.writeString(this.ani_url);
        dest.writeByte(this.pre_load_ani ? (byte) 1 : (byte) 0);
        dest.writeString(this.banner_img);
        dest.writeString(this.banner_url);
        dest.writeString(this.banner_title);
        dest.writeString(this.banner_desc);
        // The flags are passed on to the nested writes.
        dest.writeParcelable(this.banner_content, flags);
        dest.writeParcelable(this.popup, flags);
    }

    /**
     * Used by Intent extras and parcel reads to rebuild a gift or an array of gifts.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
