/*
 * Carries an intimacy count; the no-argument constructor leaves the count at zero.
 */
package app.events;

public class ShowIntimacyDialogPayload {

    public int count;

    public ShowIntimacyDialogPayload(int count) {
        this.count = count;
    }

    public ShowIntimacyDialogPayload() {
    }
}
