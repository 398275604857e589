/*
 * Pairs a long id with a String label, both public and settable.
 */
package app.events;

public class IdLabelPayload {

    public long id;
    public String label;

    public IdLabelPayload(long id, String label) {
        this.id = id;
        this.label = label;
    }
}
