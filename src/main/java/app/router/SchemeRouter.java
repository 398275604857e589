package app.router;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.anim.download.ImageDownloader;
import app.chat.filter.ChatRoomHelper;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.dialog.RechargeDialog;
import app.dialog.RedPackageResultDialog;
import app.dialog.RedPacketDialog;
import app.dialog.RedPacketOpenDialog;
import app.dialog.TradeGoodsInfoDialog;
import app.dialog.WebViewDialog;
import app.events.ShowIntimacyDialogPayload;
import app.events.CheckInPayload;
import app.events.GameEnterEvent;
import app.events.TextPairPayload;
import app.group.api.GroupRequests;
import app.meet.api.BurstMutualPresenter;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.dravino.CallState;
import app.avchat.AvChatManager;
import app.call.action.QuickMatchManager;
import app.chatroom.ui.ChatRoomModel;
import pay.PayHelper;
import app.prefs.UserSession;
import app.trade.model.TradeModel;
import app.util.toast.ToastUtils;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;
import app.util2.Callback;
import app.util2.InitConfig;
import app.log.Logger;
import app.util2.PermissionHelper;
import app.option.PermissionCallback;
import app.tracking.EventTracker;
import app.vip.BuyVipDialog;
import app.vip.VipManager;
import app.lantaren.manager.LantaRenMiniEntryManager;
import app.wechat.auth.WxShare;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.WebViewActivity;
import cn.lannenia.maybe.bean.ChatRoomBean;
import cn.lannenia.maybe.bean.CommonErrorResultBean;
import cn.lannenia.maybe.bean.CommonNoticeDialogBean;
import cn.lannenia.maybe.bean.CommonRedPackageBean;
import cn.lannenia.maybe.bean.LantaRenCombineInfo;
import cn.lannenia.maybe.dialog.BaseDialog;
import cn.lannenia.maybe.message.group.bean.GroupChatInfo;
import cn.lannenia.maybe.my.SettingsActivity;
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.work.route.provider.DialogFragmentProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.bundle.BundleFactory;
import work.route.fragment.FragmentRouter;
import app.image.BitmapBase64Util;

import im.chatroom.enter.ChatRoomResult;
import im.chatroom.enter.EnterCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static members, so every caller shares one schemes list and goes through the same
 * prefix chain in handleUri.
 */
public class SchemeRouter {

    /**
     * The list is public and mutable, and isKnownScheme reads it as the registry of accepted base
     * paths. handleUri never reads it: its branches use their own prefix literals, so an entry
     * added here does not make a new link work unless a branch also handles it.
     */
    public static List<String> schemes = new ArrayList<>();

    static {
        // Entries are stored without a query string because isKnownScheme removes everything from
        // the first "?" before it looks up a path.
        schemes.add("wlmaybe://main/tab");//跳转指定tab页面
        schemes.add("wlmaybe://login");//登录页
        schemes.add("wlmaybe://me/rose/buy");//充值页面
        schemes.add("wlmaybe://me/vip/info");//VIP购买页面
        schemes.add("wlmaybe://me/rose/record");//余额和明细页面
        schemes.add("wlmaybe://me/setting");//设置
        schemes.add("wlmaybe://me/wallet");//钱包
        schemes.add("wlmaybe://me/info/edit");//编辑个人资料
        schemes.add("wlmaybe://me/avatar/upload");///上传真人头像
        schemes.add("wlmaybe://me/id_card/auth");//上传身份证认证
        schemes.add("wlmaybe://webview/pop");//跳转H5
        schemes.add("wlmaybe://webview/back");//回退
        schemes.add("wlmaybe://mine/shop/diamond");//跳转钻石list
        schemes.add("wlmaybe://notification/friends");//跳转好友消息
        schemes.add("wlmaybe://notification/system");//跳转系统消息
        schemes.add("wlmaybe://trend/user");//跳转个人详情页
        schemes.add("wlmaybe://trend/recommend");//跳转动态主页
        schemes.add("wlmaybe://trend/detail");//跳转动态详情
        schemes.add("wlmaybe://wechat/share");//跳转微信分享
        schemes.add("wlmaybe://vip/unlock/shop");//跳转解锁和VIP购买的dialog
        schemes.add("wlmaybe://setting/video/female");//聊天设置
        schemes.add("wlmaybe://alert/checkin");
        schemes.add("wlmaybe://userinfo/edit");//编辑跳转
        schemes.add("wlmaybe://chat/p2p");//单聊
        schemes.add("wlmaybe://chat/chatroom");//聊天室
        schemes.add("wlmaybe://back/pack/list");//背包
        schemes.add("wlmaybe://video/dating");
        schemes.add("wlmaybe://quick/match");
        schemes.add("wlmaybe://manage/overlay/permission");
        schemes.add("wlmaybe://trend/post");
        schemes.add("wlmaybe://real/auth");
        schemes.add("wlmaybe://market/details");
        schemes.add("wlmaybe://audio/fate");
        schemes.add("wlmaybe://my/audio/fate");
        schemes.add("wlmaybe://gift/wall");
        schemes.add("wlmaybe://voice/room/create");
        schemes.add("wlmaybe://voice/room/live");
        schemes.add("wlmaybe://dialog/activity/open");
        schemes.add("wlmaybe://group/profile");
        schemes.add("wlmaybe://group/create");
        schemes.add("wlmaybe://mine/setting/pickup");
        schemes.add("wlmaybe://logout");
        schemes.add("wlmaybe://mine/pool");
        schemes.add("wlmaybe://mine/intimacy");
        schemes.add("wlmaybe://gift/send/dialog");
        schemes.add("wlmaybe://order/pay");
        schemes.add("wlmaybe://task/center/reward");
        schemes.add("wlmaybe://chat/group_chat");
        schemes.add("wlmaybe://couples/match");
        schemes.add("wlmaybe://setting/call_cover");
        schemes.add("wlmaybe://vip/buy");
        schemes.add("wlmaybe://avchat/call");
        schemes.add("wlmaybe://trade/create");
        schemes.add("wlmaybe://trade/info/dialog");
        schemes.add("wlmaybe://wish/activity");
        schemes.add("wlmaybe://manor/home");
        schemes.add("wlmaybe://wechat/mini/program");
        schemes.add("wlmaybe://wish_gift/setting");
        schemes.add("wlmaybe://meet/room");
        schemes.add("wlmaybe://shake/home");
        schemes.add("wlmaybe://black_box/home");
        schemes.add("wlmaybe://black_box/delivery");
        schemes.add("wlmaybe://group/chat/list");
        schemes.add("wlmaybe://game/into/qyworld");
        schemes.add("wlmaybe://game/unlock/qyworld");
        schemes.add("wlmaybe://game/notice/list");
    }

    /**
     * Returns true once a branch has claimed the URI, even if that branch then did nothing because
     * of missing parameters or no usable activity. The bundle is passed on only by the branches
     * that forward it: setting, couples match, call cover, vip buy, trade create and manor. Every
     * other branch ignores it.
     */
    public static boolean handleUri(String uri, Bundle bundle) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Trimming comes before the second emptiness check, so input made only of whitespace is
        // rejected just like null or "".
        uri = uri.trim();
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        if (uri.startsWith("wlmaybe://main/tab")) {
            Uri u = Uri.parse(uri);
            String index = u.getQueryParameter("index");
            String tabType = u.getQueryParameter("tab_type");
            // With no index, no navigation happens but the link still counts as handled. For
            // "?index=2&tab_type=chat" the main route gets mainTab(2, "chat"). A non-numeric index
            // makes parseInt throw, the catch prints it, and the user stays where they are.
            if (!TextUtils.isEmpty(index)) {
                try {
                    navigateTo("/main/main", BundleFactory.mainTab(Integer.parseInt(index), tabType));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (uri.startsWith("wlmaybe://login")) {
            // The login, recharge, VIP info, record and wallet routes take no arguments and ignore
            // both the query string and the caller's bundle.
            ARouter.getInstance().build("/login/login").navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/rose/buy")) {
            //充值页面
            ARouter.getInstance().build("/me/rose/buy").navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/vip/info")) {
            //VIP购买页面
            ARouter.getInstance().build("/me/vip/buy").navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/rose/record")) {
            //余额和明细页面
            ARouter.getInstance().build("/me/rose/record").navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/setting")) {
            //设置
            ARouter.getInstance().build("/setting/setting").with(bundle).navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/wallet")) {
            //钱包
            ARouter.getInstance().build("/wallet/wallet").navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/info/edit")) {
            // getQueryParameter returns null when "location" is absent, so the "position" extra
            // can be null. The empty default is kept only if parsing throws.
            String position = "";
            try {
                position = Uri.parse(uri).getQueryParameter("location");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //编辑个人资料
            ARouter.getInstance().build("/me/info/edit").withString("position", position).navigation();
            return true;
        } else if (uri.startsWith("wlmaybe://me/avatar/upload")) {  //上传真人头像
            navigateTo("/me/info/upload_avatar", null);
            return true;
        } else if (uri.startsWith("wlmaybe://me/id_card/auth")) {  //上传身份证认证
            navigateTo("/me/card_auth", BundleFactory.withFrom("from_upload_avatar"));
            return true;
        } else if (uri.startsWith("wlmaybe://mine/shop/diamond")) {
            try {
                Uri u = Uri.parse(uri);
                String popup = u.getQueryParameter("popup");
                String openType = u.getQueryParameter("open_type");
                if (TextUtils.equals(popup, "1")) {//弹出充值弹窗
                    Activity activity = getTopActivity();
                    if (activity == null) {
                        navigateTo("/setting/recharge", null);
                        return true;
                    }
                    if (!(activity instanceof FragmentActivity)) {
                        navigateTo("/setting/recharge", null);
                        return true;
                    }
                    // "popup=1&open_type=diamondNotEnough" picks the not-enough-diamonds variant
                    // of the dialog; any other open_type, or none, shows the standard one.
                    if (TextUtils.equals(openType, "diamondNotEnough")) {
                        RechargeDialog.Companion.showDiamondNotEnough(((FragmentActivity) activity).getSupportFragmentManager());
                    } else {
                        RechargeDialog.Companion.show(((FragmentActivity) activity).getSupportFragmentManager());
                    }
                } else {
                    AppRouter.openRechargeSetting(TextUtils.equals(openType, "diamondNotEnough"));//钻石不足
                }
            } catch (Exception e) {
                navigateTo("/setting/recharge", null);
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://notification/friends")) {
            //通知-好友消息
            navigateTo("/message/interactive/list", null);
            return true;
        } else if (uri.startsWith("wlmaybe://notification/system")) {
            //通知-系统消息
            navigateTo("/message/system_notice", null);
            return true;
        } else if (uri.startsWith("wlmaybe://trend/user")) {
            //动态-个人详情
            Uri u = Uri.parse(uri);
            // A missing or malformed uid makes Long.parseLong throw, the catch prints it, and
            // navigation still goes ahead with uid 0. "?uid=abc" therefore opens the profile route
            // with 0, not nothing.
            long uid = 0;
            try {
                uid = Long.parseLong(u.getQueryParameter("uid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            navigateTo("/me/info", BundleFactory.withUid(uid));
            return true;
        } else if (uri.startsWith("wlmaybe://trend/recommend")) {
            //动态-跳转到动态主页
            navigateTo("/trend/trend_recommend", null);
            return true;
        } else if (uri.startsWith("wlmaybe://trend/detail")) {
            //动态-详情
            Uri u = Uri.parse(uri);
            // Same rule as the user branch: a bad or absent trend_id still navigates, with id 0.
            long trendId = 0;
            try {
                trendId = Long.parseLong(u.getQueryParameter("trend_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            navigateTo("/trend/trend_detail", BundleFactory.withTrendId(trendId));
            return true;
        } else if (uri.startsWith("wlmaybe://wechat/share")) {
            // image_url, url, title and the other parameters are read on the calling thread and
            // captured by the worker lambda. The activity comes from ActivityStackManager rather
            // than getTopActivity.
            Uri u = Uri.parse(uri);
            String type = u.getQueryParameter("type");
            String title = u.getQueryParameter("title");
            String desc = u.getQueryParameter("desc");
            String imageUrl = u.getQueryParameter("image_url");
            String url = u.getQueryParameter("url");
            String imageBase64 = u.getQueryParameter("base64");
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                // A new cached thread pool is created on every share so that the image download
                // and the base64 decode and save stay off the calling thread. handleUri returns
                // true right away, before the share starts.
                Executors.newCachedThreadPool().execute(() -> {
                    String imagePath = "";
                    // base64 is used only when image_url is empty. The decoded bitmap is saved as
                    // a JPEG whose name starts with "scheme_" and ends with the current
                    // milliseconds, which keeps repeated shares from reusing one name.
                    if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageBase64)) {
                        Bitmap bitmap = BitmapBase64Util.base64ToBitmap(imageBase64);
                        imagePath = BitmapBase64Util.saveBitmap(activity, bitmap, "scheme_" + System.currentTimeMillis(), Bitmap.CompressFormat.JPEG);
                    }
                    File img = null;
                    try {
                        // image_url takes priority over the saved base64 file. If the download
                        // throws, img stays null and the share continues without a picture.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            img = ImageDownloader.download(activity, imageUrl);
                        } else if (!TextUtils.isEmpty(imagePath)) {
                            img = new File(imagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A timeline share, with everything folded into one text block, is used when
                    // the configured share type is "system" or when an image file exists.
                    // Otherwise shareMessage sends the title, description and link as separate
                    // fields, with img possibly null.
                    if (TextUtils.equals("system", InitConfig.getShareType()) || (img != null && img.exists())) {
                        // Empty parts are skipped and each part except the link ends in a newline.
                        // Title "A", desc "B" and url "U" give "A\nB\nU"; with no desc the result
                        // is "A\nU".
                        StringBuilder sbTitle = new StringBuilder();
                        if (!TextUtils.isEmpty(title)) {
                            sbTitle.append(title);
                            sbTitle.append("\n");
                        }
                        if (!TextUtils.isEmpty(desc)) {
                            sbTitle.append(desc);
                            sbTitle.append("\n");
                        }
                        if (!TextUtils.isEmpty(url)) {
                            sbTitle.append(url);
                        }
                        WxShare.getInstance().shareToTimeline(activity, type, sbTitle.toString(), img);
                    } else {
                        WxShare.getInstance().shareMessage(activity, type, title, desc, url, img);
                    }

                });
            } else {
                // A missing or finishing activity gives a share-failed toast from the application
                // context instead of a share.
                ToastUtils.showToast(MainApplication.getAppContext(), MainApplication.getAppContext().getString(R.string.share_failed));
            }
            return true;
        } else if (uri.startsWith("wlmaybe://vip/unlock/shop")) {
            // The unlock/VIP dialog fragment is shown only over an AppCompatActivity. Any other
            // activity, or null, drops the request silently.
            Activity activity = SchemeRouter.getTopActivity();
            if (activity instanceof AppCompatActivity) {
                FragmentRouter.build(DialogFragmentProvider.class, "/me/unlock_vip").show((AppCompatActivity) activity);
            }
            return true;
        } else if (uri.startsWith("wlmaybe://setting/video/female")) {
            // 聊天设置
            navigateTo("/me/chat_setting", null);
            return true;
        } else if (uri.startsWith("wlmaybe://alert/checkin")) {
            // Only posts the event; whatever listens on the EventBus decides whether to show the
            // check-in prompt.
            EventBus.getDefault().post(new CheckInPayload(true));
            return true;
        } else if (uri.startsWith("wlmaybe://userinfo/edit")) {
            Uri u = Uri.parse(uri);
            // anchor is passed through unchanged and is null when the parameter is missing.
            String anchor = u.getQueryParameter("anchor");
            AppRouter.openInfoEdit(anchor);
            return true;
        } else if (uri.startsWith("wlmaybe://chat/p2p")) {
            Uri u = Uri.parse(uri);
            String uid = u.getQueryParameter("uid");
            String nimId = u.getQueryParameter("nim_id");
            String nickName = u.getQueryParameter("nick_name");
            String avatar = u.getQueryParameter("avatar");
            String chatEnv = u.getQueryParameter("chat_env");
            String chatSource = u.getQueryParameter("chat_source");
            // Both uid and nim_id are required. uid is trimmed before parsing, so " 42" works,
            // while a non-numeric uid is caught and no chat opens. A missing chat_source defaults
            // to "SCHEME".
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(nimId)) {
                try {
                    AppRouter.startChat(nickName, avatar, nimId, Long.parseLong(uid.trim()), chatEnv,
                            TextUtils.isEmpty(chatSource) ? "SCHEME" : chatSource);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (uri.startsWith("wlmaybe://system/notification/setting")) {
            //跳转系统设置通知权限
            Activity activity = SchemeRouter.getTopActivity();
            if (activity == null) {
                return true;
            }
            PermissionHelper.openNotificationSettings(activity);
            return true;
        } else if (uri.startsWith("wlmaybe://chat/chatroom")) {
            try {
                Uri u = Uri.parse(uri);
                String roomId = u.getQueryParameter("room_id");
                String imRoomId = u.getQueryParameter("im_room_id");
                String roomName = u.getQueryParameter("name");
                if (TextUtils.isEmpty(roomName)) {
                    roomName = "";
                }
                // Both ids must be present before anything is attempted; the room name defaults to
                // "".
                if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(imRoomId)) {
                    return true;
                }

                long tmpRoomId = 0;
                long tmpIMRoomId = 0;
                // Both ids are parsed in one try. If room_id fails, imRoomId is never parsed and
                // both stay 0. If only im_room_id fails, the room id keeps its parsed value.
                try {
                    tmpRoomId = Long.parseLong(roomId);
                    tmpIMRoomId = Long.parseLong(imRoomId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final long nRoomId = tmpRoomId;
                final long nIMRoomId = tmpIMRoomId;
                final String fRoomName = roomName;

                Activity activity = getTopActivity();
                if (activity == null) {
                    return true;
                }

                // The IM chat room is joined first. Only after it succeeds is the room's server
                // data loaded, and only after that load succeeds does the chat room screen open.
                // The raw im_room_id string, not its parsed value, is what is used to enter.
                ChatRoomHelper.enterChatRoomIfLoggedIn(imRoomId, "", roomName, new HashMap<>(), new EnterCallback() {
                    @Override
                    public void onEnterSuccess(ChatRoomResult result) {
                        ChatRoomModel model = new ChatRoomModel(activity, null);
                        model.loadRoom(nRoomId, new DefaultObserver<ChatRoomBean>() {
                            @Override
                            public void onNext(ChatRoomBean chatRoomBean) {
                                try {
                                    AppRouter.openChatRoom(nRoomId, nIMRoomId, fRoomName, chatRoomBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ApiException errorBean) {
                                // Code 1201 undoes the earlier join: the IM room is exited with
                                // the original id string, and LEAVE_ROOM is reported for the room
                                // id.
                                if (errorBean.getCode() == 1201) {
                                    ChatRoomHelper.exitChatRoom(String.valueOf(imRoomId));
                                    model.sendAction(nRoomId, "LEAVE_ROOM");
                                } else if (errorBean.getCode() == 1302 && errorBean.getData() instanceof CommonErrorResultBean) {
                                    CommonErrorResultBean result = (CommonErrorResultBean) errorBean.getData();
                                    if (result != null && result.no_auth_dialog != null) {
                                        CommonNoticeDialogBean bean = result.no_auth_dialog;
                                        final BaseDialog dialog = new ConfirmDialog(activity);
                                        dialog.setContentText(bean.desc);
                                        dialog.setConfirmVisible(true);
                                        dialog.setCancelVisible(false);
                                        dialog.setConfirmText(bean.button_desc);
                                        // Only the confirm button is shown, and the listener's
                                        // onCancel feeds the bean's own scheme back into
                                        // handleUri. The server decides where the user goes next,
                                        // and a blank scheme simply returns false.
                                        dialog.setListener(new MatchDialogCallback() {
                                            @Override
                                            public void onCancel() {
                                                handleUri(bean.scheme, null);
                                                EventTracker.trackClick(activity, -2815L, 10);
                                            }
                                        });
                                        dialog.showDialog();
                                        // The show event and the click event use the same tracking
                                        // id and argument, so the two can be paired.
                                        EventTracker.trackShow(activity, -2815L, 10);
                                    } else {
                                        ToastUtils.showToast(activity, errorBean.getMessage());
                                    }
                                } else {
                                    ToastUtils.showToast(activity, errorBean.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onStatusChanged(int status) {
                        // Any status change reported during entry is treated as failure and
                        // toasted; the status value itself is not inspected.
                        ToastUtils.showToast(activity, activity.getString(R.string.join_chat_room_failed));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://back/pack/list")) {
            try {
                AppRouter.navigateRoute("/me/back_pack", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://video/dating")) {
            try {
                AppRouter.navigateRoute("/me/video_dating", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://quick/match")) {
            try {
                String type = Uri.parse(uri).getQueryParameter("type");
                // The type is compared in upper case, so "video_quick_match" also works. Unknown
                // types, like a missing one, start no match. The video type maps to "VIDEO" and
                // the voice type to "AUDIO".
                if (TextUtils.isEmpty(type)) {
                    return true;
                }
                boolean isVideo = false;
                boolean isVoice = false;
                if ("VIDEO_QUICK_MATCH".equals(type.toUpperCase())) {
                    isVideo = true;
                } else if ("VOICE_QUICK_MATCH".equals(type.toUpperCase())) {
                    isVoice = true;
                }
                if (isVideo || isVoice) {
                    QuickMatchManager.Companion.getInstance().quickMatch(isVideo ? "VIDEO" : "AUDIO", true, false, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://manage/overlay/permission")) {
            try {
                // Opening the overlay settings needs an activity; with none the link is still
                // reported as handled.
                Activity topActivity = getTopActivity();
                if (topActivity == null) {
                    return true;
                }
                PermissionHelper.openOverlaySettings(topActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://trend/post")) {
            //发布动态
            try {
                AppRouter.navigateRoute("/trend/publish_trend", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://real/auth")) {
            //认证真人头像
            try {
                // Nothing happens for users whose real-person auth state is not "none". During an
                // active call the flow is blocked with a toast, shown on the top activity when one
                // exists and otherwise on the application context.
                if (UserSession.getUserInfo().isRealAuthNone()) {
                    if (CallState.getInstance().isInCall()) {
                        Activity currentActivity = getTopActivity();
                        if (currentActivity == null) {
                            ToastUtils.showToast(MainApplication.getAppContext(), R.string.av_chatting_tip);
                        } else {
                            ToastUtils.showToast(currentActivity, R.string.av_chatting_tip);
                        }
                        return true;
                    }
                    // The face-verify config switch picks the guided auth route instead of the
                    // direct one.
                    if (InitConfig.isFaceVerifyOn()) {
                        AppRouter.navigateRoute("/me/real_auth_guide", null);
                    } else {
                        AppRouter.navigateRoute("/me/real_auth", null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://market/details")) {
            //跳转到应用市场
            Activity topActivity = getTopActivity();
            if (topActivity == null) {
                return true;
            }
            String pkg = topActivity.getPackageName();
            try {
                Uri u = Uri.parse(uri);
                pkg = u.getQueryParameter("pkg");
                if (TextUtils.isEmpty(pkg)) {
                    pkg = topActivity.getPackageName();
                }
                pkg = pkg.trim();
                topActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://audio/fate")) {
            //交友神器
            try {
                AppRouter.navigateRoute("/me/audio_fate", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://my/audio/fate")) {
            //我的语音交友
            try {
                AppRouter.navigateRoute("/me/my_audio_fate", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://gift/wall")) {
            //礼物墙
            try {
                // uid is parsed as an int, so a value beyond int range throws and is caught, and
                // no gift wall opens. An empty uid is skipped without an error.
                String uid = Uri.parse(uri).getQueryParameter("uid");
                if (!TextUtils.isEmpty(uid)) {
                    AppRouter.openGiftWall(Integer.parseInt(uid), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://voice/room/create")) {
            //检查麦克风权限后打开语音房
            Activity activity = getTopActivity();
            if (activity == null) {
                return true;
            }
            // With the microphone permission already granted, the voice room opens directly.
            // Otherwise a FragmentActivity is needed to ask for it, and any other activity type
            // ends the branch.
            if (PermissionHelper.hasRecordAudioPermission(activity)) {
                AppRouter.navigateRoute("/chat/voice_room_open", null);
            } else {
                if (!(activity instanceof FragmentActivity)) {
                    return true;
                }

                PermissionHelper.requestPermissions((FragmentActivity) activity, new PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        super.onResult(granted);
                        // A denial opens a dialog that cannot be dismissed by tapping outside it.
                        // Its text says the voice room needs the microphone permission, and its
                        // listener's onCancel takes the user to the app's details settings.
                        if (granted) {
                            AppRouter.navigateRoute("/chat/voice_room_open", null);
                        } else {
                            final BaseDialog dialog = new ConfirmDialog(activity, new MatchDialogCallback() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    PermissionHelper.openAppDetailsSettings(activity);
                                }
                            });
                            dialog.setTitleText("提示");
                            dialog.setContentText("你未开启麦克风权限暂时无法创建语音房，请在设置中打开[麦克风]权限");
                            dialog.setTitleVisible(true);
                            dialog.setConfirmText("前往开启");
                            dialog.setOutsideCancelable(false);
                            dialog.showDialog();
                        }
                    }
                }, new String[]{Manifest.permission.RECORD_AUDIO});
            }
            return true;
        } else if (uri.startsWith("wlmaybe://voice/room/live")) {
            try {
                Uri u = Uri.parse(uri);
                String roomId = u.getQueryParameter("room_id");
                String jumpFrom = u.getQueryParameter("jump_from");
                // room_id is required. jump_from is tracked only when present and an activity
                // exists. Parsing happens inside the try, so a non-numeric room_id aborts before
                // openLantaRen is called.
                if (TextUtils.isEmpty(roomId)) {
                    return true;
                }
                if (!TextUtils.isEmpty(jumpFrom)) {
                    Activity activity = getTopActivity();
                    if (activity != null) {
                        EventTracker.trackJumpFrom(activity, jumpFrom);
                    }
                }
                // The lambda parses room_id again and runs later, passing it to checkRoomSwitch.
                AppRouter.openLantaRen(null, Long.parseLong(roomId), () -> LantaRenMiniEntryManager.Companion.getInstance().checkRoomSwitch(null, Long.parseLong(roomId)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://dialog/activity/open")) {
            Uri u = Uri.parse(uri);
            String boxImg = u.getQueryParameter("img");
            String des = u.getQueryParameter("content");
            String packetId = u.getQueryParameter("event_id");
            // The "bg" parameter is passed in the event-type position of showRedPacket and
            // event_id as the packet id. oi and cc pass through unchanged.
            String eventType = u.getQueryParameter("bg");

            String oi = u.getQueryParameter("oi");
            String cc = u.getQueryParameter("cc");

            Activity activity = getTopActivity();

            // isContextAlive is checked before the dialog is built, which covers a null activity
            // as well as a dead one.
            if (!AppUtils.isContextAlive(activity)) {
                return true;
            }
            RedPacketDialog dialog = new RedPacketDialog(activity);
            dialog.showRedPacket(boxImg, eventType, oi, des, cc, packetId);
            return true;
        } else if (uri.startsWith("wlmaybe://group/profile") || uri.startsWith("wlmaybe://group/chat/profile")) {
            // 跳转群详情
            try {
                Uri u = Uri.parse(uri);
                String groupId = u.getQueryParameter("group_id");
                String inviteUid = u.getQueryParameter("invite_uid");

                long nInviteUid = 0;
                long nGroupId = 0;

                if (!TextUtils.isEmpty(inviteUid)) {
                    nInviteUid = Long.parseLong(inviteUid);
                }
                if (!TextUtils.isEmpty(groupId)) {
                    nGroupId = Long.parseLong(groupId);
                }
                if (nGroupId > 0) {
                    AppRouter.openGroupProfileBundle(BundleFactory.groupProfile(nGroupId, nInviteUid));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith("wlmaybe://group/create")) {
            // 跳转创建群界面
            try {
                // The group-creation branches differ only in the group type string passed on;
                // failures are logged rather than printed.
                AppRouter.openCreateGroup("FAMILY_GROUP");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return true;
        } else if (uri.startsWith("wlmaybe://group/chat/create")) {
            // 跳转创建群聊界面
            try {
                AppRouter.openCreateGroup("CHAT_GROUP");
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return true;
        } else if (uri.startsWith("wlmaybe://mine/setting/pickup")) {

            // 跳转搭讪消息列表界面
            try {
                navigateTo("/me/sollatix_message_list", null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else if (uri.startsWith("wlmaybe://logout")) {
            // 退出登录
            SettingsActivity.logout(MainApplication.getAppContext());
            navigateTo("/login/login", null);

            return true;
        }
        else if (uri.startsWith("wlmaybe://mine/pool")) {
            // One try covers both parses, so a bad uid or sex aborts the whole branch and openPool
            // is not called. Absent values default to 0.
            try {
                Uri u = Uri.parse(uri);
                String uid = u.getQueryParameter("uid");
                String sex = u.getQueryParameter("sex");
                long nUid = 0;
                int nSex = 0;
                if (!TextUtils.isEmpty(uid)) {
                    nUid = Long.parseLong(uid);
                }
                if (!TextUtils.isEmpty(sex)) {
                    nSex = Integer.parseInt(sex);
                }
                AppRouter.openPool(nUid, nSex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        //亲密关系
        else if (uri.startsWith("wlmaybe://mine/intimacy")) {
            try {
                Uri u = Uri.parse(uri);
                String tab = u.getQueryParameter("tab");
                int nTab = 0;
                if (!TextUtils.isEmpty(tab)) {
                    // A non-numeric tab lands in the catch, which still posts the payload using
                    // its no-argument constructor, so the dialog request is never lost because of
                    // a bad tab.
                    nTab = Integer.parseInt(tab);
                }
                EventBus.getDefault().post(new ShowIntimacyDialogPayload(nTab));
            } catch (Exception e) {
                EventBus.getDefault().post(new ShowIntimacyDialogPayload());
            }
            return true;
        }
        //礼物面板
        else if (uri.startsWith("wlmaybe://gift/send/dialog")) {
            try {
                Uri u = Uri.parse(uri);
                String from = u.getQueryParameter("from");
                String tabType = u.getQueryParameter("tab_type");
                // from and tab_type may be null; the event carries them as they are.
                EventBus.getDefault().post(new TextPairPayload(from, tabType));
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return true;
        }
        //订单支付
        else if (uri.startsWith("wlmaybe://order/pay")) {
            try {
                Uri u = Uri.parse(uri);
                String orderId = u.getQueryParameter("id");
                String channel = u.getQueryParameter("channel"); //支付方式
                // Both the order id and the payment channel must be present. A non-numeric id
                // throws and is logged by the outer catch.
                if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(channel)) {
                    return true;
                }
                long id = Long.parseLong(orderId);
                Activity activity = getTopActivity();
                if (!AppUtils.isContextAlive(activity)) {
                    return true;
                }
                // The cast assumes the live top activity is a FragmentActivity. If it is not, the
                // cast throws, the outer catch logs it and no order is created.
                PayHelper payHelper = new PayHelper((FragmentActivity) activity);
                payHelper.createOrder(channel, id, new PayHelper.PayCallback() {
                    @Override
                    public void onResult(String payResult, String msg, String channel, long orderId) {
                        // Only "success" triggers a VIP status query for the order. "cancel" and
                        // any other result are told apart only by the toast text shown.
                        if (TextUtils.equals("success", payResult)) {
                            VipManager.getInstance().queryVipWithCallback(activity, orderId, new Callback<String>() {
                                @Override
                                public void onBegin() {

                                }

                                @Override
                                public void onSuccess(String value) {
                                    // Only a WebViewActivity receives the free-buy callback; VIP
                                    // refreshes from any other screen end without further notice.
                                    if (activity instanceof WebViewActivity) {
                                        ((WebViewActivity) activity).notifyFreeBuyCallback();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showToast(activity, TextUtils.equals(payResult, "cancel") ? "支付取消" : "支付失败");
                        }
                    }

                    @Override
                    public void onError2(String msg) {
                        ToastUtils.showToast(activity, msg);
                    }
                });
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            return true;
        }
        //任务完成奖励弹窗
        else if (uri.startsWith("wlmaybe://task/center/reward")) {
            Uri u = Uri.parse(uri);
            String title = u.getQueryParameter("task_name");
            String redBag = u.getQueryParameter("reward_amount");
            String unit = u.getQueryParameter("reward_unit");

            String missionType = u.getQueryParameter("mission_type");
            String questTitle= u.getQueryParameter("task_title");
            String rewardTitle = u.getQueryParameter("reward_title");

            Activity activity = getTopActivity();
            if (!AppUtils.isContextAlive(activity)) {
                return true;
            }
            try{
                // The two titles fall back to built-in Chinese defaults when the link leaves them
                // out; task_name is not defaulted.
                questTitle = TextUtils.isEmpty(questTitle)?"任务奖励":questTitle;
                rewardTitle = TextUtils.isEmpty(rewardTitle)?"获得任务奖励":rewardTitle;

                CommonRedPackageBean bean = new CommonRedPackageBean("", title, "",
                        questTitle, "", rewardTitle, unit, redBag, 0L);

                // A task name shows the opening animation dialog first. Its callback closes that
                // dialog and, if the activity is still alive and both amount and unit exist, shows
                // the result dialog. Without a task name the result dialog appears directly, but
                // only when amount and unit are both present.
                if (!TextUtils.isEmpty(title)) {
                    RedPacketOpenDialog openDialog = new RedPacketOpenDialog(activity);
                    openDialog.showRedPacket(bean, missionType, () -> {
                        openDialog.resetAndDismiss();
                        if (!AppUtils.isContextAlive(activity)) {
                            return null;
                        }
                        if (TextUtils.isEmpty(redBag) || TextUtils.isEmpty(unit)) {
                            return null;
                        }
                        RedPackageResultDialog dialog = new RedPackageResultDialog(activity);
                        dialog.showResult(bean, missionType, true);
                        // The callback returns null because showRedPacket expects a function with
                        // a value result.
                        return null;
                    });
                } else if (!TextUtils.isEmpty(redBag) && !TextUtils.isEmpty(unit)) {
                    RedPackageResultDialog dialog = new RedPackageResultDialog(activity);
                    dialog.showResult(bean, missionType, true);
                }
            } catch (Exception e) {}

            return true;
        } else if (uri.startsWith("wlmaybe://chat/group_chat")) {
            try {
                Uri u = Uri.parse(uri);
                String groupId = u.getQueryParameter("group_id");
                String groupIMId = u.getQueryParameter("group_im_id");
                String groupName = u.getQueryParameter("group_name");

                // Both ids are required. A non-numeric group_id is swallowed and the lookup is
                // made with 0.
                if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupIMId)) {
                    return true;
                }

                long tmpGroupId = 0;
                try {
                    tmpGroupId = Long.parseLong(groupId);
                } catch (Exception e) {
                }

                Activity currentActivity = SchemeRouter.getTopActivity();
                if (currentActivity == null) {
                    return true;
                }

                GroupRequests request = new GroupRequests(currentActivity);
                final long groupIdL = tmpGroupId;
                // The group info is fetched only to decide whether to continue. onNext opens the
                // chat from the link's own parameters and ignores the returned bean, while onError
                // toasts the server message or a generic network error.
                request.fetchGroupChatInfo(tmpGroupId, new DefaultObserver<GroupChatInfo>() {
                    @Override
                    public void onError(ApiException errorBean) {
                        super.onError(errorBean);
                        if (!AppUtils.isContextAlive(currentActivity)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(errorBean.getMessage())) {
                            ToastUtils.showToast(currentActivity, errorBean.getMessage());
                        } else {
                            ToastUtils.showToast(currentActivity, currentActivity.getResources().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onNext(GroupChatInfo bean) {
                        super.onNext(bean);
                        try {
                            AppRouter.openGroupChat(groupIdL, TextUtils.isEmpty(groupName) ? "" : groupName, groupIMId);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {

            }
            return true;
        } else if (uri.startsWith("wlmaybe://couples/match")) {
            AppRouter.navigateRoute("/me/couples_match", bundle);
            return true;
        } else if (uri.startsWith("wlmaybe://setting/call_cover")) {
            AppRouter.navigateRoute("/me/call_cover_setting", bundle);
            return true;
        } else if (uri.startsWith("wlmaybe://vip/buy")) {
            Uri u = Uri.parse(uri);
            String openDialog = u.getQueryParameter("dialog");
            // With dialog=1 a VIP purchase dialog loads its goods over a FragmentActivity and
            // shows nothing otherwise. Any other value opens the purchase route with the caller's
            // bundle.
            if (TextUtils.equals(openDialog, "1")) {
                Activity activity = getTopActivity();
                if (activity == null) {
                    return true;
                }
                if (!(activity instanceof FragmentActivity)) {
                    return true;
                }
                BuyVipDialog dialog = new BuyVipDialog(activity);
                dialog.loadGoodsInfo();
            } else {
                AppRouter.navigateRoute("/me/vip/buy", bundle);
            }

            return true;
        } else if (uri.startsWith("wlmaybe://avchat/call")) {
            Uri u = Uri.parse(uri);
            String strUid = u.getQueryParameter("target_uid");
            String chatScene = u.getQueryParameter("chat_scene");
            String strIsVideo = u.getQueryParameter("is_video");
            String strCloseWeb = u.getQueryParameter("close_webview");

            if (!TextUtils.isEmpty(strUid)) {
                long tmpUid = 0;
                int tmpIsVideo = 0;
                int tmpCloseWeb = 0;
                // The three values are parsed in order within one try, and the first failure
                // leaves the rest at 0. "target_uid=5&is_video=1" without close_webview gives uid
                // 5, video 1 and close 0; a missing is_video also leaves close at 0.
                try {
                    tmpUid = Long.parseLong(strUid);
                    tmpIsVideo = Integer.parseInt(strIsVideo);
                    tmpCloseWeb = Integer.parseInt(strCloseWeb);
                } catch (Exception e) {
                }

                Activity activity = getTopActivity();
                if (!AppUtils.isContextAlive(activity)) {
                    return true;
                }

                // The check is for FragmentActivity, while the call below casts to
                // AppCompatActivity.
                if (!(activity instanceof FragmentActivity)) {
                    return true;
                }
                AvChatManager manager = new AvChatManager(activity);
                manager.startCallWithScene((AppCompatActivity) activity, tmpUid, chatScene, tmpIsVideo == 1, tmpCloseWeb);
            }

            return true;
        } else if (uri.startsWith("wlmaybe://trade/create")) {
            AppRouter.navigateRoute("/trade/create_transaction", bundle);
            return true;
        } else if (uri.startsWith("wlmaybe://trade/info/dialog")) {
            Uri u = Uri.parse(uri);
            String envType = u.getQueryParameter("env_type");
            String envTypeId = u.getQueryParameter("env_type_id");
            String tradeId = u.getQueryParameter("trade_id");
            // trade_id is required. A non-numeric value is swallowed and the goods are looked up
            // with id 0. On success a goods dialog is bound with env_type and env_type_id, which
            // may be null.
            if (!TextUtils.isEmpty(tradeId)) {
                long tmpTradeId = 0;
                try {
                    tmpTradeId = Long.parseLong(tradeId);
                } catch (Exception e) {
                }
                Activity activity = getTopActivity();
                if (activity == null) {
                    return true;
                }

                TradeModel tradeModel = new TradeModel(activity);
                tradeModel.getTradeGoodsById(tmpTradeId, new DefaultObserver<TradeGoodsBean>() {
                    @Override
                    public void onNext(TradeGoodsBean bean) {
                        super.onNext(bean);
                        TradeGoodsInfoDialog dialog = new TradeGoodsInfoDialog(activity);
                        dialog.bindTradeGoods(bean, envType, envTypeId);
                    }

                    @Override
                    public void onError(ApiException errorBean) {
                        super.onError(errorBean);
                        if (!TextUtils.isEmpty(errorBean.getMessage())) {
                            ToastUtils.showToast(activity, errorBean.getMessage());
                        } else {
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.net_error));
                        }
                    }
                });
            }
            return true;
        } else if (uri.startsWith("wlmaybe://manor/home")) {
            String uid = Uri.parse(uri).getQueryParameter("uid");
            // The caller's bundle is reused and modified in place when given, so the uid is also
            // written into the caller's object. A missing or bad uid is logged and the route opens
            // without one.
            Bundle bd = bundle;
            if (bd == null) {
                bd = new Bundle();
            }
            try {
                long manorUid = Long.parseLong(uid);
                bd.putLong("uid", manorUid);
            } catch (NumberFormatException e) {
                Logger.error(e.getMessage());
            }
            AppRouter.navigateRoute("/me/manor", bd);
            return true;
        } else if (uri.startsWith("wlmaybe://wechat/mini/program")) {
            Uri u = Uri.parse(uri);
            String appId = u.getQueryParameter("id");
            String miniId = u.getQueryParameter("mini_id");
            String path = u.getQueryParameter("path");
            String encodePath = u.getQueryParameter("encode_path");
            // Both the app id and the mini program id are required. encode_path, once URL-decoded
            // as UTF-8, replaces path. If decoding fails or gives an empty string, the plain path
            // is kept.
            if (!TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(miniId)) {

                if (!TextUtils.isEmpty(encodePath)) {
                    try {
                        String tempPath = URLDecoder.decode(encodePath, "UTF-8");
                        if (!TextUtils.isEmpty(tempPath)) {
                            path = tempPath;
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }

                // The API object is created with the app id from the link. If the messaging app is
                // not installed, the user gets a toast and no request is sent.
                IWXAPI api = WXAPIFactory.createWXAPI(MainApplication.getAppContext(), appId);
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showToast(MainApplication.getAppContext(), R.string.wx_not_installed);
                    return true;
                }

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniId;
                // A missing path becomes "", which the request treats as the mini program's
                // default page.
                req.path = path != null ? path : "";

                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
            return true;
        } else if (uri.startsWith("wlmaybe://wish/activity")) {
            //许愿活动
            Uri u = Uri.parse(uri);
            String url = u.getQueryParameter("h5_url");
            String pageFlag = u.getQueryParameter("page_flag");
            String roomId = u.getQueryParameter("nim_room_id");
            // All three parameters must be present, or nothing opens. The web page is opened with
            // pageFlag and roomId passed in reverse of their order in the link.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pageFlag) && !TextUtils.isEmpty(roomId)) {
                openWebPage(url, roomId, pageFlag);
            }
            return true;
        } else if (uri.startsWith("wlmaybe://wish_gift/setting")) {
            // This branch and the ones down to the game notice list do not return themselves; they
            // end at the shared return true after the chain.
            AppRouter.navigateRoute("/me/WISH_GIFT_SETTING", null);
        } else if (uri.startsWith("wlmaybe://meet/room")) {
            Uri u = Uri.parse(uri);
            String roomId = u.getQueryParameter("room_id");
            String key = u.getQueryParameter("key");
            String strFlag = u.getQueryParameter("flag");
            String desc = u.getQueryParameter("tips");
            String hideTips = u.getQueryParameter("hide_toast");
            // room_id is required. Bad room_id or flag values become 0, and the loaded combine
            // info, not the link, supplies the room data that is opened.
            if (TextUtils.isEmpty(roomId)) {
                return true;
            }
            long nRoomId = 0;
            long flag = 0;
            try {
                nRoomId = Long.parseLong(roomId);
            } catch (Exception e) {
            }
            try {
                flag = Long.parseLong(strFlag);
            } catch (Exception e) {
            }

            long realFlag = flag;
            long realRoomId = nRoomId;

            Activity activity = getTopActivity();
            if (activity == null) {
                return true;
            }

            BurstMutualPresenter presenter = new BurstMutualPresenter(activity);
            presenter.loadCombineInfo(nRoomId, new DefaultObserver<LantaRenCombineInfo>() {
                @Override
                public void onNext(LantaRenCombineInfo combineInfo) {
                    super.onNext(combineInfo);
                    AppRouter.openMeetRoom(combineInfo, realRoomId, key, realFlag, desc);
                }


                @Override
                public void onError(ApiException errorBean) {
                    super.onError(errorBean);
                    // hide_toast=1 suppresses the error toast, so a failed load ends silently.
                    if (TextUtils.equals("1", hideTips)) {
                        return;
                    }
                    ToastUtils.showToast(MainApplication.getAppContext(), errorBean.getMessage());
                }
            });

        } else if (uri.startsWith("wlmaybe://shake/home")) {
            Uri u = Uri.parse(uri);
            String autoShake = u.getQueryParameter("direct");
            String shakeSrc = u.getQueryParameter("shake_source");
            // Both values are passed on as raw strings, possibly null.
            AppRouter.openShakeHome(autoShake, shakeSrc);
        } else if (uri.startsWith("wlmaybe://black_box/delivery")) {
            AppRouter.navigateRoute("/me/BLIND_BOX_SEND", null);
        } else if (uri.startsWith("wlmaybe://black_box/home")) {
            AppRouter.navigateRoute("/me/BLIND_BOX_OPEN", null);
        } else if (uri.startsWith("wlmaybe://group/chat/list")) {
            AppRouter.navigateRoute("/message/group_chat_list", null);
        } else if (uri.startsWith("wlmaybe://game/into/qyworld")) {
            // Without the unlock flag the unlock screen opens instead and the game parameters are
            // never read.
            boolean isQyUnlocked = UserSession.isQyUnlocked();
            if (!isQyUnlocked) {
                AppRouter.navigateRoute("/me/GAME_UNLOCK", null);
                return true;
            }
            Uri u = Uri.parse(uri);
            String gameType = u.getQueryParameter("game_type");
            String targetGameUid = u.getQueryParameter("target_game_uid");


            int nGameType = 0;
            long nOtherUid = 0;
            try {
                nGameType = Integer.parseInt(gameType);
            } catch (Exception e) {
            }
            try {
                nOtherUid = Long.parseLong(targetGameUid);
            } catch (Exception e) {
            }

            // The event is posted before the game route opens, so listeners hear about it first.
            // Unparsable game_type or target_game_uid become 0, and getTopActivity may pass null
            // through.
            EventBus.getDefault().post(new GameEnterEvent());
            AppRouter.openGameRoute(getTopActivity(), nGameType, nOtherUid);
        } else if (uri.startsWith("wlmaybe://game/unlock/qyworld")) {
            AppRouter.navigateRoute("/me/GAME_UNLOCK", null);
        } else if (uri.startsWith("wlmaybe://game/notice/list")) {
            AppRouter.navigateRoute("/me/GAME_MESSAGE", null);
        } else if (Patterns.WEB_URL.matcher(uri).matches()) {
            openWebPage(uri, "", "");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Shortcut for callers that have no extras to pass.
     */
    public static boolean handleScheme(String uri) {
        return handleUri(uri, null);
    }

    /**
     * Every route opened through this helper goes through ARouter; a null bundle is passed to
     * with() unchanged.
     */
    public static void navigateTo(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * 打开WEB页面
     */
    public static void openWebPage(String url, String roomId, String pageFlag) {
        // The check is a plain substring test anywhere in the URL, so any URL containing "popup=1"
        // shows the dialog instead of the full page. That dialog needs a FragmentActivity and is
        // dropped silently without one.
        if (url.contains("popup=1")) {
            Activity activity = getTopActivity();
            if (activity == null) {
                return;
            }
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            WebViewDialog.Companion.show(url, pageFlag, roomId, ((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            navigateTo("/web/activity", BundleFactory.webPage(url, pageFlag, roomId));
        }
    }

    /**
     * 获取顶层的Activity
     */
    public static Activity getTopActivity() {
        // Reads the framework's internal activity records by reflection. It returns the first
        // record found whose paused flag is false, so when several are unpaused the map's
        // iteration order decides. If none is unpaused, or any reflective step throws, the result
        // is null.
        Activity currentActivity = null;
        try {
            @SuppressLint("PrivateApi")
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentActivity;
    }

    /**
     * 检测scheme是否可以打开
     *
     * @return true 表示可以, false 表示不可以
     */
    public static boolean isKnownScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            if (scheme.contains("?")) {
                scheme = scheme.substring(0, scheme.indexOf("?"));
            }
            return schemes.contains(scheme);
        }
        return false;
    }
}
