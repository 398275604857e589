/*
 * Drives the client side of audio and video calls against a backend: it gates a call attempt, runs
 * a server pre-check, and on success hands the returned call info to AppRouter.openAvChat.
 * requestCall is the entry point for the start* variants. It sets the shared calling flag, may
 * request CAMERA and RECORD_AUDIO first, then calls doStartCall, whose observer clears the flag on
 * either outcome. The other methods each build CommonParams from a context, usually add a JSON
 * body via JsonBuilder, and send one request through the httpClient binder's
 * subscribeUntilDestroy, passing the result to the caller's observer or to none.
 */
package app.avchat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.dravino.CallState;
import app.call.action.QuickMatchManager;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.dialog.RechargeDialog;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.util2.JsonBuilder;
import app.option.PermissionCallback;
import app.util2.PermissionHelper;
import app.lantaren.manager.LantaRenMiniEntryManager;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.bean.keep.AvChatRedPackageWrapperBean;
import cn.lannenia.im.bean.keep.RemindTipBean;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean;
import cn.lannenia.maybe.bean.AVMatchBean;
import cn.lannenia.maybe.bean.AvChatTokenBean;
import cn.lannenia.maybe.bean.VideoRewardWrapper;
import cn.lannenia.maybe.dialog.BaseDialog;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

public class AvChatManager {

    /**
     * Every request in this class goes through this binder's subscribeUntilDestroy; it is built
     * from the context alone or from the context plus a LifecycleProvider, depending on the
     * constructor used.
     */
    public LifecycleBinder httpClient;
    /**
     * Re-entry guard for requestCall. It is true from the moment a call attempt starts until the
     * attempt ends in a switch abort, a permission denial, a pre-check error or a pre-check
     * success, so a second tap in between is ignored.
     */
    public boolean calling;

    public AvChatManager(Context context) {
        httpClient = new LifecycleBinder(context);
    }

    public AvChatManager(Context context, LifecycleProvider lifecycleOwner) {
        httpClient = new LifecycleBinder(context, lifecycleOwner);
    }

    /**
     * 发起视频聊天预检
     *
     * @param activity 发起当前页
     * @param uid      想要聊天对方UID
     * @param fromView 发起的页面；唯一标记一个页面
     */
    @SuppressLint("WrongConstant")
    public void startCall(AppCompatActivity activity, long uid, String fromView, boolean video) {
        // Defaults to local video shown and start scene 0, so no WebViewActivity host is closed
        // after the pre-check.
        requestCall(activity, uid, fromView, video, true, 0);
    }

    public void startCallWithScene(AppCompatActivity activity, long uid, String fromView, boolean video, int startScene) {
        requestCall(activity, uid, fromView, video, true, startScene);
    }

    /**
     * Keeps start scene 0 but lets the caller decide whether local video is enabled on the
     * returned call info.
     */
    public void startCallWithExtra(AppCompatActivity activity, long uid, String fromView, boolean video, boolean displayLocal) {
        requestCall(activity, uid, fromView, video, displayLocal, 0);
    }

    /**
     * startScene reaches doStartCall as startMode. With 1 a WebViewActivity host is closed only on
     * success, with 2 only on error, with 3 on both, and with any other value never.
     */
    public void requestCall(AppCompatActivity activity, long uid, String fromView, boolean video, boolean displayLocal, int startScene) {
        if (calling)
            return;
        calling = true;
        /*判断语音房是否支持*/
        LantaRenMiniEntryManager manager = LantaRenMiniEntryManager.Companion.getInstance();
        // A true result from checkCallSwitch aborts the attempt; the flag must be released here or
        // every later call would be ignored.
        if (manager.checkCallSwitch(activity)) {
            calling = false;
            return;
        }
        //权限校验
        CallState cs = CallState.getInstance();
        // Video calls test isNetworkReady and audio calls test isNetworkConnected on CallState.
        // When the check passes, the pre-check is sent at once; otherwise the permissions for the
        // call type are requested first and the pre-check waits for the result.
        boolean conn = video ? cs.isNetworkReady() : cs.isNetworkConnected();
        if (conn) {
            doStartCall(activity, uid, fromView, video, displayLocal,startScene);
        } else {
            String permissionTips;
            String[] permission;
            if (video) {
                permissionTips = "相机、麦克风权限受限，无法视频聊天";
                permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            } else {
                permissionTips = "麦克风权限受限，无法语音聊天";
                permission = new String[]{Manifest.permission.RECORD_AUDIO};
            }
            // On grant the pre-check proceeds through invokeStartCall, which leaves calling set
            // until doStartCall's observer clears it. On denial the flag is cleared here, because
            // no request is made.
            PermissionHelper.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    super.onResult(granted);
                    if (granted) {
                        invokeStartCall(AvChatManager.this, activity, uid, fromView, video, displayLocal, startScene);
                    } else {
                        calling = false;
                        // The dialog's onCancel callback opens the app's system settings page,
                        // where the denied permissions can be turned on.
                        BaseDialog permissionDialog = new ConfirmDialog(activity, new MatchDialogCallback() {
                            @Override
                            public void onCancel() {
                                PermissionHelper.openAppDetailsSettings(activity);
                            }
                        });
                        permissionDialog.setTitle("提示");
                        permissionDialog.setMessage(permissionTips);
                        permissionDialog.setCancelable(true);
                        permissionDialog.setPositiveText("前往开启");
                        permissionDialog.show();
                    }
                }
            }, permission);
        }
    }

    /**
     * 获取通话信息
     *
     * @param videoFlag 通话唯一值
     * @param observer  回调
     */
    public void fetchCallInfo(Context context, String videoFlag, BaseObserver<AVChatInfoBean> observer) {
        // Common parameters go into the query map while the call identifier travels in the JSON
        // body; the result reaches the caller's observer unchanged.
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("video_flag", videoFlag);
        String body = builder.getJson().toString();
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.videoCallInfoUrl, body, params, new ResponseTypeToken(AVChatInfoBean.class)), observer);
    }

    /**
     * 发起视频聊天预检
     *
     * @param activity 发起当前页
     * @param uid      想要聊天对方UID
     * @param fromView 发起的页面；唯一标记一个页面
     * @param video    语音类型：true-视频；false-语音
     */
    public final void doStartCall(AppCompatActivity activity, long uid, String fromView, boolean video, boolean displayLocal,int startMode) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> params = builder.build(activity);
        JsonBuilder jsonBuilder = JsonBuilder.create();
        // The pre-check body carries only the target user and fromView as the scene; video,
        // displayLocal and startMode are used only when handling the response below.
        jsonBuilder.put("target_uid", uid);
        jsonBuilder.put("video_scene", fromView);
        String body = jsonBuilder.getJson().toString();
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.videoPreCallUrl, body, params, new ResponseTypeToken(AVChatInfoBean.class)), new DefaultObserver<AVChatInfoBean>() {

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                // With startMode 2 or 3, a WebViewActivity host is closed before any error UI is
                // shown; hosts of other types stay open.
                if (startMode == 2 || startMode == 3) {
                    if (activity instanceof WebViewActivity) {
                        ((WebViewActivity) activity).closeActivity();
                    }
                }
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.put("action", "pre_call_fail");
                jsonBuilder.put("scene", fromView);
                // Cleared before branching, so a dialog or toast shown below does not block the
                // next attempt.
                calling = false;
                // Each branch fills error_code and error_msg for the tracking event sent at the
                // end. A null exception is recorded as code -1 and shows the generic server-error
                // toast.
                if (t == null) {
                    jsonBuilder.put("error_code", "-1");
                    jsonBuilder.put("error_msg", "server_error");
                    ToastUtils.showToast(activity, R.string.server_error);
                } else if (t.getCode() == 101) {
                    jsonBuilder.put("error_code", "101");
                    jsonBuilder.put("error_msg", "对方正在视频中");
                    // For code 101 from a direct-match scene, a new quick match of the same media
                    // type is started, keeping displayLocal, instead of showing the server
                    // message; from any other scene the message is toasted.
                    boolean match = "MATCH_DIRECT_VIDEO".equals(fromView) ||
                            "MATCH_DIRECT_AUDIO".equals(fromView);
                    if (match) {
                        QuickMatchManager.Companion.getInstance().quickMatch(video ? "VIDEO" : "AUDIO",
                                displayLocal, false, "MATCH_FROM_AV_CHATTING");
                    } else {
                        ToastUtils.showToast(activity, t.getMessage());
                    }
                } else if (t.getCode() == 102) {
                    // Code 102 opens the recharge dialog and shows no toast.
                    jsonBuilder.put("error_code", "102");
                    jsonBuilder.put("error_msg", "余额不足");
                    RechargeDialog.Companion.show(activity.getSupportFragmentManager());
                } else if (t.getCode() == 20000 && t.getData() instanceof RemindTipBean) {
                    RemindTipBean data = (RemindTipBean) t.getData();
                    jsonBuilder.put("error_code", "20000");
                    jsonBuilder.put("error_msg", data.message);
                    BaseDialog dialog = new ConfirmDialog(activity);
                    dialog.setTitle(data.title);
                    dialog.setMessage(data.message);
                    dialog.setCancelable(true);
                    dialog.setNegativeText(data.cancel_btn_txt);
                    dialog.setPositiveText(data.ok_btn_txt);
                    dialog.setCallback(new MatchDialogCallback() {
                        @Override
                        public void onCancel() {
                            SchemeRouter.handleUri(data.schema_url, null);
                        }
                    });
                    dialog.show();
                } else {
                    // Generic case: the numeric code is recorded as it is and the server message
                    // is toasted.
                    jsonBuilder.put("error_code", t.getCode());
                    jsonBuilder.put("error_msg", t.getMessage());
                    ToastUtils.showToast(activity, t.getMessage());
                }
                // Reached after every error branch, so each failed pre-check is tracked with the
                // fields collected above.
                EventTracker.reportEvent(activity, "avchat", "发起通话检查未通过", jsonBuilder.getJson().toString());
            }

            @Override
            public void onNext(AVChatInfoBean response) {
                // Released first, so an early return on an empty response still frees the guard.
                calling = false;
                // startMode 1 or 3 closes a WebViewActivity host on success; with 3 the host is
                // closed whichever way the pre-check ends.
                if (startMode == 1 || startMode == 3) {
                    if (activity instanceof WebViewActivity) {
                        ((WebViewActivity) activity).closeActivity();
                    }
                }
                // Without a video_flag there is nothing to open, so the attempt ends silently.
                if (response == null || TextUtils.isEmpty(response.video_flag)) return;
                CallState callState = CallState.getInstance();
                // When CallState reports isStateOne, the running quick match is dismissed and the
                // user is told it stopped, before the call screen opens.
                if (callState.isStateOne()) {
                    QuickMatchManager.Companion.getInstance().dismissMatch(1);
                    ToastUtils.showToast(activity, R.string.match_auto_stop_tips);
                }
                // displayLocal is set on the response, so the call screen receives it inside the
                // AVChatInfoBean wrapped by AVChatIntentWrapperBean.
                response.enableLocalVideo = displayLocal;
                AppRouter.openAvChat(new AVChatIntentWrapperBean(response, video, true, false));
            }
        });
    }



    /**
     * 权限通过后发起通话预检
     */
    public static void invokeStartCall(AvChatManager manager, AppCompatActivity activity, long uid, String fromView, boolean video, boolean displayLocal, int startMode) {
        // Static bridge used from the permission callback in requestCall; it forwards every
        // argument to doStartCall on the given manager.
        manager.doStartCall(activity, uid, fromView, video, displayLocal,startMode);
    }

    /**
     * 会话电话红包信息
     *
     * @param videoFlag 唯一值
     * @param observer  回调
     */
    public void fetchRedPackage(Context context, String videoFlag, BaseObserver<AvChatRedPackageWrapperBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Unlike the POST methods, the call identifier is added to the common query parameters
        // before build, because this request is a GET with no body.
        builder.put("video_flag", videoFlag);
        Map<String, Object> params = builder.build(context);
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.videoRedPackOpenUrl, params, new ResponseTypeToken(AvChatRedPackageWrapperBean.class)), observer);
    }

    /**
     * 上报通话事件
     */
    public void reportCallEnd(Context context, AVChatInfoBean bean, String event, String type) {
        // Shortest form: an empty desc, a duration of 0 and no observer, so the server response
        // goes to no caller.
        reportCallEndWithDesc(context, bean, event, type, "");
    }

    public void reportCallEndWithDesc(Context context, AVChatInfoBean bean, String event, String type, String desc) {
        reportCallEndWithDescCallback(context, bean, event, type, desc, null);
    }

    public void reportCallEndWithCallback(Context context, AVChatInfoBean bean, String event, String type, BaseObserver<VideoRewardWrapper> observer) {
        reportCallEndWithDescCallback(context, bean, event, type, "", observer);
    }

    public void reportCallEndWithDescCallback(Context context, AVChatInfoBean bean, String event, String type, String desc, BaseObserver<VideoRewardWrapper> observer) {
        // Every reportCallEnd variant funnels into reportCallEndFull; this one fixes during at 0.
        reportCallEndFull(context, bean, event, type, desc, 0, observer);
    }

    public void reportCallEndFull(Context context, AVChatInfoBean bean, String event, String type, String desc, int during, BaseObserver<VideoRewardWrapper> observer) {
        // A missing bean or target user stops the report before any request. A supplied observer
        // is told through onError with code -1; without one the method just returns.
        if (bean == null || bean.target_user == null) {
            if (observer != null) {
                observer.onError(new ApiException(new Throwable("接口数据异常"), -1));
            }
            return;
        }
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("target_uid", bean.target_user.uid);
        builder.put("video_flag", bean.video_flag);
        builder.put("video_event", event);
        // during_time is always sent, as 0 from every shorter variant.
        builder.put("during_time", during);
        builder.put("end_type", type);
        // event_desc is left out when desc is null or empty, as it is for reportCallEnd and
        // reportCallEndWithCallback.
        if (!TextUtils.isEmpty(desc)) {
            builder.put("event_desc", desc);
        }
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.videoEventReportUrl, builder.getJson().toString(), params, new ResponseTypeToken(VideoRewardWrapper.class)), observer);
    }

    public void fetchMatch(Context context, String type, BaseObserver<AVMatchBean> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("match_type", type);
        String body = builder.getJson().toString();
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.matchStartUrl, body, params, new ResponseTypeToken(AVMatchBean.class)), observer);
    }

    public void reportMatchEnd(Context context, String matchType,String event, String reason) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("event_type", matchType);
        builder.put("end_reason", reason);
        builder.put("match_type", event);
        String body = builder.getJson().toString();
        // No observer is passed, so no caller receives the outcome of this stop report.
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.matchStopUrl, body, params, new ResponseTypeToken(String.class)), null);
    }

    public void fetchDirectMatch(Context context, BaseObserver<AVMatchBean> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        // The request posts an empty body; only the common parameters are sent.
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.matchAcceptUrl, "", params, new ResponseTypeToken(AVMatchBean.class)), observer);
    }

    public void reportCallEvent(Context context, String event) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("event_type", event);
        String body = builder.getJson().toString();
        // Sent without an observer, so no caller receives the outcome.
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.matchDenyUrl, body, params, new ResponseTypeToken(String.class)), null);
    }

    /**
     * 记录通话详细事件
     *
     * @param event     事件类型
     * @param matchType 匹配类型
     */
    public void reportCallEventDetail(Context context, String event, String matchType, long targetUid, String successType, String videoFlag) {
        // Delegates with a null observer, so the result goes to no caller.
        reportCallEventDetailWithCallback(context, event, matchType, targetUid, successType, videoFlag, null);
    }

    public void reportCallEventDetailWithCallback(Context context, String event, String matchType, long targetUid, String successType, String videoFlag, BaseObserver<String> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);

        JsonBuilder builder = JsonBuilder.create();
        builder.put("event_type", event);
        if (!TextUtils.isEmpty(matchType)) {
            builder.put("match_type", matchType);
        }
        // Each optional field is left out when it is empty, and target_uid is left out when it is
        // not positive. For example, targetUid 0 with only event set yields a body holding
        // event_type alone.
        if (targetUid > 0) {
            builder.put("target_uid", targetUid);
        }
        if (!TextUtils.isEmpty(successType)) {
            builder.put("success_type", successType);
        }
        if (!TextUtils.isEmpty(videoFlag)) {
            builder.put("video_flag", videoFlag);
        }
        String body = builder.getJson().toString();
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.matchEventUrl, body, params, new ResponseTypeToken(String.class)), observer);
    }

    /**
     * Token
     */
    public void fetchCallToken(Context context, long nimId, String flag, BaseObserver<AvChatTokenBean> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        // The token request pairs nim_uid with the call's video_flag in the JSON body.
        builder.put("nim_uid", nimId);
        builder.put("video_flag", flag);
        String body = builder.getJson().toString();
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.videoTokenUrl, body, params, new ResponseTypeToken(AvChatTokenBean.class)), observer);
    }

    public void reportCallTag(Context context, String tag, String videoFlag, BaseObserver<String> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("video_flag", videoFlag);
        builder.put("tag", tag);
        String body = builder.getJson().toString();
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.videoRatingUrl, body, params, new ResponseTypeToken(String.class)), observer);
    }

    /**
     * 上报通话音量
     */
    public void reportCallVolume(Context context, int volume, int vad, String videoFlag, BaseObserver<String> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("video_flag", videoFlag);
        builder.put("vad", vad);
        builder.put("volume", volume);
        String body = builder.getJson().toString();
        // vad and volume are sent exactly as given, beside video_flag, to the audio report
        // endpoint.
        httpClient.subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.audioDetectReportUrl, body, params, new ResponseTypeToken(String.class)), observer);
    }
}
