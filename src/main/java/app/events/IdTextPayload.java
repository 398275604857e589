/*
 * Pairs a long id with a String text, both public and settable.
 */
package app.events;

public class IdTextPayload {
    public long id;
    public String text;

    public IdTextPayload(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
