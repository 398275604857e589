/*
 * Declares an empty final class with no fields or methods in the call action package.
 */
package app.call.action;

public final class CallActionSwitchMap {
}
