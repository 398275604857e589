/*
 * Carries the new auto pick-up switch state in its enabled field.
 */
package app.events;

public class AutoPickUpSwitchPayload {
    public boolean enabled = false;

    public AutoPickUpSwitchPayload(boolean enabled) {
        this.enabled = enabled;
    }
}
