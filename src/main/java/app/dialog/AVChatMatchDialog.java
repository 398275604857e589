/*
 * Shows a full-screen prompt for an incoming match call, lets the user accept or refuse it, and
 * hands an accepted call to the call screen. show(attachment) fills the texts, starts a repeating
 * vibration and an expiry countdown, and posts a notification when the app is in the background. A
 * tap on accept checks the microphone permission, plus the camera for video, before
 * acceptInvitation asks the server for the match. The click handlers, the network callback and
 * both timers share the flags connecting, mediaReady, refused and vibrateStopped, and dismiss()
 * resets them and cancels both timers.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import app.util2.AppUtils;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.util2.PermissionHelper;
import app.util2.UiUtils;
import app.util.toast.ToastUtils;
import app.net.observer.DefaultObserver;
import app.net.error.ApiException;
import app.router.AppRouter;
import app.prefs.UserSession;
import app.avchat.AvChatManager;
import app.avchat.AvChatEngine;
import app.ui.binding.DialogAvChatMatchBinding;
import app.option.PermissionCallback;
import app.tracking.EventTracker;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.AVMatchCallingAttachment;
import cn.lannenia.im.custom.command.AVStopWaitMatchCallAttachment;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean;
import cn.lannenia.maybe.bean.AVMatchBean;
import cn.lannenia.maybe.main.MainActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.yanzhenjie.permission.AndPermission;

/**
 * onCreate turns off back-press and outside-touch cancelling, so the prompt closes only through
 * dismiss() calls from clicks, timers, the network callback or the public close methods.
 */
public class AVChatMatchDialog extends BaseWindowDialog implements View.OnClickListener {
    private FragmentActivity activity;
    /**
     * True from an accept tap until dismiss() or a failed request; while it is set, show() ignores
     * new invitations.
     */
    private boolean connecting;
    private AvChatManager matchService;
    private DialogAvChatMatchBinding binding;
    /**
     * Repeats every 1.5 seconds for effectively unlimited time and runs until stopVibrate()
     * cancels it.
     */
    private CountDownTimer vibrateTimer;
    /**
     * At most one runs at a time, because startExpireTimer cancels the previous one before
     * creating another.
     */
    private CountDownTimer expireTimer;
    /**
     * Checked on every vibration tick, so a tick already queued after stopVibrate() does not
     * vibrate.
     */
    private boolean vibrateStopped;
    /**
     * Set by show() from the match type, and chooses the permission set, the accept animation and
     * the tracking ids.
     */
    private boolean videoCall;
    private String matchType;
    /**
     * Cleared to an empty string by show() and filled from the accept reply; onStopWait compares
     * against it.
     */
    private String videoFlag;
    /**
     * Set by close() so that an accept reply arriving afterwards dismisses the prompt instead of
     * opening the call.
     */
    private boolean refused;
    private QuickMatchTipDialog warnDialog;
    private ConfirmDialog permissionDialog;
    private boolean mediaReady;

    public AVChatMatchDialog(FragmentActivity activity, LifecycleProvider lifecycleProvider) {
        super(activity);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        matchService = new AvChatManager(activity, lifecycleProvider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogAvChatMatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding.lottieAccept.setOnClickListener(this);
        binding.ivRefuse.setOnClickListener(this);
        ImmersionBar immersionBar = ImmersionBar.with(activity, this);
        immersionBar.statusBarDarkFont(true, 0.0f);
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionBar.init();
        // Stops the vibration whenever the dialog goes away, including paths that skip the
        // overridden dismiss().
        setOnDismissListener(d -> stopVibrate());
    }

    private void stopVibrate() {
        vibrateStopped = true;
        if (vibrateTimer != null) vibrateTimer.cancel();
    }

    /**
     * Marks the connection as started and stops the vibration. It freezes the accept animation
     * half-faded and makes both buttons unclickable so a second tap cannot send another request.
     * It then asks the server for the match: a refused prompt just closes, a reply whose media
     * type matches the expected provider opens the call screen, and any other reply starts a
     * connect timeout. A failed request is logged, shown as a toast and closes the prompt.
     */
    private void acceptInvitation() {
        connecting = true;
        mediaReady = false;
        stopVibrate();

        binding.ivRefuse.setVisibility(View.VISIBLE);
        binding.lottieAccept.setVisibility(View.VISIBLE);
        binding.lottieAccept.setClickable(false);
        binding.ivRefuse.setClickable(false);

        binding.lottieAccept.pauseAnimation();
        binding.lottieAccept.cancelAnimation();
        binding.lottieAccept.setProgress(0.45f);
        binding.lottieAccept.setAlpha(0.6f);

        if (videoCall) {
            binding.tvRemindTip.setText("");
        } else {
            binding.tvRemindTip.setText("");
        }

        matchService.fetchDirectMatch(activity, new DefaultObserver<AVMatchBean>() {
            @Override
            public void onNext(AVMatchBean response) {
                // A null reply becomes an empty bean so the field reads below need no null checks;
                // it then falls through to the timeout branch.
                if (response == null) response = new AVMatchBean();

                videoFlag = response.match_video_flag;

                if (AVChatMatchDialog.this.refused) {
                    AVChatMatchDialog.this.dismiss();
                    return;
                }

                if (response.video_info != null && AvChatEngine.ServiceProvider.AGORA.getLabel().equals(response.video_info.media_version_type)) {
                    AVChatMatchDialog.this.dismiss();
                    // Set after dismiss(), which clears it, so the flag is still true once the
                    // call screen opens.
                    mediaReady = true;

                    AVChatIntentWrapperBean avChatIntentWrapperBean = new AVChatIntentWrapperBean(response.video_info, videoCall, false, false);
                    AppRouter.openAvChat(avChatIntentWrapperBean);
                } else {
                    // Type 2 means the timer, when it runs out, reports a connect timeout and
                    // shows a toast before closing.
                    startExpireTimer(response.connect_expire_seconds, 2, null);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);

                JsonBuilder json = JsonBuilder.create();
                json.put("action", "accetp_match_invitation_fail");

                AVChatMatchDialog.this.connecting = false;
                // An error with a message logs its code and message and shows that message;
                // otherwise the event records -1 and "unknown".
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    json.put("error_code", Integer.valueOf(e.getCode()));
                    json.put("error_msg", e.getMessage());

                    ToastUtils.showToast(AVChatMatchDialog.this.activity, e.getMessage(), Gravity.CENTER);
                } else {
                    json.put("error_code", "-1");
                    json.put("error_msg", "unknown");

                    ToastUtils.showToast(AVChatMatchDialog.this.activity, "", Gravity.CENTER);
                }

                EventTracker.trackEvent(AVChatMatchDialog.this.activity, "avchat", "", json.getJson().toString());

                AVChatMatchDialog.this.dismiss();
            }
        });
    }

    /**
     * Needs both connecting and mediaReady; dismiss() clears both.
     */
    public boolean isCalling() {
        return connecting && mediaReady;
    }

    /**
     * Does nothing if the context is gone or the device has no vibrator service. Any earlier
     * vibration timer is cancelled first. Each 1500 ms tick vibrates for 500 ms, so the pattern is
     * about half a second on and one second off.
     */
    private void startVibrate() {
        if (AppUtils.isContextAlive(context)) {
            vibrateStopped = false;
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) return;
            if (vibrateTimer != null) vibrateTimer.cancel();

            vibrateTimer = new CountDownTimer(Long.MAX_VALUE, 1500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Checked before the other guards, so a logged-out session closes the prompt
                    // on the next tick.
                    if (!UserSession.isLoggedIn()) {
                        try {
                            AVChatMatchDialog.this.dismiss();
                        } catch (Exception e) {
                            Logger.log("AVChatMatchDialog", "");
                        }
                        return;
                    }

                    if (vibrateStopped) return;
                    if (!isShowing()) return;
                    if (!AppUtils.isContextAlive(context)) return;

                    vibrator.vibrate(500);
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Refuse records a click, reports the refusal to the server and closes the prompt. Accept
        // first checks the permissions for the call type, namely camera and microphone for video
        // and microphone alone for audio, and proceeds straight away if they are already granted.
        int id = view.getId();
        if (id == R.id.iv_refuse) {
            EventTracker.trackClick(activity, videoCall ? -262L : -265L, 10);

            matchService.reportCallEvent(activity, "USE_CLICK");
            dismiss();
        } else if (id == R.id.lottie_accept) {
            EventTracker.trackClick(activity, videoCall ? -261L : -264L, 10);
            String[] permis;
            if (videoCall) {
                permis = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            } else {
                permis = new String[]{Manifest.permission.RECORD_AUDIO};
            }
            if (AndPermission.hasPermissions(activity, permis)) {
                acceptInvitation();
            } else {
                PermissionHelper.requestPermissions((Activity) activity, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        super.onResult(granted);
                        if (granted) {
                            acceptInvitation();
                        } else {
                            String message;
                            if (videoCall) {
                                // Each message tells the user which permissions to turn on in the
                                // system settings before the call can be answered.
                                message = "收到视频通话，你未开启相机、麦克风权限暂时无法接听，请在设置中打开[相机]、[麦克风]权限";
                            } else {
                                message = "收到语音通话，你未开启麦克风权限暂时无法接听，请在设置中打开[麦克风]权限";
                            }
                            // Built on the first denial and reused afterwards; its texts are set
                            // again on every denial.
                            if (permissionDialog == null) {
                                permissionDialog = new ConfirmDialog(activity, new MatchDialogCallback() {
                                    @Override
                                    public void onCancel() {
                                        // Following MatchDialogCallback, onCancel() here is the
                                        // confirm button's action, so the single button opens this
                                        // app's settings page.
                                        PermissionHelper.openAppDetailsSettings(activity);
                                    }

                                    @Override
                                    public void onConfirm(boolean flag) {
                                        // Clicking the refuse button runs its full path, which
                                        // reports the refusal and closes the prompt.
                                        binding.ivRefuse.performClick();
                                    }
                                });
                            }
                            permissionDialog.setTitleText("");
                            permissionDialog.setContentText(message);
                            permissionDialog.setSingleButton(true);
                            permissionDialog.setConfirmText("");
                            permissionDialog.setShowCancel(false);
                            permissionDialog.showDialog();
                        }
                    }
                }, permis);
            }
        }
    }

    /**
     * refused is set before dismiss() so that an accept request still in flight closes the prompt
     * instead of opening the call.
     */
    public void close() {
        refused = true;
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            connecting = false;
            mediaReady = false;
            stopVibrate();

            if (expireTimer != null) {
                expireTimer.cancel();
                expireTimer = null;
            }

            connecting = false;
            if (warnDialog != null) {
                warnDialog.dismiss();
                warnDialog = null;
            }

            super.dismiss();
        } catch (Exception e) {
            Logger.log("AVChatMatchDialog", "");
        }
    }

    /**
     * Ignored when msg is null or an accept is in progress. It resets the state left by
     * acceptInvitation, with full alpha and clickable buttons, fills the tip texts and starts the
     * expiry timer and vibration. Any exception along the way closes the prompt.
     */
    public void show(AVMatchCallingAttachment msg) {
        // 正在连接过程中，不响应
        if (msg != null && !connecting) {
            try {
                // Must come before any use of binding, because binding is created in onCreate,
                // which runs on the first show.
                super.show();

                matchType = msg.match_type;
                // Any match type other than "VIDEO", including null, is treated as an audio call.
                videoCall = TextUtils.equals("VIDEO", matchType);
                videoFlag = "";
                if (videoCall) {
                    binding.lottieAccept.setAnimation("lottie_video_accept_call.json");
                    EventTracker.trackView(activity, -260L, 10);
                    EventTracker.trackView(activity, -261L, 10);
                    EventTracker.trackView(activity, -262L, 10);
                } else {
                    binding.lottieAccept.setAnimation("lottie_audio_accept_call.json");
                    EventTracker.trackView(activity, -263L, 10);
                    EventTracker.trackView(activity, -264L, 10);
                    EventTracker.trackView(activity, -265L, 10);
                }

                binding.ivRefuse.setVisibility(View.VISIBLE);
                binding.lottieAccept.setVisibility(View.VISIBLE);
                binding.lottieAccept.setClickable(true);
                binding.ivRefuse.setClickable(true);

                binding.lottieAccept.setAlpha(1.0f);
                binding.lottieAccept.playAnimation();

                if (msg.remind_tip != null)
                    binding.tvRemindTip.setText(UiUtils.highlightTextWithColor(activity, msg.remind_tip.text, msg.remind_tip.hl_parts, R.color.white, msg.remind_tip.hl_color));

                if (msg.remind_sub_tip != null)
                    binding.tvSubRemindTip.setText(UiUtils.highlightTextWithColor(activity, msg.remind_sub_tip.text, msg.remind_sub_tip.hl_parts, R.color.color_feb800, msg.remind_sub_tip.hl_color));

                if (msg.charge_tip != null)
                    binding.tvCharge.setText(UiUtils.highlightTextWithColor(activity, msg.charge_tip.text, msg.charge_tip.hl_parts, R.color.color_feb800, msg.charge_tip.hl_color));

                // count down msg expiration
                int expireSeconds;
                // A positive msg_expire_time is read as an absolute time in milliseconds. If it
                // has passed, the expiry is reported and the method returns without starting the
                // timer or the vibration. Otherwise the remaining seconds are used with a floor of
                // 10: 4,500 ms left gives 4, raised to 10, and 25,900 ms left gives 25.
                if (msg.msg_expire_time > 0) {
                    if ((msg.msg_expire_time - System.currentTimeMillis()) <= 0) {
                        matchService.reportCallEventDetail(activity, "MATCH_INVITE_EXPIRE", matchType, 0L, "", videoFlag);
                        return;
                    }
                    expireSeconds = (int) Math.max(10, (msg.msg_expire_time - System.currentTimeMillis()) / 1000);
                } else {
                    // Without an absolute time, the relative waiting_expire_seconds is used; a
                    // value of zero or below starts no timer.
                    expireSeconds = msg.waiting_expire_seconds;
                }
                // Type 1 means the timer, when it runs out, reports OUT_OF_TIME, and the warning
                // tip may then be shown.
                startExpireTimer(expireSeconds, 1, msg.expire_warn_tip);

                matchService.reportCallEventDetail(activity, "RECEIVE_CALLING", matchType, 0L, "", videoFlag);
                startVibrate();
                // While the app is in the background, a notification is posted as well as the
                // prompt.
                if (MainApplication.inBackground) {
                    showNotification(msg.push_text);
                }
            } catch (Exception e) {
                dismiss();
            }
        }
    }

    // 通知栏
    private void showNotification(String content) {
        try {
            if (TextUtils.isEmpty(content)) return;

            Intent nfIntent = new Intent(activity, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = null;
            NotificationManager notification = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel("default", "Maybe", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                builder = new NotificationCompat.Builder(activity, "default");
                notification.createNotificationChannel(notificationChannel);
            } else {
                builder = new NotificationCompat.Builder(activity, "default");
            }

            builder.setContentTitle(activity.getString(R.string.app_name));
            builder.setContentText((CharSequence) content);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);

            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(content);
            builder.setStyle(bigText);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            builder.setColor(Color.WHITE);

            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            int NOTIFICATION_ID = 9999;
            notificationManager.notify(NOTIFICATION_ID, builder.build());

        } catch (Exception e) {
            Logger.log("AVChatMatchDialog", "");
        }
    }

    /**
     * A non-positive duration returns at once and leaves any running timer untouched. Otherwise
     * the previous timer is cancelled and a new one counts down expireSeconds. When it finishes,
     * it reports according to expireType, closes the prompt and may show the warning tip.
     */
    private void startExpireTimer(int expireSeconds, final int expireType, HighLightTextBean warnTip) {
        if (expireSeconds <= 0) return;
        if (expireTimer != null) {
            expireTimer.cancel();
            expireTimer = null;
        }
        expireTimer = new CountDownTimer(expireSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (expireType == 1) {
                    matchService.reportCallEvent(activity, "OUT_OF_TIME");
                } else if (expireType == 2) {
                    matchService.reportCallEventDetail(activity, "CONNECT_TIME_OUT", matchType, 0L, "", videoFlag);
                    ToastUtils.showToast(activity, "", Gravity.CENTER);
                }
                // dismiss() runs before the tip dialog is created, because dismiss() closes
                // warnDialog and would otherwise close the new tip straight away.
                AVChatMatchDialog.this.dismiss();

                // The tip shows only when one was given and the app is in the background.
                if (warnTip != null && MainApplication.inBackground && warnDialog == null) {
                    warnDialog = new QuickMatchTipDialog(activity);
                    warnDialog.showTip(warnTip);
                }
            }
        };
        expireTimer.start();
    }

    /**
     * Closes the prompt only when the message's video_flag is non-empty and equals videoFlag.
     * Since show() sets videoFlag to an empty string and only the accept reply fills it, a
     * stop-wait message before accepting never matches.
     */
    public void onStopWait(AVStopWaitMatchCallAttachment cancelled) {
        if (cancelled != null && !TextUtils.isEmpty(cancelled.video_flag) && cancelled.video_flag.equals(videoFlag)) {
            ToastUtils.showToast(activity, cancelled.remind_tip);
            dismiss();
        }
    }
}
