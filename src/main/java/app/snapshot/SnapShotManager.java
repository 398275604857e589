/*
 * Tracks snapshots keyed by a timestamp, each with an info record and a callback, and moves them
 * through four stages. A bitmap arrives, is saved to a local file, is uploaded through
 * UcloudUploader, and its URL is posted to the video snapshot check endpoint. Each stage reports a
 * status code to the callback: 1/2 bitmap present/null, 3/4 save path present/empty, 5/6 upload
 * done/failed, 7/8 check answered/failed. A start method must register the timestamp first, or
 * later stages skip their work. discard, removeSnapShot and releaseAll clear entries.
 */
package app.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.image.save.BitmapSaveTask;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.upload.ucloud.UcloudUploader;
import app.upload.ucloud.UploadResult;
import app.upload.ucloud.UploadResultListener;
import app.util2.JsonBuilder;
import app.json.JsonUtils;
import app.util2.KvStore;
import app.log.Logger;

import cn.lannenia.maybe.bean.SnapShotCheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnapShotManager {
    /**
     * The timestamp is the only key. Starting again with the same timestamp replaces the old info
     * and callback without resetting the old info or deleting its file.
     */
    public Map<Long, SnapShotInfo> snapShots = new HashMap<>();
    public Map<Long, SnapShotCallback> callbacks = new HashMap<>();

    public static SnapShotManager getInstance() {
        return SnapShotManagerHolder.instance;
    }

    /**
     * The list is stored as JSON under "snap_shot_set", and the interval is stored under its own
     * key below.
     */
    public void saveSnapShotSet(List<Integer> snapShotSet) {
        String json = JsonUtils.toJson(snapShotSet);
        KvStore.putString("snap_shot_set", json);
    }

    public void saveSnapShotInterval(int snapShotInterval) {
        KvStore.putInt("snap_shot_interval", snapShotInterval);
    }

    /**
     * 开始截图：记录截图信息和回调
     * 之后由onBitmapReceived或onFileSaved保存到本地，再上传截图，上传成功后调用鉴黄接口
     */
    public void startSnapShot(long timestamp, boolean needUpload, boolean capturing, SnapShotCallback callback) {
        // Passes target uid 0 and an empty video flag, and requestImageCheck sends those values as
        // they are.
        startSnapShotWithTarget(timestamp,needUpload,capturing,0L,"",callback);
    }

    public SnapShotInfo getSnapShot(long timestamp) {
        return snapShots.get(timestamp);
    }

    /**
     * If needUpload is false the pipeline stops after the local save. If capturing is false the
     * file is still uploaded but no image check is requested.
     */
    public void startSnapShotWithTarget(long timestamp,final boolean needUpload,
                                        boolean capturing, long targetUid,String videoFlag,
                                        SnapShotCallback callback){
        Logger.log("SnapShotManager", "开始截图：timestamp" + timestamp);
        SnapShotInfo snapShotInfo = new SnapShotInfo();
        snapShotInfo.setCapturing(capturing);
        snapShotInfo.setNeedUpload(needUpload);
        snapShotInfo.setTargetUid(targetUid);
        snapShotInfo.setVideoFlag(videoFlag);
        snapShots.put(timestamp, snapShotInfo);
        callbacks.put(timestamp, callback);
    }

    /**
     * The path is set up front so uploadSnapShot can run directly without the bitmap save step.
     * videoFlag is never set here, so it stays null.
     */
    public void startSnapShotWithFile(long timestamp, String path, final boolean needUpload, boolean capturing, SnapShotCallback callback) {
        Logger.log("SnapShotManager", "开始截图：timestamp" + timestamp);
        SnapShotInfo snapShotInfo = new SnapShotInfo();
        snapShotInfo.setCapturing(capturing);
        snapShotInfo.setNeedUpload(needUpload);
        snapShotInfo.setFilePath(path);
        snapShots.put(timestamp, snapShotInfo);
        callbacks.put(timestamp, callback);
    }

    public void onBitmapReceived(Context context, long timestamp, Bitmap bitmap) {
        Logger.log("SnapShotManager", "截图获取到bitmap：timestamp" + timestamp);
        SnapShotInfo snapShotInfo = getSnapShot(timestamp);
        if(snapShotInfo != null) {
            snapShotInfo.setBitmap(bitmap);
        }

        // The callback gets 2 for a null bitmap and 1 otherwise. It fires even when no info is
        // registered for this timestamp.
        boolean error = bitmap == null;
        SnapShotCallback callback = getCallback(timestamp);
        if(callback != null) callback.onStatusChanged(timestamp, error ? 2 : 1);
        if(error) return;

        // 将截图保存到本地
        BitmapSaveTask task = BitmapSaveTask.create(path -> SnapShotManager.getInstance().onFileSaved(context, timestamp, path));
        task.execute(bitmap);
    }

    public void onFileSaved(Context context, long timestamp, String path) {
        Logger.log("SnapShotManager", "截图保存到本地：timestamp" + timestamp + " ，filePath:" + path);

        SnapShotInfo snapShotInfo = getSnapShot(timestamp);
        if(snapShotInfo != null) {
            // The path is stored before uploading because uploadSnapShot reads it back from the
            // info. The upload then checks needUpload and the empty-path case itself.
            snapShotInfo.setBitmap(null);
            snapShotInfo.setFilePath(path);
            // 上传截图
            uploadSnapShot(context, timestamp);
        } else {
            // 没有对应的截图信息，删除本地文件
            if (!TextUtils.isEmpty(path)){
                FileDeleteTask task = new FileDeleteTask();
                task.execute(path);
            }
        }

        SnapShotCallback callback = getCallback(timestamp);
        // This runs after uploadSnapShot, so with an empty path the callback receives 6 from the
        // upload step before 4 from here.
        if(callback != null) callback.onStatusChanged(timestamp, TextUtils.isEmpty(path) ? 4 : 3);
    }

    public void uploadSnapShot(final Context context, final long timestamp) {
        SnapShotInfo snapShotInfo = getSnapShot(timestamp);
        // There is no callback on this early return, so a snapshot that does not need upload stays
        // at status 3.
        if(snapShotInfo == null || !snapShotInfo.isNeedUpload()) return;

        String filePath = snapShotInfo.getFilePath();
        Logger.log("SnapShotManager", "截图开始上传：timestamp" + timestamp + " ，filePath:" + filePath);
        // Code 6 is reported here without calling the uploader, the same code as a real upload
        // error.
        if(TextUtils.isEmpty(filePath)) {
            Logger.log("SnapShotManager", "截图上传失败：timestamp" + timestamp);
            SnapShotCallback callback = getCallback(timestamp);
            if(callback != null) callback.onStatusChanged(timestamp, 6);
            return;
        }
        UploadResultListener uploadResultListener = new UploadResultListener() {
            @Override
            public void onUploaded(UploadResult result) {
                Logger.log("SnapShotManager", "截图上传成功：timestamp" + timestamp + " url：" + result.url);

                // The info is looked up again because the entry may have been removed while the
                // upload ran. The URL is stored only if it is still present.
                SnapShotInfo snapShotInfo = getSnapShot(timestamp);
                if(snapShotInfo != null) {
                    snapShotInfo.setUrl(result.url);
                }
                SnapShotCallback callback = getCallback(timestamp);
                if(callback != null) callback.onStatusChanged(timestamp, 5);

                // 上传成功后，执行鉴黄操作
                if(snapShotInfo != null) {
                    // The check is requested only for capturing entries, and it receives the
                    // uploaded URL from the upload result.
                    if(snapShotInfo.isCapturing())
                        requestImageCheck(timestamp, context, result.url);
                }
            }

            @Override
            public void onUploadError(Exception e) {
                Logger.log("SnapShotManager", "截图上传失败：timestamp" + timestamp);
                SnapShotCallback callback = getCallback(timestamp);
                if(callback != null) callback.onStatusChanged(timestamp, 6);
            }
        };
        UcloudUploader.uploadFile(context, filePath, uploadResultListener);
    }

    public final SnapShotCallback getCallback(long timestamp) {
        return callbacks.get(timestamp);
    }

    /**
     * This is true only when a check returned 1. Code 2 from a failed check, any other server
     * value, or 0 after reset all give false.
     */
    public boolean isSnapShotReady(long timestamp) {
        SnapShotInfo snapShotInfo = getSnapShot(timestamp);
        return snapShotInfo != null && snapShotInfo.getStatus() == 1;
    }

    /**
     * Every timestamp in the list gets its entry removed and its file deleted, if a path is set.
     */
    public void discardAll(List<Long> timestamps) {
        for(Long timestamp : timestamps) {
            discard(timestamp);
        }
    }
    public void discard(long timestamp) {
        removeSnapShot(timestamp, true);
    }

    /**
     * reset runs before removal so the file-deletion task is scheduled while the path is still
     * known. Both map entries are removed even if no info existed.
     */
    public void removeSnapShot(long timestamp, boolean deleteFile) {
        SnapShotInfo snapShotInfo = getSnapShot(timestamp);
        if(snapShotInfo != null) snapShotInfo.reset(deleteFile);
        snapShots.remove(timestamp);
        callbacks.remove(timestamp);
    }

    public void releaseAll() {
        // 释放全部
        for(long timestamp : snapShots.keySet()) {
            SnapShotInfo snapShotInfo = snapShots.get(timestamp);
            if(snapShotInfo != null) {
                snapShotInfo.reset(true);
            }
        }
        snapShots.clear();
        callbacks.clear();
    }

    public final void requestImageCheck(final long timestamp, final Context context, String url) {
        JSONArray images = new JSONArray();
        images.put(url);

        final SnapShotInfo info = getSnapShot(timestamp);
        JsonBuilder builder = JsonBuilder.create();

        builder.put("images", images);
        //截图鉴黄上传target_uid 表示图片是谁的
        builder.put("target_uid", Long.valueOf(info!=null?info.getTargetUid():0L));
        builder.put("video_flag", info == null ? "" : info.getVideoFlag());
        final JSONObject params = builder.getJson();

        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        DefaultObserver<SnapShotCheck> listener = new DefaultObserver<SnapShotCheck>(){
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.log("SnapShotManager", "截图鉴黄失败：timestamp" + timestamp + " result：" + e.getMessage());
                SnapShotInfo snapShotInfo = getSnapShot(timestamp);

                if (snapShotInfo != null){
                    // A failed check sets status 2, which isSnapShotReady reads as not ready.
                    snapShotInfo.setStatus(2);
                }

                SnapShotCallback callback = getCallback(timestamp);
                if (callback != null) {
                    callback.onStatusChanged(timestamp, 8);
                }
            }

            @Override
            public void onNext(SnapShotCheck result) {
                super.onNext(result);
                Logger.log("SnapShotManager", "截图鉴黄成功：timestamp" + timestamp + " result：" + result.yellow);

                SnapShotInfo snapShotInfo = getSnapShot(timestamp);
                if (snapShotInfo != null) {
                    // The status takes the server's yellow value directly, so the snapshot counts
                    // as ready only when that value is 1.
                    snapShotInfo.setStatus(result.yellow);
                }

                SnapShotCallback callback = getCallback(timestamp);
                if (callback != null) callback.onStatusChanged(timestamp, 7);
            }
        };
        // The body is the JSON built above, {"images":[url],"target_uid":…,"video_flag":…}, and
        // the common parameters go in the separate map.
        ApiClient.getInstance().postJson(ApiEndpoints.videoSnapshotUrl, params.toString(), map, new ResponseTypeToken(SnapShotCheck.class), listener);
    }

    /**
     * The instance is created when this holder class is first used, through getInstance.
     */
    public static class SnapShotManagerHolder {
        public static SnapShotManager instance = new SnapShotManager();
    }
}
