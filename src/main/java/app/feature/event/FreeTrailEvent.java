/*
 * Has no fields; OpenChargeDialogEvent extends it, so listeners for this type receive that too.
 */
package app.feature.event;

public class FreeTrailEvent {
}
