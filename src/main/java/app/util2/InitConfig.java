/*
 * Caches the server's InitInfoBean as JSON in KvStore under one key and exposes typed getters over
 * it. Each getter reaches getInitInfo (hasWxLogin only when passed null), which parses the cached
 * JSON again on every call. When nothing is cached, each getter falls back to a fixed default, and
 * some also do when a nested part is missing. Values therefore reflect only what saveInitInfo last
 * stored, and passing it a null bean leaves the earlier cache in place.
 */
package app.util2;

import android.text.TextUtils;

import app.json.JsonUtils;

import cn.lannenia.common.bean.InitInfoBean;

import java.util.ArrayList;
import java.util.List;

public class InitConfig {

    public static void saveInitInfo(InitInfoBean infoBean) {
        if (null == infoBean) {
            return;
        }
        // The whole bean is serialized, and the string replaces any earlier cache under the same
        // key.
        String json = JsonUtils.toJson(infoBean);

        KvStore.putString("INIT_INFO_CACHE", json);
    }

    /**
     * 是否包含微信登录
     */
    public static boolean hasWxLogin(InitInfoBean initInfoBean) {
        // A null argument means the cached bean is read. With nothing cached or no login types,
        // the result is false.
        if (null == initInfoBean) {
            initInfoBean = getInitInfo();
        }
        if (null != initInfoBean && initInfoBean.third_login_types != null) {
            for (String item : initInfoBean.third_login_types) {
                // TextUtils.equals is an exact, case-sensitive match, and a null entry simply
                // fails it.
                if (TextUtils.equals(item, "WX")) {
                    return true;
                }
            }
        }
        return false;
    }


    public static String getImPrefix() {
        InitInfoBean infoBean = getInitInfo();
        // Falls back to the built-in prefix when the bean, its im part, or img_prefix is missing
        // or empty.
        if (infoBean != null && infoBean.im != null && !TextUtils.isEmpty(infoBean.im.img_prefix)) {
            return infoBean.im.img_prefix;
        } else {
            return "http://img-cdn.example/";
        }

    }

    public static InitInfoBean getInitInfo() {
        String json = KvStore.getString("INIT_INFO_CACHE");
        // Empty or missing JSON yields null. Since the JSON is parsed anew on each call, every
        // getter below costs one parse.
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.fromJson(json, InitInfoBean.class);
        } else {
            return null;
        }
    }

    public static InitInfoBean.IntimacyInitBean getIntimacyInit() {
        // The default object is built up front and returned whenever the cache or its intimacy
        // part is missing, so the result is never null.
        InitInfoBean.IntimacyInitBean def = new InitInfoBean.IntimacyInitBean();
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return def;
        }
        if (initInfoBean.intimacy == null) {
            return def;
        }

        return initInfoBean.intimacy;
    }

    public static int getMsgTabDistanceLimit() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            // The default applies only when nothing is cached; a cached bean's value is returned
            // unchanged.
            return 50000;
        }
        return initInfoBean.msg_tab_distance_limit;
    }

    public static String getPairIcon() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            // The empty string is returned only when no bean is cached; otherwise the bean's own
            // pair_icon comes back as stored.
            return "";
        }
        return initInfoBean.pair_icon;
    }


    public static long getRecommendLastReqTime() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            // Default is 60 * 60 * 3 = 10800; the L suffix makes the product a long.
            return 60 * 60 * 3L;
        }
        return initInfoBean.recommend_last_req_time;
    }

    public static InitInfoBean.ShakeConfig getShakeConfig() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            // Unlike most getters here, this returns null without a cache, so callers must check
            // the result.
            return null;
        }
        return initInfoBean.shake;
    }

    public static String getShakeIcon() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return "";
        }
        return initInfoBean.shake_icon;
    }

    public static String getShareType() {
        InitInfoBean initInfoBean = getInitInfo();
        // Falls back to "sdk" both when nothing is cached and when the cached share_type is null
        // or empty.
        String shareType = null;
        if (null != initInfoBean) {
            shareType = initInfoBean.share_type;
        }
        if (TextUtils.isEmpty(shareType)) {
            shareType = "sdk";
        }
        return shareType;
    }

    public static int getUnlockTrendCost() {
        InitInfoBean initInfoBean = getInitInfo();
        // Returns 0 both without a cache and when the cost part is missing.
        if (initInfoBean != null && initInfoBean.cost != null) {
            return initInfoBean.cost.unlock_trend_cost;
        } else {
            return 0;
        }
    }

    public static int getUnlockUserPicCost() {
        InitInfoBean initInfoBean = getInitInfo();
        // Returns 0 both without a cache and when the cost part is missing.
        if (initInfoBean != null && initInfoBean.cost != null) {
            return initInfoBean.cost.unlock_user_pic_cost;
        } else {
            return 0;
        }
    }

    public static String getUseBeautyTips() {
        InitInfoBean initInfoBean = getInitInfo();
        if (initInfoBean != null) {
            return initInfoBean.use_beauty_tips;
        } else {
            return "";
        }
    }

    public static boolean isAlipayEnabled() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            // With nothing cached, this channel counts as enabled. With a cached bean, an empty
            // pay_channel disables it; otherwise it is a substring test, so "alipay,wx" enables
            // both channels.
            return true;
        }
        String payChannel = initInfoBean.pay_channel;
        if (!TextUtils.isEmpty(payChannel)) {
            return payChannel.contains("alipay");
        }

        return false;
    }

    public static boolean isWxPayEnabled() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return true;
        }
        String payChannel = initInfoBean.pay_channel;
        if (!TextUtils.isEmpty(payChannel)) {
            // This is a plain substring test, so any pay_channel string containing wx turns it on.
            return payChannel.contains("wx");
        }

        return false;
    }

    public static boolean isHideAllVideoEntrance() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return false;
        }
        return initInfoBean.hide_all_video_entrance;
    }

    /**
     * 是否自动同意协议
     */
    public static boolean isAutoAgreeProtocol() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return false;
        }
        return initInfoBean.auto_agree_protocol;
    }


    public static boolean isFaceVerifyOn() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return false;
        }
        // Only the value 1 turns this on; any other number, for example 2, means off.
        return initInfoBean.face_verify_switcher == 1;
    }

    public static boolean isLantaRenTabVisible() {
        InitInfoBean initInfoBean = getInitInfo();
        if (null == initInfoBean) {
            return false;
        }
        // Only the value 1 makes the tab visible, and with no cache the tab is hidden.
        return initInfoBean.visible_voice_room_tab == 1;
    }


    /**
     * 是否包含微信登录
     */
    public static boolean isWxLoginEnabled() {
        return hasWxLogin(null);
    }

    public static boolean isUseBeauty() {
        InitInfoBean initInfoBean = getInitInfo();
        // True only when a bean is cached and use_beauty is exactly 1.
        return initInfoBean != null && initInfoBean.use_beauty == 1;
    }

    public static List<InitInfoBean.ReportTypeBean> getReportTypes(String type) {
        InitInfoBean initInfoBean = getInitInfo();
        // A null type becomes the empty string because switching on a null String throws
        // NullPointerException; the empty string then takes the default branch.
        String reportType = type == null ? "" : type;

        List<InitInfoBean.ReportTypeBean> reportTypes = null;
        if (initInfoBean != null && initInfoBean.scenes_report_type != null) {
            // Matching is exact and case-sensitive, and any unknown type uses common_scenes.
            switch (reportType) {
                case "Trend":
                    reportTypes = initInfoBean.scenes_report_type.post_scenes;
                    break;
                case "VideoChat":
                    reportTypes = initInfoBean.scenes_report_type.video_scenes;
                    break;
                case "AudioChat":
                    reportTypes = initInfoBean.scenes_report_type.voice_scenes;
                    break;
                case "LantaRen":
                    reportTypes = initInfoBean.scenes_report_type.voice_room_scenes;
                    break;
                default:
                    reportTypes = initInfoBean.scenes_report_type.common_scenes;
            }
        }

        // Also reached when the chosen scene list itself is null; an empty but non-null list from
        // the server is returned as it is.
        if (reportTypes == null) {
            reportTypes = new ArrayList<>();
            // The built-in list holds six reasons with ids 1 to 6 and is used whenever no server
            // list is available.
            reportTypes.add(new InitInfoBean.ReportTypeBean(1L, "裸露身体"));
            reportTypes.add(new InitInfoBean.ReportTypeBean(2L, "言语暴力"));
            reportTypes.add(new InitInfoBean.ReportTypeBean(3L, "违规昵称"));
            reportTypes.add(new InitInfoBean.ReportTypeBean(4L, "虚假性别"));
            reportTypes.add(new InitInfoBean.ReportTypeBean(5L, "违法行为"));
            reportTypes.add(new InitInfoBean.ReportTypeBean(6L, "广告推销"));
        }

        return reportTypes;
    }


    public static String getCloseFriendIcon() {
        InitInfoBean initInfoBean = getInitInfo();
        // The empty string is returned only when no bean is cached; otherwise the field comes back
        // as stored.
        if (initInfoBean == null) {
            return "";
        }
        return initInfoBean.close_friend_icon;
    }

    public static String getBindPhoneTip() {
        InitInfoBean initInfoBean = getInitInfo();
        // The empty string is returned only when no bean is cached; otherwise bind_phone_tip comes
        // back as stored.
        if (initInfoBean == null) {
            return "";
        }
        return initInfoBean.bind_phone_tip;
    }
}
