/*
 * Carries the diamond balance as a single int in the diamonds field.
 */
package app.events;

public class DiamondBalancePayload {

    public int diamonds;

    public DiamondBalancePayload(int diamonds) {
        this.diamonds = diamonds;
    }
}
