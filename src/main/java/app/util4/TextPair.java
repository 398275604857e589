/*
 * Holds one CharSequence, taken from the constructor's first argument.
 */
package app.util4;

public class TextPair {
    public CharSequence first;

    public TextPair(CharSequence first, CharSequence second) {
        this.first = first;
    }
}
