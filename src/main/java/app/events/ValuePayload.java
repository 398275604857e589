package app.events;

public class ValuePayload {

    public int value;

    public ValuePayload(long id, int value, String label) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
