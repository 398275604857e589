package app.events;

public class TimePayload {

    public long time;

    public TimePayload(long time) {
        this.time = time;
    }
}
