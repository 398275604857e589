/*
 * Has no fields, so only its type tells listeners which event arrived.
 */
package app.events;

public class ShakeGuidePendingPayload {
}
