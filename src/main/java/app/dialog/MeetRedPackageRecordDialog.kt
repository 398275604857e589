/*
 * Runs a press-and-hold voice recording dialog. Holding the record image starts an AAC recording
 * through the NIM AudioRecorder once permissions are held, and releasing or sliding out ends or
 * cancels it. A finished recording is uploaded, and its URL and length go to the listener given to
 * showWithTexts. The dialog is its own IAudioRecordCallback, so recorder events drive the flags
 * and the tip shown by updateTips. The touch handler and these callbacks share isRecording,
 * isCanceled, isPressed and isUploading, and dismiss resets them so the same instance can be shown
 * again.
 */
package app.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.prefs.UserSession
import app.util2.AppUtils
import app.util2.JSONObjectBuilder
import app.util2.PermissionHelper
import app.option.PermissionCallback
import app.upload.ucloud.UcloudUploader
import app.upload.ucloud.UploadResult
import app.upload.ucloud.UploadResultListener
import app.ui.binding.MeetRedPackageRecordDialogBinding
import app.util4.appInt
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.showMessageToast
import app.lantaren.manager.LantaRenManager
import cn.lannenia.favo.R
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

class MeetRedPackageRecordDialog(context: Context) : BaseWindowDialog(context), IAudioRecordCallback {

    init {
        setSize(-1, -2)
        gravity = Gravity.CENTER
    }

    private val binding by lazy {
        MeetRedPackageRecordDialogBinding.inflate(layoutInflater)
    }
    private var recordDuration: Long = 0
    private var isRecording = false
    private var isCanceled = false
    private var isPressed = false
    /**
     * Receives the uploaded file URL and the recorded length. dismiss sets it to null, so an
     * upload that finishes after dismiss reaches no one.
     */
    private var confirmListener: ((String, Long) -> Unit)? = null
    private var filePath = ""
    /**
     * Set when an upload starts and cleared by an upload failure, resetUploading or dismiss. While
     * it is true, ACTION_DOWN on the record image starts nothing.
     */
    private var isUploading = false
    private var recorder: AudioRecorder? = null
    /**
     * Margin added only to the left and top edges in isTouchOutside.
     */
    private var offsetPx = 20.appInt()


    /**
     * Resets every recording and upload flag and restores the idle tip after the window closes, so
     * a later showWithTexts starts from the idle state.
     */
    override fun dismiss() {
        super.dismiss()
        resetUploading()
        updateTips(TIPS_STYLE_IDLE)
        recordDuration = 0
        filePath = ""
        isRecording = false
        isCanceled = false
        isPressed = false
        confirmListener = null
    }

    /**
     * Creates the recorder once, with this dialog as its callback. Until it runs, every recorder?.
     * call in this class does nothing.
     */
    fun initRecorder() {
        if (recorder == null) {
            recorder = AudioRecorder(context, RecordType.AAC, 0, this)
        }
    }

    /**
     * Returns without starting if the context is gone, which leaves isRecording false. Otherwise
     * it clears the previous result and mutes the player; completeRecord and
     * onRecordReachedMaxTime unmute it again.
     */
    private fun startRecord() {
        if (!AppUtils.isContextAlive(context)) return
        LantaRenManager.instance.setPlayerMuted(true)
        filePath = ""
        recordDuration = 0
        recorder?.startRecord()
        isCanceled = false
        isRecording = true
    }

    /**
     * When not recording, it starts only if both record-audio and storage permissions are already
     * held. Otherwise it requests them, and this callback only forwards to super and never calls
     * startRecord, so the user must press again. When already recording, it ends the recording
     * with completeRecord(false).
     */
    private fun checkPermissionAndRecord(){
        isCanceled = false
        if (!isRecording) {
            try {
                if (PermissionHelper.hasRecordAudioPermission(context) && PermissionHelper.hasStoragePermission(
                        context
                    )
                ) {
                    startRecord()
                } else {
                    //下面的方法触发权限申请
                    //其中的参数是要申请的权限
                    PermissionHelper.requestPermissions(context as FragmentActivity,
                        object : PermissionCallback() {
                            override fun onPermissionResult(hasPermission: Boolean) {
                                super.onPermissionResult(hasPermission)
                            }
                        },
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            completeRecord(false)
        }
    }

    fun resetUploading() {
        isUploading = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
    }

    override fun onRecordReady() {}

    override fun onRecordCancel() {
        updateTips(TIPS_STYLE_IDLE)
    }

    override fun onRecordFail() {
        updateTips(TIPS_STYLE_IDLE)
    }

    /**
     * Ends the recording at the recorder's limit and unmutes the player, which this path needs
     * because completeRecord is not called from here.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        recorder?.handleEndRecord(true, maxTime)
        LantaRenManager.instance.setPlayerMuted(false)
    }

    override fun onRecordStart(file: File?, recordType: RecordType?) {
        updateTips(TIPS_STYLE_RECORDING)
    }

    /**
     * Stores the file path (empty when file is null) and the length, then starts the upload at
     * once, which sets isUploading and blocks new presses.
     */
    override fun onRecordSuccess(file: File?, audioLength: Long, recordType: RecordType?) {
        try {
            updateTips(TIPS_STYLE_RECORDING_END)
            isRecording = false
            isPressed = false
            filePath = file?.absolutePath ?: ""
            recordDuration = audioLength
            uploadRecord(filePath, audioLength)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the recorder, shows the idle tip and unmutes the player. cancel is true when the
     * finger was released or moved outside the record image, and every branch leaves isRecording
     * false.
     */
    private fun completeRecord(cancel: Boolean) {
        if (!AppUtils.isContextAlive(context)) return
        recorder?.completeRecord(cancel)
        updateTips(TIPS_STYLE_IDLE)
        if (!cancel) {
            recorder?.completeRecord(true)
            isCanceled = true
            isRecording = false
        } else {
            recorder?.completeRecord(cancel)
            isCanceled = cancel
            isRecording = false
        }
        LantaRenManager.instance.setPlayerMuted(false)
    }


    /**
     * Takes the recognition result for an uploaded clip. On false it re-enables presses and shows
     * the failed tip; true changes nothing, so presses stay blocked until resetUploading or
     * dismiss.
     */
    fun onRecognizeResult(success: Boolean) {
        if (!success) {
            resetUploading()
            updateTips(TIPS_STYLE_RECORD_FAILED)
        }
    }


    /**
     * Acts only while recording and only when the cancel state flips. Example: the first MOVE
     * outside sets isCanceled true and calls completeRecord(true), which clears isRecording, so
     * later MOVEs return at the first check.
     */
    private fun setCanceled(cancel: Boolean) {
        if (!isRecording) return
        if (isCanceled == cancel) return
        isCanceled = cancel
        completeRecord(cancel)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showWithTexts(title: String?, price: Long?, tips: String?, confirmListener: (String, Long) -> Unit) {
        // A null or blank title shows nothing and stores no listener.
        if (title.isNullOrBlank()) {
            return
        }
        this.confirmListener = confirmListener
        show()
        logViewEventPage(
            -2984,
            5,
            UserSession.getSexArgs()
        )
        binding.titleTv.text = title
        binding.tipsTv.text = tips
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        // Returning true on ACTION_DOWN claims the gesture so MOVE, UP and CANCEL keep arriving;
        // every other action returns false.
        binding.recordIv.setOnTouchListener { v, event ->
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    if (!isUploading) {
                        isPressed = true
                        checkPermissionAndRecord()
                    }
                    return@setOnTouchListener true
                }

                event.action == MotionEvent.ACTION_UP -> {
                    if (isPressed) {
                        isPressed = false
                        // Releasing outside the margins passes true and cancels; releasing over
                        // the image passes false.
                        completeRecord(v.isTouchOutside(event))
                    }
                }

                event.action == MotionEvent.ACTION_CANCEL || (event.action == MotionEvent.ACTION_MOVE) -> {
                    if (isPressed) {
                        isPressed = true
                        // A system CANCEL passes true; a MOVE passes whether the finger is now
                        // outside.
                        setCanceled(event.action == MotionEvent.ACTION_CANCEL || v.isTouchOutside(event))
                    }
                }
            }
            return@setOnTouchListener false
        }
        setOnDismissListener { }
        // The recorder is created only after the touch handling is wired. dismiss keeps it, so
        // later shows reuse it.
        initRecorder()
    }


    /**
     * Maps a TIPS_STYLE value to the tip text, record image and Lottie animation. The animation
     * plays only in the recording style, the tip text is hidden only in the recording-end style,
     * and an unknown value changes nothing.
     */
    private fun updateTips(tipsStyle: Int) {
        when (tipsStyle) {
            TIPS_STYLE_IDLE -> {
                binding.recordTipsTv.text = "请长按，说出内容领红包"
                binding.recordTipsTv.isVisible = true
                binding.recordIv.setImageResource(R.drawable.icon_meet_red_package_record)
                binding.recordAnimationLottieView.visibility = View.GONE
                binding.recordAnimationLottieView.cancelAnimation()

            }
            TIPS_STYLE_RECORDING -> {
                binding.recordTipsTv.isVisible = true
                binding.recordTipsTv.text = "录音中，松开即可验证"
                binding.recordIv.setImageResource(R.drawable.icon_meet_red_package_record_pressed)
                binding.recordAnimationLottieView.visibility = View.VISIBLE
                binding.recordAnimationLottieView.playAnimation()
            }
            TIPS_STYLE_RECORDING_END -> {
                binding.recordTipsTv.isVisible = false
                binding.recordIv.setImageResource(R.drawable.icon_meet_red_package_record)
                binding.recordAnimationLottieView.visibility = View.GONE
                binding.recordAnimationLottieView.cancelAnimation()
            }
            TIPS_STYLE_RECORD_FAILED -> {
                binding.recordTipsTv.isVisible = true
                binding.recordTipsTv.text = "识别未成功，请再试一次"
                binding.recordIv.setImageResource(R.drawable.icon_meet_red_package_record)
                binding.recordAnimationLottieView.visibility = View.GONE
                binding.recordAnimationLottieView.cancelAnimation()
            }
            TIPS_STYLE_RECOGNIZING -> {
                binding.recordTipsTv.isVisible = true
                binding.recordTipsTv.text = "识别中，请稍后"
                binding.recordIv.setImageResource(R.drawable.icon_meet_red_package_record)
                binding.recordAnimationLottieView.visibility = View.GONE
                binding.recordAnimationLottieView.cancelAnimation()
            }
        }
    }

    // 触点位于按钮左侧、右侧或上方（含偏移量）之外时视为移出
    private fun View.isTouchOutside(event: MotionEvent): Boolean {
        // Example with the image at screen x 100, y 500, width 200, and offsetPx taken as 20: rawX
        // 85 is inside, rawX 75 is outside on the left, rawX 301 is outside on the right with no
        // margin, rawY 470 is outside on top, and no rawY below the image is outside.
        val location = IntArray(2)
        getLocationOnScreen(location)
        return event.rawX < (location[0] - offsetPx) || event.rawX > (location[0] + width) || (event.rawY < location[1] - offsetPx)
    }

    /**
     * 上传并识别语音
     */
    private fun uploadRecord(filePath: String, duration: Long) {
        // Marks the upload busy and shows the recognizing tip before handing the file to
        // UcloudUploader. Both failure paths below log the same fail event, clear isUploading,
        // toast and show the failed tip.
        isUploading = true
        updateTips(TIPS_STYLE_RECOGNIZING)
        UcloudUploader.uploadFile(context, filePath, object : UploadResultListener {
            override fun onUploadError(error: Exception?) {
                // getSex() of 0 is logged as "2" and any other value as "1".
                this@MeetRedPackageRecordDialog.logClickEventPageId(
                    -2983,
                    5,
                    JSONObjectBuilder.build()
                        .put("sex", if (UserSession.getSex() == 0) "2" else "1")
                        .put("result", "fail").create().toString()
                )
                isUploading = false
                showMessageToast("识别未成功，请再试一次")
                updateTips(TIPS_STYLE_RECORD_FAILED)
            }

            override fun onUploaded(result: UploadResult?) {
                // A null result or a blank URL is handled the same way as onUploadError.
                if (result?.fileUrl.isNullOrBlank()) {
                    this@MeetRedPackageRecordDialog.logClickEventPageId(
                        -2983,
                        5,
                        JSONObjectBuilder.build()
                            .put("sex", if (UserSession.getSex() == 0) "2" else "1")
                            .put("result", "fail").create().toString()
                    )
                    isUploading = false
                    showMessageToast("识别未成功，请再试一次")
                    updateTips(TIPS_STYLE_RECORD_FAILED)
                    return
                }
                // The check above makes fileUrl non-null here. isUploading stays set after success
                // until onRecognizeResult(false), resetUploading or dismiss.
                confirmListener?.invoke(result?.fileUrl!!, duration)
            }
        })
    }

    companion object {
        /**
         * Used only as keys for updateTips. Their numeric order does not follow the recording
         * sequence and has no effect on it.
         */
        const val TIPS_STYLE_IDLE: Int = 0x101
        const val TIPS_STYLE_RECORDING: Int = 0x103
        const val TIPS_STYLE_RECORDING_END: Int = 0x102
        const val TIPS_STYLE_RECORD_FAILED: Int = 0x104
        const val TIPS_STYLE_RECOGNIZING: Int = 0x105
    }

}
