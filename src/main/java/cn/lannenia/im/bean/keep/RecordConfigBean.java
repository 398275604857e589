/*
 * Recording options moved across Android Parcels: three boolean switches, each stored as one byte,
 * followed by an int mode. The Parcel constructor must read them in the order writeToParcel writes
 * them.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordConfigBean implements Parcelable {
    public boolean audio_record;//音频
    public boolean video_record;//视频
    public boolean record_speaker;//扬声器
    public int mode;

    /**
     * Any nonzero byte reads as true, so the 1 written for true round-trips, and so does the 0
     * written for false.
     */
    public RecordConfigBean(Parcel in) {
        audio_record = in.readByte() != 0;
        video_record = in.readByte() != 0;
        record_speaker = in.readByte() != 0;
        mode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (audio_record ? 1 : 0));
        dest.writeByte((byte) (video_record ? 1 : 0));
        dest.writeByte((byte) (record_speaker ? 1 : 0));
        dest.writeInt(mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, the only constructor declared
     * here; newArray only allocates an array of nulls.
     */
    public static final Creator<RecordConfigBean> CREATOR = new Creator<RecordConfigBean>() {
        @Override
        public RecordConfigBean createFromParcel(Parcel in) {
            return new RecordConfigBean(in);
        }

        @Override
        public RecordConfigBean[] newArray(int size) {
            return new RecordConfigBean[size];
        }
    };
}
