/*
 * Drives device vibration: either one 150 ms pulse, or a repeating pattern held in one shared
 * static timer until cancelVibrate stops it. A new repeating request cancels the previous timer
 * first, so at most one loop started here runs at a time.
 */
package app.util2;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;

public class VibrateUtils {

    public static CountDownTimer vibrateTimer;


    public static void vibrate(boolean isSingleVibrate) {
        Context context = AppContext.getAppContext();
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                if (isSingleVibrate) {
                    vibrator.vibrate(150);
                } else {
                    if (vibrateTimer != null) {
                        vibrateTimer.cancel();
                    }
                    // A Long.MAX_VALUE duration makes the timer run on indefinitely; each 1500 ms
                    // tick vibrates for 500 ms, giving 500 ms on and 1000 ms off.
                    vibrateTimer = new CountDownTimer(Long.MAX_VALUE, 1500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (vibrator != null) {
                                vibrator.vibrate(500);
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    };
                    vibrateTimer.start();
                }
            }
        }
    }

    public static void cancelVibrate() {
        // Stops only the repeating loop; a vibration already started runs to the end of its
        // duration.
        if (vibrateTimer != null) {
            vibrateTimer.cancel();
        }
    }
}
