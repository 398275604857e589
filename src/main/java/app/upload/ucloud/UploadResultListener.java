package app.upload.ucloud;

/**
 * The end of one upload, told on the main thread.
 */
public interface UploadResultListener {
    void onUploaded(UploadResult result);

    void onUploadError(Exception e);
}
