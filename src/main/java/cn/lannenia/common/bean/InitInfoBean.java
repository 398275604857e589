/*
 * Startup configuration data: a flat set of settings plus nested holders for costs, IM, shake,
 * intimacy thresholds and report scene lists, with an interface of report scene names. Some fields
 * carry defaults for when no value is assigned, such as the 50000 distance limit and the two
 * intimacy thresholds. Object fields such as cost, im, shake and snapshot stay null until set. The
 * top class and each nested class are marked @Keep, so code shrinking keeps them and their names.
 */
package cn.lannenia.common.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InitInfoBean {
    /**
     * String constants naming report scenes. Interface fields are implicitly public static final,
     * so each one is a compile-time constant.
     */
    public static interface ReportScenes {
        String SCENES_TREND_COMMENT = "Comment";
        String SCENES_TREND = "Trend";
        String SCENES_USER = "User";
        String SCENES_VOICE_ROOM = "LantaRen";
        String SCENES_VIDEO_CHAT = "VideoChat";
        String SCENES_AUDIO_CHAT = "AudioChat";
        String SCENES_CHAT_MSG = "ChatMsg";
    }

    @Keep
    public static class Cost {
        public int unlock_trend_cost;
        public int unlock_user_pic_cost;
    }

    @Keep
    public static class IMConfig {
        public String img_prefix = "http://img.example/";
    }

    @Keep
    public static class ShakeConfig {
        /**
         * show_time : 0, 0 代表一直显示
         * delay_time : 0 距离唤醒app延迟时间，单位毫秒，0代表立即展示
         */
        public String title;
        public String desc;
        public String icon;
        public int show_time;
        public int delay_time;

    }

    @Keep
    public static class ReportSceneTypeBean {
        /**
         * Each scene has its own list of report types, and each list stays null until assigned.
         */
        public List<ReportTypeBean> voice_room_scenes;
        public List<ReportTypeBean> video_scenes;
        public List<ReportTypeBean> voice_scenes;
        public List<ReportTypeBean> post_scenes;
        public List<ReportTypeBean> common_scenes;
    }

    @Keep
    public static class IntimacyInitBean {
        /**
         * best_friend_threshold: 闺蜜对应的intimacy阈值
         */
        public float best_friend_threshold = 3.0f;

        /**
         * 聊天页面显示亲密度值的阈值
         */
        public float chat_page_intimacy_view_threshold = 1.0f;
    }

    @Keep
    public static class ReportTypeBean {
        public long id;
        public String name;

        @Keep
        public ReportTypeBean(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public String pay_channel;
    public int use_beauty;
    public String use_beauty_tips;
    public Cost cost;
    public IntimacyInitBean intimacy;
    public int visible_voice_room_tab;
    /**
     * 语音房 tab is_update_status
     * 1 需要去更新,0 不需要更新
     */
    public int voice_room_tab_status;
    /**
     * 消息列表，距离最大限制值
     */
    public int msg_tab_distance_limit = 50000;
    /**
     * 0 未开启， 1 开启
     */
    public int face_verify_switcher = 0;
    public List<String> third_login_types;
    public IMConfig im;

    public boolean hide_all_video_entrance;

    /**
     * 分享链接到社交媒体的拼接类型
     */
    public String share_type;
    public ReportSceneTypeBean scenes_report_type;
    public long recommend_last_req_time;

    public int guide_close_times;

    /**
     * 摇一摇配置
     */
    public ShakeConfig shake;

    public String bind_phone_tip = "";
    public String close_friend_icon = "";

    /**
     * 聊天室快照策略配置
     */
    public SnapshotStrategy snapshot;

    /**
     * 是否自动同意隐私协议
     */
    public boolean auto_agree_protocol;

    public String shake_icon = "";

    public String pair_icon = "";
}
