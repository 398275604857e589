/*
 * Runs a short profile-video capture: once camera and microphone permissions are granted it
 * inflates a camera surface, and a tap takes a still, starts recording and lets a three-second
 * countdown end it. Each still and the finished video are registered with SnapShotManager under
 * one of three fixed keys in pendingUploads, and onStatusChanged flips each entry's Boolean flag.
 * Publishing runs on a GlobalScope coroutine that polls those flags, first until every file is
 * prepared and then until every upload has finished, and then posts the three URLs to the
 * moment-publish endpoint. Results from camera callbacks and the coroutine reach the views by
 * posting to the main-looper handler. The camera is released on pause, and the player, posted work
 * and pending tasks are dropped in onDestroyView.
 */
package app.userprofile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.dialog.ConfirmDialog
import app.dialog.DialogCallbackBase
import app.dialog.MatchDialogCallback
import app.events.RefreshUserInfoPayload
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.snapshot.SnapShotCallback
import app.snapshot.SnapShotManager
import app.ui.binding.InvalidAvatarDialogBinding
import app.util.toast.ToastUtils
import app.util2.AppUtils
import app.util2.JsonBuilder
import app.log.Logger
import app.util2.NotificationUtil
import app.util2.PermissionHelper
import app.util2.UiUtils
import app.option.PermissionCallback
import app.tracking.EventTracker
import cn.lannenia.common.view.LoadingView
import cn.lannenia.maybe.R
import cn.lannenia.maybe.bean.InvalidAvatarBean
import cn.lannenia.maybe.dialog.BaseDialog
import cn.lannenia.maybe.main.MainActivity
import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.wysaid.view.CameraGLSurfaceView
import org.wysaid.view.CameraRecordGLSurfaceView

/**
 * Implements SnapShotCallback so SnapShotManager reports task state changes back through
 * onStatusChanged.
 */
class RecordVideoFragment : BaseFragment(), SnapShotCallback {
    /**
     * Each screen switch sets one of recordView and playView and nulls the other: showRecordView
     * nulls playView, and showPlayView nulls recordView.
     */
    private var recordView: CameraRecordGLSurfaceView? = null
    private var playView: ExoPlayerGLSurfaceView? = null
    /**
     * Set only once the recorder reports it started, and reset to an empty string on a failed
     * start or a cancel; publish and showPlayView treat empty as no video.
     */
    private var videoPath: String? = null
    /**
     * Fixed keys of pendingUploads: captureCover stores its picture under shotKey, captureShot
     * stores its frame under coverKey, and onRecordComplete stores the video under videoKey.
     */
    private val coverKey = "file_cover"
    private val shotKey = "file_shot"
    private val videoKey = "file_video"
    /**
     * Maps each key to its SnapShotManager task id and a flag. saveFrame starts the flag at false,
     * the video starts at true, and onStatusChanged sets it to true; uploadPending resets every
     * flag to false when it starts the uploads, so the same flag first means prepared and then
     * uploaded.
     */
    private val pendingUploads = LinkedHashMap<String, Pair<Long, Boolean>>()
    /**
     * Set when the user is sent to app settings, so onResume asks for permissions again on return.
     */
    private var permissionPending = false
    private var publishJob: Job? = null
    /**
     * Remaining countdown seconds; starting at 3 gives a recording of about three seconds, the
     * duration sent in uploadVideo.
     */
    private var countDown = 3
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Passed to setupPlayer and flipped by the blur button.
     */
    private var clearShown = true
    /**
     * Built once in onViewCreated and sent with every tracking event.
     */
    private var reportParams: String? = null

    override fun getLayoutId(): Int = cn.lannenia.favo.R.layout.layout_fragment_record_video

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the status bar height to the top padding so content starts below it.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + AppUtils.getStatusBarHeight(mContext),
            view.paddingRight,
            view.paddingBottom
        )
        // A screen opened from login shows skip instead of close; both end in finishAndOpenMain.
        val fromLogin = activity?.intent?.getBooleanExtra("from_login", false) ?: false
        requireView().findViewById<ImageView>(R.id.iv_close).visibility = if (fromLogin) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_skip).visibility = if (fromLogin) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { finishAndOpenMain() }
        requireView().findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            EventTracker.trackClick(activity, -152, 10, reportParams)
            finishAndOpenMain()
        }
        UiUtils.setRoundedOutline(requireView().findViewById<FrameLayout>(R.id.video_group), 20f, Color.BLACK)
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).setOnClickListener(createRecordClickListener())
        requireView().findViewById<ImageView>(R.id.iv_ok).setOnClickListener {
            EventTracker.trackClick(activity, -162, 10, reportParams)
            publish()
        }
        requireView().findViewById<ImageView>(R.id.iv_again).setOnClickListener {
            EventTracker.trackClick(activity, -161, 10, reportParams)
            // Returns to the camera and drops the recorded files; cancelPendingUploads also clears
            // videoPath, so publish does nothing until a new recording starts.
            resetToIdle()
            cancelPendingUploads()
        }
        requireView().findViewById<ImageView>(R.id.iv_blur).setOnClickListener {
            // Each tap flips the mode, swaps the label and rebuilds the player for the same file
            // with the new flag.
            clearShown = !clearShown
            if (clearShown) {
                requireView().findViewById<TextView>(R.id.tv_blur).text = "查看清晰视频"
            } else {
                requireView().findViewById<TextView>(R.id.tv_blur).text = "查看模糊视频"
            }
            playView?.let { setupPlayer(it, videoPath, clearShown, true, null) }
        }
        // The camera surface is inflated only after a granted permission result, in
        // showRecordView.
        requestPermissions()
        val paramsBuilder = JsonBuilder.create()
        // The report params hold "1" when the session sex is 1 and "2" for any other value.
        paramsBuilder.put("", if (UserSession.getSex() == 1) "1" else "2")
        reportParams = paramsBuilder.json.toString()
        EventTracker.trackExposure(activity, -151, 10, reportParams)
        EventTracker.trackExposure(activity, -152, 10, reportParams)
    }

    private fun finishAndOpenMain() {
        val fromLogin = activity?.intent?.getBooleanExtra("from_login", false)
        // Only a login-originated screen starts MainActivity first; otherwise the activity just
        // finishes.
        if (fromLogin == true) {
            startActivity(Intent(mContext, MainActivity::class.java))
        }
        activity?.finish()
    }

    private fun showRecordView() {
        // Releases any player before its view is removed from the container.
        releasePlayView()
        requireView().findViewById<FrameLayout>(R.id.video_group).removeAllViews()
        playView = null
        // Inflating with attachToRoot true returns the container, so the surface is then found by
        // id inside it.
        val layout = layoutInflater.inflate(cn.lannenia.favo.R.layout.layout_record_video_gl_surface, requireView().findViewById<FrameLayout>(R.id.video_group), true)
        recordView = layout.findViewById(R.id.record_gl_surface)
        recordView?.let { configureRecordView(it) }
    }

    private fun showPlayView() {
        // Without a recorded path there is nothing to play, so the current view stays.
        if (TextUtils.isEmpty(videoPath)) return
        releasePlayView()
        requireView().findViewById<FrameLayout>(R.id.video_group).removeAllViews()
        recordView = null
        val layout = layoutInflater.inflate(cn.lannenia.favo.R.layout.layout_play_video_view, requireView().findViewById<FrameLayout>(R.id.video_group), true)
        playView = layout.findViewById(R.id.play_video_view)
        playView?.let { setupPlayer(it, videoPath, clearShown, true, null) }
    }

    private fun releasePlayView() {
        playView?.release()
    }

    private fun cancelPendingUploads() {
        // Discards every registered task in SnapShotManager; the map entries themselves stay, and
        // later captures overwrite them by key.
        for (pair in pendingUploads.values) {
            SnapShotManager.getInstance().discard(pair.first)
        }
        videoPath = ""
    }

    private fun publish() {
        // No-op without a video path, so a tap after again or a failed start does nothing.
        if (TextUtils.isEmpty(videoPath)) return
        requireView().findViewById<LoadingView>(R.id.loading_view).startLoading()
        val views = arrayOf<View>(
            requireView().findViewById(R.id.iv_ok),
            requireView().findViewById(R.id.iv_again),
            requireView().findViewById(R.id.tv_again)
        )
        // The buttons stay disabled until showUploadResult reports failure; on success the screen
        // closes.
        setViewsEnabled(false, *views)
        // A still-running publish job is cancelled before a new one starts; its loops stop at
        // their next isActive check.
        publishJob?.let { if (it.isActive) it.cancel() }
        // GlobalScope ties the job to no lifecycle, so onDestroyView cancels it.
        publishJob = GlobalScope.launch { uploadPending(this) }
    }

    private fun showReviewControls() {
        // Called when the countdown reaches zero: hides the record button and shows the again, ok
        // and blur controls with their exposure events.
        requireView().findViewById<TextView>(R.id.tv_count_down).text = ""
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).setImageResource(cn.lannenia.favo.R.drawable.video_recording_action)
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_again).visibility = View.VISIBLE
        EventTracker.trackExposure(activity, -161, 10, reportParams)
        requireView().findViewById<TextView>(R.id.tv_again).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_ok).visibility = View.VISIBLE
        EventTracker.trackExposure(activity, -162, 10, reportParams)
        requireView().findViewById<ImageView>(R.id.iv_blur).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_blur).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_record_tip).visibility = View.INVISIBLE
    }

    private fun requestPermissions() {
        PermissionHelper.requestFragmentPermissions(this, object : PermissionCallback() {
            override fun onPermissionResult(isGranted: Boolean) {
                super.onPermissionResult(isGranted)
                // A grant shows the camera; otherwise a blocking dialog explains why both
                // permissions are needed.
                if (isGranted) showRecordView() else showPermissionDialog()
            }
        }, arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"))
    }

    private fun resetToIdle() {
        // Stops any running countdown before resetting it, so no stale tick can later call
        // onRecordComplete.
        handler.removeCallbacks(countDownRunnable)
        countDown = 3
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).isEnabled = true
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).setImageResource(cn.lannenia.favo.R.drawable.video_recording_action)
        requireView().findViewById<TextView>(R.id.tv_count_down).text = ""
        requireView().findViewById<ImageView>(R.id.iv_again).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_again).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_ok).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_blur).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_blur).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_record_tip).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.view_smile_tip).visibility = View.VISIBLE
        // Re-inflates a fresh camera surface, which also releases the player.
        showRecordView()
    }

    private fun showPermissionDialog() {
        val dialog = ConfirmDialog(mContext)
        dialog.setContentText("录制视频需要开启摄像头权限和麦克风权限")
        dialog.setCancelText("")
        dialog.setConfirmText("")
        dialog.setDialogCallback(object : MatchDialogCallback() {
            // Dismissing leaves the screen, while cancel opens app settings and sets
            // permissionPending so onResume retries.
            override fun onDismiss(isConfirm: Boolean) {
                finishAndOpenMain()
            }

            override fun onCancel() {
                permissionPending = true
                PermissionHelper.openAppSettings(mContext)
            }
        })
        // Back and outside touches cannot close it, so the user has to pick a button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.showDialog()
    }

    /**
     * Ticks on the main looper: with countDown at 3 it shows 3, 2 and 1 one second apart, and on
     * the fourth run, about three seconds after the first, it ends recording and shows the review
     * controls instead of rescheduling.
     */
    private val countDownRunnable = object : Runnable {
        override fun run() {
            if (countDown == 0) {
                onRecordComplete()
                showReviewControls()
                return
            }
            val tvTime = requireView().findViewById<TextView>(R.id.tv_count_down)
            tvTime.text = countDown.toString()
            countDown -= 1
            handler.postDelayed(this, 1000)
        }
    }

    private fun startCountdown() {
        // Removing a pending tick and resetting to 3 keeps a repeated start from running two
        // countdowns.
        handler.removeCallbacks(countDownRunnable)
        countDown = 3
        // post, not postDelayed, so 3 appears at once.
        handler.post(countDownRunnable)
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).setAnimation("record_video.json")
        requireView().findViewById<LottieAnimationView>(R.id.button_record_video).playAnimation()
        requireView().findViewById<ImageView>(R.id.iv_again).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_again).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_ok).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_blur).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_blur).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.view_smile_tip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_record_tip).visibility = View.INVISIBLE
    }

    private fun createRecordClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The record tap first takes a still; recording starts only from the picture
                // callback.
                EventTracker.trackClick(activity, -151, 10, reportParams)
                captureCover()
            }
        }
    }

    private fun captureCover() {
        try {
            setVolumeMuted(true)
            // The record button is disabled so a second tap cannot start another capture while
            // this one is pending.
            setViewsEnabled(false, requireView().findViewById<LottieAnimationView>(R.id.button_record_video))
            recordView?.takePicture(object : CameraGLSurfaceView.TakePictureCallback {
                override fun takePictureOK(bitmap: Bitmap?) {
                    setVolumeMuted(false)
                    // The picture is registered under shotKey before recording starts.
                    saveFrame(shotKey, bitmap)
                    startRecording()
                }
            }, null, null, 0f, true)
        } catch (e: Exception) {
            // A throw restores the volume and the button so the user can try again.
            Logger.error(e.message)
            setVolumeMuted(false)
            setViewsEnabled(true, requireView().findViewById<LottieAnimationView>(R.id.button_record_video))
        }
    }

    private fun startRecording() {
        try {
            setViewsEnabled(false, requireView().findViewById<LottieAnimationView>(R.id.button_record_video))
            // RecordCallback keeps this path, so videoPath is set only if recording really starts.
            val filepath = UiUtils.getSnapShotPath(mContext, "")
            recordView?.startRecording(filepath, RecordCallback(filepath))
        } catch (e: Exception) {
            Logger.error(e.message)
            setViewsEnabled(true, requireView().findViewById<LottieAnimationView>(R.id.button_record_video))
            videoPath = ""
        }
    }

    private fun captureShot() {
        try {
            recordView?.takeShot(object : CameraGLSurfaceView.TakePictureCallback {
                override fun takePictureOK(bitmap: Bitmap?) {
                    // A null frame registers nothing, so coverKey keeps whatever entry it had.
                    bitmap?.let { saveFrame(coverKey, it) }
                }
            })
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    private fun onRecordComplete() {
        try {
            // Completion is posted to the main looper before the map and views are touched.
            recordView?.endRecording(object : CameraRecordGLSurfaceView.EndRecordingCallback {
                override fun endRecordingOK() {
                    handler.post(object : Runnable {
                        override fun run() {
                            // An empty path means the start failed or the take was cancelled, so
                            // nothing is registered.
                            if (!TextUtils.isEmpty(videoPath)) {
                                val recordId = System.currentTimeMillis()
                                // The video entry is flagged true at once, while saveFrame entries
                                // start false and wait for onStatusChanged; the current time in
                                // milliseconds serves as task id.
                                pendingUploads[videoKey] = Pair(recordId, true)
                                SnapShotManager.getInstance().startSnapShotWithFile(recordId, videoPath, false, false, this@RecordVideoFragment)
                                showPlayView()
                            }
                        }
                    })
                }
            })
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    private fun uploadVideo() {
        // Posts the three uploaded URLs with a fixed duration of 3000 and a size of 480 by 640,
        // the countdown length and the presetRecordingSize.
        val params = CommonParams.CommonParamsBuilder().build(mContext)
        val builder = JsonBuilder.create()
        builder.put("cover", getUploadedUrl(coverKey))
        builder.put("snapshot", getUploadedUrl(shotKey))
        builder.put("video", getUploadedUrl(videoKey))
        builder.put("time", 3_000)
        builder.put("width", 480)
        builder.put("height", 640)
        val json = builder.json
        ApiClient.getInstance().postJson(
            ApiEndpoints.momentPublishUrl,
            json.toString(),
            params,
            ResponseTypeToken(String::class.java),
            ResponseTypeToken(InvalidAvatarBean::class.java),
            object : DefaultObserver<String>() {
                override fun onNext(s: String?) {
                    super.onNext(s)
                    // Success closes the screen through showUploadResult and posts
                    // RefreshUserInfoPayload on the default EventBus.
                    showUploadResult(true)
                    org.greenrobot.eventbus.EventBus.getDefault().post(RefreshUserInfoPayload())
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // The invalid-avatar dialog needs the page, which the user may have left meanwhile.
                    if (e != null && e.getCode() == 501 && e.getData() is InvalidAvatarBean && view != null) {
                        // A 501 whose data is an InvalidAvatarBean shows its image, title and
                        // description in a single-button dialog whose confirm returns to recording
                        // and drops the files.
                        val avatarBean = e.getData() as InvalidAvatarBean
                        val avatarDialog = InvalidAvatarDialogBinding.inflate(layoutInflater)
                        avatarDialog.ivAvatar.loadImage(avatarBean.url, cn.lannenia.favo.R.drawable.img_loading_placeholder)
                        val d: BaseDialog = ConfirmDialog(mContext)
                        d.setTitleText(avatarBean.title)
                        d.setTitleColor(cn.lannenia.favo.R.color.color_fd6253)
                        d.setContentText(avatarBean.desc)
                        d.setShowTitle(true)
                        d.setContentTextSize(13)
                        d.setContentColor(cn.lannenia.favo.R.color.color_666666)
                        d.setShowCancel(false)
                        d.setConfirmText("")
                        d.setShowClose(false)
                        d.setSingleButton(true)
                        d.setCustomView(avatarDialog.root)
                        d.setDialogCallback(object : DialogCallbackBase() {
                            override fun onConfirm() {
                                resetToIdle()
                                cancelPendingUploads()
                            }
                        })
                        d.showDialog()
                    }
                    // The failure result follows every error, the 501 case included, re-enabling
                    // the buttons behind the dialog.
                    showUploadResult(false)
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tears down in order: the player, every posted tick or result, the publish job, then the
        // pending tasks.
        playView?.let { releasePlayer(it) }
        // Removing all callbacks also drops an already posted showUploadResult; its own view check
        // covers results posted later.
        handler.removeCallbacksAndMessages(null)
        publishJob?.let {
            if (it.isActive) it.cancel()
        }
        cancelPendingUploads()
    }

    override fun onPause() {
        try {
            // Mid-recording, the take is ended and discarded rather than kept, and the UI goes
            // back to idle.
            if (recordView?.isRecording == true) {
                recordView?.endRecording(object : CameraRecordGLSurfaceView.EndRecordingCallback {
                    override fun endRecordingOK() {
                        handler.post(object : Runnable {
                            override fun run() {
                                releaseCamera()
                                // Discarding after the end callback clears videoPath, so nothing
                                // from the interrupted take can be published.
                                cancelPendingUploads()
                            }
                        })
                    }
                })
                handler.removeCallbacks(countDownRunnable)
                resetToIdle()
            } else {
                // When not recording, the camera is released on every pause, and onResume resumes
                // the surface.
                releaseCamera()
            }
            playView?.let { pausePlayer(it) }
        } catch (e: Exception) {
            Logger.errorWithTag(RecordVideoFragment::class.java.simpleName, e.message)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            recordView?.onResume()
            playView?.let { resumePlayer(it) }
            // Returning from app settings re-runs the permission request once.
            if (permissionPending) {
                permissionPending = false
                requestPermissions()
            }
        } catch (e: Exception) {
            Logger.errorWithTag(RecordVideoFragment::class.java.simpleName, e.message)
        }
    }

    override fun onStatusChanged(key: Long, state: Int) {
        // Only states 3 through 6 set a flag, and each call marks the first entry with the
        // matching task id.
        if (state == 3 || state == 4 || state == 5 || state == 6) {
            for ((type, pair) in pendingUploads) {
                if (pair.first == key) {
                    // Replacing the value of an existing key does not structurally modify the
                    // LinkedHashMap, and the loop breaks right after.
                    pendingUploads[type] = Pair(pair.first, true)
                    break
                }
            }
        }
    }

    private fun setVolumeMuted(mute: Boolean) {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            // Branches by API level: from N the mute is applied only with notification policy
            // access, on M directly, on 5.1 the stream is lowered and unmute leaves it as it is,
            // and below that setStreamMute is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (NotificationUtil.hasNotificationPolicyAccess(mContext)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                    }
                } else {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, if (mute) AudioManager.ADJUST_LOWER else AudioManager.ADJUST_SAME, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, mute)
            }
        } catch (e: Exception) {
            // Failures are only printed, so capture goes on either way.
            e.printStackTrace()
        }
    }

    private fun releaseCamera() {
        // Stops the shared camera instance, then releases and pauses the surface if one exists.
        org.wysaid.camera.CameraInstance.getInstance().stopCamera()
        val cameraView: CameraGLSurfaceView? = recordView
        cameraView?.release(null)
        cameraView?.onPause()
    }

    private fun showUploadResult(success: Boolean) {
        // Posted so the coroutine thread and network callbacks report through the main looper.
        handler.post(object : Runnable {
            override fun run() {
                // The answer may come after the user left and the view was destroyed.
                if (view == null) return
                requireView().findViewById<LoadingView>(R.id.loading_view).stopLoading()
                if (success) {
                    ToastUtils.showToast(mContext, "")
                    finishAndOpenMain()
                } else {
                    ToastUtils.showToast(mContext, "")
                    setViewsEnabled(
                        true,
                        requireView().findViewById(R.id.iv_ok),
                        requireView().findViewById(R.id.iv_again),
                        requireView().findViewById(R.id.tv_again)
                    )
                }
            }
        })
    }

    private fun setViewsEnabled(enable: Boolean, vararg views: View) {
        for (view in views) {
            view.isEnabled = enable
        }
    }

    private fun configureRecordView(view: CameraRecordGLSurfaceView) {
        // Recording is 480 by 640, the size sent in uploadVideo; still pictures are 240 by 340.
        view.presetCameraForward(false)
        view.setFitFullView(true)
        view.setPictureSize(240, 340, true)
        view.presetRecordingSize(480, 640)
        view.setZOrderOnTop(false)
        view.setZOrderMediaOverlay(true)
        // Filters are applied in FilterInitCallback once the surface reports creation.
        view.setOnCreateCallback(FilterInitCallback(view))
    }

    private fun saveFrame(key: String, bitmap: Bitmap?) {
        if (bitmap != null) {
            val snapShot = SnapShotManager.getInstance()
            // Registers a task under key with flag false, then hands the bitmap to
            // SnapShotManager; onStatusChanged sets the flag later.
            val taskId = System.currentTimeMillis()
            pendingUploads[key] = Pair(taskId, false)
            snapShot.startSnapShot(taskId, false, false, this)
            snapShot.onBitmapReceived(mContext, taskId, bitmap)
        }
    }

    // Waits until every pending file is ready, then marks all of them for upload.
    private fun uploadPending(scope: CoroutineScope) {
        while (true) {
            var readyToUpload = true
            for (pair in pendingUploads.values) {
                // An empty map counts as ready, since the AND starts true.
                readyToUpload = readyToUpload and pair.second
            }
            if (readyToUpload) {
                for ((type, pair) in pendingUploads) {
                    // Each flag is reset to false before its upload, so from here on it tracks
                    // upload completion through onStatusChanged.
                    pendingUploads[type] = Pair(pair.first, false)
                    val snapShot = SnapShotManager.getInstance()
                    val snapShotInfo = snapShot.getSnapShot(pair.first)
                    snapShotInfo?.setNeedUpload(true)
                    snapShot.uploadSnapShot(mContext, pair.first)
                }
                waitForUploads(scope)
                return
            }
            // Sleeps 100 ms by blocking the coroutine's thread, then stops if the job was
            // cancelled.
            runBlocking { delay(100) }
            if (!scope.isActive) break
        }
    }

    // Polls until all uploads are done; a finished video upload without a URL counts as failure.
    private fun waitForUploads(scope: CoroutineScope) {
        // Checks every 500 ms while the job is active.
        while (scope.isActive) {
            runBlocking { delay(500) }
            val snapShot = SnapShotManager.getInstance()
            var allComplete = true
            for ((key, value) in pendingUploads) {
                allComplete = allComplete and value.second
                val snapShotInfo = snapShot.getSnapShot(value.first)
                // Only the video entry whose task still points at the current videoPath is checked
                // for a URL.
                if (!TextUtils.equals(key, videoKey) || !TextUtils.equals(snapShotInfo?.getFilePath(), videoPath)) continue
                // A video flagged done with an empty URL ends publishing with a failure result.
                if (value.second && TextUtils.isEmpty(snapShotInfo?.getUrl())) {
                    showUploadResult(false)
                    return
                }
            }
            // Example: cover, shot and video all flagged true and the video has a URL, so
            // uploadVideo posts and the loop ends; a cancel ends the loop without a result.
            if (allComplete) {
                uploadVideo()
                break
            }
        }
    }

    private fun getUploadedUrl(key: String): String {
        // A missing key looks up task id 0, and a null snapshot or URL yields an empty string.
        val pair = pendingUploads[key]
        val snapShot = SnapShotManager.getInstance().getSnapShot(pair?.first ?: 0L)
        return snapShot?.getUrl() ?: ""
    }

    /**
     * Holds the output path so videoPath is set only when the recorder reports it started.
     */
    inner class RecordCallback(private val path: String) : CameraRecordGLSurfaceView.StartRecordingCallback {
        override fun startRecordingOver(isRecording: Boolean) {
            // Hops to the main looper before touching fields and views.
            handler.post(PostResultRunnable(isRecording))
        }

        inner class PostResultRunnable(private val isRecording: Boolean) : Runnable {
            override fun run() {
                if (isRecording) {
                    videoPath = path
                    // After a successful start it grabs a frame under coverKey and starts the
                    // three-second countdown.
                    captureShot()
                    startCountdown()
                } else {
                    // A failed start clears the path, re-enables the record button and shows a
                    // toast.
                    videoPath = ""
                    setViewsEnabled(true, requireView().findViewById<LottieAnimationView>(R.id.button_record_video))
                    ToastUtils.showToast(mContext, "")
                }
            }
        }
    }

    /**
     * Nested rather than inner, so it keeps only the view and no fragment reference.
     */
    class FilterInitCallback(private val view: CameraRecordGLSurfaceView) : CameraGLSurfaceView.OnCreateCallback {
        override fun createOver() {
            // Applies the fixed filter config at full intensity once the view reports creation.
            view.setFilterWithConfig("@beautify face 1 480 640")
            view.setFilterIntensity(1.0f)
        }
    }
}
