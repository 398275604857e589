/*
 * Carries one force flag, which its constructor always sets from the caller.
 */
package app.events;

public class CheckInPayload {
    public boolean force = false;

    public CheckInPayload(boolean force) {
        this.force = force;
    }
}
