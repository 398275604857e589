/*
 * Pairs a boolean with a long and has no constructor, so both start at false and 0.
 */
package app.events;

public class FlagTimePayload {
    public boolean flag;
    public long time;
}
