package app.im.helper;

/**
 * The end of an RTM login that RtmHelper started.
 */
public interface RtmLoginListener {
    void onSuccess();

    void onFailure();
}
