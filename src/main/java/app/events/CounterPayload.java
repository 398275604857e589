package app.events;

public class CounterPayload {
    public int count;

    public CounterPayload(int count) {
        this.count = count;
    }
}
