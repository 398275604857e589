// Stand-in for android-gpuimage-plus (org.wysaid), whose camera and filters are JNI and GL on a device
// camera: no camera is opened here.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public void stopCamera() {
    }
}
