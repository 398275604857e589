/*
 * Carries the one-key login result value, readable through the field or getValue.
 */
package app.events;

public class OneKeyLoginResultPayload {

    public int value;

    public OneKeyLoginResultPayload(long id, int value, String label) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
