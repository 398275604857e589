/*
 * Carries one integer state, set when the event is built.
 */
package app.im.event;

public class LantaRenStateEvent {

    public int state;

    public LantaRenStateEvent(int state) {
        this.state = state;
    }
}
