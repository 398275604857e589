/*
 * Deletes each given path with FileUtil.deleteFile on AsyncTask's background thread. A null or
 * empty argument array does nothing.
 */
package app.snapshot;

import android.os.AsyncTask;

import app.util2.FileUtil;

public class FileDeleteTask extends AsyncTask<String, Void, Void> {
    @Override
    public Void doInBackground(String... paths) {
        if(paths != null && paths.length > 0) {
            for(String path : paths) {
                FileUtil.deleteFile(path);
            }
        }
        return null;
    }
}
