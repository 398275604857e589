/*
 * Holder for a time, a url (initially empty), a ready flag and a count.
 */
package app.media.grid;

public class VideoInfo {
    public long time ;
    public String url = "";
    public boolean ready = false ;
    public int count = 0 ;
}
