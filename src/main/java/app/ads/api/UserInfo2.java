package app.ads.api;

public interface UserInfo2 {
    long getUserId();

    String getNickname();

    boolean isVerified();

    String getAvatar();
}
