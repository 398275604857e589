package app.upload.ucloud;

import java.util.List;

/**
 * The end of a batch of uploads (BatchUploader), told on the main thread.
 */
public interface BatchUploadListener {
    void onStart();

    /** Every file of the batch is uploaded: their URLs in the batch's order. */
    void onSuccess(List<String> photos);

    /** Some files failed: the URLs of those that are uploaded. */
    void onPartialSuccess(List<String> successPhotos);

    /** No file of the batch could be uploaded. */
    void onFailure();
}
