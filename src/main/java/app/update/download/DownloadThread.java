/*
 * Downloads one registered url into saveDir on its own thread and reports progress through the
 * registry and an optional listener. run marks the task state 1 and opens the connection.
 * handleResponse follows redirects through followRedirect, which re-enters handleResponse, then
 * streams the body to a file and optionally extracts a zip. It sets state 2 on success or 404 on
 * any exception. The url must be in DownloadTaskRegistry: if it is missing before the copy, the
 * thread returns silently; if it is removed during the copy, the thread stops and reports
 * onTaskCompleted.
 */
package app.update.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.lannenia.maybe.update.DownloadMarketService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class DownloadThread extends Thread {

  public int status = 0;
  public String saveDir = "";//欲存放在手机里的地址
  public String url = "";
  public boolean unzip = false;
  public String unzipDir = "";

  public DownloadMarketService.TaskListener listener = null;

  public DownloadThread(Context context, int status, boolean unzip, String unzipDir, String url,
      DownloadMarketService.TaskListener listener, String saveDir) {
    this.status = status;
    this.unzip = unzip;
    this.unzipDir = unzipDir;
    this.saveDir = saveDir;
    this.url = url;
    this.listener = listener;
  }

  /**
   * Opens a new connection to the Location header with the same timeouts and headers and hands it
   * back to handleResponse, so each redirect hop adds one level of recursion.
   */
  public final void followRedirect(HttpURLConnection http) throws Exception {
    String newUrl = http.getHeaderField("Location");
    Log.println(Log.ERROR, "Download", "Download Redirects newUrl:" + newUrl);
    URL mURL = new URL(newUrl);
    http = (HttpURLConnection) mURL.openConnection();
    http.setConnectTimeout(10000);
    http.setReadTimeout(20000);
    http.setRequestProperty("Accept-Encoding", "identity");
    http.setInstanceFollowRedirects(true);
    http.connect();
    handleResponse(http);
  }

  public final void handleResponse(HttpURLConnection http) {
    try {
      int code = http.getResponseCode();
      Log.println(Log.ERROR, "Download", "Download code:" + code);
      String temp = http.getURL().toString();
      // Only 301, 302 and 303 are handled here. These codes arrive when the connection did not
      // follow the redirect itself, as for one that changes protocol.
      if (code == HttpURLConnection.HTTP_MOVED_TEMP
          || code == HttpURLConnection.HTTP_MOVED_PERM
          || code == HttpURLConnection.HTTP_SEE_OTHER) {
        followRedirect(http);
      } else {

        Log.println(Log.ERROR, "Download", "Download start");

        int sum = http.getContentLength();
        // A false return means the url is not registered, so nothing is read.
        if (!DownloadTaskRegistry.setContentLength(url, sum)) {
          return;
        }

        InputStream inStream = http.getInputStream();

        PushbackInputStream in1 = new PushbackInputStream(new BufferedInputStream(inStream, 256));

        File saveDir = new File(this.saveDir);
        if (!saveDir.exists()) {
          saveDir.mkdirs();
        }

        // 获取文件名
        String name = "";
        // With a Content-Disposition header, the name is the text after "filename=", URL-decoded
        // with quotes removed: filename="a%20b.apk" gives a b.apk. Without one, it is the last
        // path segment of the final URL minus its query: .../dl/app.apk?v=2 gives app.apk.
        String contentDisposition = http.getHeaderField("Content-Disposition");
        if (TextUtils.isEmpty(contentDisposition)) {
          if (temp.contains("?")) {
            String t = temp.substring(0, temp.indexOf("?"));
            name = t.substring(t.lastIndexOf("/") + 1);
          } else {
            String t = temp.substring(0, temp.length());
            name = t.substring(t.lastIndexOf("/") + 1);
          }
        } else {
          name = contentDisposition.substring(contentDisposition.indexOf("filename=") + 9);
          name = URLDecoder.decode(name, "UTF-8");
          name = name.replaceAll("\"", "");
        }
        // Turning backslashes into slashes and keeping only the last segment makes a name such as
        // ..\x.apk or dir/x.apk become x.apk, so the file lands directly in saveDir.
        name = new File(name.replace('\\', '/')).getName();

        File file = new File(this.saveDir, name);
        if (!file.exists()) {
          file.createNewFile();
        }

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 256);

        byte[] buf = new byte[128];
        int len = 0;
        int total = 0;
        if (listener != null) {
          listener.onTaskStartedById(url);
        }

        // The running total is written to the registry after every chunk of up to 128 bytes.
        while ((len = in1.read(buf)) != -1) {
          bos.write(buf, 0, len);
          total += len;
          // A false result means the task was removed mid-download. The streams are closed, the
          // partly written file is left in place, and onTaskCompleted is reported instead of a
          // failure.
          if (!DownloadTaskRegistry.setDownloadedBytes(url, total)) {
            in1.close();
            inStream.close();
            http.disconnect();
            bos.close();

            if (DownloadTaskRegistry.retryCount < 3) {
              DownloadTaskRegistry.retryCount++;
            }
            if (listener != null) {
              listener.onTaskCompleted(status, url);
            }

            return;
          }
        }
        in1.close();
        inStream.close();
        http.disconnect();
        bos.close();

        // Extraction runs only for names ending in .zip in any letter case, with unzip set and a
        // non-empty unzipDir. The task sits in state 3 meanwhile, and the registry then stores the
        // extractor's result: the target directory, or "-1".
        if (name.toLowerCase().endsWith(".zip")) {
          if (unzip && !unzipDir.equals("")) {
            DownloadTaskRegistry.setState(url, 3);
            if (listener != null) {
              listener.onTaskCancelled(url);
            }
            String resultData = ZipExtractor.extract(file.getAbsolutePath(), unzipDir);
            DownloadTaskRegistry.setUnzipResult(url, resultData);
          }
        }

        if (DownloadTaskRegistry.retryCount < 3) {
          DownloadTaskRegistry.retryCount++;
        }

        // State 2 is set before onApkReady, so a listener reading the registry already sees the
        // task as done.
        DownloadTaskRegistry.setState(url, 2);

        if (listener != null) {
          listener.onApkReady(file.getAbsolutePath(), url);
        }
      }
    } catch (Exception e) {
      // Any failure, including one thrown during extraction or while following a redirect, marks
      // the task 404 so that a later addTask with the same url resets it.
      if (DownloadTaskRegistry.retryCount < 3) {
        DownloadTaskRegistry.retryCount++;
      }
      DownloadTaskRegistry.setState(url, 404);
      if (listener != null) {
        listener.onTaskFailed(url);
      }
      e.printStackTrace();
    }
  }

  @Override public void run() {
    DownloadTaskRegistry.setState(url, 1);

    try {

      URL mURL = new URL(url);
      HttpURLConnection http = (HttpURLConnection) mURL.openConnection();
      // The connect timeout is 10 s and the read timeout 20 s. Identity encoding asks the server
      // not to compress, so the reported length matches the bytes written.
      http.setConnectTimeout(10000);
      http.setReadTimeout(20000);
      http.setRequestProperty("Accept-Encoding", "identity");
      http.setInstanceFollowRedirects(true);
      http.connect();
      handleResponse(http);
    } catch (Exception e) {
      if (DownloadTaskRegistry.retryCount < 3) {
        DownloadTaskRegistry.retryCount++;
      }
      DownloadTaskRegistry.setState(url, 404);
      if (listener != null) {
        listener.onTaskFailed(url);
      }
      e.printStackTrace();
    }
  }
}
