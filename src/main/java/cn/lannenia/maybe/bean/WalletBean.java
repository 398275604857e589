/*
 * Carries wallet and gift-sending values such as diamond count, money labels, gift count and a
 * series countdown, and passes nine of its fields through an Android Parcel. The Parcel
 * constructor reads exactly the sequence that writeToParcel writes, so the two must change
 * together.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletBean implements Parcelable {
    public long back_pack_id;
    public CommonRedPackageBean reward_info;
    public String chat_coupon_tips;
    public String goods_type;
    /**
     * msg_id alone starts empty instead of null; a Parcel read replaces it with whatever was
     * written, possibly null.
     */
    public String msg_id = "";
    public int gift_num;
    public int diamond;
    public String money_show;
    public String money_total_show;
    public String series_send_id;
    public int series_count_down_seconds;

    public WalletBean() {

    }

    public WalletBean(Parcel in) {
        diamond = in.readInt();
        money_show = in.readString();
        money_total_show = in.readString();
        msg_id = in.readString();
        series_count_down_seconds = in.readInt();
        series_send_id = in.readString();
        gift_num = in.readInt();
        // back_pack_id is read with readLong to match the writeLong in writeToParcel; an int read
        // here would misalign the string that follows.
        back_pack_id = in.readLong();
        chat_coupon_tips = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    @Override
    public int describeContents() {
        return 0;
    }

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
}
