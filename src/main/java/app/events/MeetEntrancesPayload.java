/*
 * Carries a list of meet room entrance beans, stored by reference exactly as the caller passes it.
 */
package app.events;

import cn.lannenia.maybe.bean.MeetRoomEntranceBean;

import java.util.List;

public class MeetEntrancesPayload {

    public List<MeetRoomEntranceBean> entrances;

    public MeetEntrancesPayload(List<MeetRoomEntranceBean> entrances) {
        this.entrances = entrances;
    }
}
