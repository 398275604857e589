/*
 * Holds per-minute video and audio prices, a reminder text and whether each call kind is allowed,
 * as a Parcelable. writeToParcel and the Parcel constructor walk the five fields in one shared
 * order, so a field added to one must go at the same position in the other.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

public class ChatPrice implements Parcelable {
    //视频每分钟的价格
    public int video_price;
    // 语音每分钟的价格
    public int audio_price;
    /**提示语*/
    public HighLightTextBean remind_tip;
    //是否允许视频聊天
    public boolean call_video;
    //是否允许语音聊天
    public boolean call_audio;
    /**
     * A new object starts at 300 for video and 200 for audio with both call kinds off; the Parcel
     * constructor skips these defaults and takes whatever was written.
     */
    public ChatPrice() {
        video_price = 300;
        audio_price = 200;
        call_video = false;
        call_audio = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.video_price);
        dest.writeInt(this.audio_price);
        dest.writeParcelable(this.remind_tip, flags);
        dest.writeByte(this.call_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.call_audio ? (byte) 1 : (byte) 0);
    }

    public ChatPrice(Parcel in) {
        this.video_price = in.readInt();
        this.audio_price = in.readInt();
        // The class loader of HighLightTextBean lets the nested parcelable be rebuilt, and a null
        // remind_tip reads back as null.
        this.remind_tip = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.call_video = in.readByte() != 0;
        this.call_audio = in.readByte() != 0;
    }

    public static final Creator<ChatPrice> CREATOR = new Creator<ChatPrice>() {
        @Override
        public ChatPrice createFromParcel(Parcel source) {
            return new ChatPrice(source);
        }

        @Override
        public ChatPrice[] newArray(int size) {
            return new ChatPrice[size];
        }
    };
}
