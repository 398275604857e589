package app.events;

public class EnabledPayload {
    public boolean enabled = false;

    public EnabledPayload(boolean enabled) {
        this.enabled = enabled;
    }
}
