/*
 * Wraps an Android Intent with a String label. The one-argument constructor delegates with an
 * empty label, so label is never null on that path.
 */
package app.events;

import android.content.Intent;

public class IntentPayload {

    public Intent intent;

    public String label;

    public IntentPayload(Intent intent) {
        this(intent, "");
    }

    public IntentPayload(Intent intent, String label) {
        this.intent = intent;
        this.label = label;
    }
}
