/*
 * Has no fields, so instances carry only their type; constructing one needs a boolean.
 */
package app.events;

public class BooleanCtorPayload {
    public BooleanCtorPayload(boolean enabled) {}
}
