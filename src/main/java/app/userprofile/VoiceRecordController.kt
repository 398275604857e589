/*
 * Drives a press-and-hold voice recorder screen: a touch on the action button starts an AAC take
 * through AudioRecorder, a chronometer shows the elapsed seconds, and releasing or dragging
 * outside the button stops or discards the take. The recorder reports back through the
 * IAudioRecordCallback methods, where onRecordSuccess stores the file path and duration and
 * switches the button to playback through the inherited AudioPlayer. The flags isRecording,
 * isCanceled and playPending tie the touch handler, stopRecord and those callbacks together.
 * updateState maps each STATE_ constant onto the binding's views. initView must run first, because
 * it sets the limits and creates the lateinit recorder.
 */
package app.userprofile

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
import app.team.media.AudioItem
import app.team.media.AudioPlayer
import app.ui.binding.VoiceSignatureRecordBinding as VoiceRecordBinding
import app.util2.AppUtils
import app.util2.PermissionHelper
import app.option.PermissionCallback
import app.util4.dpToPx
import app.util4.showMessageToast
import cn.lannenia.favo.R
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * 录音实现类
 */
class VoiceRecordController(private val activity: Activity,
                            val binding: VoiceRecordBinding,
                            private val recordListener: RecordListener) : AudioPlayer(activity, false), IAudioRecordCallback {

  /**
   * Callbacks to the host: onStart fires when a take begins, onRecordFinished fires once a long
   * enough take is kept, and onRecordSaved fires when save is tapped, carrying the stored path and
   * the duration in ms.
   */
  interface RecordListener {
    /**  开始录制 */
    fun onStart()
    /**  录制完成 */
    fun onRecordFinished()
    /**  录制地址及录制时长*/
    fun onRecordSaved(audioPath:String?,recordDuration:Long)
  }

  /**
   * Set on a touch-down that went to onRecordButtonPressed and cleared on the matching up or
   * cancel, so move and up events act only on a recording begun by this touch and not during
   * playback; onRecordSuccess also clears it.
   */
  private var playPending: Boolean = false
  private var isRecording: Boolean = false
  /**
   * Whether the current take is being discarded; setCanceled compares against it, so repeated
   * moves outside the button trigger only one stop.
   */
  private var isCanceled: Boolean = false
  /**
   * Created by initRecorder from initView; any recording call made before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var audioRecorderHelper: AudioRecorder
  /**
   * Extra margin in pixels, converted from 20 dp, that isOutsideTouch adds only to the left and
   * top edges of the button.
   */
  private var touchSlop: Int = 20.dpToPx()
  private var maxSeconds: Int = 0
  /**
   * The minimum length is checked in whole seconds by isTooShort and in milliseconds by
   * onRecordSuccess; with 5000, both require 5 s.
   */
  private var minDurationMs: Long = 5000 // 单位毫秒
  private var maxDurationMs: Long = 10000 // 单位毫秒
  /**
   * Built by initView from the maximum length, and restored whenever the state returns to
   * STATE_NORMAL.
   */
  private var defaultStatus: String = ""
  /**
   * Set together with audioPath only by onRecordSuccess, and cleared by startRecording and
   * resetRecordState; together they decide whether a press on the action button records or plays.
   */
  private var recordDuration = 0L//单位毫秒
  private var audioPath = ""

  // =====================================================================================================================
  // 录制相关的方法

  /**
   * 初始化录制器
   */
  fun initRecorder() {
    // Passes maxSeconds, so this must run after initView has derived that value; if it runs
    // earlier, the recorder receives 0.
    audioRecorderHelper = AudioRecorder(activity, RecordType.AAC, maxSeconds, this)
  }

  /**
   * 判断录制是否太短
   */
  fun isTooShort(): Boolean {
    // Uses the chronometer rather than the recorder: whole elapsed seconds are compared with 5000
    // / 1000 = 5, so a 4.9 s hold gives 4 and counts as too short.
    return (getElapsedSeconds(binding.tvDuration) < (minDurationMs / 1000).toInt())
  }

  /**
   * 录音文件是否有效
   */
  fun isRecordInvalid(): Boolean {
    // True when a kept take exists, meaning a non-blank path and a positive duration; the touch
    // handler then plays instead of recording.
    return audioPath.isNotBlank() && recordDuration > 0
  }

  /**
   * 取消录制
   */
  fun cancelRecord(){
    // Stops with cancel true, so the take is discarded whatever its length, then stops any
    // playback.
    stopRecord(true)
    stopPlay()
  }

  /**
   * 开始录制
   */
  fun startRecording() {
    // Returns without changing any state when the activity is gone.
    if (!AppUtils.isContextAlive(activity)) {
      return
    }
    // Clears the previous take first, so a failed or cancelled recording leaves no old path to
    // play.
    audioPath = ""
    recordDuration = 0L
    updateState(STATE_RECORDING)
    keepScreenOn()
    recordListener.onStart()
    audioRecorderHelper.startRecord()
    startTimer()
    // isCanceled is reset so that the first move outside the button counts as a change in
    // setCanceled.
    isCanceled = false
    isRecording = true
  }

  /**
   * 开始计时
   */
  fun startTimer() {
    this.binding.tvDuration.visibility = View.VISIBLE
    // Resetting the base to now makes getElapsedSeconds and the tick listener count from zero for
    // this take.
    this.binding.tvDuration.base = SystemClock.elapsedRealtime()
    this.binding.tvDuration.start()
  }

  override fun onRecordReady() {
  }

  override fun onRecordStart(file: File?, type: RecordType?) {
    keepScreenOn()// 保持屏幕不暗
  }

  override fun onRecordSuccess(file: File?, duration: Long, type: RecordType?) {
    try {
      releaseScreenOn()
      // A second length check using the recorder's own duration; a take that passed isTooShort can
      // still be dropped here, and the page goes back to its ready state.
      if (duration < minDurationMs) {
        showTooShortToast() // 显示录制时间太短
        updateState(STATE_NORMAL)
      } else {
        isRecording = false
        // For example, a duration of 7500 ms is shown as "7S", because integer division drops the
        // remainder.
        this.binding.tvDuration.text = "" + (duration / 1000) + "S"
        updateState(STATE_PLAYING_STOPPED)
        playPending=false
        // A null file leaves the path blank, so isRecordInvalid stays false and the next press
        // records again.
        audioPath = file?.absolutePath ?: ""
        recordDuration = duration
        recordListener.onRecordFinished()
      }
    } catch (e: Exception) {
      // Any exception here is only printed, and the state stays as far as it had got.
      e.printStackTrace()
    }
  }

  override fun onRecordFail() {
    // Failure and cancel only undo the screen flag and reset the views; isRecording is not changed
    // here.
    releaseScreenOn()
    updateState(STATE_NORMAL)
  }

  override fun onRecordCancel() {
    releaseScreenOn()
    updateState(STATE_NORMAL)
  }

  override fun onRecordReachedMaxTime(maxTime: Int) {
    // Forwards the reached-maximum event, with the reported maxTime, to the recorder's
    // handleEndRecord.
    audioRecorderHelper.handleEndRecord(true, maxTime)

  }

  /**
   * Starts a take when idle; otherwise it stops and keeps the take, subject to the length check in
   * stopRecord.
   */
  fun onRecordButtonPressed() {
    isCanceled = false
    if (!isRecording) {
      try {
        if (PermissionHelper.hasRecordAudioPermission(activity) && PermissionHelper.hasStoragePermission(activity)) {
          startRecording()
        } else {
          // Without both permissions, this press only requests them; no recording starts in this
          // branch.
          PermissionHelper.requestPermissions(activity as FragmentActivity, RecordPermissionCallback(),
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }

    } else {
      stopRecord(false)
    }
  }

  /**
   * 显示时间太短
   */
  fun showTooShortToast() {
    // With minDurationMs at 5000, the message states 5 s.
    showMessageToast("""录制语音不得低于${(minDurationMs / 1000).toInt()}s""")
  }


  /**
   * 录制时保持屏幕亮度
   */
  fun keepScreenOn() {
    try {
      // The value and mask are equal, so only the keep-screen-on bit is set.
      this.activity.window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } catch (e1: Exception) {
      e1.printStackTrace()
    }

  }

  /**
   * 录制时保持屏幕亮度状态还原
   */
  fun releaseScreenOn() {
    try {
      // Value 0 with the keep-screen-on mask clears only that bit and leaves other window flags
      // unchanged.
      this.activity.window.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } catch (e1: Exception) {
      e1.printStackTrace()
    }

  }

  fun resetRecordState() {
    audioPath = ""
    recordDuration = 0L
  }

  // =====================================================================================================================
  //  录制控制相关的方法
  fun getElapsedSeconds(chronometer: Chronometer?): Int {
    val elapsedRealtime = SystemClock.elapsedRealtime()
    // Integer division truncates, so 4999 ms elapsed gives 4; a null chronometer throws through
    // !!.
    return ((elapsedRealtime - chronometer!!.base) / 1000).toInt()
  }

  /**
   * 是否取消
   */
  fun setCanceled(canceled: Boolean) {
    // Ignored when not recording or when the value is unchanged, so a stream of move events calls
    // stopRecord at most once per change; passing true stops and discards the take at once.
    if (!isRecording) {
      return
    }
    if (this.isCanceled == canceled) {
      return
    }
    this.isCanceled = canceled
    stopRecord(canceled)
  }

  /**
   * 停止录制
   */
  fun stopRecord(cancel: Boolean) {
    // If the activity is gone, nothing is stopped and both flags keep their values.
    if (!AppUtils.isContextAlive(activity)) {
      return
    }
    releaseScreenOn() // 解除屏幕亮度控制
    // Only a kept stop (cancel false) is length-checked; a too-short take is completed as
    // cancelled, and the flags mark it cancelled and no longer recording.
    if (!cancel && isTooShort()) {
      showTooShortToast()
      updateState(STATE_NORMAL) // 显示时间过短Toast过后恢复原状
      audioRecorderHelper.completeRecord(true)
      this.isCanceled = true
      this.isRecording = false
      return
    } else {
      // The recorder completes with the caller's cancel flag: true discards the take and false
      // keeps it.
      this.audioRecorderHelper.completeRecord(cancel) // 正常录完停止
      this.isCanceled = cancel
      this.isRecording = false
    }
  }


  /**
   * 是否在外部触摸
   */
  fun isOutsideTouch(v: View, event: MotionEvent): Boolean {
    // Counts as inside when rawX runs from the left edge minus touchSlop to the right edge, and
    // rawY is at or below the top edge minus touchSlop; there is no bottom or right margin. For
    // example, with left 100 px and width 80, rawX from 100 - touchSlop to 180 is inside.
    val location = IntArray(2)
    v.getLocationOnScreen(location)
    if (event.rawX >= (location[0] - touchSlop).toFloat() && event.rawX <= (location[0] + v.width).toFloat() && event.rawY >= (location[1] - touchSlop).toFloat()) {
      return false
    }
    return true
  }

  /**
   * Sets the icon, status text, retry/save group and duration view for each STATE_ constant, and
   * other values change nothing; STATE_RECORDING leaves the chronometer alone because startTimer
   * has already shown and started it.
   */
  fun updateState(state: Int) {
    when (state) {
      STATE_NORMAL -> {
        this.binding.tvDuration.stop()
        this.binding.ivAction.setImageResource(R.drawable.icon_audio_record)
        this.binding.tvStatus.text=defaultStatus
        this.binding.groupRetryAndSave.visibility = View.GONE
        this.binding.tvDuration.visibility = View.GONE
      }
      STATE_RECORDING -> {
        this.binding.ivAction.setImageResource(R.drawable.icon_audio_recording)
        this.binding.tvStatus.text="录制中"
        this.binding.groupRetryAndSave.visibility = View.GONE
      }
      STATE_PLAYING_STOPPED -> {
        this.binding.tvDuration.stop()
        this.binding.tvStatus.text="点击播放"
        this.binding.ivAction.setImageResource(R.drawable.icon_audio_record_play)
        this.binding.groupRetryAndSave.visibility = View.VISIBLE
      }
      STATE_PLAYING_PLAY -> {
        this.binding.groupRetryAndSave.visibility = View.VISIBLE
        this.binding.ivAction.setImageResource(R.drawable.icon_audio_record_pause)
        this.binding.tvStatus.text="播放中"
      }
      STATE_PLAYING_PAUSE -> {
        this.binding.groupRetryAndSave.visibility = View.VISIBLE
        this.binding.ivAction.setImageResource(R.drawable.icon_audio_record_play)
        this.binding.tvStatus.text="点击播放"
      }
    }

  }

  /**
   * Wires the action, retry and save buttons and the chronometer, then creates the recorder; it
   * must be called before any recording.
   */
  @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
  fun initView(maxRecordTime: Long) {
    this.maxDurationMs = maxRecordTime
    this.binding.ivAction.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(v: View, event: MotionEvent): Boolean {
        // ACTION_DOWN returns true only on the record path, which makes the view keep delivering
        // MOVE and UP for this gesture; on the play path it falls through to false.
        if (event.action == MotionEvent.ACTION_DOWN) {
          if (!isRecordInvalid()) {
            playPending=true
            onRecordButtonPressed()
            return true
          }
          // With a kept take, a press plays it, and the icons follow playback through this
          // listener.
          play(audioPath, object : AudioPlayer.AudioPlayListener {
            override fun onAudioControllerReady(item: AudioItem?) {
              updateState(STATE_PLAYING_PLAY)
            }

            override fun onEndPlay(item: AudioItem?) {
              // The end of playback does not overwrite the views while a new recording is running.
              if (!isRecording) {
                updateState(STATE_PLAYING_PAUSE)
              }
            }

            override fun updatePlayingProgress(item: AudioItem?, playCurrentTime: Long) {

            }

          })
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
          if(playPending){
            playPending=false
            // Releasing outside the button, or a cancelled touch, discards the take; inside keeps it.
            stopRecord(event.action == MotionEvent.ACTION_CANCEL || isOutsideTouch(v, event))
          }
            } else if (event.action == MotionEvent.ACTION_MOVE
            ) {
          // Dragging outside cancels at once through setCanceled, without waiting for release.
          if(playPending){
            playPending=true
            setCanceled(isOutsideTouch(v, event))
          }
        }
        return false
      }
    })
    this.binding.ivRetry.setOnClickListener {
      stopPlay()
      // Retry discards the kept take, so the next press records again.
      resetRecordState()
      updateState(STATE_NORMAL)
    }
    this.binding.ivSave.setOnClickListener {
      stopPlay()
      // Hands over the stored path and the duration in ms, and leaves the controller's state as it
      // is.
      recordListener.onRecordSaved(audioPath,recordDuration)
    }
    // 最大录制时长
    this.maxSeconds = (maxRecordTime / 1000).toInt()
    // For example, 10000 ms gives 10 s, which appears here and is passed to the recorder.
    defaultStatus="按住录音，松手结束\n最多录制${maxSeconds}s"
    this.binding.tvStatus.text=defaultStatus
    // After the first layout, the status view's measured height is written into its layout params,
    // which ties it to the size of the two-line default text.
    this.binding.tvStatus.post { val params: ConstraintLayout.LayoutParams = this.binding.tvStatus.layoutParams as ConstraintLayout.LayoutParams;params.height=this.binding.tvStatus.height }
    // 录制计时
    this.binding.tvDuration.setOnChronometerTickListener { chronometer ->
        val maxSeconds = this.getElapsedSeconds(chronometer)
        binding.tvStatus.text="录制中"
        this.binding.tvDuration.visibility = View.VISIBLE
        this.binding.tvDuration.text = "" + maxSeconds + "S"
    }
      // Must stay after maxSeconds is computed, since initRecorder passes that value to the
      // recorder.
      initRecorder() // 初始化录制相关的属性
  }
  /**
   * 播放
   */
  override fun playAudio(position: Long, text: String?, audioPlayListener: AudioPlayer.AudioPlayListener?, streamType: Int) {
    // The item's path reads audioPath when asked, so it reflects the take current at that moment;
    // isSameAs compares paths and treats a null item as an empty path.
    play(object : AudioItem {
      override fun getPath(): String {
        return this@VoiceRecordController.audioPath
      }

      override fun isSameAs(item: AudioItem?): Boolean {
        return item?.path ?: "" ==path
      }

    }, audioPlayListener, streamType, true, position)
  }

  // =====================================================================================================================================================================
  private class RecordPermissionCallback : PermissionCallback() {
    override fun onResult(isGranted: Boolean) {
      super.onResult(isGranted)
    }
  }
  // =====================================================================================================================================================================
  companion object {
    /**
     * Distinct codes that are only matched in updateState.
     */
    const val STATE_NORMAL = 257
    const val STATE_PLAYING_STOPPED = 258
    const val STATE_RECORDING = 259
    const val STATE_PLAYING_PLAY = 260
    const val STATE_PLAYING_PAUSE = 261
  }

}
