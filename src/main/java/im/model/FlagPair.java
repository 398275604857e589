/*
 * Carries two independent booleans, enabled and active, set together at construction.
 */
package im.model;

public class FlagPair {
    public boolean enabled;
    public boolean active;

    public FlagPair(boolean enabled, boolean active) {
        this.enabled = enabled;
        this.active = active;
    }
}
