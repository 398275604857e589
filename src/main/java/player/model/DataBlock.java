/*
 * Mutable holder for a payload and its related metadata.
 */
package player.model;

public class DataBlock {
    public String host;
    public String path;
    public byte[] payload;
    public int size;
    public String token;
    public int type;
    public String name;
}
