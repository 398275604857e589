package app.events;

public class BooleanPayload {

    public boolean flag;

    public BooleanPayload(boolean flag) {
        this.flag = flag;
    }
}
