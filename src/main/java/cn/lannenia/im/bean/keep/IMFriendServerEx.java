/*
 * Holds per-friend relationship data from the server and turns its numeric flags into booleans.
 * Both intimacy checks read their threshold from InitConfig on each call and multiply it by 100
 * before comparing, so results follow that config as it changes.
 */
package cn.lannenia.im.bean.keep;

import app.util2.InitConfig;

public class IMFriendServerEx {

    /**
     * 亲密度
     */
    public int intimacy_cnt;
    /**
     * 隐藏亲密度的时间
     */
    public long close_friend_end_time;
    /**
     * 结队的时间
     */
    public long pair_end_time;
    public long red_pack_uid;
    public long red_pack_end_time;
    /**
     * 是否互动    1：有    0：没有
     */
    public int interact;
    /**
     * 是否回复    1：已回复    0：未回复
     */
    public int reply = -1;
    public long shake;
    /**
     * 男性未回复的条数>100，连续3天都是0，则为当天回复了
     */
    public int male_not_reply = 0;
    /**
     * 女神打开该会话时，1：显示新会话；0：不展示
     */
    public int female_new_session = 0;

    public boolean isFemaleNewSession(boolean gender) {
        if (gender) {
            return female_new_session == 1;
        }
        return false;
    }

    /**
     * For example, a threshold of 1.5 requires intimacy_cnt of at least 150; isIntimacyFriend
     * works the same way with best_friend_threshold.
     */
    public boolean showIntimacy() {
        return (float) intimacy_cnt >= (float) 100 * InitConfig.getIntimacyInit().chat_page_intimacy_view_threshold;
    }

    public boolean isIntimacyFriend() {
        return (float) intimacy_cnt >= (float) 100 * InitConfig.getIntimacyInit().best_friend_threshold;
    }

    /**
     * When gender is true, only reply equal to 0 counts, so the default -1 gives false; otherwise
     * only male_not_reply equal to 2 counts.
     */
    public boolean isUnReply(boolean gender) {
        if (gender) {
            return reply == 0;
        }
        return male_not_reply == 2;
    }

    public boolean isInteract() {
        return interact > 0;
    }

    /**
     * True only for a matching uid while red_pack_end_time, in the same milliseconds as
     * System.currentTimeMillis, is still in the future.
     */
    public boolean isShowRedPack(long friendUid) {
        return friendUid == red_pack_uid && red_pack_end_time > System.currentTimeMillis();
    }
}
