/*
 * Lets the user put together a blind box of one image, voice clip or video and send it through
 * SendBlindBoxPresenter. onCreate asks the presenter for send info, and onGetHomeInfo then builds
 * one tab for each allowed type. The first tab is selected at once. Picked media comes back
 * through onActivityResult, and recordings come back through the AudioRecorder callbacks this
 * activity implements. Both paths store the content with presenter.setBoxInfo and enable the send
 * button through updateSendState. The selected item lives in presenter.sendBoxInfo, and recording
 * state lives in audioRecorder and isRecording.
 */
package cn.lannenia.maybe.my

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.Chronometer
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.chat.presenter.SendBlindBoxPresenter
import app.manor.view.BlindBoxHomeView
import app.ui.binding.SendBlindBoxBinding as ActivitySendBlindBoxBinding
import app.util4.firstNonEmpty
import app.util4.getAppColor
import app.util4.showActivityToast
import app.router.AppRouter
import app.util2.AppUtils
import app.util2.ClickUtil
import app.util2.DensityUtils
import app.util2.PermissionHelper
import app.option.PermissionCallback
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.SendBlindBoxHomeBean
import cn.lannenia.maybe.my.model.bean.SendBlindBoxInfo
import cn.lannenia.maybe.trend.SelectVideoAndPhotoActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import app.bundle.BundleFactory
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * Registered under this route so it can be opened by path. The activity is also the presenter's
 * view and the recorder's callback, so results from both arrive on methods of this class.
 */
@Route(path = "/me/BLIND_BOX_SEND")
class BlindBoxSendActivity : BaseAppActivity<SendBlindBoxPresenter, BlindBoxHomeView>(),
    BlindBoxHomeView, IAudioRecordCallback {

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later view lookup
     * uses that same inflated tree.
     */
    private val binding by lazy {
        ActivitySendBlindBoxBinding.inflate(layoutInflater)
    }

    /**
     * 录音器
     */
    private var audioRecorder: AudioRecorder? = null

    /**
     * 是否正在录音
     */
    private var isRecording: Boolean = false

    /**
     * 录制的语音文件路径
     */
    private var audioPath: String = ""

    /**
     * 录制的语音时长
     */
    private var audioDuration: Long = 0

    /**
     * Shows the loading indicator. onLoadData below stops it again.
     */
    override fun onViewReady() {
        super.onViewReady()
        binding.loadingView.startLoading()
    }

    override fun onLoadData() {
        super.onLoadData()
        binding.loadingView.stopLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        // Pads the root by the status bar height so the content starts below the bar, because
        // fitsSystemWindows() returns false.
        binding.rootView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0)

        binding.includeTitleBar.tvTitle.setTextColor(getAppColor(R.color.white))
        // Placeholder title. showHomeBean replaces it once the send info arrives.
        binding.includeTitleBar.tvTitle.text = "投递盲盒"
        binding.includeTitleBar.btnBack.setButtonType(3)
        binding.includeTitleBar.btnBack.setOnClickListener {
            closeActivity()
        }
        // Asks ImmersionBar for light status bar text.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        // The reply comes back in onGetHomeInfo. Until then no type tab and no send click handler
        // is set up.
        presenter.getSendInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data returns early, so the current selection and preview
        // stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) {
            return
        }
        when (requestCode) {
            // 100 is the request code used by both the image branch and the video branch of
            // openMediaPicker.
            100 -> {
                val imageList = data.getStringArrayListExtra("image_list")
                val videoUrl = data.getStringExtra("video_url")
                val videoCover = data.getStringExtra("video_cover")
                // Defaults to 0 when the picker sets no duration extra.
                val duration = data.getLongExtra("VIDEO_DURATION_MS", 0)
                // The branch follows the presenter's current sendBoxType, not which extras happen
                // to be present.
                when (presenter.sendBoxType) {
                    "IMAGE" -> {
                        if (imageList.isNullOrEmpty()) {
                            showActivityToast(this, "图片异常，请重新选择")
                            return
                        }
                        // Only the first entry is used, since the image picker is opened with
                        // select_num 1.
                        val image = imageList[0]
                        binding.imageIv.loadDefault(image)
                        binding.imageIv.isVisible = true
                        // Tapping the preview opens the media viewer on a list holding just this
                        // picture, starting at index 0.
                        binding.imageIv.setOnClickListener {
                            AppRouter.navigateRoute(
                                "/setting/media_viewer",
                                BundleFactory.createMediaBundle(
                                    arrayListOf(
                                        MediaItemBean(
                                            image,
                                            "",
                                            MediaItemBean.RESOURCE_TYPE_PICTURE
                                        )
                                    ),
                                    0
                                )
                            )
                        }
                        // The presenter keeps the content that sendBox will deliver.
                        presenter.setBoxInfo(image)
                        updateSendState("IMAGE", true)
                    }
                    "VIDEO" -> {
                        if (videoUrl.isNullOrEmpty()) {
                            showActivityToast(this, "视频异常，请重新选择")
                            return
                        }
                        // The video is stored even without a cover. The preview and its viewer
                        // click are only set up when a cover exists.
                        presenter.setBoxInfo(videoUrl, duration)
                        if (!videoCover.isNullOrEmpty()) {
                            binding.imageIv.loadDefault(videoCover)
                            binding.imageIv.isVisible = true
                            binding.imageIv.setOnClickListener {
                                AppRouter.navigateRoute(
                                    "/setting/media_viewer",
                                    BundleFactory.createMediaBundle(
                                        arrayListOf(
                                            MediaItemBean(
                                                videoCover,
                                                videoUrl,
                                                MediaItemBean.RESOURCE_TYPE_VIDEO
                                            )
                                        ),
                                        0
                                    )
                                )
                            }
                        }

                        updateSendState("VIDEO", true)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Gives the base activity the presenter class to create.
     */
    override fun getPresenterClass(): Class<SendBlindBoxPresenter> {
        System.currentTimeMillis()
        return SendBlindBoxPresenter::class.java
    }

    override fun getViewClass(): Class<BlindBoxHomeView> {
        return BlindBoxHomeView::class.java
    }

    /**
     * A null homeInfo means failure. The activity shows errorMsg, or the net_error string passed
     * as the fallback, and closes, since there is nothing to compose.
     */
    override fun onGetHomeInfo(homeInfo: SendBlindBoxHomeBean?, errorMsg: String?) {
        if (homeInfo != null) {
            showHomeBean(homeInfo)
        } else {
            showActivityToast(this, firstNonEmpty(errorMsg, getString(R.string.net_error)))
            closeActivity()
        }
    }

    private fun showHomeBean(homeInfo: SendBlindBoxHomeBean) {
        binding.includeTitleBar.tvTitle.text = firstNonEmpty(
            homeInfo.title,
            "投递盲盒"
        )
        binding.tipsTv.text = firstNonEmpty(
            homeInfo.content_tips,
            "投递盲盒会被有缘人捞到，可以发图片、语音或者视频，不要投递重复的内容哦"
        )

        // The quote images are shown whether or not any types are offered.
        binding.quoteDownIv.isVisible = true
        binding.quoteUpIv.isVisible = true
        // The tabs, middle area and action button appear only when before_infos has entries. With
        // an empty or null list, no type can be selected.
        if (homeInfo.before_infos.isNullOrEmpty().not()) {
            binding.topActionCs.isVisible = true
            binding.actionMiddleLl.isVisible = true
            binding.actionBtnCs.isVisible = true
            // Only index 0 is preselected. For example, [VIDEO, IMAGE] shows both tabs with VIDEO
            // active.
            homeInfo.before_infos?.forEachIndexed { index, item ->
                bindSubInfo(item, index == 0)
            }
        }
        // ClickUtil.isFastClick filters rapid repeated taps so one tap does not trigger several
        // sends.
        binding.sendTv.setOnClickListener {
            if (ClickUtil.isFastClick().not()) {
                presenter.sendBox()
            }
        }
    }

    /**
     * Reveals the tab for this item's type and wires its click. Types not in the list keep the
     * visibility set by the layout.
     */
    private fun bindSubInfo(item: SendBlindBoxInfo, isFirstItem: Boolean) {
        if (isFirstItem) {
            bindSelectedInfo(item)
        }
        when (item.type) {
            "IMAGE" -> {
                binding.actionImgTv.isInvisible = false
                binding.actionImgTv.setOnClickListener {
                    // Leaving for the image tab calls playOrStopAudio and cancels any recording in
                    // progress before the new type is bound.
                    presenter.playOrStopAudio()
                    stopRecording(true)
                    bindSelectedInfo(item)
                }
            }
            "VOICE" -> {
                binding.actionAudioTv.isInvisible = false
                // The voice tab rebinds directly, without calling playOrStopAudio or
                // stopRecording.
                binding.actionAudioTv.setOnClickListener {
                    bindSelectedInfo(item)
                }
            }
            "VIDEO" -> {
                binding.actionVideoTv.isInvisible = false
                binding.actionVideoTv.setOnClickListener {
                    presenter.playOrStopAudio()
                    stopRecording(true)
                    bindSelectedInfo(item)
                }
            }
        }
    }

    /**
     * Resets shared state before showing a type. All tabs are dimmed to 0.5, the item becomes
     * presenter.sendBoxInfo, stored content is cleared and the preview is hidden. The send button
     * is dimmed too. Choosing any tab therefore throws away previously picked media or a
     * recording.
     */
    private fun bindSelectedInfo(item: SendBlindBoxInfo) {
        binding.actionVideoTv.alpha = 0.5F
        binding.actionAudioTv.alpha = 0.5F
        binding.actionImgTv.alpha = 0.5F
        presenter.sendBoxInfo = item
        // Clears the presenter's content, so send has nothing from the previous type.
        presenter.setBoxInfo("", 0)
        binding.retryTv.isGone = true
        binding.actionTitleTv.isInvisible = false
        binding.actionTipsTv.isInvisible = false
        binding.imageIv.isGone = true
        // Drops the old bitmap so a later preview does not briefly show the previous image.
        binding.imageIv.setImageBitmap(null)
        binding.sendTv.alpha = 0.5F
        binding.videoPlayIv.isGone = true
        when (item.type) {
            "IMAGE" -> {
                binding.actionTitleTv.text = firstNonEmpty(item.son_title, "上传图片")
                binding.actionTipsTv.text = firstNonEmpty(item.son_tips, "对方打开后不能截图和保存")
                binding.addImageOrVideoIv.isInvisible = false
                binding.recordDurationTv.isGone = true
                binding.recordStatusIv.isGone = true
                binding.actionImgTv.alpha = 1.0F
                binding.addImageOrVideoIv.setOnClickListener {
                    openMediaPicker("IMAGE")
                }
            }
            "VOICE" -> {
                updateRecordUi(STATE_IDLE)
                binding.addImageOrVideoIv.isGone = true
                binding.recordDurationTv.isInvisible = true
                binding.recordStatusIv.isInvisible = false
                binding.actionAudioTv.alpha = 1.0F
                // time_millis is in milliseconds, falling back to 30000, which startAudioRecorder
                // turns into 30 seconds. The recorder is only built the first time, so a later
                // item's time_millis does not change its limit.
                startAudioRecorder(firstNonEmpty(presenter.sendBoxInfo?.time_millis, 30000L))
                // openMediaPicker("VOICE") ends in toggleRecording, the same action as the
                // listener updateRecordUi just set.
                binding.recordStatusIv.setOnClickListener {
                    openMediaPicker("VOICE")
                }
            }
            "VIDEO" -> {
                binding.actionTitleTv.text = firstNonEmpty(item.son_title, "上传视频")
                binding.actionTipsTv.text = firstNonEmpty(item.son_tips, "对方打开后不能截图和保存")
                binding.addImageOrVideoIv.isInvisible = false
                binding.recordDurationTv.isGone = true
                binding.recordStatusIv.isGone = true
                binding.actionVideoTv.alpha = 1.0F
                binding.addImageOrVideoIv.setOnClickListener {
                    // The item's time_millis is passed on as the picker's maximum video length.
                    openMediaPicker("VIDEO", item.time_millis)
                }
            }
        }
    }

    /**
     * Image and video open SelectVideoAndPhotoActivity with request code 100. Voice records in
     * place instead of opening a picker.
     */
    private fun openMediaPicker(resourceType: String, videoMaxDurationMs: Long? = 0) {
        when (resourceType) {
            "IMAGE" -> {
                val intent = Intent(mActivity, SelectVideoAndPhotoActivity::class.java)
                // Single selection and no camera. show_select_tab is 1 here and 2 in the video
                // branch.
                intent.putExtra("select_num", 1)
                intent.putExtra("show_camera", false)
                intent.putExtra("show_video_tab", false)
                intent.putExtra(
                    "show_select_video_tab",
                    false
                )
                intent.putExtra(
                    "show_select_tab",
                    1
                )
                intent.putExtra("from", "BLIND_BOX")
                startActivityForResult(
                    intent,
                    100
                )
            }
            "VOICE" -> {
                toggleRecording()
            }
            "VIDEO" -> {
                val intent = Intent(mActivity, SelectVideoAndPhotoActivity::class.java)
                intent.putExtra("select_num", 1)
                intent.putExtra("show_camera", false)
                intent.putExtra("show_video_tab", false)
                intent.putExtra("show_photo_tab", false)
                // Only the video branch passes a length limit. Calls from retry pass time_millis,
                // or 0 when it is absent.
                intent.putExtra("VIDEO_MAX_DURATION_MS", videoMaxDurationMs)
                intent.putExtra(
                    "show_select_tab",
                    2
                )
                intent.putExtra("from", "BLIND_BOX")
                startActivityForResult(
                    intent,
                    100
                )
            }
        }
    }

    /**
     * With isEnable true, content exists. The prompts give way to a retry link that reruns the
     * same type's picker or recorder, and send goes to full opacity. False restores the prompts
     * and dims send.
     */
    private fun updateSendState(resourceType: String, isEnable: Boolean) {
        if (isEnable) {
            binding.actionTitleTv.isGone = true
            binding.actionTipsTv.isGone = true
            binding.retryTv.isVisible = true
            binding.retryTv.setOnClickListener {
                // For VOICE this toggles recording, so retry starts a new take.
                openMediaPicker(
                    resourceType,
                    firstNonEmpty(presenter.sendBoxInfo?.time_millis, 0L)
                )
            }
            binding.sendTv.alpha = 1.0F
            when (resourceType) {
                "IMAGE" -> {
                    binding.retryTv.text = "重新上传"
                }
                "VOICE" -> {
                    binding.retryTv.text = "重新录制"
                    // Switches the record button to its play icon and click action.
                    updateRecordUi(STATE_STOP)
                }
                "VIDEO" -> {
                    binding.retryTv.text = "重新上传"
                    // The play overlay is shown only for video content.
                    binding.videoPlayIv.isVisible = true
                }
            }
        } else {
            binding.actionTipsTv.isVisible = true
            binding.actionTitleTv.isVisible = true
            binding.retryTv.isGone = true
            binding.sendTv.alpha = 0.5F
            binding.videoPlayIv.isGone = true
        }
    }

    /**
     * 录音器准备完成
     */
    override fun onRecordReady() {
    }

    /**
     * 开始录制音频
     */
    override fun onRecordStart(file: File?, recordType: RecordType?) {
        // Fired by the recorder once capture begins, which switches the UI to the recording state.
        updateRecordUi(STATE_RECORDING)
    }

    /**
     * 成功录制音频
     */
    @SuppressLint("SetTextI18n")
    override fun onRecordSuccess(file: File?, audioLength: Long, recordType: RecordType?) {
        try {
            // This runs first, so the STOP play button is shown before the path and duration are
            // stored.
            updateSendState("VOICE", true)
            isRecording = false
            audioPath = file?.absolutePath ?: ""
            audioDuration = audioLength
            // Stopping the chronometer ends tick updates, so the final length written next stays
            // in place.
            binding.recordDurationTv.stop()
            // audioLength is in milliseconds and truncated to seconds, with a minimum of 1. For
            // example, 800 gives "1S" and 12500 gives "12S".
            binding.recordDurationTv.text =
                if (audioLength < 1000) "1S" else "${(audioLength / 1000)}S"
            // Hands the recorded file to the presenter as the content to send.
            presenter.setBoxInfo(audioPath, audioDuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消录音
     */
    override fun onRecordCancel() {
        // Returns to the idle prompt so the user can tap to record again.
        updateRecordUi(STATE_IDLE)
    }

    /**
     * 录音失败
     */
    override fun onRecordFail() {
        // Same idle reset as a cancel.
        updateRecordUi(STATE_IDLE)
    }

    /**
     * 达到最大录音时长
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        // When the time limit is hit, the recorder is told through handleEndRecord to finish the
        // take.
        audioRecorder?.also {
            it.handleEndRecord(true, maxTime)
        }
    }

    /**
     * 更新时长显示
     */
    @SuppressLint("SetTextI18n")
    fun onRecordTick(duration: Long) {
        // Whole seconds from milliseconds. For example, 4999 shows "4S".
        binding.recordDurationTv.text = "${(duration / 1000)}S"
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    /**
     * A take still in progress is completed with cancel true before the recorder is released. The
     * reference and flag are then cleared before super runs.
     */
    override fun onDestroy() {
        audioRecorder?.also {
            if (isRecording) {
                it.completeRecord(true)
            }
            it.destroyAudioRecorder()
        }
        audioRecorder = null
        isRecording = false
        super.onDestroy()
    }

    /**
     * Creates the recorder once per activity with AAC output. The maximum is converted from
     * milliseconds to whole seconds, so 45500 becomes 45.
     */
    private fun startAudioRecorder(maxDuration: Long) {
        if (audioRecorder == null) {
            audioRecorder =
                AudioRecorder(this, RecordType.AAC, (maxDuration / 1000).toInt(), this)
        }
    }

    /**
     * 开始录音
     */
    private fun startRecording() {
        // Does nothing once the activity's context is no longer alive.
        if (!AppUtils.isContextAlive(this)) return

        audioPath = ""  // 清除旧的录音文件路径
        audioDuration = 0

        audioRecorder?.also {
            it.startRecord()
        }
        // Set right after startRecord is called, and even when audioRecorder is null.
        isRecording = true
        // The on-screen timer starts at zero together with the recording.
        resetRecordTimer()
    }

    /**
     * 录音计时从零重新开始
     */
    private fun resetRecordTimer() {
        binding.recordDurationTv.stop()
        // Rebasing to now makes the elapsed time count from zero. Without it the chronometer would
        // resume from its old base.
        binding.recordDurationTv.base = SystemClock.elapsedRealtime()
        binding.recordDurationTv.start()
    }

    /**
     * 开始/结束录音
     */
    private fun toggleRecording() {
        // Recording starts only when both the audio and storage permissions are already granted.
        // Otherwise they are requested, and the callback only calls super, so recording starts on
        // a later tap.
        if (!isRecording) {
            try {
                if (PermissionHelper.hasRecordAudioPermission(this)
                    && PermissionHelper.hasStoragePermission(this)
                ) {
                    startRecording()
                } else {
                    PermissionHelper.requestPermissions(
                        this, object : PermissionCallback() {
                            override fun onPermissionResult(allGranted: Boolean) {
                                super.onPermissionResult(allGranted)
                            }
                        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A second tap while recording finishes the take without cancelling, which leads to
            // onRecordSuccess.
            stopRecording(false)
        }
    }

    /**
     * 结束录音
     * @param cancel 是否取消录音
     */
    private fun stopRecording(cancel: Boolean) {
        // Does nothing when no take is active, so the tab handlers can call it without checking
        // first.
        if (!isRecording) return
        completeRecording(cancel)
    }

    /**
     * completeRecord's argument is the cancel flag from stopRecording. True discards the take,
     * false keeps it.
     */
    private fun completeRecording(cancel: Boolean) {
        if (!AppUtils.isContextAlive(this)) return
        audioRecorder?.also {
            it.completeRecord(cancel)
        }
        // Cleared even when audioRecorder is null.
        isRecording = false
    }

    /**
     * 状态常量
     */
    companion object {
        /**
         * Distinct codes that select a branch in updateRecordUi. STATE_RESET is handled the same
         * way as STATE_IDLE.
         */
        private const val STATE_IDLE = 257
        private const val STATE_STOP = 258
        private const val STATE_RECORDING = 259
        private const val STATE_RESET = 260
        private const val STATE_PLAYING = 261
    }

    /**
     * 获取Chronometer从开始到当前的秒数
     * @param chronometer 要计算的Chronometer
     * @return 从开始到当前的秒数
     */
    private fun getElapsedSeconds(chronometer: Chronometer): Int {
        // 获取Chronometer开始时的基准时间
        val base = chronometer.base

        // 获取当前时间（相对系统启动时间）
        val now = SystemClock.elapsedRealtime()

        // 计算差值（毫秒）并转换为秒
        val elapsedSeconds = (now - base) / 1000

        // Truncates to whole seconds. For example, with base 10000 and now 13700 the difference is
        // 3700 ms, giving 3.
        return elapsedSeconds.toInt()
    }

    @SuppressLint("SetTextI18n")
    private fun updateRecordUi(state: Int) {
        // Does nothing until a type item has been selected, because the tips text comes from that
        // item.
        val info = presenter.sendBoxInfo ?: return
        when (state) {
            STATE_IDLE, STATE_RESET -> {
                // Stops the timer and blanks its text so no stale count stays on screen.
                binding.recordDurationTv.stop()
                binding.recordDurationTv.text = ""
                binding.actionTitleTv.isVisible = true
                binding.actionTipsTv.isVisible = true
                binding.retryTv.isGone = true
                binding.actionTitleTv.text = "点击开始录制"
                binding.actionTipsTv.text = firstNonEmpty(
                    info.son_tips,
                    "最长可录制30s,对方只能听一次"
                )
                binding.recordStatusIv.setImageResource(R.drawable.icon_blind_box_voice_record)
                // In idle, a tap starts recording through toggleRecording.
                binding.recordStatusIv.setOnClickListener {
                    toggleRecording()
                }
            }
            // After a take: the prompts hide, retry shows, and the button becomes play, delegating
            // to playOrStopAudio on the presenter.
            STATE_STOP -> {
                binding.actionTitleTv.isGone = true
                binding.actionTipsTv.isGone = true
                binding.retryTv.isVisible = true
                binding.recordStatusIv.setImageResource(R.drawable.icon_blind_box_voice_play)
                binding.recordStatusIv.setOnClickListener {
                    presenter.playOrStopAudio()
                }
            }
            STATE_RECORDING -> {
                binding.recordDurationTv.isVisible = true
                binding.actionTitleTv.isVisible = true
                binding.actionTipsTv.isVisible = true
                binding.retryTv.isGone = true
                binding.actionTitleTv.text = "录制中"
                binding.actionTipsTv.text = firstNonEmpty(
                    info.son_tips,
                    "最长可录制30s,对方只能听一次"
                )
                binding.recordStatusIv.setImageResource(R.drawable.icon_blind_box_voice_recording)
                // Each tick rewrites the text from the time elapsed since the base set in
                // resetRecordTimer.
                binding.recordDurationTv.onChronometerTickListener =
                    Chronometer.OnChronometerTickListener {
                        val duration = getElapsedSeconds(it)
                        binding.recordDurationTv.text = "${duration}S"
                    }
                // A tap while recording goes through toggleRecording, which stops and keeps the
                // take.
                binding.recordStatusIv.setOnClickListener {
                    toggleRecording()
                }
            }
            // Only the icon changes. The click action from STOP stays, so a tap still calls
            // playOrStopAudio.
            STATE_PLAYING -> {
                binding.actionTitleTv.isGone = true
                binding.actionTipsTv.isGone = true
                binding.retryTv.isVisible = true
                binding.recordStatusIv.setImageResource(R.drawable.icon_blind_box_voice_playing)
            }
        }
    }

    /**
     * Rebinding the current item clears the sent content, so the same box is not sent again by
     * accident.
     */
    override fun onSendSuccess() {
        showActivityToast(this, "投递成功")
        presenter.sendBoxInfo?.also { bindSelectedInfo(it) }
    }

    override fun onGetSendBoxFail(errorMsg: String?) {
        // A non-null message goes through firstNonEmpty with the default failure text. A null
        // message passes null to showActivityToast.
        showActivityToast(this, if (errorMsg != null) firstNonEmpty(errorMsg, "投递失败，请重试") else null)
    }

    override fun onPlaybackStarted() {
        // The presenter reports that playback began, which switches to the playing icon.
        updateRecordUi(STATE_PLAYING)
    }

    override fun onPlaybackStopped() {
        // When playback ends, the play icon comes back.
        updateRecordUi(STATE_STOP)
    }
}
