/*
 * Carries a session id and a text content between Android components as a Parcelable.
 */
package cn.lannenia.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DelaySendMessageBean implements Parcelable {
    public String sessionId;
    public String content;

    /**
     * Reads the fields in the order writeToParcel writes them, session id then content; changing
     * either side alone would swap or corrupt the values.
     */
    public DelaySendMessageBean(Parcel in) {
        sessionId = in.readString();
        content = in.readString();
    }

    public static final Creator<DelaySendMessageBean> CREATOR = new Creator<DelaySendMessageBean>() {
        @Override
        public DelaySendMessageBean createFromParcel(Parcel in) {
            return new DelaySendMessageBean(in);
        }

        @Override
        public DelaySendMessageBean[] newArray(int size) {
            return new DelaySendMessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(content);
    }
}
