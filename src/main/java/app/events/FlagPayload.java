/*
 * Carries one boolean; the no-argument constructor delegates with false.
 */
package app.events;

public class FlagPayload {
    public boolean flag;

    public FlagPayload(boolean flag) {
        this.flag = flag;
    }
    public FlagPayload() {
        this(false);
    }
}
