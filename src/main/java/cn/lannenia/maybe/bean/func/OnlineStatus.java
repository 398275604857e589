/*
 * Wraps a user's online status code and its display text.
 */
package cn.lannenia.maybe.bean.func;

import android.text.TextUtils;

/**
 * des:在线状态
 */
public class OnlineStatus {
    public String online_status;
    public String online_status_desc;

    /**
     * TextUtils.equals returns false when online_status is null, so a missing status never counts
     * as chatting.
     */
    public boolean isAVChatting() {
        return TextUtils.equals(online_status, "LIVING");
    }

    public String getOnlineStatus() {
        return online_status;
    }

    public String getOnlineStatusDesc() {
        return online_status_desc;
    }
}
