/*
 * Lets a FragmentActivity pick images from the album or the camera, optionally crop the first one,
 * and hand the resulting paths to a PickListener. openPicker either opens the album directly or
 * shows a source dialog. Each source first requests its runtime permissions and, on denial, shows
 * either a toast or a dialog leading to app settings. The host activity must forward its results
 * to onActivityResult, which maps request codes to list, single-path or crop delivery. Crop output
 * returns through the crop library's callback in handleImage and is kept in cameraPath.
 */
package app.account.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ConfirmDialog;
import app.dialog.DialogCallbackBase;
import app.dialog.PictureSourceDialog;
import app.option.PermissionCallback;
import app.util.toast.ToastUtils;
import app.util2.ImagePicker;
import app.util2.KvStore;
import app.util2.PermissionHelper;

import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class PhotoPicker {
    public FragmentActivity activity;
    public PickListener pickListener;
    /**
     * Holds the last cropped image path set by handleImage; a 1103 result delivers it again.
     */
    public String cameraPath;
    /**
     * When true, only the first picked image is cropped and reported through onCrop; onPick and
     * onPickAll are then not called.
     */
    public boolean cropEnabled = false;
    /**
     * Album selection limit, read at the moment the gallery is opened.
     */
    public int maxCount = 9;
    /**
     * Crop aspect ratio parts, 1:1 by default.
     */
    public int cropWidth = 1;
    public int cropHeight = 1;

    public PhotoPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnPicSelectListener(PickListener listener) {
        this.pickListener = listener;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Non-positive sizes are ignored and the previous ratio is kept; for example, setCropSize(0,
     * 4) leaves 1:1.
     */
    public void setCropSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /**
     * albumOnly skips the source dialog. The dialog callback reads the maxCount field when the
     * album is chosen, so a setMaxCount made after the dialog is shown still applies.
     */
    public void openPicker(boolean albumOnly) {
        if (albumOnly) {
            openGallery(maxCount);
        } else {
            PictureSourceDialog pictureSourceDialog = new PictureSourceDialog(activity, new PictureSourceDialog.PictureSourceListener() {
                @Override
                public void onSelectAlbum() {
                    openGallery(maxCount);
                }

                @Override
                public void onTakePhoto() {
                    takePhoto();
                }
            });
            pictureSourceDialog.show();
        }
    }

    /**
     * Requests CAMERA. On grant, the camera starts with request code 1102. On denial, a second
     * check decides between a toast and a dialog whose confirm opens app settings.
     */
    public void takePhoto() {
        PermissionHelper.requestPermissions((Activity) activity, new PermissionCallback() {
            @Override
            public void onResult(boolean allow) {
                super.onResult(allow);
                if (allow) {
                    ImagePicker.startCameraForResult(activity, 1102);
                } else {
                    // The flag here is named neverAsk: true shows only a toast, and false offers
                    // the settings dialog.
                    PermissionHelper.checkPermissions(activity, new PermissionCallback() {
                        @Override
                        public void onResult(boolean neverAsk) {
                            if (neverAsk) {
                                ToastUtils.showToast(activity, "请开启相机权限后重试");
                            } else {
                                ConfirmDialog dialog = new ConfirmDialog(activity);
                                dialog.setContentText("请开启相机权限");
                                dialog.setShowCancel(true);
                                dialog.setConfirmText("去设置");
                                dialog.setListener(new DialogCallbackBase() {
                                    @Override
                                    public void onConfirm() {
                                        PermissionHelper.openAppSettings(activity);
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }, new String[]{"android.permission.CAMERA"});
                }
            }
        }, new String[]{"android.permission.CAMERA"});
    }

    /**
     * Uses the same permission flow as takePhoto, for both storage permissions. The parameter
     * shadows the maxCount field, and a grant starts album picking with code 1101.
     */
    public void openGallery(int maxCount) {
        PermissionHelper.requestPermissions((Activity) activity, new PermissionCallback() {
            @Override
            public void onResult(boolean allow) {
                super.onResult(allow);
                if (allow) {
                    ImagePicker.pickImageFromActivity(activity, maxCount, 1101);
                } else {
                    PermissionHelper.checkPermissions(activity, new PermissionCallback() {
                        @Override
                        public void onResult(boolean neverAsk) {
                            if (neverAsk) {
                                ToastUtils.showToast(activity, "请开启存储权限后重试");
                            } else {
                                ConfirmDialog dialog = new ConfirmDialog(activity);
                                dialog.setContentText("请开启存储权限");
                                dialog.setShowCancel(true);
                                dialog.setConfirmText("去设置");
                                dialog.setListener(new DialogCallbackBase() {
                                    @Override
                                    public void onConfirm() {
                                        PermissionHelper.openAppSettings(activity);
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"});
                }
            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    // Request codes: 1101 album pick, 1102 camera capture, 1103 cropped image
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album results are read with Matisse. An empty or null list shows a retry toast, while a
        // null intent returns silently.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            List<String> list = Matisse.obtainPathResult(data);
            if (list != null && list.size() > 0) {
                if (cropEnabled) {
                    handleImage(list.get(0));
                } else {
                    if (pickListener != null) {
                        pickListener.onPickAll(list);
                    }
                }
            } else {
                ToastUtils.showToast(activity, "请重试");
            }

        } else if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            // The captured photo path is read from KvStore under take_photo rather than from the
            // intent, and an empty stored value shows a retry toast.
            String photoPath = KvStore.getString("take_photo");
            if (!TextUtils.isEmpty(photoPath)) {
                if (cropEnabled) {
                    handleImage(photoPath);
                } else {
                    if (pickListener != null) {
                        pickListener.onPick(photoPath);
                    }
                }
            } else {
                ToastUtils.showToast(activity, "请重试");
            }
        } else if (requestCode == 1103 && resultCode == Activity.RESULT_OK) {
            // Delivers the cameraPath left by an earlier handleImage; nothing happens if no crop
            // has set it.
            if (!TextUtils.isEmpty(cameraPath)) {
                if (pickListener != null) {
                    pickListener.onCrop(cameraPath);
                }
            }

        }
    }

    /**
     * Crops to the cropWidth:cropHeight ratio as a non-circular image that is not saved to DCIM.
     * Only the first returned item is used, and its path is stored in cameraPath before the empty
     * check, so an empty path replaces an earlier one but is not delivered.
     */
    public final void handleImage(String path) {
        CropConfig option = new CropConfig();
        option.setCropRatio(cropWidth, cropHeight);
        option.setCircle(false);
        option.saveInDCIM(false);
        com.ypx.imagepicker.ImagePicker.crop(activity, null, option, path, items -> {
            if (items != null && items.size() > 0) {
                cameraPath = items.get(0).getPath();
                if (TextUtils.isEmpty(cameraPath)) {
                    return;
                }
                if (pickListener != null) {
                    pickListener.onCrop(cameraPath);
                }
            }
        });
    }

    /**
     * All methods are empty, so callers override only the ones they need: onPickAll for the album
     * without crop, onPick for the camera without crop, and onCrop whenever cropping is on.
     */
    public static class PickListener {
        public void onPick(final String path) {
        }

        public void onPickAll(final List<String> list) {
        }

        public void onCrop(final String path) {
        }
    }
}
