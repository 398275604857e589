/*
 * Holds a list of gift beans and carries it across a Parcel. writeToParcel writes the list as a
 * typed list, and the Parcel constructor, reached through CREATOR, reads it back in the same
 * order.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一键礼包: the gifts offered for sending with one tap in a chat or a call.
 */
public class OneKeyGiftBean implements Parcelable {

    public List<GiftBean> gift_list;

    public OneKeyGiftBean() {
    }

    protected OneKeyGiftBean(Parcel in) {
        // Each element is rebuilt with GiftBean.CREATOR, so this must stay in step with
        // writeTypedList below. A null list that was written comes back as null.
        this.gift_list = in.createTypedArrayList(GiftBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gift_list);
    }

    public static final Creator<OneKeyGiftBean> CREATOR = new Creator<OneKeyGiftBean>() {
        @Override
        public OneKeyGiftBean createFromParcel(Parcel source) {
            return new OneKeyGiftBean(source);
        }

        @Override
        public OneKeyGiftBean[] newArray(int size) {
            return new OneKeyGiftBean[size];
        }
    };
}
