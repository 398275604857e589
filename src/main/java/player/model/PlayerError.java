/*
 * Error report that holds a message and whether it is fatal.
 */
package player.model;

public class PlayerError {
    public boolean fatal;
    public String message;
}
