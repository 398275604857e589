package app.events;

public class IdPayload {

    public long id;

    public IdPayload(long id) {
        this.id = id;
    }
}
