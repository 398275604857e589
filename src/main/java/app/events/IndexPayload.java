package app.events;

public class IndexPayload {

    public int index;

    public IndexPayload(int index) {
        this.index = index;
    }
}
