/*
 * Holds the audio and video call prices, whether each call type is offered, and a highlighted
 * reminder, and moves them through an Android Parcel. Prices default to 300 for video and 200 for
 * audio until they are set or read from a parcel.
 */
package cn.lannenia.maybe.bean.func;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

public class ChatPrice implements Parcelable {
    public int video_price = 300;
    public int audio_price = 200;
    public boolean call_audio = false;
    public boolean call_video = false;
    public HighLightTextBean remind_tip;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.video_price);
        dest.writeInt(this.audio_price);
        dest.writeParcelable(this.remind_tip, flags);
        // Each boolean goes out as one byte, 1 or 0, video before audio. The constructor reads
        // them back in that order, and any non-zero byte means true.
        dest.writeByte(this.call_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.call_audio ? (byte) 1 : (byte) 0);
    }

    public ChatPrice() {
    }

    public ChatPrice(Parcel in) {
        this.video_price = in.readInt();
        this.audio_price = in.readInt();
        this.remind_tip = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.call_video = in.readByte() != 0;
        this.call_audio = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChatPrice> CREATOR = new Parcelable.Creator<ChatPrice>() {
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
