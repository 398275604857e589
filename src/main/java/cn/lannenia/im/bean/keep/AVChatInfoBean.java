/*
 * Holds the setup data for an audio or video call and moves it between components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the same fields in the same order, with nested
 * beans as Parcelables, the two policy lists as Serializable, and booleans as single bytes. The
 * query methods classify video_scene into video, audio or match scenes and turn the result into a
 * display label. Others check the one-key gift, CP space and camera-close flags.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lannenia.common.bean.HighLightTextBean;

import com.example.work.bean.keep.GiftBean;
import com.example.work.bean.keep.OneKeyGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频数据
 */
public class AVChatInfoBean implements Parcelable {
    public String charge_tip;
    public int snapshot_report;//快照上报是否开启（1开启，0关闭）
    public IMUserInfo target_user;
    public String tip_text;
    public String video_flag;
    public String video_scene;// 页面数据来源场景字段(CHAT_PAGE/VIDEO_TAB/AUDIO_AUTO_MATCH)
    /**
     * Each inner list holds integers; the whole nested ArrayList is written with writeSerializable
     * and read back with an unchecked cast.
     */
    public ArrayList<ArrayList<Integer>> snapshot_report_policy;//快照上报计划
    public HighLightTextBean discount_tip;//折扣相关提示
    public int first_heart_beat_seconds;//首次心跳
    /**
     * The default of 30 applies only to the no-argument constructor; the Parcel constructor always
     * overwrites it with the parcelled value.
     */
    public int heart_beat_interval = 30;
    public RecordConfigBean record_config;//开始录制时间、结束录制时间
    public boolean auto_accept; //自动接听
    public String join_room_token;
    public int reward_count_down_seconds; //随机红包定时器（0s关闭）
    public RemindTipBean remind_tip;
    public String bg_img_url;
    public String bg_video_url;
    public boolean show_charge_dialog;//	主播的限时折扣结束, 是否显示充值提示
    public ConversationTopicBean conversation_topic;//会话话题对象，返回为null时表示无会话话题
    public String hang_up_tip;//音视频聊天挂断时的通用提示文案
    public String media_version_type;// audio/aido/video	音视频服务类型
    public String agora_rtc_token;
    public boolean caller;// 是否拨出方
    public OneKeyGiftBean one_key_gift;//一键礼包
    public int support_close_camera;//是否支持关闭摄像头（1支持，0不支持）
    /**
     * Parcelled with inverted bytes, 0 for true and 1 for false, and the read side matches this,
     * so the round trip keeps the value.
     */
    public boolean enableLocalVideo = true;//是否使用本地视频
    public CouplesSpaceBean cp_space;//CP对端信息
    public int direct_call_retry_match_delay_seconds;//ANCHOR_FUNC_DIRECT_CALL类型时，未接通后重试接口调用周期
    public String match_text;
    public AvChatGameInfoBean video_game_info;// 音视频游戏互动配置
    public HighLightTextBean profile_guide_tip;
    public ArrayList<ArrayList<Integer>> face_report_policy;//匹配时人脸识别次数上报策略

    public AVChatInfoBean() {
    }

    /**
     * Every read must follow writeToParcel exactly, field for field and type for type; inserting,
     * removing or reordering one field on only one side shifts every later value.
     */
    public AVChatInfoBean(Parcel in) {
        charge_tip = in.readString();
        snapshot_report = in.readInt();
        target_user = in.readParcelable(IMUserInfo.class.getClassLoader());
        tip_text = in.readString();
        video_flag = in.readString();
        video_scene = in.readString();
        snapshot_report_policy = (ArrayList) in.readSerializable();
        discount_tip = in.readParcelable(HighLightTextBean.class.getClassLoader());
        first_heart_beat_seconds = in.readInt();
        heart_beat_interval = in.readInt();
        record_config = in.readParcelable(RecordConfigBean.class.getClassLoader());
        // Booleans travel as one byte, and any nonzero byte reads as true.
        auto_accept = in.readByte() != 0;
        join_room_token = in.readString();
        reward_count_down_seconds = in.readInt();
        remind_tip = in.readParcelable(RemindTipBean.class.getClassLoader());
        bg_img_url = in.readString();
        bg_video_url = in.readString();
        show_charge_dialog = in.readByte() != 0;
        conversation_topic = in.readParcelable(ConversationTopicBean.class.getClassLoader());
        hang_up_tip = in.readString();
        media_version_type = in.readString();
        agora_rtc_token = in.readString();
        caller = in.readByte() != 0;
        one_key_gift = in.readParcelable(OneKeyGiftBean.class.getClassLoader());
        support_close_camera = in.readInt();
        // Reads 0 as true, the mirror of the inverted write in writeToParcel.
        enableLocalVideo = in.readByte() == 0;
        cp_space = in.readParcelable(CouplesSpaceBean.class.getClassLoader());
        direct_call_retry_match_delay_seconds = in.readInt();
        match_text = in.readString();
        video_game_info = in.readParcelable(AvChatGameInfoBean.class.getClassLoader());
        profile_guide_tip = in.readParcelable(HighLightTextBean.class.getClassLoader());
        face_report_policy = (ArrayList) in.readSerializable();
    }


    public static final Creator<AVChatInfoBean> CREATOR = new Creator<AVChatInfoBean>() {
        @Override
        public AVChatInfoBean createFromParcel(Parcel in) {
            return new AVChatInfoBean(in);
        }

        @Override
        public AVChatInfoBean[] newArray(int size) {
            return new AVChatInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(charge_tip);
        dest.writeInt(snapshot_report);
        dest.writeParcelable(target_user, flags);
        dest.writeString(tip_text);
        dest.writeString(video_flag);
        dest.writeString(video_scene);
        dest.writeSerializable(snapshot_report_policy);
        dest.writeParcelable(discount_tip, flags);
        dest.writeInt(first_heart_beat_seconds);
        dest.writeInt(heart_beat_interval);
        dest.writeParcelable(record_config, flags);
        dest.writeByte((byte) (auto_accept ? 1 : 0));
        dest.writeString(join_room_token);
        dest.writeInt(reward_count_down_seconds);
        dest.writeParcelable(remind_tip, flags);
        dest.writeString(bg_img_url);
        dest.writeString(bg_video_url);
        dest.writeByte((byte) (show_charge_dialog ? 1 : 0));
        dest.writeParcelable(conversation_topic, flags);
        dest.writeString(hang_up_tip);
        dest.writeString(media_version_type);
        dest.writeString(agora_rtc_token);
        dest.writeByte((byte) (caller ? 1 : 0));
        dest.writeParcelable(one_key_gift, flags);
        dest.writeInt(support_close_camera);
        dest.writeByte((byte) (enableLocalVideo ? 0 : 1));
        dest.writeParcelable(cp_space, flags);
        dest.writeInt(direct_call_retry_match_delay_seconds);
        dest.writeString(match_text);
        dest.writeParcelable(video_game_info, flags);
        dest.writeParcelable(profile_guide_tip, flags);
        dest.writeSerializable(face_report_policy);
    }

    /**
     * Returns the video label when isVideoScene holds, else the audio label when isAudioScene
     * holds, else an empty string, which also covers a null or empty scene. Example: CHAT_PAGE
     * gives the video label and MEETING_TAB_AUDIO gives the audio label.
     */
    public String getChatSceneStr() {
        if (isVideoScene()) {
            return "视频";
        } else if (isAudioScene()) {
            return "语音";
        }
        return "";
    }

    /**
     * True only when a one-key gift exists and its gift list is non-null and non-empty; a gift
     * object with an empty list counts as none.
     */
    public boolean hasOneKeyGift() {
        boolean res = false;
        if (one_key_gift != null) {
            List<GiftBean> giftBeans = one_key_gift.gift_list;
            if (giftBeans != null && giftBeans.size() > 0) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Empty or null scenes give false. The suffix test already covers every listed name ending in
     * AUDIO; AUDIO_AUTO_MATCH is the one listed name it does not cover, so removing it from the
     * list would change the result.
     */
    public boolean isAudioScene() {
        return !TextUtils.isEmpty(video_scene) &&
                ("AUDIO_AUTO_MATCH".equals(video_scene)
                        || "CHAT_PAGE_AUDIO".equals(video_scene)
                        || "MEETING_TAB_AUDIO".equals(video_scene)
                        || "MATCH_DIRECT_AUDIO".equals(video_scene)
                        || "FEMALE_CALL_BACK_AUDIO".equals(video_scene)
                        || "RECORD_LIST_AUDIO".equals(video_scene)
                        || video_scene.endsWith("AUDIO"));
    }

    public boolean isCpMode() {
        return cp_space != null;
    }

    /**
     * Calls equals on the constants, so a null scene returns false without a separate check.
     */
    public boolean isMatchScene() {
        return "VIDEO_AUTO_MATCH".equals(video_scene)
                || "AUDIO_AUTO_MATCH".equals(video_scene);
    }

    /**
     * Only the value 1 enables it; 0 and any other number mean unsupported.
     */
    public boolean isSupportCloseCamera() {
        return support_close_camera == 1;
    }

    /**
     * As in isAudioScene, the suffix test covers the names ending in VIDEO, leaving CHAT_PAGE,
     * VIDEO_TAB and VIDEO_AUTO_MATCH as the entries that need their own equality checks.
     */
    public boolean isVideoScene() {
        return !TextUtils.isEmpty(video_scene) &&
                ("CHAT_PAGE".equals(video_scene)
                        || "VIDEO_TAB".equals(video_scene)
                        || "VIDEO_AUTO_MATCH".equals(video_scene)
                        || "MATCH_DIRECT_VIDEO".equals(video_scene)
                        || "FEMALE_CALL_BACK_VIDEO".equals(video_scene)
                        || "RECORD_LIST_VIDEO".equals(video_scene)
                        || video_scene.endsWith("VIDEO"));
    }
}
