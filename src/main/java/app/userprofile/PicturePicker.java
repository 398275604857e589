/*
 * Wraps PhotoPicker for picking or cropping pictures, optionally compresses the chosen file,
 * uploads it with UcloudUploader, and reports each stage to one SelectListener. Picks and crops
 * reach the PhotoPicker listener only after the host forwards its activity results to
 * handleActivityResult. With compress on, the listener first gets a local path (onCompressed,
 * onCaptured or a one-item onSelectedList), and later onSelected with the uploaded URL or an empty
 * string on failure. With compress off, it gets the local path in both calls and nothing is
 * uploaded.
 */
package app.userprofile;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.account.login.PhotoPicker;
import app.upload.ucloud.UcloudUploader;
import app.upload.ucloud.UploadResult;
import app.upload.ucloud.UploadResultListener;
import app.util2.Callback;
import app.util2.ImagePicker;
import app.util.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePicker {

    public PhotoPicker picker;
    public FragmentActivity activity;
    public boolean compress = true;
    public SelectListener listener;

    public PicturePicker(FragmentActivity activity) {
        // Single picture, crop enabled, 0 by 0 crop size.
        this(activity, 1, true, 0, 0);
    }

    public PicturePicker(FragmentActivity activity, int maxCount, boolean cropEnable) {
        // Delegates with a count of 1 and a 0 by 0 crop size.
        this(activity, 1, cropEnable, 0, 0);
    }

    public PicturePicker(FragmentActivity activity, int maxCount, boolean cropEnable, int cropWidth, int cropHeight) {
        this.activity = activity;
        setupPicker(maxCount, cropEnable, cropWidth, cropHeight);
    }

    public PicturePicker(FragmentActivity activity, int cropWidth, int cropHeight) {
        this(activity, 1, true, cropWidth, cropHeight);
    }

    public final void setupPicker(int maxCount, boolean cropEnable, int cropWidth, int cropHeight) {
        picker = new PhotoPicker(activity);
        picker.setMaxCount(maxCount);
        picker.setCropEnabled(cropEnable);
        picker.setCropSize(cropWidth, cropHeight);
        picker.setOnPicSelectListener(new PhotoPicker.PickListener() {

            @Override
            public void onPick(String path) {
                // compress is read when a pick is delivered, so setCompress takes effect on the
                // next pick.
                if (compress) {
                    compressAndReturn(path, filePath -> {
                        if (listener != null) {
                            listener.onCompressed(filePath);
                        }

                    });
                } else {
                    if (listener != null) {
                        listener.onCompressed(path);
                    }
                    if (listener != null) {
                        listener.onSelected(path);
                    }
                }
            }

            @Override
            public void onCrop(String path) {
                if (compress) {
                    compressAndReturn(path, filePath -> {
                        if (listener != null) {
                            listener.onCaptured(filePath);
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onCaptured(path);
                    }
                    if (listener != null) {
                        listener.onSelected(path);
                    }
                }
            }

            @Override
            public void onPickAll(List<String> picList) {
                // Expects at least one picture. With compression only the first one is processed,
                // and it is reported as a one-element list.
                String first = picList.get(0);
                if (compress) {
                    compressAndReturn(first, path -> {
                        if (listener != null) {
                            List<String> paths = new ArrayList<>();
                            paths.add(path);
                            listener.onSelectedList(paths);
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onSelectedList(picList);
                    }
                    if (listener != null) {
                        listener.onSelected(first);
                    }
                }
            }
        });
    }

    // Compresses the picture, hands the local path to the callback, then uploads it
    public final void compressAndReturn(String path, PathCallback callback) {
        ImagePicker.compressFile(activity, new File(path), new Callback<File>() {
            @Override
            public void onBegin() {
                // When compression begins, the callback gets an empty path and the original file
                // is uploaded. If onSuccess also fires, a second upload of the compressed file
                // follows, so the listener can see onSelected more than once.
                callback.onPicked("");
                UcloudUploader.uploadFile(activity, path, new UploadResultListener() {
                    @Override
                    public void onUploadError(Exception e) {
                        // A failed upload shows a toast and still reports onSelected with an empty
                        // string. A null result is reported the same way.
                        ToastUtils.showToast(activity, "");
                        if (listener != null) {
                            listener.onSelected("");
                        }
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                        if (listener != null) {
                            listener.onSelected(result == null ? "" : result.url);
                        }
                    }

                });
            }

            @Override
            public void onSuccess(File file) {

                callback.onPicked(file.getAbsolutePath());
                UcloudUploader.uploadFile(activity, file.getAbsolutePath(), new UploadResultListener() {
                    @Override
                    public void onUploadError(Exception e) {
                        ToastUtils.showToast(activity, "");
                        if (listener != null) {
                            listener.onSelected("");
                        }
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                        if (listener != null) {
                            listener.onSelected(result == null ? "" : result.url);
                        }
                    }

                });

            }
        });
    }

    public void reset() {
        // Opens the picker without cropping; showPicker does the same.
        picker.openPicker(false);
    }

    public void showPicker() {
        reset();
    }

    public void setCropEnabled(boolean cropEnabled) {
        // Opens the picker right away with the given crop setting rather than only storing it.
        picker.openPicker(cropEnabled);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host's onActivityResult, or picks never reach the listener.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public interface PathCallback {
        void onPicked(String path);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public interface SelectListener {
        void onSelected(String url);
        void onSelectedList(List<String> list);
        void onCaptured(String path);
        void onCompressed(String path);
    }

}
