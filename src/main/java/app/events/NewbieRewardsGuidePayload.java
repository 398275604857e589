/*
 * Carries one newbie rewards task guide object in a public field that callers can change.
 */
package app.events;

import cn.lannenia.maybe.bean.NewbieRewardsTaskGuide;

public class NewbieRewardsGuidePayload {

    public NewbieRewardsTaskGuide guide;

    public NewbieRewardsGuidePayload(NewbieRewardsTaskGuide guide) {
        this.guide = guide;
    }
}
