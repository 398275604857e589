/*
 * Read-only view of a user: id, nickname, verified flag, avatar.
 */
package app.ads.api;

public interface CommandUserInfo {
    long getUserId();

    String getNickname();

    boolean isVerified();

    String getAvatar();
}
