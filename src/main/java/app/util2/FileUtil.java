/*
 * File helpers: recursive deletion of a path or a File tree, picking an app cache directory, and
 * grabbing one frame from a video file.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static void deleteFile(String path) {
        // Children are deleted before their directory, because a non-empty directory cannot be
        // removed. Any exception, such as the one from listFiles returning null, is caught and
        // printed.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (file.isDirectory()) {
                for (File file1 : file.listFiles()) {
                    deleteFile(file1.getPath());
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(File file) {
        // A plain file is deleted directly. A directory whose listing is null or empty is deleted
        // without recursing; otherwise its children go first.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFile.length; i++) {
                deleteFile(childFile[i]);
            }
            file.delete();
        }
    }

    public static String getCacheDirPath(Context context) {
        // The external cache is used when storage is mounted or not removable and
        // getExternalCacheDir is non-null; otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null)
                return context.getExternalCacheDir().getAbsolutePath();
        }
        return context.getCacheDir().getAbsolutePath();
    }

    public static Bitmap getVideoFrame(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(filePath);
            // The time is in microseconds, so this takes a frame about 0.1 ms in. Any failure
            // returns null, and the retriever is released in both cases.
            return mediaMetadataRetriever.getFrameAtTime(100L);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }

        return null;
    }
}
