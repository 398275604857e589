/*
 * Carries the gift wall lit count as a single int field.
 */
package app.events;

public class GiftWallLitCountPayload {
    public int count;

    public GiftWallLitCountPayload(int count) {
        this.count = count;
    }
}
