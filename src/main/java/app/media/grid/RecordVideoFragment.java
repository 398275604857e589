/*
 * Fragment that records a short camera clip and returns it to its host activity. After CAMERA and
 * RECORD_AUDIO are granted, a filtered camera preview fills flVideo. A tap on the record button
 * takes a still, starts recording, grabs a cover frame and runs a countdown of about three
 * seconds, after which recording ends and flVideo switches to a playback view. Each saved file is
 * registered with SnapShotManager under a timestamp id that is kept in savedTimes. "Again",
 * onDestroy and some failures remove those ids, while "OK" returns the video and cover paths as
 * the activity result. Camera and recorder callbacks are moved back to the main thread through
 * handler before they touch views or fields.
 */
package app.media.grid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.base.fragment.BaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.snapshot.SnapShotCallback;
import app.snapshot.SnapShotManager;
import app.ui.binding.FragmentSelectVideoBinding;
import app.userprofile.PlayerViewKt;
import app.util.toast.ToastUtils;
import app.log.Logger;
import app.util2.NotificationUtil;
import app.util2.PermissionHelper;
import app.util2.UiUtils;
import app.option.PermissionCallback;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView;

import java.util.HashMap;
import java.util.Map;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraRecordGLSurfaceView;

/**
 * 录制视频
 */
public class RecordVideoFragment extends BaseFragment implements View.OnClickListener, SnapShotCallback {

    /**
     * Seconds left in the countdown; startCountdown and resetToIdle set it back to 3.
     */
    public int countdown = 3;
    public ExoPlayerGLSurfaceView playerView;
    public FragmentSelectVideoBinding binding;
    public Handler handler;
    public Runnable countdownRunnable;
    public FragmentActivity activity;
    /**
     * Path of the clip being recorded or previewed; it stays empty when recording fails or after
     * releaseSavedVideos.
     */
    public String videoPath = "";
    /**
     * Maps "file_shot", "file_cover" and "file_video" to the timestamp ids passed to
     * SnapShotManager; saving a key again replaces its id.
     */
    public Map<String, Long> savedTimes = new HashMap<>();
    /**
     * Passed as the second argument of removeSnapShot; cleared only just before the paths are
     * returned in the result Intent.
     */
    public boolean deleteOnExit =true ;
    /**
     * Passed to setupPlayer; the iv_blur button flips it and rebuilds the preview.
     */
    public boolean blurred = false ;
    public CameraRecordGLSurfaceView recordView;
    /**
     * Set when the user is sent to app settings, so that onVisible asks for the permissions once
     * more.
     */
    public boolean pendingPermission;

    /**
     * The view comes from FragmentSelectVideoBinding in onCreateView rather than from this id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the setResult and finish calls in onClick.
        activity =getActivity();
        if (activity == null){

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectVideoBinding.inflate(getLayoutInflater());
        return binding.getRootView();
    }

    /**
     * Releases the preview player, drops any pending countdown or posted callbacks, and removes
     * every registered snapshot using the current deleteOnExit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(playerView != null) {
            PlayerViewKt.pausePlayer(playerView);
            PlayerViewKt.releasePlayer(playerView);
            playerView = null;
        }
        // handler is created in onViewCreated, so the view must have been created before the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        releaseSavedVideos();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setRoundedOutline(binding.flVideo,20, Color.BLACK);
        handler = new Handler(Looper.getMainLooper());
        // Posted once at once and then every 1000 ms: it shows 3 at 0 s, 2 at 1 s and 1 at 2 s,
        // and at 3 s, with countdown at 0, it ends recording and shows the again and OK controls.
        countdownRunnable = () -> {
            if (countdown == 0) {
                finishRecording();
                resetRecordView();
            } else {
                binding.tvCountDown.setText(String.valueOf(countdown));
                countdown--;
                handler.postDelayed(countdownRunnable, 1000);
            }
        };
        binding.buttonRecordVideo.setOnClickListener(this);
        binding.ivAgain.setOnClickListener(this);
        binding.ivOk.setOnClickListener(this);
        binding.ivBlur.setOnClickListener(this);

        requestPermissions();

    }

    /**
     * If a recording is running, it is stopped and the UI is reset at once, while camera and file
     * cleanup waits for the recorder's end callback on the main thread; an idle preview only
     * releases the camera.
     */
    @Override
    public void onInvisible() {
        if (recordView != null) {
            if (recordView.isRecording()) {
                recordView.endRecording(() -> handler.post(() -> {
                    releaseCamera();
                    releaseSavedVideos();
                }));
                handler.removeCallbacks(countdownRunnable);
                resetToIdle();
            } else {
                releaseCamera();
            }
        }
        super.onInvisible();
    }

    /**
     * Resumes the GL surface that releaseCamera paused; recordView is null while a preview is
     * playing, so nothing is resumed then.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (recordView != null) {
            recordView.onResume();
        }
        if (pendingPermission ) {
            pendingPermission = false;
            requestPermissions();
        }
    }



    /**
     * Replaces any preview player in flVideo with a new camera surface; it runs after permissions
     * are granted and on every resetToIdle.
     */
    public final void setupRecordView() {
        if (playerView != null) {
            playerView.stopPlayback();
        }
        binding.flVideo.removeAllViews();
        playerView = null;

        // With attachToRoot true, inflate returns flVideo itself, so the surface is found inside
        // it on the next step.
        View recordView =LayoutInflater.from(getContext())
                .inflate(R.layout.layout_record_video_gl_surface, binding.flVideo,true);

        CameraRecordGLSurfaceView glSurfaceView=recordView.findViewById(R.id.record_gl_surface);
        this.recordView = glSurfaceView;
        glSurfaceView.presetCameraForward(false);
        glSurfaceView.setFitFullView(true);
        // Still pictures are 240x340 and recordings 480x640; the filter string below uses the same
        // 480 640 size.
        glSurfaceView.setPictureSize(240, 340, true);

        glSurfaceView.presetRecordingSize(480, 640);

        glSurfaceView.setZOrderOnTop(false);
        glSurfaceView.setZOrderMediaOverlay(true);
        // The beautify filter and its full intensity are applied in the surface's create callback,
        // after the surface exists.
        glSurfaceView.setOnCreateCallback(() -> {
            this.recordView.setFilterWithConfig("@beautify face 1 " + "480 640");
            this.recordView.setFilterIntensity(1.0f);
        });

    }

    /**
     * Dispatches the record, again, blur and OK buttons; other ids fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_record_video :
                captureAndStartRecording();
                break;
            case R.id.iv_again :
                resetToIdle();
              releaseSavedVideos();
                break;
            case R.id.iv_blur :
                // The text and the player are rebuilt from the same videoPath, so toggling never
                // touches the recorded file.
                blurred =!blurred ;
                if(blurred) {
                    binding.tvBlur.setText("查看清晰视频");
                }else{
                    binding.tvBlur.setText("查看模糊视频");
                }

                PlayerViewKt.setupPlayer(playerView,videoPath,blurred,true,null);
                break;

            case R.id.iv_ok:

                SnapShotManager shotManager=SnapShotManager.getInstance();
                // Local names that hide the fields; they stay null unless both lookups succeed.
                String videoPath=null ;
                String coverPath=null;
                try {
                    // A missing key or snapshot throws here, and the catch leaves the paths null,
                    // so the emptiness check below treats it as failure.
                    videoPath=shotManager.getSnapShot(savedTimes.get("file_video")).getFilePath();
                    coverPath=shotManager.getSnapShot(savedTimes.get("file_cover")).getFilePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without both a video and a cover, the registered files are released and the
                // fragment goes back to idle instead of returning a result.
                if(TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(coverPath)){
                    ToastUtils.showToast(context,"");
                    resetToIdle();
                    releaseSavedVideos();
                    return   ;
                }

                deleteOnExit=false ;
                Intent intent=new Intent();
                intent.putExtra("video_url",videoPath);
                intent.putExtra("video_cover",coverPath);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
                break;

        }

    }

    /**
     * Restarts the countdown from 3, switches the record button to the "record_video.json"
     * animation and hides the again and OK controls while recording.
     */
    public final void startCountdown() {
        handler.removeCallbacks(countdownRunnable);
        countdown = 3;
        handler.post(countdownRunnable);
        binding.buttonRecordVideo.cancelAnimation();
        binding.buttonRecordVideo.setAnimation("record_video.json");
        binding.buttonRecordVideo.playAnimation();
        binding.ivAgain.setVisibility(View.GONE);
        binding.tvAgain.setVisibility(View.GONE);
        binding.ivOk.setVisibility(View.GONE);
    }

    /**
     * Stops the shared CameraInstance before releasing and pausing the surface; onVisible's
     * onResume undoes the pause.
     */
    public final void releaseCamera() {
        CameraInstance.getInstance().stopCamera();
        if (recordView != null) {
            recordView.release(null);
            recordView.onPause();
        }
    }

    /**
     * The button is disabled first so that a second tap cannot start a second capture; it is
     * re-enabled only if the capture throws.
     */
    public final void captureAndStartRecording() {
        try {
            setAudioMuted(true);
            binding.buttonRecordVideo.setEnabled(false);
            // The system stream stays muted only until the picture arrives; the still is saved as
            // "file_shot" and recording starts from this callback, so recording always follows the
            // still.
            recordView.takePicture(bitmap -> {
                setAudioMuted(false);
                saveSnapshot("file_shot", bitmap);
                startRecording();
            }, null, null, 0.0f, true);
        }catch (Exception e){
            Logger.error(e.getMessage());
            setAudioMuted(false);
            binding.buttonRecordVideo.setEnabled(true);
        }
    }

    /**
     * The recorder's result is posted to the main thread: success keeps the path, grabs a cover
     * and starts the countdown, and failure clears videoPath and re-enables the button.
     */
    public final void startRecording() {
        binding.buttonRecordVideo.setEnabled(false);
        String path = UiUtils.getSnapShotPath(context, "");
        try {
            recordView.startRecording(path, success -> handler.post(() -> {
                if (success) {
                    videoPath = path;
                    saveCoverFrame();
                    startCountdown();
                } else {
                    videoPath = "";
                    binding.buttonRecordVideo.setEnabled(true);
                    ToastUtils.showToast(context, "");
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            videoPath = "";
            binding.buttonRecordVideo.setEnabled(true);
        }
    }

    /**
     * Failures are only logged, so recording goes on without a cover, and OK will then fail its
     * emptiness check.
     */
    public final void saveCoverFrame() {
        try {
            recordView.takeShot(bitmap -> saveSnapshot("file_cover", bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the recorder has finished, the file is registered on the main thread under a new
     * timestamp as "file_video" and shown in the preview.
     */
    public final void finishRecording() {
        try {
            recordView.endRecording(() ->
                    handler.post(() -> {
                        // releaseSavedVideos may have cleared videoPath before this runs (for
                        // example after onInvisible), and then nothing is registered or shown.
                        if (TextUtils.isEmpty(videoPath)) return;
                        long now = System.currentTimeMillis();
                        savedTimes.put("file_video", now);
                        SnapShotManager.getInstance().startSnapShotWithFile(now, videoPath, false, false, this);
                        showVideoPreview();
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap is dropped without recording a key; otherwise the id is stored and registered
     * with startSnapShot before onBitmapReceived hands over the bitmap.
     */
    public final void saveSnapshot(String key, Bitmap bitmap) {
        if (bitmap == null) return;
        SnapShotManager manager = SnapShotManager.getInstance();
        long time = System.currentTimeMillis();
        savedTimes.put(key, time);
        manager.startSnapShot(time, false, false, this);
        manager.onBitmapReceived(context, time, bitmap);
    }

    /**
     * Swaps the camera surface for a playback view of videoPath; recordView becomes null, so
     * onVisible and onInvisible skip camera work during preview.
     */
    public final void showVideoPreview() {
        if (!TextUtils.isEmpty(videoPath)) {
            if (playerView!= null) {
                playerView.stopPlayback();
            }
            binding.flVideo.removeAllViews();
            recordView = null;
          playerView=(ExoPlayerGLSurfaceView)  LayoutInflater.from(getContext())
                  .inflate(R.layout.layout_play_video_view,binding.flVideo,true)
                          .findViewById(R.id.play_video_view);

            PlayerViewKt.setupPlayer(playerView,videoPath,blurred,true,null);

        }
    }

    /**
     * Shown when the countdown ends: the record button is hidden and the again and OK controls
     * appear.
     */
    public final void resetRecordView() {
        binding.tvCountDown.setText("");
        binding.buttonRecordVideo.setImageResource(R.drawable.video_recording_action);
        binding.buttonRecordVideo.setVisibility(View.INVISIBLE);
        binding.ivAgain.setVisibility(View.VISIBLE);
        binding.ivOk.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every id registered so far, with deleteOnExit as the second argument; exceptions are
     * only printed, and videoPath is always cleared.
     */
    public final void releaseSavedVideos() {
        try {
            for (String key : savedTimes.keySet())
                SnapShotManager.getInstance().removeSnapShot(savedTimes.get(key), deleteOnExit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPath = "";
    }

    /**
     * Cancels the countdown, restores the idle controls and rebuilds the camera preview, so it
     * needs the binding and handler from onViewCreated.
     */
    public final void resetToIdle() {
        handler.removeCallbacks(countdownRunnable);
        countdown = 3;
        binding.buttonRecordVideo.setVisibility(View.VISIBLE);
        binding.buttonRecordVideo.setEnabled(true);
        binding.buttonRecordVideo.cancelAnimation();
        binding.buttonRecordVideo.setImageResource(R.drawable.video_recording_action);
        binding.tvCountDown.setText("");
        binding.ivAgain.setVisibility(View.GONE);
        binding.tvAgain.setVisibility(View.GONE);
        binding.ivOk.setVisibility(View.GONE);
        binding.ivBlur.setVisibility(View.GONE);
        binding.tvBlur.setVisibility(View.GONE);
        binding.tvRecordTip.setVisibility(View.VISIBLE);
        setupRecordView();
    }


    /**
     * Mutes or unmutes the system stream; exceptions are printed only.
     */
    public final void setAudioMuted(Boolean mute) {
        try {
            Object service = context.getSystemService(Context.AUDIO_SERVICE);
            if (service instanceof AudioManager) {
                AudioManager manager = (AudioManager) service;

                // From Android N on, mute and unmute run only with notification policy access, and
                // are skipped silently without it; on M they always run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
                        if (NotificationUtil.hasNotificationPolicyAccess(context)){
                            manager.adjustStreamVolume(AudioManager.STREAM_SYSTEM,mute?AudioManager.ADJUST_MUTE:AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        }
                    }else {
                        manager.adjustStreamVolume(AudioManager.STREAM_SYSTEM,mute?AudioManager.ADJUST_MUTE:AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    manager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, mute?AudioManager.ADJUST_LOWER:AudioManager.ADJUST_SAME, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }else {
                    manager.setStreamMute(AudioManager.STREAM_SYSTEM, mute);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera preview is built only when both permissions are granted; otherwise the settings
     * dialog is shown.
     */
    public final void requestPermissions() {
        PermissionHelper.requestFragmentPermissions(this, new PermissionCallback() {
            @Override
            public void onPermissionResult(boolean allGranted) {
                super.onPermissionResult(allGranted);
                if (allGranted) {
                    setupRecordView();
                } else {
                    showPermissionDialog();
                }
            }
        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so the user has to use its
     * buttons.
     */
    public final void showPermissionDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage("录制视频需要开启摄像头权限和麦克风权限");
        dialog.setTitle("");
        dialog.setConfirmText("");
        dialog.setCallback(new MatchDialogCallback() {


            @Override
            public void onCancel() {
                // re-request the permissions once the user comes back from the settings screen
                pendingPermission = true;
                PermissionHelper.openAppSettings(context);
            }

            @Override
            public void onDismiss(boolean v) {

            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
    }

    /**
     * Status updates from SnapShotManager are ignored; only the ids kept in savedTimes are used.
     */
    @Override
    public void onStatusChanged(long id, int statusCode) {

    }
}
