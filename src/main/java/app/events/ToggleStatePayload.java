package app.events;

public class ToggleStatePayload {
    public boolean enabled = false;

    public ToggleStatePayload(boolean enabled) {
        this.enabled = enabled;
    }
}
