/*
 * Keeps a static list of download tasks keyed by url, which callers and download threads look up,
 * update and remove. Each setter scans for the first entry whose url equals the id and reports
 * whether one was found. Removing a task is how a running DownloadThread learns to stop: its next
 * progress write returns false. addTask deduplicates by url instead of appending blindly.
 */
package app.update.download;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadTaskRegistry {
  public static ArrayList<DownloadTaskInfo> tasks = new ArrayList<DownloadTaskInfo>();
  public static int maxRetries = 3;
  public static int retryCount = 3;

  /**
   * Returns one more than the highest priority in the list, but never less than 50: an empty list
   * gives 50, and tasks with priorities 3 and 70 give 71.
   */
  public static int nextPriority() {
    int maxPriority = 49;
    for (DownloadTaskInfo task : tasks) {
      if (task.priority > maxPriority) maxPriority = task.priority;
    }
    return maxPriority + 1;
  }

  /**
   * Returns true only when a match was updated; pos equals size exactly when the loop ran out
   * without a break.
   */
  public static boolean setState(String taskId, int state) {
    int size = tasks.size();
    int pos;
    for (pos = 0; pos < size; pos++) {
      if (tasks.get(pos).url.equals(taskId)) {
        tasks.get(pos).state = state;
        break;
      }
    }
    return (pos < size);
  }

  public static boolean setContentLength(String taskId, int contentLength) {
    int size = tasks.size();
    int pos;
    for (pos = 0; pos < size; pos++) {
      if (tasks.get(pos).url.equals(taskId)) {
        tasks.get(pos).contentLength = contentLength;
        break;
      }
    }
    return (pos < size);
  }

  public static boolean setDownloadedBytes(String taskId, int downloadedBytes) {
    int size = tasks.size();
    int pos;
    for (pos = 0; pos < size; pos++) {
      if (tasks.get(pos).url.equals(taskId)) {
        tasks.get(pos).downloadedBytes = downloadedBytes;
        break;
      }
    }
    return (pos < size);
  }

  public static boolean removeTask(String taskId) {
    int size = tasks.size();
    int pos;
    for (pos = 0; pos < size; pos++) {
      if (tasks.get(pos).url.equals(taskId)) {
        tasks.remove(pos);
        break;
      }
    }
    return (pos < size);
  }

  public static boolean setUnzipResult(String taskId, String unzipResult) {
    int size = tasks.size();
    int pos;
    for (pos = 0; pos < size; pos++) {
      if (tasks.get(pos).url.equals(taskId)) {
        tasks.get(pos).unzipResult = unzipResult;
        break;
      }
    }
    return (pos < size);
  }

  /**
   * If the url is already registered, the existing task is kept and newTask is dropped. Only an
   * existing task in the failed state 404 is reset to state 0, with 0 bytes and length 1, so it
   * can run again.
   */
  public static void addTask(DownloadTaskInfo newTask) {
    boolean found = false;
    for (DownloadTaskInfo task : tasks) {
      if (task.url.equals(newTask.url)) {
        found = true;
        if (task.state == 404) {
          task.state = 0;
          task.downloadedBytes = 0;
          task.contentLength = 1;
        }
        break;
      }
    }
    if (!found) tasks.add(newTask);
  }

  /**
   * On a miss this returns a fresh default task that is not added to the list, so the registry
   * never sees changes made to it.
   */
  public static DownloadTaskInfo getTask(String taskId) {
    int size = tasks.size();
    DownloadTaskInfo task;
    for (int pos = 0; pos < size; pos++) {
      if (tasks.get(pos).url.equals(taskId)) {
        task = tasks.get(pos);
        return task;
      }
    }

    task = new DownloadTaskInfo();
    return task;
  }
}
