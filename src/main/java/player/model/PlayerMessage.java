/*
 * Carries a PlayerError and a DataBlock; either may be null.
 */
package player.model;

public class PlayerMessage {

    public PlayerError error;
    public DataBlock data;
}
