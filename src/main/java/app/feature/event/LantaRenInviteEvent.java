/*
 * Carries the LantaRenUser of an invite in its public invite field.
 */
package app.feature.event;

import cn.lannenia.im.lantaren.model.LantaRenUser;

public class LantaRenInviteEvent {

    public LantaRenUser invite;

    public LantaRenInviteEvent(LantaRenUser invite) {
        this.invite = invite;
    }
}
