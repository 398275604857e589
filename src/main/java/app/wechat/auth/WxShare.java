/*
 * Wraps the WeChat Open SDK for login and sharing through one lazily created static IWXAPI shared
 * by all callers. sendAuthRequest starts an authorization request with scope snsapi_userinfo and
 * the caller's state, shareToTimeline hands text or an image file to WeChat's own share screens
 * through a system intent, and shareMessage builds an SDK message whose type is picked from the
 * url, file and text arguments. Each entry point first checks that WeChat is installed and shows a
 * toast instead when it is not.
 */
package app.wechat.auth;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.util.toast.ToastUtils;
import app.util2.PermissionHelper;
import app.util2.UiUtils;
import app.core.util.image.BitmapUtils;
import app.option.PermissionCallback;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.dialog.BaseDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WxShare {

    public static WxShare instance;
    public static IWXAPI api;

    public WxShare() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MainApplication.getAppContext(), "", true);
        }
    }

    /**
     * api is created here too if it is still null, so callers of getInstance do not depend on the
     * constructor having run.
     */
    public static WxShare getInstance() {
        if (instance == null) {
            instance = new WxShare();
        }
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MainApplication.getAppContext(), "", true);
        }
        return instance;
    }


    public void sendAuthRequest(String state) {
        // registerApp runs on every auth request just before sendReq, so the API is registered
        // even if no earlier call did it.
        if (api.isWXAppInstalled()) {
            api.registerApp("");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = state;
            api.sendReq(req);
        } else {
            ToastUtils.showToast(MainApplication.getAppContext(), "");

        }
    }

    /**
     * 通过系统分享发送到微信
     *
     * @param scene       为空串时分享给好友，否则分享到朋友圈
     * @param text        文本
     * @param compondText 要分享的图片文件
     */
    public void shareToTimeline(final Context context, final String scene, final String text, final File compondText) {
        if (!api.isWXAppInstalled()) {
            // The toast is posted to the main looper so this method can be called from a
            // background thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    ToastUtils.showToast(context, ""));

            return;
        }
        Intent intent = new Intent();
        // An empty scene targets the ShareImgUI screen for friends; any other value targets
        // ShareToTimeLineUI.
        if (TextUtils.equals("", scene)) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        } else {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        }
        intent.setAction(Intent.ACTION_SEND);
        if (compondText == null || !compondText.exists()) {
            // 纯文本
            intent.setType("text/*");
        } else {
            //分享文件
            if (PermissionHelper.hasStoragePermission(context)) {
                intent.putExtra(Intent.EXTRA_STREAM, UiUtils.getFileUri(context, compondText));
                // On Android N and later the receiving app needs FLAG_GRANT_READ_URI_PERMISSION to
                // read the URI passed in EXTRA_STREAM.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.setType("image/*");
            } else {
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    // Without storage permission on a FragmentActivity the share is deferred: on
                    // grant the same arguments run again from the top, on denial a dialog that
                    // back and outside taps cannot close opens the app settings from its cancel
                    // action.
                    PermissionHelper.requestPermissions(activity, new PermissionCallback() {
                        @Override
                        public void onResult(boolean allPermissionGranted) {
                            super.onResult(allPermissionGranted);
                            if (allPermissionGranted) {
                                shareToTimeline(context, scene, text, compondText);
                            } else {
                                BaseDialog confirmDialog = new ConfirmDialog(context);
                                confirmDialog.setBackCancelable(false);
                                confirmDialog.setOutsideCancelable(false);
                                confirmDialog.setContentText(context.getString(R.string.storage_permission_notice));
                                confirmDialog.setCallback(new MatchDialogCallback() {
                                    @Override
                                    public void onCancel() {
                                        PermissionHelper.openAppSettings(context);
                                    }
                                });
                                confirmDialog.showDialog();
                            }
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    // Returning here sends nothing now; the permission callback decides whether
                    // sharing happens.
                    return;
                } else {
                    // Contexts that cannot request permissions leave the image out and share text
                    // only.
                    intent.setType("text/*");
                }
            }
        }
        intent.putExtra("android.intent.extra.TEXT", text);
        // The Kdescription extra is added only for the timeline target.
        if (!TextUtils.equals("", scene)) {
            intent.putExtra("Kdescription", text);
        }
        context.startActivity(intent);
    }


    public void shareMessage(final Context context, final String scene, final String title, final String tmpText, final String url, final File compondText) {

        if (!api.isWXAppInstalled()) {
            new Handler(Looper.getMainLooper()).post(() ->
                    ToastUtils.showToast(context, ""));
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        String text;
        WXMediaMessage msg = new WXMediaMessage();
        try {
            // The message type is chosen in order: a non-empty url makes a webpage card, else an
            // existing file makes an image, else text; a null url with an existing file yields an
            // img transaction.
            if (!TextUtils.isEmpty(url)) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                msg.mediaObject = webpage;
                msg.title = title == null ? "" : title;
                msg.description = tmpText == null ? "" : tmpText;
                msg.thumbData = BitmapUtils.toThumbData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_str), true);
                // transaction is a type prefix plus the current epoch milliseconds, which tells
                // requests apart.
                req.transaction = "webpage" + System.currentTimeMillis();
            } else if (compondText != null && compondText.exists()) {
                WXImageObject imageObject = new WXImageObject();
                Uri uri = UiUtils.getFileUri(context, compondText);
                // 授权微信读取该图片
                context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageObject.imagePath = uri.getPath();
                msg.mediaObject = imageObject;
                msg.description = (title == null ? "" : title) + (tmpText == null ? "" : tmpText);
                req.transaction = "img" + System.currentTimeMillis();
            } else {
                WXTextObject object = new WXTextObject();
                // A null title becomes 哈哈哈, so a null title with tmpText "abc" gives the text
                // 哈哈哈abc.
                object.text = (title == null ? "哈哈哈" : title) + (tmpText == null ? "" : tmpText);
                text = object.text;
                msg.mediaObject = object;
                msg.description = text;
                req.transaction = "text" + System.currentTimeMillis();
            }
        } catch (Exception e) {
            // Any exception while building the message aborts the share without calling sendReq.
            e.printStackTrace();
            return;
        }
        req.message = msg;
        // An empty scene sends to a chat session and any other value to the timeline, the same
        // convention shareToTimeline uses.
        req.scene = TextUtils.equals(scene, "") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

}
