/*
 * Carries one video invite entrance bean in a public field that callers can change.
 */
package app.events;

import cn.lannenia.maybe.bean.VideoInviteEntranceBean;

public class VideoInviteEntrancePayload {

    public VideoInviteEntranceBean entrance;

    public VideoInviteEntrancePayload(VideoInviteEntranceBean entrance) {
        this.entrance = entrance;
    }
}
