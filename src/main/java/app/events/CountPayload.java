package app.events;

public class CountPayload {

    public int count;

    public CountPayload(int count) {
        this.count = count;
    }

    public CountPayload() {
    }
}
