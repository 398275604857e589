/*
 * Builds a flat call-message record from an AVChatInfoBean. The constructor maps the call's scene
 * string to a chat-type constant. It then copies the video flag, the target user's avatar,
 * nickname, uid and IM account, the video-scene flag and the recording config. An exception while
 * reading the source is caught and printed, so fields not yet assigned keep their defaults.
 */
package cn.lannenia.maybe.bean;

import android.text.TextUtils;

import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.bean.keep.RecordConfigBean;

public class AVChatExtraMessage {
    // 私聊
    public static final int CHAT_TYPE_FRIEND = 3;
    // 主动匹配
    public static final int CHAT_TYPE_MATCH = 1;
    // 被动配对
    public static final int CHAT_TYPE_PASSIVE_MATCH = 2;

    /**
     * The constructor never assigns CHAT_TYPE_PASSIVE_MATCH, and an empty or unmatched scene
     * leaves this at 0.
     */
    public int chatType;
    public String avatar;
    public String nick;
    // 是否是视频
    public boolean isVideo;
    public long uid;
    public String account;
    public String videoFlag;
    public String content;
    /**
     * 匹配成功类型
     */
    public String successType;
    public RecordConfigBean record_config;

    public AVChatExtraMessage(AVChatInfoBean chatInfoBean) {
        try {
            String videoScene = chatInfoBean.video_scene;
            // Besides the listed names, any scene ending in VIDEO or AUDIO counts as a private
            // call; for example, an unlisted "X_AUDIO" gives CHAT_TYPE_FRIEND. VIDEO_AUTO_MATCH
            // ends in MATCH, so it falls through to the next branch.
            if (!TextUtils.isEmpty(videoScene) && (TextUtils.equals(videoScene, "CHAT_PAGE")
                            || TextUtils.equals(videoScene, "VIDEO_TAB")
                            || TextUtils.equals(videoScene, "CHAT_PAGE_AUDIO")
                            || TextUtils.equals(videoScene, "MEETING_TAB_AUDIO")
                            || TextUtils.equals(videoScene, "MATCH_DIRECT_VIDEO")
                            || TextUtils.equals(videoScene, "MATCH_DIRECT_AUDIO")
                            || TextUtils.equals(videoScene, "FEMALE_CALL_BACK_VIDEO")
                            || TextUtils.equals(videoScene, "FEMALE_CALL_BACK_AUDIO")
                            || TextUtils.equals(videoScene, "RECORD_LIST_VIDEO")
                            || TextUtils.equals(videoScene, "RECORD_LIST_AUDIO") || videoScene.endsWith("VIDEO")
                            || videoScene.endsWith("AUDIO"))) {
                // 私聊通话
                chatType = CHAT_TYPE_FRIEND;
            } else if (TextUtils.equals(videoScene, "VIDEO_AUTO_MATCH")
                    || TextUtils.equals(videoScene, "AUDIO_AUTO_MATCH")) {
                // 主动配对
                chatType = CHAT_TYPE_MATCH;
            }

            videoFlag = chatInfoBean.video_flag;
            // target_user and its im_account are read without null checks, so a null one jumps to
            // the catch with videoFlag already copied and the later fields unset.
            avatar = chatInfoBean.target_user.avatar;
            nick = chatInfoBean.target_user.nick_name;
            uid = chatInfoBean.target_user.uid;
            account = chatInfoBean.target_user.im_account.accid;
            isVideo = chatInfoBean.isVideoScene();
            record_config = chatInfoBean.record_config;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
