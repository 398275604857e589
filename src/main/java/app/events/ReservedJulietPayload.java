/*
 * Declares an empty class with no fields or methods; instances carry only their type.
 */
package app.events;

public class ReservedJulietPayload {
}
