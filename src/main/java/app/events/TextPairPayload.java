/*
 * Pairs a primary and a secondary String, both public and set together by the constructor.
 */
package app.events;

public class TextPairPayload {

    public String primaryText;
    public String secondaryText;

    public TextPairPayload(String primaryText, String secondaryText) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
