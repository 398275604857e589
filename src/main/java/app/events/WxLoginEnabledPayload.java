/*
 * Carries whether Wx login is enabled as a single boolean flag.
 */
package app.events;

public class WxLoginEnabledPayload {

    public boolean flag;

    public WxLoginEnabledPayload(boolean flag) {
        this.flag = flag;
    }
}
