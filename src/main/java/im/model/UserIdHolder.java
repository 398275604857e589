/*
 * Boxes one numeric user id as a mutable public long.
 */
package im.model;

public class UserIdHolder {
    public long userId;

    public UserIdHolder(long userId) {
        this.userId = userId;
    }
}
