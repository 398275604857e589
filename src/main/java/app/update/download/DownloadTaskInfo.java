/*
 * Holds the mutable state of one download task, keyed by its url, which DownloadTaskRegistry
 * stores and DownloadThread updates as bytes arrive.
 */
package app.update.download;

import android.app.Notification;

public class DownloadTaskInfo {
    public int priority = 3;
    public String savePath = "";
    public String url = "";
    public boolean unzip = false;
    public String unzipDir = "";
    /**
     * Starts at 1, addTask resets it to 1 for a retried task, and DownloadThread overwrites it
     * with the server's length, or -1 when unknown.
     */
    public long contentLength = 1L;
    public long downloadedBytes = 0L;
    public int state = 0;
    public String appName = "";
    public String unzipResult = "";
    public Notification notification = null;
    public boolean paused = false;
    public boolean finished = false;
    public String packageName = "";
    public boolean showNotification = false;
    public boolean notifyEnabled = true;
}
