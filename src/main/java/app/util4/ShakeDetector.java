/*
 * Detects phone shakes from the accelerometer and notifies registered ShakeListeners. The single
 * instance registers itself for accelerometer updates when it is created. onSensorChanged turns
 * successive readings into a rate of change and passes strong ones to notifyShake, which debounces
 * before calling every listener.
 */
package app.util4;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.lannenia.maybe.MainApplication;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {
    public ArrayList<ShakeListener> shakeListeners = null;

    public long lastShakeTime = 0; // 上次摇晃响应时间
    public long lastSensorTime = 0; // 上次传感器改变时间
    public float lastX = 0; // 上次X坐标
    public float lastY = 0;
    public float lastZ = 0;

    public ShakeDetector() {
        SensorManager mSensorManager = (SensorManager) MainApplication.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(
                this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
        );
        shakeListeners = new ArrayList<>();
    }

    public volatile static ShakeDetector instance;

    public static ShakeDetector getInstance() {
        if (instance == null)
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector();
                }
            }
        return instance;
    }

    public void bindShakeListener(ShakeListener shakeListener) {
        // Null listeners are ignored, and a listener added twice is called twice per shake.
        if (shakeListener != null)
            shakeListeners.add(shakeListener);
    }

    public void unBindShakeListener(ShakeListener shakeListener) {
        // Removes one occurrence. Removing a listener that is not present does nothing.
        shakeListeners.remove(shakeListener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null)
            return;

        long onSensorChangedTime = System.currentTimeMillis();
        long timeInterval = onSensorChangedTime - lastSensorTime;
        // Readings less than 100 ms after the last processed one are dropped, and lastSensorTime
        // is not updated for them.
        if (timeInterval < 100) //在100ms的时间内，回调了多次
            return;

        if (event.values.length < 3)
            return;

        lastSensorTime = onSensorChangedTime;

        //取出三个值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        //获取在x,y,z三个分量上的变化量
        float velocityX = x - lastX;
        float velocityY = y - lastY;
        float velocityZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // 摇晃强度
        double velocity = (Math.sqrt(velocityX * velocityX + velocityY * velocityY + velocityZ * velocityZ)
                * 1000) / timeInterval;

        // 设置晃动阈值
        if (velocity >= 150) {
            // velocity is the length of the change vector times 1000, divided by the gap in ms:
            // (12, 9, 0) over 100 ms gives 15 * 1000 / 100 = 150, just enough. The first reading
            // divides by the whole epoch time, so its velocity is near 0.
            notifyShake(velocity);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public final void notifyShake(double velocity) {
        long onShakeTime = System.currentTimeMillis();
        // Shakes within 1024 ms of the last notified one are ignored, so a burst of strong
        // readings yields at most one notification per 1024 ms.
        if (onShakeTime - lastShakeTime < 1024)
            return;
        else
            lastShakeTime = onShakeTime;
        for (int i = 0; i < shakeListeners.size(); i++)
            shakeListeners.get(i).onShake(velocity);
    }

    public interface ShakeListener {
        void onShake(double velocity);
    }
}
