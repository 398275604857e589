/*
 * Carries the uid of the user whose like state changed; LikeStatusChanged extends it.
 */
package app.events;

public class LikeStatusPayload {

    public long uid;

    public LikeStatusPayload(long uid, boolean like) {
        this.uid = uid;
    }
}
