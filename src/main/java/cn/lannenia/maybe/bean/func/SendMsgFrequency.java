/*
 * Describes a send-rate limit: the message count allowed within a time period, a cooling time and
 * a tip. It passes these through an Android Parcel with the three ints first and the tip last.
 */
package cn.lannenia.maybe.bean.func;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发消息频率限制
 */

public class SendMsgFrequency implements Parcelable {
    public int cooling_time; //冷却时间
    public int msg_cnt_limit; //最大频率
    public int time_period; //计算时间段
    /**
     * The Parcel constructor assigns tip after this initializer runs, so a parcelled instance
     * carries whatever string was written, null included.
     */
    public String tip = "消息发送太频繁啦，休息一下再发吧"; //提示信息

    public SendMsgFrequency(Parcel in) {
        cooling_time = in.readInt();
        msg_cnt_limit = in.readInt();
        time_period = in.readInt();
        tip = in.readString();
    }

    public static final Creator<SendMsgFrequency> CREATOR = new Creator<SendMsgFrequency>() {
        @Override
        public SendMsgFrequency createFromParcel(Parcel in) {
            return new SendMsgFrequency(in);
        }

        @Override
        public SendMsgFrequency[] newArray(int size) {
            return new SendMsgFrequency[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cooling_time);
        dest.writeInt(msg_cnt_limit);
        dest.writeInt(time_period);
        dest.writeString(tip);
    }
}
