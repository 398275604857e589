package app.events;

public class DelayPayload {
    public long delay;

    public DelayPayload(long delay) {
        this.delay = delay;
    }
}
