/*
 * Pairs a long room id with a LantaRen group info bean, both public and settable.
 */
package app.events;

import cn.lannenia.im.bean.keep.GroupLantaRenInfoBean;

public class LantaRenInfoPayload {

    public long roomId;
    public GroupLantaRenInfoBean roomInfo;

    public LantaRenInfoPayload(long roomId, GroupLantaRenInfoBean roomInfo) {
        this.roomId = roomId;
        this.roomInfo = roomInfo;
    }
}
