/*
 * Bundles one long value with two independent boolean flags, all set together by the single
 * constructor.
 */
package app.events;

public class DurationFlagsPayload {

    public long value;
    public boolean firstFlag;
    public boolean secondFlag;

    public DurationFlagsPayload(long value, boolean firstFlag, boolean secondFlag) {
        this.value = value;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
