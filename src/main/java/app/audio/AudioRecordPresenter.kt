/*
 * Drives a press-and-hold voice recorder: holding the action button starts an AAC recording
 * through the nimlib AudioRecorder, releasing stops it, and dragging away cancels it. Once a clip
 * exists, the same button plays it back through the inherited AudioPlayer. setupWithDetails must
 * run before any touch, because it stores the scene limits, wires the listeners and creates the
 * lateinit recorder. Recorder callbacks report back into this object and move the UI through
 * numbered states in updateUiForState. The flags isRecording, isCanceled and isTouchDown are
 * shared between the touch handler and those callbacks, while filePath and recordDuration hold the
 * finished clip until retry clears it or save hands it out.
 */
package app.audio

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.dravino.CallState
import app.team.media.AudioItem
import app.team.media.AudioPlayer
import app.ui.binding.AudioFateRecordBinding
import app.util.toast.ToastUtils
import app.util2.AppUtils
import app.util2.PermissionHelper
import app.option.PermissionCallback
import app.util4.dp2px
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.AudioSceneDetails
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * Extends AudioPlayer for playback and implements IAudioRecordCallback, so the recorder reports
 * its results to this same instance.
 */
class AudioRecordPresenter(
    activity: Activity,
    binding: AudioFateRecordBinding,
    recordListener: RecordListener
) : AudioPlayer(activity, false), IAudioRecordCallback {
    /**
     * True from startRecording until stopRecording or a successful result; tryStartRecording uses
     * it to choose between starting and stopping.
     */
    private var isRecording = false
    /**
     * Holds the inside/outside state of the last stop. startRecording resets it to false, so the
     * first drag outside differs from it and stops the recording as a cancel.
     */
    private var isCanceled = false
    /**
     * Set only when a DOWN event starts the recording path, so UP and MOVE events after a playback
     * tap are ignored.
     */
    private var isTouchDown = false
    /**
     * Created in setupWithDetails; any use before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var audioRecorderHelper: AudioRecorder

    val binding: AudioFateRecordBinding
    /**
     * Together with recordDuration, a non-blank path and a positive duration mean a clip exists,
     * and a DOWN event then plays instead of records.
     */
    private var filePath: String = ""
    private var recordDuration: Long = 0

    private val activity: Activity
    /**
     * Whole seconds taken from max_duration_ms, for example 60000 ms gives 60. It is passed to the
     * recorder, so it must be set before createAudioRecorder.
     */
    private var maxDuration = 0
    private var sceneDetails: AudioSceneDetails? = null

    private var hintText: String = ""
    private val recordListener: RecordListener

    /**
     * Extra slack in pixels on the left and top edges only, used by isOutsideTouch.
     */
    private val touchMarginPx =
        dp2px(20)

    init {
        this.binding = binding
        this.activity = activity
        this.recordListener = recordListener
    }

    private fun createAudioRecorder() {
        audioRecorderHelper = AudioRecorder(activity, RecordType.AAC, maxDuration, this)
    }

    /**
     * Reads elapsed seconds from the chronometer and compares them with the minimum truncated to
     * whole seconds. For example, a minimum of 6500 ms gives 6, so 6 elapsed seconds pass. Without
     * details the minimum is 0 and nothing is too short.
     */
    private fun isTooShort(): Boolean {
        val duration = getElapsedSeconds(binding.tvDuration)
        return duration < ((sceneDetails?.min_duration_ms ?: 0L) / 1000).toInt()
    }

    private fun hasValidRecording(): Boolean {
        return !filePath.isNullOrBlank() && recordDuration > 0
    }

    /**
     * Stops any recording as a cancel, so the recorder discards it, then stops playback.
     */
    fun cancelAndStopPlay() {
        stopRecording(true)
        stopPlay()
    }

    //开始录音
    private fun startRecording() {
        // Does nothing if the activity is no longer alive.
        if (!AppUtils.isContextAlive(activity)) {
            return
        }
        // Clears the previous clip first, so hasValidRecording stays false until a new success
        // arrives.
        filePath = ""
        recordDuration = 0
        updateUiForState(259)
        keepScreenOn()
        recordListener.onStart()
        audioRecorderHelper.startRecord()
        showRecordTimer()
        isRecording = true
        isCanceled = false
    }

    private fun showRecordTimer() {
        binding.tvDuration.visibility = View.VISIBLE
        // Resets the chronometer base to now; both the on-screen seconds and isTooShort measure
        // from this base.
        binding.tvDuration.base = SystemClock.elapsedRealtime()
        binding.tvDuration.start()
    }

    /**
     * A cancelled or failed recording returns the UI to the idle hint state (257) and releases the
     * screen lock.
     */
    override fun onRecordCancel() {
        allowScreenOff()
        updateUiForState(257)
    }

    override fun onRecordReady() {
    }

    override fun onRecordFail() {
        allowScreenOff()
        updateUiForState(257)
    }

    /**
     * Ends the recording through the recorder once it reports the maximum time.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        audioRecorderHelper.handleEndRecord(true, maxTime)
    }

    override fun onRecordStart(file: File?, type: RecordType?) {
        keepScreenOn()
    }

    @SuppressLint("SetTextI18n")
    override fun onRecordSuccess(file: File?, duration: Long, type: RecordType?) {
        try {
            allowScreenOff()
            if (duration < (sceneDetails?.min_duration_ms ?: 6000L)) {
                showTooShortToast()
                updateUiForState(257)
                return
            }
            isRecording = false
            binding.tvDuration.text = "${duration / 1000}S"
            updateUiForState(258)
            isTouchDown = false
            filePath = file?.absolutePath ?: ""
            recordDuration = duration
            recordListener.onRecordFinished()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts as a toggle: it starts a recording when none is running, otherwise it stops the current
     * one as a normal (non-cancel) stop.
     */
    private fun tryStartRecording() {
        isCanceled = false
        if (!isRecording) {
            try {
                // Both microphone and storage permission are required. Otherwise both are
                // requested, and the result goes to PermissionRequestCallback, which only calls
                // the base implementation.
                if (PermissionHelper.hasRecordAudioPermission(activity)
                    && PermissionHelper.hasStoragePermission(activity)
                ) {
                    startRecording()
                } else {
                    // The cast throws ClassCastException for a non-FragmentActivity host, which
                    // the catch below absorbs.
                    PermissionHelper.requestPermissions(
                        activity as FragmentActivity,
                        PermissionRequestCallback(),
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            stopRecording(false)
        }
    }

    class PermissionRequestCallback : PermissionCallback() {
        override fun onPermissionResult(granted: Boolean) {
            super.onPermissionResult(granted)
        }
    }

    private fun showTooShortToast() {
        // Shows the minimum in whole seconds, with 0 when no details are set.
        showMessageToast("录制语音不得低于${((sceneDetails?.min_duration_ms ?: 0L) / 1000).toInt()}s")
    }

    private fun keepScreenOn() {
        try {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun allowScreenOff() {
        try {
            // A value of 0 under the FLAG_KEEP_SCREEN_ON mask clears only that flag.
            activity.window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearRecordingData() {
        filePath = ""
        recordDuration = 0
    }

    /**
     * A normal stop that is too short, measured by the chronometer, becomes a cancel: the recorder
     * discards the file and isCanceled is set. Any other stop completes with the given cancel
     * flag, and a kept recording then arrives in onRecordSuccess, where its length is checked
     * again.
     */
    private fun stopRecording(cancel: Boolean) {
        if (!AppUtils.isContextAlive(activity)) {
            return
        }
        allowScreenOff()
        when {
            !cancel && isTooShort() -> {
                showTooShortToast()
                updateUiForState(257)
                audioRecorderHelper.completeRecord(true)
                isCanceled = true
                isRecording = false

            }

            else -> {
                audioRecorderHelper.completeRecord(cancel)
                isCanceled = cancel
                isRecording = false
            }
        }
    }

    private fun updateCancelState(isCancel: Boolean) {
        if (!isRecording) {
            return
        }
        // Only a change in the inside/outside state stops the recording; repeated MOVE events on
        // the same side do nothing. Leaving the button stops the recording as a cancel.
        if (isCanceled != isCancel) {
            isCanceled = isCancel
            stopRecording(isCancel)
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    fun setupWithDetails(
        details: AudioSceneDetails
    ) {
        sceneDetails = details
        // Returns true only for a DOWN event that starts the recording path; every other case
        // falls through to false.
        binding.ivAction.setOnTouchListener { view, event ->
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    when {
                        !hasValidRecording() -> {
                            isTouchDown = true
                            tryStartRecording()
                            return@setOnTouchListener true
                        }

                        else -> {
                            // During an ongoing call, playback is refused with a toast.
                            val isInCall: Boolean = CallState.getInstance().isInCall()
                            if (isInCall) {
                                ToastUtils.showToast(
                                    MainApplication.getAppContext(), R.string.av_chatting_tip
                                )
                            } else {
                                // Switches to the playing state (260) when the controller is
                                // ready. On end it shows the replay state (261), unless a new
                                // recording has started in the meantime.
                                startPlay(filePath, object : AudioPlayer.AudioPlayListener {
                                    override fun onAudioControllerReady(item: AudioItem?) {
                                        updateUiForState(260)
                                    }

                                    override fun updatePlayingProgress(item: AudioItem?, progress: Long) {

                                    }

                                    override fun onEndPlay(item: AudioItem?) {
                                        if (!isRecording) {
                                            updateUiForState(261)
                                        }
                                    }

                                })
                            }
                        }
                    }
                }

                event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                    if (isTouchDown) {
                        isTouchDown = false
                        // Releasing outside the button, or a cancelled touch, discards the recording;
                        // releasing inside keeps it if it is long enough.
                        stopRecording(event.action == MotionEvent.ACTION_CANCEL || isOutsideTouch(view, event))
                    }
                }

                event.action == MotionEvent.ACTION_MOVE -> {
                    if (isTouchDown) {
                        isTouchDown = true
                        updateCancelState(isOutsideTouch(view, event))
                    }
                }
            }
            false
        }
        // Retry drops the clip, so the next press records again.
        binding.ivRetry.setOnClickListener {
            stopPlay()
            clearRecordingData()
            updateUiForState(257)
        }

        // Save hands the current path and duration to the listener. The clip stays stored, so a
        // later press still plays it.
        binding.ivSave.setOnClickListener {
            stopPlay()
            recordListener.onRecordSaved(filePath, recordDuration)
        }

        // For example, 60000 ms gives 60, and the hint ends with "60s".
        maxDuration = ((sceneDetails?.max_duration_ms ?: 0L) / 1000).toInt()
        hintText = "按住录音，松手结束\n最多录制${maxDuration}s"
        binding.tvStatus.setText(hintText)

        // After layout, copies the status text's measured height into its layout params, so later
        // text changes keep that height.
        binding.tvStatus.post {
            val layoutParams = binding.tvStatus.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = binding.tvStatus.height
        }

        // On each tick, shows whole elapsed seconds since the base set in showRecordTimer and
        // keeps the recording status text visible.
        binding.tvDuration.onChronometerTickListener =
            Chronometer.OnChronometerTickListener { chronometer ->
                val duration = getElapsedSeconds(chronometer)
                val recordText = "$duration"
                val remainingTime = maxDuration
                binding.tvStatus.text = "录制中"
                binding.tvDuration.visibility = View.VISIBLE
                binding.tvDuration.text = recordText + "S"
            }

        // The recorder is created last because it needs maxDuration.
        createAudioRecorder()
    }

    /**
     * 257 is the idle hint, 258 a finished clip ready to play, 259 recording, 260 playing, and 261
     * playback ended. Any other value changes nothing.
     */
    private fun updateUiForState(state: Int) {
        when (state) {
            257 -> {
                binding.tvDuration.stop()
                binding.ivAction.setImageResource(R.drawable.icon_audio_record)
                binding.tvStatus.text = hintText
                binding.retryAndSaveGroup.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE
            }

            258 -> {
                binding.tvDuration.stop()
                binding.tvStatus.text = "点击播放"
                binding.ivAction.setImageResource(R.drawable.icon_audio_record_play)
                binding.retryAndSaveGroup.visibility = View.VISIBLE
            }

            259 -> {
                binding.ivAction.setImageResource(R.drawable.icon_audio_recording)
                binding.tvStatus.text = "录制中"
                binding.retryAndSaveGroup.visibility = View.GONE
            }

            260 -> {
                binding.ivAction.setImageResource(R.drawable.icon_audio_record_pause)
                binding.tvStatus.text = "播放中"
                binding.retryAndSaveGroup.visibility = View.VISIBLE
            }

            261 -> {
                binding.retryAndSaveGroup.visibility = View.VISIBLE
                binding.ivAction.setImageResource(R.drawable.icon_audio_record_play)
                binding.tvStatus.text = "点击播放"
            }
        }
    }

    /**
     * onStart fires before the recorder starts, onRecordFinished after a long-enough success, and
     * onRecordSaved when the save button is clicked.
     */
    interface RecordListener {

        fun onRecordFinished()

        fun onStart()

        fun onRecordSaved(path: String?, duration: Long)
    }

    /**
     * Uses screen coordinates. The left and top edges are widened by touchMarginPx, the right edge
     * is exact, and the bottom is not checked, so dragging downward never counts as outside. With
     * the view at x 100, width 80 and a margin of 20 px, rawX 85 is inside and rawX 181 is
     * outside.
     */
    private fun isOutsideTouch(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (event.rawX < location[0] - touchMarginPx ||
            event.rawX > location[0] + view.width ||
            event.rawY < location[1] - touchMarginPx
        ) {
            return true
        }
        return false
    }

    private fun getElapsedSeconds(chronometer: Chronometer?): Int {
        // Truncates to whole seconds; a null chronometer throws because of the non-null assertion.
        return ((SystemClock.elapsedRealtime() - chronometer!!.base) / 1000).toInt()
    }

    /**
     * Always plays the current filePath, whatever path is passed in; isSameAs matches another item
     * by that same path.
     */
    override fun playAudio(
        id: Long, path: String?, listener: AudioPlayer.AudioPlayListener?,
        mode: Int
    ) {
        playItem(object : AudioItem {
            override fun getPath(): String? = filePath

            override fun isSameAs(other: AudioItem?): Boolean {
                return filePath == (other?.path ?: "")
            }
        }, listener, mode, true, id)
    }
}
