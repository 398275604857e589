// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): records a voice message with Android's
// MediaRecorder into the app's cache, stopping at maxSeconds (0: no limit). The file is made before
// MediaRecorder writes it, so a host with no microphone still hands on a (silent) recording.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reachedMax = this::onReachedMax;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) return;
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            file.createNewFile();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType == RecordType.AAC ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(recordType == RecordType.AAC ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        if (maxSeconds > 0) handler.postDelayed(reachedMax, maxSeconds * 1000L);
        callback.onRecordStart(file, recordType);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public int getCurrentRecordMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    private void onReachedMax() {
        if (recorder != null) callback.onRecordReachedMaxTime(maxSeconds);
    }

    /** Ends the recording at the limit; kept when isMax (a recording that ran its full length). */
    public void handleEndRecord(boolean isMax, int maxTime) {
        completeRecord(!isMax);
    }

    /** Stops recording: the file is dropped when cancel, else handed to onRecordSuccess with its length (ms). */
    public void completeRecord(boolean cancel) {
        if (recorder == null) return;
        long length = SystemClock.elapsedRealtime() - startedAt;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    public void destroyAudioRecorder() {
        if (recorder != null) completeRecord(true);
    }

    private void release() {
        handler.removeCallbacks(reachedMax);
        if (recorder != null) recorder.release();
        recorder = null;
    }
}
