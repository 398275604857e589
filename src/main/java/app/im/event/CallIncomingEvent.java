/*
 * A plain holder filled in one constructor call, with public, writable fields. The two string
 * getters read through to the invitation and return "" when it is null, so a missing invitation
 * gives no NullPointerException.
 */
package app.im.event;

import cn.lannenia.im.bean.keep.InvitedEventBean;

/**
 * An incoming call invitation, or its cancellation.
 */
public class CallIncomingEvent {

    public InvitedEventBean invitedEvent;
    public boolean video;
    public boolean cancelled;
    /** 1 when the call comes from a match. */
    public int source;

    public CallIncomingEvent(InvitedEventBean invitedEvent, boolean video, boolean cancelled, int source) {
        this.invitedEvent = invitedEvent;
        this.video = video;
        this.cancelled = cancelled;
        this.source = source;
    }

    public InvitedEventBean getInvitedEvent() {
        return invitedEvent;
    }

    public int getSource() {
        return source;
    }

    public String getSuccessType() {
        return invitedEvent != null ? invitedEvent.getSuccessType() : "";
    }

    public String getVideoFlag() {
        return invitedEvent != null ? invitedEvent.getVideoFlag() : "";
    }
}
