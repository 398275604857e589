/*
 * Pairs a list of users already chatted with and a list of texts, with a check for whether there
 * is anything to show.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

public class ChattedPickUpUserResult {
    public List<ChattedUserInfo> user_infos;
    public List<String> text_infos;

    /**
     * Empty if either list is null or empty, so both must have items for false; for example, three
     * users with no texts still counts as empty.
     */
    public boolean isEmpty() {
        return user_infos == null || user_infos.isEmpty() || text_infos == null || text_infos.isEmpty();
    }

    public static class ChattedUserInfo extends UserInfo {
        //是否已经邀请过对方了
        public boolean hasPickUp;
        //亲密度
        public double intimacy;
    }
}
