/*
 * Drives press-and-hold voice recording from one button. A touch down that passes the microphone
 * and call checks creates the recorder once, checks permissions and starts recording under an
 * overlay; the overlay's timer runs and a main-looper handler refreshes its amplitude icon every
 * 100 ms. Finger moves switch the overlay between send and cancel states by whether the touch has
 * left the button area, and lifting ends the recording, cancelled if outside. Recorder callbacks
 * release the screen, reject clips under one second and pass longer ones to chatListener and
 * audioSendCallback. The flags touchHeld, recordStarted and cancelling carry gesture state between
 * these paths.
 */
package app.chat.session;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.request.callback.Condition;
import app.sound.Silenceable;
import app.util2.DensityUtils;
import app.log.Logger;
import app.util2.PermissionHelper;
import app.option.PermissionCallback;
import app.option.PermissionResult;
import app.tracking.EventTracker;
import app.util.toast.ToastUtils;

import cn.lannenia.im.R;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * 录音控制器
 */
public class AudioRecordController implements View.OnTouchListener, IAudioRecordCallback, Handler.Callback {
    /**
     * Optional second receiver of finished clips, called after chatListener with the same file and
     * duration; when it is set, each accepted press is also reported to EventTracker.
     */
    public AudioSendCallback audioSendCallback;

    public View rootView;
    public TextView recordButtonText;
    public ViewStub viewStub;
    public View audioRecordView;
    public ImageView animatorView;
    public Chronometer chronometer;
    public ImageView cancelView;
    public TextView cancelTipView;
    public ImageView shortView;
    public TextView tooShortView;
    public MessagePanelListener chatListener;
    public AudioRecorder audioRecorder;
    public Activity activity;
    public Handler handler;
    /**
     * True while the finger is outside the record area; while true the amplitude loop stops
     * rescheduling itself and the overlay shows the cancel state.
     */
    public boolean cancelling;
    /**
     * True from an accepted touch down until up, cancel, endRecord or a successful clip; it gates
     * move and up handling and decides whether onRecordStart keeps the screen on.
     */
    public boolean touchHeld;
    /**
     * Set only at the end of startRecordUi and cleared by stopRecord, so setCancelState ignores
     * moves before the overlay views exist or after recording has ended.
     */
    public boolean recordStarted;

    /**
     * When set and check() returns true at touch down, the press is refused with a toast;
     * callChecker does the same when isSilenced() returns true.
     */
    public Condition micChecker;
    public Silenceable callChecker;

    public interface AudioSendCallback {
        void sendAudioMessage(File audioFile, long duration);
    }

    /**
     * Only the button is looked up here; the overlay views stay null until showRecordView first
     * runs. The handler is bound to the main looper so the amplitude loop and the delayed overlay
     * hide touch views on the UI thread.
     */
    @SuppressLint("ClickableViewAccessibility")
    public AudioRecordController(Activity activity, View messageView, MessagePanelListener callback) {
        this.activity = activity;
        rootView = messageView;
        chatListener = callback;

        recordButtonText = messageView.findViewById(R.id.tv_audio_record);
        recordButtonText.setOnTouchListener(this);

        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Creates the AAC recorder on the first press and reuses it for later presses, with this
     * controller receiving its callbacks.
     */
    public final void initRecorder() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(activity, RecordType.AAC, 60, this);
        }
    }

    /**
     * Starts recording only if both audio and storage permissions are already held; otherwise it
     * requests them, and the result callback does not start a recording.
     */
    public final void checkPermissionsAndRecord() {
        boolean hasAudioPermission = PermissionHelper.hasRecordAudioPermission(activity);
        boolean hasStoragePermission = PermissionHelper.hasStoragePermission(activity);
        if (hasAudioPermission && hasStoragePermission) {
            startRecordUi();
        } else {
            PermissionHelper.requestPermissions(((FragmentActivity) activity), new PermissionCallback() {
                @Override
                public void onResult(PermissionResult... results) {
                    // Only the first denied permission gets a toast: audio has its own message,
                    // and any storage permission shares another; then the loop returns.
                    for (PermissionResult result : results) {
                        if (!result.granted) {
                            if (TextUtils.equals(result.permission, Manifest.permission.RECORD_AUDIO)) {
                                ToastUtils.showToast(activity, "\u8bf7\u5f00\u542f\u5f55\u97f3\u6743\u9650\u540e\u91cd\u8bd5");
                            } else {
                                ToastUtils.showToast(activity, "\u8bf7\u5f00\u542f\u5b58\u50a8\u6743\u9650\u540e\u91cd\u8bd5");
                            }
                            return;
                        }
                    }
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Ends a recording from outside the touch path, always passing cancel as true to
     * completeRecord, and clears touchHeld so a later up event is ignored.
     */
    public void endRecord() {
        touchHeld = false;
        stopRecord(true);
    }

    /**
     * Must run after initRecorder, since it starts audioRecorder; showRecordView comes first
     * because startAnimation uses the overlay views it inflates.
     */
    public final void startRecordUi() {
        showRecordView();
        recordButtonText.setText("\u677e\u5f00 \u53d1\u9001");
        recordButtonText.setPressed(true);
        audioRecorder.startRecord();

        startAnimation();
        // Kicks off the amplitude loop in handleMessage; stopRecord and a successful clip remove
        // these pending messages.
        handler.sendEmptyMessageDelayed(1000, 100L);
        cancelling = false;
        // Set last so setCancelState reacts only once the overlay is set up; a cancelling value
        // left from the previous press is reset just above.
        recordStarted = true;
    }

    /**
     * Resetting the chronometer base to now makes the timer read from zero on each recording, and
     * the icon starts from the quietest image.
     */
    public final void startAnimation() {
        animatorView.setImageResource(R.mipmap.icon_sound_ing_1);
        chronometer.setTextColor(Color.WHITE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * Switches the overlay to the too-short state and hides the whole overlay one second later;
     * the clip delivered by the recorder is not sent on this path.
     */
    public final void showTooShort() {
        animatorView.setVisibility(View.GONE);
        chronometer.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        shortView.setVisibility(View.VISIBLE);
        cancelTipView.setVisibility(View.GONE);
        tooShortView.setText("\u8bf4\u8bdd\u65f6\u95f4\u592a\u77ed");
        tooShortView.setVisibility(View.VISIBLE);
        handler.postDelayed(this::hideAnimatorView, 1000);
    }

    /**
     * The null check is needed because this can run from recorder callbacks before any overlay was
     * inflated; an exception is logged rather than thrown.
     */
    public final void hideAnimatorView() {
        try {
            if (audioRecordView != null) {
                audioRecordView.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            Logger.logError(exception.getMessage());
        }
    }

    /**
     * Handles the 100 ms tick (what 1000): it redraws the send or cancel state and, only while not
     * cancelling, picks the amplitude icon and schedules the next tick, so the loop ends by itself
     * on entering the cancel state.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1000) {
            updateCancelUi(cancelling);
            if (!cancelling) {
                // amplitudeLevel maps the recorder's peak amplitude to an index from 0 to 4 into
                // amplitudeIcons.
                int level = amplitudeLevel(audioRecorder.getCurrentRecordMaxAmplitude());
                animatorView.setImageResource(amplitudeIcons[level]);
                handler.sendEmptyMessageDelayed(1000, 100L);
            }
        }
        return false;
    }

    /**
     * Resets every overlay child to the recording state on each call, since the previous recording
     * may have left the cancel or too-short views showing.
     */
    public final void showRecordView() {
        // A ViewStub can be inflated only once, so a non-null stub field means the overlay and its
        // child views are already cached.
        if (viewStub == null) {
            viewStub = rootView.findViewById(R.id.view_stub_audio_record);
            audioRecordView = viewStub.inflate();
            animatorView = audioRecordView.findViewById(R.id.iv_record_animator);
            chronometer = audioRecordView.findViewById(R.id.chronometer_view);
            cancelView = audioRecordView.findViewById(R.id.iv_record_cancel);
            shortView = audioRecordView.findViewById(R.id.iv_record_short);
            cancelTipView = audioRecordView.findViewById(R.id.tv_cancel_tip);
            tooShortView = audioRecordView.findViewById(R.id.tv_record_too_short);
        }

        audioRecordView.setVisibility(View.VISIBLE);
        animatorView.setVisibility(View.VISIBLE);
        chronometer.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        shortView.setVisibility(View.GONE);
        tooShortView.setVisibility(View.GONE);
        cancelTipView.setVisibility(View.VISIBLE);
        cancelTipView.setText("\u677e\u624b\u53d1\u9001 \u4e0a\u6ed1\u53d6\u6d88");
        cancelTipView.setBackgroundResource(R.color.module_common_trans);
    }

    public final void keepScreenOn() {
        // Keeps the display on while recording; releaseScreen undoes it in stopRecord and in the
        // fail, cancel, success and max-time callbacks.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void releaseScreen() {
        // Passing a value of 0 under a mask of FLAG_KEEP_SCREEN_ON clears just that flag and
        // leaves other window flags unchanged.
        activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // If the finger was lifted before the recorder reported its start, the screen is not kept
        // on.
        if (!touchHeld) {
            return;
        }
        keepScreenOn();
    }

    @Override
    public void onRecordSuccess(File audioFile, long duration, RecordType recordType) {
        try {
            releaseScreen();
            // Clips shorter than 1000 ms, such as a 600 ms tap, only show the too-short overlay;
            // touchHeld and the button label are left unchanged in that branch.
            if (duration < 1000) {
                showTooShort();
            } else {
                // Accepted clips stop the amplitude loop and go to both receivers before the
                // overlay is hidden and the button label is reset; any exception is printed and
                // swallowed.
                touchHeld = false;
                if (handler != null) {
                    handler.removeMessages(1000);
                }

                if (chatListener != null) {
                    chatListener.sendAudioMessage(audioFile, duration);
                }
                if (audioSendCallback != null) {
                    audioSendCallback.sendAudioMessage(audioFile, duration);
                }
                hideAnimatorView();
                recordButtonText.setText("\u6309\u4f4f \u8bf4\u8bdd");
                recordButtonText.setPressed(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecordFail() {
        releaseScreen();
        hideAnimatorView();
    }

    @Override
    public void onRecordCancel() {
        releaseScreen();
        hideAnimatorView();
    }

    /**
     * The chronometer is null until the overlay is first inflated; resetting its base after
     * stopping leaves it showing zero.
     */
    public final void stopTimer() {
        if (this.chronometer == null) {
            return;
        }

        this.chronometer.stop();
        this.chronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * At the recorder's time limit the screen flag and timer are released here, and
     * handleEndRecord passes the end back to the recorder with maxTime.
     */
    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        releaseScreen();
        stopTimer();
        audioRecorder.handleEndRecord(true, maxTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true from the down event keeps the rest of the gesture coming to this
        // listener, which the move and up branches depend on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != micChecker && micChecker.check()) {
                ToastUtils.showToast(activity, "\u5f53\u524d\u9ea6\u514b\u98ce\u6b63\u5728\u4f7f\u7528\uff0c\u65e0\u6cd5\u5f55\u5236");
                // Refused presses still consume the gesture but leave touchHeld false, so their up
                // and move events do nothing.
                return true;
            }

            if (null != callChecker && callChecker.isSilenced()) {
                ToastUtils.showToast(activity, R.string.av_chatting_tip);
                return true;
            }

            if (chatListener != null) {
                chatListener.onClickAction("action_audio_record", null, v);
            }
            touchHeld = true;
            if (audioSendCallback != null) {
                EventTracker.track(activity, -1191L, 5);
            }
            initRecorder();
            checkPermissionsAndRecord();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchHeld) {
                touchHeld = false;
                // Lifting outside the record area cancels the clip; lifting inside completes it
                // for sending.
                stopRecord(isOutsideRecordArea(v, event));
            }
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchHeld) {
                touchHeld = false;
                // A gesture cancelled by the system always discards the recording.
                stopRecord(true);
            }
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchHeld) {
                // Moves only toggle the cancel overlay; the recording keeps running until up or
                // cancel.
                this.setCancelState(isOutsideRecordArea(v, event));
            }
            return false;
        }
        return false;
    }

    /**
     * Ignores moves until startRecordUi has set recordStarted, and acts only when the
     * inside/outside state actually flips, so the overlay is not redrawn on every move.
     */
    public final void setCancelState(boolean outside) {
        if (!recordStarted) {
            return;
        }

        if (cancelling == outside) {
            return;
        }
        cancelling = outside;
        updateCancelUi(cancelling);
        if (!cancelling) {
            // Moving back inside restarts the amplitude loop, which handleMessage stopped while
            // cancelling.
            handler.sendEmptyMessageDelayed(1000, 100L);
        }
    }

    /**
     * Clears recordStarted and the pending amplitude ticks, so neither moves nor the loop touch
     * the overlay afterwards, then hands the cancel choice to completeRecord.
     */
    public final void stopRecord(boolean cancel) {
        recordStarted = false;
        recordButtonText.setText("\u6309\u4f4f \u8bf4\u8bdd");
        recordButtonText.setPressed(false);

        releaseScreen();
        handler.removeMessages(1000);

        if (audioRecorder != null) {
            audioRecorder.completeRecord(cancel);
        }
        stopTimer();
    }

    /**
     * Both branches set every overlay child and the button label explicitly, so the result does
     * not depend on the previous state. The overlay views must already exist, which recordStarted
     * and the tick scheduling guarantee for the callers.
     */
    public final void updateCancelUi(boolean cancelling) {
        if (cancelling) {
            recordButtonText.setText("\u677e\u5f00 \u53d6\u6d88");
            recordButtonText.setPressed(true);
            cancelTipView.setVisibility(View.VISIBLE);
            cancelTipView.setText("\u677e\u5f00\u624b\u6307 \u53d6\u6d88\u53d1\u9001");
            tooShortView.setVisibility(View.GONE);
            animatorView.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            cancelTipView.setBackgroundResource(R.drawable.shape_recording_bottom_bg);
        } else {
            recordButtonText.setText("\u677e\u5f00 \u53d1\u9001");
            recordButtonText.setPressed(true);
            cancelTipView.setVisibility(View.VISIBLE);
            cancelTipView.setText("\u677e\u624b\u53d1\u9001 \u4e0a\u6ed1\u53d6\u6d88");
            tooShortView.setVisibility(View.GONE);
            animatorView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            chronometer.setVisibility(View.VISIBLE);
            cancelTipView.setBackgroundResource(R.color.module_common_trans);
        }
    }

    /**
     * The area is the button widened by 20 dp to the left and upward, with no margin on the right
     * and no lower bound. Example with a 40 px margin and the button at x 100, y 500, width 200:
     * raw x 50 or 310, or raw y 455, counts as outside, while raw x 80 at any y of 460 or more
     * counts as inside.
     */
    public final boolean isOutsideRecordArea(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int maxDistance = DensityUtils.dpToPx(activity, 20.0F);
        if (event.getRawX() < location[0] - maxDistance || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < (location[1] - maxDistance)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ordered from the lowest to the highest level; its five entries match the 0 to 4 range of
     * amplitudeLevel.
     */
    public int[] amplitudeIcons = {R.mipmap.icon_sound_ing_1, R.mipmap.icon_sound_ing_2, R.mipmap.icon_sound_ing_3, R.mipmap.icon_sound_ing_4, R.mipmap.icon_sound_ing_5};

    /**
     * Clamps negatives to 0, takes the square root, caps it at 160 and divides by 40, giving 0 to
     * 4. Example: 2500 gives 50, level 1; 30000 gives about 173, capped to 160, level 4. Only
     * 25600 or more reaches level 4.
     */
    public static int amplitudeLevel(int amplitude) {
        int level = 0;
        amplitude = amplitude < 0 ? 0 : amplitude;
        double z = Math.sqrt(amplitude * 1.0);

        level = (int) z;
        level = level < 0 ? 0 : level;
        level = level > 160 ? 160 : level;

        return level / 40;
    }

    public void setMicChecker(Condition checker) {
        this.micChecker = checker;
    }

    public void setCallChecker(Silenceable checker) {
        this.callChecker = checker;
    }

    public void setAudioSendCallback(AudioSendCallback callback) {
        this.audioSendCallback = callback;
    }
}
