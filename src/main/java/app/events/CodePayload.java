package app.events;

public class CodePayload {

    public int code;

    public CodePayload(int code) {
        this.code = code;
    }
}
