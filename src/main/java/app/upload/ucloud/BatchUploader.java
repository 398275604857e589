package app.upload.ucloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads a list of local files, keeping their order: each entry holds its path and, once
 * uploaded, its URL. When a round of uploads ends the listener hears whether all, some or none
 * of the files are uploaded.
 */
public class BatchUploader {
    static class Entry {
        final String path;
        String url;
        boolean uploading;

        Entry(String path) {
            this.path = path;
        }
    }

    private final Context context;
    private final BatchUploadListener listener;
    private final List<Entry> entries = new ArrayList<>();
    private int running;
    private int failed;

    public BatchUploader(Context context, BatchUploadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void uploadList(List<String> paths) {
        for (String path : paths) {
            entries.add(new Entry(path));
        }
        uploadAll();
    }

    /** Uploads every entry that has no URL yet and is not on its way. */
    public void uploadAll() {
        List<Entry> todo = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.url == null && !entry.uploading) todo.add(entry);
        }
        if (todo.isEmpty()) return;
        if (running == 0) {
            failed = 0;
            if (listener != null) listener.onStart();
        }
        for (Entry entry : todo) {
            entry.uploading = true;
            running++;
            UcloudUploader.uploadFile(context, entry.path, new UploadResultListener() {
                @Override
                public void onUploaded(UploadResult result) {
                    entry.url = result.url;
                    finish(entry);
                }

                @Override
                public void onUploadError(Exception e) {
                    failed++;
                    finish(entry);
                }
            });
        }
    }

    private void finish(Entry entry) {
        entry.uploading = false;
        if (--running > 0 || listener == null) return;
        if (failed == 0) {
            listener.onSuccess(collectUrls());
        } else if (collectUrls().isEmpty()) {
            listener.onFailure();
        } else {
            listener.onPartialSuccess(collectUrls());
        }
    }

    public boolean allUploaded() {
        for (Entry entry : entries) {
            if (entry.url == null) return false;
        }
        return true;
    }

    /** The URLs of the uploaded entries, in the list's order. */
    public List<String> collectUrls() {
        List<String> urls = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.url != null) urls.add(entry.url);
        }
        return urls;
    }

    public void swapEntries(int from, int to) {
        if (from >= 0 && to >= 0 && from < entries.size() && to < entries.size()) {
            Collections.swap(entries, from, to);
        }
    }

    public void removeEntry(String path) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).path.equals(path)) {
                entries.remove(i);
                return;
            }
        }
    }
}
