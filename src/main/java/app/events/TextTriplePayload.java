/*
 * Holds three public Strings and has no constructor, so each starts as null.
 */
package app.events;

public class TextTriplePayload {

    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
}
