/*
 * Bundles an int count with a boolean flag, both public and settable.
 */
package app.events;

public class CountFlagPayload {
    public int count;
    public boolean enabled;

    public CountFlagPayload(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }
}
