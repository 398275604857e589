/*
 * Carries one countdown state onto the call screen when run. If the countdown has finished, it
 * passes the activity to the activity's finish handler. Otherwise it writes the remaining
 * milliseconds into the countdown text view, formatted with the "mm:ss" pattern.
 */
package app.avchat;

import app.core.time.DateUtils;

import cn.lannenia.maybe.match.AVChatActivity;

public class CallTimerUpdater implements Runnable {
    public final AVChatActivity activity;
    public final Boolean finished;
    public final Long remainingMillis;

    public CallTimerUpdater(AVChatActivity activity, Boolean finished, Long remainingMillis) {
        this.activity = activity;
        this.finished = finished;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        if (finished) {
            AVChatActivity.onCountdownFinished(activity);
        } else {
            AVChatActivity.getBinding(activity).layoutCallInfo.tvCountdown.setText(DateUtils.formatTime(remainingMillis, "mm:ss"));
        }
    }
}
