/*
 * Pairs a long time with a boolean flag, both public and settable.
 */
package app.events;

public class TimeAndFlagPayload {

    public long time;
    public boolean flag;

    public TimeAndFlagPayload(long time, boolean flag) {
        this.time = time;
        this.flag = flag;
    }
}
