/*
 * Pairs an InvitedEventBean with whether the invitation is incoming and whether it was accepted.
 * It also forwards three of the bean's values, with defaults when no bean is held.
 */
package im.model;

import cn.lannenia.im.bean.keep.InvitedEventBean;

public class InvitedEventHolder {
    public InvitedEventBean invitedEvent;
    public boolean incoming;
    public boolean accepted;

    /**
     * Shorthand for the three-argument form with accepted set to false.
     */
    public InvitedEventHolder(InvitedEventBean invitedEvent, boolean incoming) {
        this.invitedEvent = invitedEvent;
        this.incoming = incoming;
        this.accepted = false;
    }
    public InvitedEventHolder(InvitedEventBean invitedEvent, boolean incoming, boolean accepted) {
        this.invitedEvent = invitedEvent;
        this.incoming = incoming;
        this.accepted = accepted;
    }

    /**
     * Returns 0 when invitedEvent is null, and the two string getters below return an empty string
     * in the same case, so callers need no null check.
     */
    public int getChatType(){
        if (invitedEvent != null){
            return invitedEvent.getChatType();
        }
        return 0;
    }
    public InvitedEventBean getInvitedEvent(){
        return invitedEvent;
    }
    public String getSuccessType(){
        if (invitedEvent != null){
            return invitedEvent.getSuccessType();
        }
        return "";
    }
    public String getVideoFlag(){
        if (invitedEvent != null){
            return invitedEvent.getVideoFlag();
        }
        return "";
    }
}
