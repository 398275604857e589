/*
 * Captures or picks images and compresses them. The camera path builds an ACTION_IMAGE_CAPTURE
 * intent aimed at a fresh timestamped file under the cache photo directory, records that path in
 * KvStore under "take_photo", and starts the camera for a result. The pick path asks
 * PermissionHelper for storage permissions and, once they are granted, opens a Matisse selector
 * for JPEG, PNG, BMP and WEBP; on denial it sends the user to app settings. Compression runs
 * through Luban into a luban cache directory, skips GIFs and reports each output file to a
 * Callback.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import app.option.PermissionCallback;
import app.util.toast.ToastUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public class ImagePicker {

    public static void startCameraForResult(Activity activity, int requetCode) {
        try {
            // Bails out for a dead activity before touching its package manager.
            if (!AppUtils.isContextAlive(activity)) {
                return;
            }
            Intent captureIntent = buildCameraIntent(activity);
            // resolveActivity guards against devices with no camera app. A null intent (the photo
            // directory could not be made) or a missing handler means nothing starts and no result
            // arrives.
            if (captureIntent != null && captureIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(captureIntent, requetCode);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the path even if mkdirs fails; Luban writes its outputs here.
     */
    public static String getLubanCacheDir(Context context) {
        String lubanDir = context.getCacheDir() + "/luban";
        File dir = new File(lubanDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return lubanDir;
    }

    public static Intent buildCameraIntent(Context context) {
        // An empty path means the photo directory could not be created.
        String takePhotoPath = getPhotoPath(context);
        if (TextUtils.isEmpty(takePhotoPath)) {
            return null;
        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(takePhotoPath);
            Uri uri = UiUtils.getFileUri(context, file);
            // From Android N this flag gives the camera app read access to the URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The camera writes to the EXTRA_OUTPUT location, and the result intent need not carry
            // that location, so the path is kept in KvStore to read back afterwards. Because
            // putString skips empty values, only a real path is ever stored.
            KvStore.putString("take_photo", takePhotoPath);
            return captureIntent;
        }
    }

    /**
     * Content URIs ask the resolver for the type, and any other scheme falls back to the extension
     * map. A null URI gives an empty string.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("content".equals(uri.getScheme())) {
            return getContentMimeType(context, uri);
        }
        return getMimeTypeFromUri(uri);
    }

    public static String getPhotoPath(Context context) {
        String baseDir = FileUtil.getCacheDirPath(context);
        File photoDir = new File(baseDir + "/photo/");
        if (!photoDir.exists()) {
            boolean isSuccess = photoDir.mkdirs();
            if (!isSuccess) {
                return "";
            }
        }

        // The file name is the current time in milliseconds, as in photo/<millis>.jpg, so two
        // calls within the same millisecond yield the same path.
        return photoDir.getAbsolutePath() + "/" + (new Date().getTime()) + ".jpg";
    }

    public static void compressFile(Context context, File file, Callback<File> callback) {
        OnCompressListener listener = buildCompressListener(callback);
        Luban.Builder builder = Luban.with(context);
        builder.load(file);
        // ignoreBy sets Luban's size threshold below which a file is passed through uncompressed.
        builder.ignoreBy(50);
        builder.setFocusAlpha(true);
        builder.setTargetDir(getLubanCacheDir(context));
        builder.filter(new CompressionPredicate() {// 跳过gif文件
            @Override
            public boolean apply(String input) {
                // Returning false for a path skips compression for it. "pic.GIF" is lowercased to
                // "pic.gif" and skipped, and empty paths are skipped too.
                return !TextUtils.isEmpty(input) && !input.toLowerCase().endsWith(".gif");
            }
        });
        builder.setCompressListener(listener);
        // launch runs the compression asynchronously, and each result reaches the listener.
        builder.launch();
    }

    /**
     * Storage permissions are requested through the fragment's host activity. The selector opens
     * only in the granted branch, and the chosen images come back to the fragment under
     * requestCode.
     */
    public static void pickImageFromFragment(Fragment context, int maxNum, int requestCode) {
        PermissionHelper.requestFragmentPermissions(context, new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                super.onResult(granted);
                if (granted) {
                    // Only these four formats are listed; GIF is absent, which matches the
                    // compression filter.
                    SelectionCreator picker = Matisse.from(context)
                            .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP));
                    picker.countable(true);
                    // maxNum caps how many images can be ticked, and countable(true) numbers them
                    // in selection order.
                    picker.maxSelectable(maxNum);

                    // capture(true) adds a take-photo entry to the selector grid.
                    picker.capture(true);
                    picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    picker.thumbnailScale(0.85f);
                    picker.imageEngine(new GlideEngine());
                    picker.showPreview(false);
                    picker.forResult(requestCode);
                } else {
                    ((ToastUtils) null).showToast(context.getContext(), "需要授权存储权限");
                    // On denial the user is taken to this app's details page to grant storage
                    // access by hand.
                    PermissionHelper.openAppDetailsSettings(context.getContext());
                }
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Same flow as pickImageFromFragment, but through requestPermissions(Activity, ...), which
     * acts only when the activity is a FragmentActivity. For any other activity the callback never
     * runs and nothing opens.
     */
    public static void pickImageFromActivity(Activity context, int maxNum, int requestCode) {
        PermissionHelper.requestPermissions(context, new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                super.onResult(granted);
                if (granted) {
                    SelectionCreator picker = Matisse.from(context)
                            .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP));
                    picker.countable(true);
                    picker.maxSelectable(maxNum);

                    picker.capture(true);
                    picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    picker.thumbnailScale(0.85f);
                    picker.imageEngine(new GlideEngine());
                    picker.showPreview(false);
                    picker.forResult(requestCode);
                } else {
                    ((ToastUtils) null).showToast(context, "需要授权存储权限");
                    PermissionHelper.openAppDetailsSettings(context);
                }
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    /**
     * Batch form of compressFile: every path in files goes through the same GIF filter and target
     * directory, and the callback's onSuccess is called once per compressed file.
     */
    public static void compressFiles(Context context, List<String> files, Callback<File> callback) {
        Luban.Builder builder = Luban.with(context);
        builder.load(files);
        builder.ignoreBy(50);
        builder.setFocusAlpha(true);
        builder.setTargetDir(getLubanCacheDir(context));
        builder.filter(new CompressionPredicate() {// 跳过gif文件
            @Override
            public boolean apply(String input) {
                return !TextUtils.isEmpty(input) && !input.toLowerCase().endsWith(".gif");
            }
        });
        builder.setCompressListener(buildCompressListener(callback));
        builder.launch();
    }

    /**
     * onSuccess forwards each output file when a callback is present, and onStart does nothing.
     */
    public static OnCompressListener buildCompressListener(Callback<File> callback) {
        OnCompressListener listener = new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                if (callback != null) {
                    callback.onSuccess(file);
                }
            }

            @Override
            public void onError(Throwable e) {

                if (callback != null) {
                    callback.onBegin();
                }
            }
        };
        return listener;
    }

    public static String getMimeTypeFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String type = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(type.toLowerCase());
    }

    /**
     * May return null when the provider does not report a type.
     */
    public static String getContentMimeType(Context context, Uri uri) {
        return context.getContentResolver().getType(uri);
    }

}
