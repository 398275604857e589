/*
 * Has no fields; VipChangedEvent extends it, so listeners for this type receive that too.
 */
package app.events;

public class VipUnlockedPayload {
}
