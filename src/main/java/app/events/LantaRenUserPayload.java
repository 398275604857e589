/*
 * Carries one LantaRenUser object in a public field that callers can change.
 */
package app.events;

import cn.lannenia.im.lantaren.model.LantaRenUser;

public class LantaRenUserPayload {
    public LantaRenUser user;

    public LantaRenUserPayload(LantaRenUser user) {
        this.user = user;
    }
}
