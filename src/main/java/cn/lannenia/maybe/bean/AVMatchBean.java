/*
 * Holds the settings of one audio/video match and passes them between components as a Parcelable.
 * The settings cover connection and overall timeouts, tip texts, the matched call info, and
 * camera, heartbeat and auto-continue options. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. That order is not declaration order (support_close_camera
 * comes before matchType), so a new field must be added at the same point on both sides.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.bean.keep.AVChatInfoBean;

public class AVMatchBean implements Parcelable {

    /**
     * The 30 and 60 second defaults hold only for beans made with the no-argument constructor; the
     * Parcel constructor overwrites both.
     */
    public int connect_expire_seconds = 30;
    public int expire_seconds = 60;
    public String charge_tip;
    public HighLightTextBean reward_tip;
    public AVChatInfoBean video_info;
    public String matchType;
    /**
     * Defaults to true and is parceled inverted; see writeToParcel.
     */
    public boolean enableLocalVideo = true;
    public int support_close_camera;// 是否支持视频聊天中关闭摄像头，1:支持，其他：不支持
    public int heart_beat_interval;// 心跳发送间隔（秒）
    public String matchFrom;
    public HighLightTextBean sub_title;
    public HighLightTextBean match_title;
    public int auto_continue_match;   //是否开启自动匹配下一个 1:开启 0:不开启
    public String match_video_flag;

    /**
     * Only the value 1 counts as supported; 0, 2 or negative values all give false.
     */
    public boolean isSupportCloseCamera() {
        return support_close_camera == 1;
    }

    public AVMatchBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.connect_expire_seconds);
        dest.writeInt(this.expire_seconds);
        dest.writeString(this.charge_tip);
        dest.writeParcelable(this.reward_tip, flags);
        dest.writeParcelable(this.video_info, flags);
        // Written before matchType, out of declaration order; the reader mirrors this.
        dest.writeInt(this.support_close_camera);
        dest.writeString(this.matchType);
        // 写入取反值，读取时以 0 表示开启
        dest.writeByte(!this.enableLocalVideo ? 1 : (byte) 0);
        dest.writeInt(this.heart_beat_interval);
        dest.writeParcelable(this.match_title, flags);
        dest.writeParcelable(this.sub_title, flags);
        dest.writeInt(this.auto_continue_match);
        dest.writeString(this.matchFrom);
        dest.writeString(this.match_video_flag);
    }

    public AVMatchBean(Parcel in) {
        this.connect_expire_seconds = in.readInt();
        this.expire_seconds = in.readInt();
        this.charge_tip = in.readString();
        this.reward_tip = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.video_info = in.readParcelable(AVChatInfoBean.class.getClassLoader());
        this.support_close_camera = in.readInt();
        this.matchType = in.readString();
        // Byte 0 decodes to true, matching the inverted write: enableLocalVideo true is written as
        // 0 and reads back as true.
        this.enableLocalVideo = in.readByte() == 0;
        this.heart_beat_interval = in.readInt();
        this.match_title = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.sub_title = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.auto_continue_match = in.readInt();
        this.matchFrom = in.readString();
        this.match_video_flag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used to rebuild beans from a Parcel; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AVMatchBean> CREATOR = new Creator<AVMatchBean>() {
        @Override
        public AVMatchBean createFromParcel(Parcel in) {
            return new AVMatchBean(in);
        }

        @Override
        public AVMatchBean[] newArray(int size) {
            return new AVMatchBean[size];
        }
    };
}
