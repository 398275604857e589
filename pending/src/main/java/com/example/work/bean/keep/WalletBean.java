/*
 * Holds wallet and gift-sending values and lets Android pass them between components as a Parcel.
 * writeToParcel and the Parcel constructor move nine fields in one fixed order; goods_type and
 * reward_info are not among them, so a copy rebuilt from a Parcel has them null.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletBean implements Parcelable {
    public String goods_type;
    public int diamond;
    public String money_show;
    public String money_total_show;
    /**
     * Empty only for objects built with the no-arg constructor; a Parcel copy takes whatever was
     * written, even null.
     */
    public String msg_id = "";
    public int series_count_down_seconds;
    public String series_send_id;
    //礼物个数
    public int gift_num;

    public long back_pack_id;

    //连送好友券Tips
    public String chat_coupon_tips;


    public CommonRedPackageBean reward_info;




    public WalletBean() {
    }




    /**
     * Android calls this to rebuild single instances and arrays when reading a Parcel.
     */
    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel in) {
            return new WalletBean(in);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the type and position of its read in the Parcel constructor, or
        // every later field reads the wrong bytes.
        dest.writeInt(diamond);
        dest.writeString(money_show);
        dest.writeString(money_total_show);
        dest.writeString(msg_id);
        dest.writeInt(series_count_down_seconds);
        dest.writeString(series_send_id);
        dest.writeInt(gift_num);
        dest.writeLong(back_pack_id);
        dest.writeString(chat_coupon_tips);
    }

    public WalletBean(Parcel in) {
        diamond = in.readInt();
        money_show = in.readString();
        money_total_show = in.readString();
        msg_id = in.readString();
        series_count_down_seconds = in.readInt();
        series_send_id = in.readString();
        gift_num = in.readInt();
        back_pack_id = in.readLong();
        chat_coupon_tips = in.readString();
    }
}
