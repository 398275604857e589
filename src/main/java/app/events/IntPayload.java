/*
 * Carries a single int code, set once through the constructor.
 */
package app.events;

public class IntPayload {

    public int code;

    public IntPayload(int code) {
        this.code = code;
    }
}
