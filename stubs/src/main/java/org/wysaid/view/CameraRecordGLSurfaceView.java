// Stand-in for android-gpuimage-plus (org.wysaid), whose recorder encodes the device camera with JNI:
// recording creates the target file with no frames in it and reports success.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;
import java.io.IOException;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    public interface StartRecordingCallback {
        void startRecordingOver(boolean success);
    }

    public interface EndRecordingCallback {
        void endRecordingOK();
    }

    private boolean recording;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(String filename, StartRecordingCallback callback) {
        boolean ok;
        try {
            File file = new File(filename);
            ok = file.exists() || file.createNewFile();
        } catch (IOException e) {
            ok = false;
        }
        recording = ok;
        if (callback != null) callback.startRecordingOver(ok);
    }

    public void endRecording(EndRecordingCallback callback) {
        recording = false;
        if (callback != null) callback.endRecordingOK();
    }
}
