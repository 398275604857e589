/*
 * Mutable record for one snapshot: local file path, uploaded URL, check status, capture and upload
 * flags, target uid and video flag. SnapShotManager fills it stage by stage. reset returns it to
 * the empty state and can also delete the local file on a background task.
 */
package app.snapshot;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class SnapShotInfo {
    /**
     * Starts at 0. It is set to the server's check result on success or 2 on failure, and
     * isSnapShotReady treats only 1 as ready.
     */
    public int status;
    public String filePath = "";
    public String url = "";
    public boolean capturing;
    public boolean needUpload;
    public long targetUid;
    public String videoFlag;
    public int getStatus() {
        return status;
    }
    public String getFilePath() {
        return filePath;
    }
    public String getUrl() {
        return url;
    }
    public long getTargetUid(){
        return targetUid;
    }
    public String getVideoFlag(){
        return videoFlag;
    }
    public boolean isCapturing() {
        return capturing;
    }
    public boolean isNeedUpload() {
        return needUpload;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }
    public void setBitmap(Bitmap bitmap) {

    }
    public void setVideoFlag(String videoFlag){
        this.videoFlag = videoFlag;
    }
    public void setTargetUid(long uid){
        this.targetUid = uid;
    }
    public void reset(boolean deleteFile) {
        capturing = false;
        // The file is deleted only when the caller asks and a path exists. The task receives its
        // own array holding the path, so clearing filePath below does not affect it.
        if(deleteFile && !TextUtils.isEmpty(filePath)) {
            FileDeleteTask task = new FileDeleteTask();
            task.execute(new String[]{filePath});
        }
        // targetUid and videoFlag are not cleared here; they keep their values after reset.
        filePath = "";
        url = "";
        status = 0;
        needUpload = false;
    }
}
