package player.model;

/**
 * Either field may be null, since nothing here sets them.
 */
public class PlayerMessage {

    public ErrorInfo2 error;
    public DataBlock data;
}
