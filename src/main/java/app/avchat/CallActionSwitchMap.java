/*
 * Declares an empty final class with no members or behavior.
 */
package app.avchat;

public final class CallActionSwitchMap {

}
