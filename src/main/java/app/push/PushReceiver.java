/*
 * Handles the intent behind a tapped notification. IM notification intents are tried first, and
 * handling ends there when one opens a chat. Otherwise the extras written by
 * PushHelper.buildClickIntent are read back, and a click is tracked and reported when a message id
 * is present. The parsed PushModel is then routed to a screen by its type.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.bundle.BundleFactory;
import app.chat.SenderInfo;
import app.router.AppRouter;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.json.JsonUtils;
import app.tracking.EventTracker;

import cn.lannenia.maybe.bean.PushModel;
import cn.lannenia.maybe.main.MainBottomTabHelper;

import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;

public class PushReceiver {
    /**
     * Resolves to the simple name PushHelper, which buildClickIntent stores as the from_ extra.
     */
    public static final String TAG = PushHelper.class.getSimpleName();
    public static String CONTENT_KEY = "push_content";

    public static void handleIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // skipOpen is false, so a recognised IM chat opens. An IM intent that opens nothing falls
        // through to the push path.
        if (handleImIntent(intent, false)) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // Missing extras become empty strings, and routeModel ignores a null model.
        String pushContent = getStringOrDefault(extras, CONTENT_KEY, "");
        String messageID = getStringOrDefault(extras, "messageid", "");
        String taskID = getStringOrDefault(extras, "taskid", "");
        PushModel pushModel = JsonUtils.fromJson(pushContent, PushModel.class);


        // 如果是点击消息击出，上报事件
        if (!TextUtils.isEmpty(messageID)) {
            Logger.debug("push消息点击 msg_id :" + messageID + "---task_id :" + taskID);

            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("push_id", messageID);
            EventTracker.sendArgsEvent(context, "push-message-click", jsonBuilder.getJson().toString(), 1);
            // The SDK click feedback needs a task id, so it is skipped without one, while the
            // tracking event is still sent.
            if (!TextUtils.isEmpty(taskID)) {
                PushManager.getInstance().sendFeedbackMessage(context, taskID, messageID, 90004);
            }
        }

        routeModel(pushModel);

    }


    /**
     * Returns true when the first message in the NIM notify extra opened a chat, or when skipOpen
     * is set and that message exists. An absent or empty message list returns false.
     */
    public static boolean handleImIntent(Intent intent, boolean skipOpen) {
        boolean handled = false;
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages == null || messages.isEmpty()) {
                return false;
            }

            IMMessage message = messages.get(0);
            if (message == null || skipOpen) {
                return true;
            }

            try {
                // Sender details come from the remote extension's info map. A P2P chat needs a
                // positive uid, and a Team chat needs a positive group id and a non-empty group
                // name; otherwise handled stays false.
                Object info = message.getRemoteExtension().get("info");
                if (info instanceof  HashMap) {
                    SenderInfo userInfo = new SenderInfo();
                    userInfo.fromMap((HashMap) info);
                    switch (message.getSessionType()) {
                        case P2P:
                            if (userInfo.uid > 0) {
                                AppRouter.openSingleChat(
                                        userInfo.nickName,
                                        userInfo.avatar,
                                        message.getSessionId(),
                                        userInfo.uid,
                                        "IM_PUSH");
                                handled = true;
                            }
                            break;
                        case Team:
                            if (userInfo.groupId > 0 && !TextUtils.isEmpty(userInfo.groupName)) {
                                AppRouter.openGroupChat(
                                        userInfo.groupId,
                                        userInfo.groupName,
                                        message.getSessionId());
                                handled = true;
                            }
                            break;
                    }
                }
            } catch (Exception ex) {
                // Any exception is logged, and the method then returns false.
                Logger.error(ex.getMessage());
            }
        }

        return handled;
    }

    /**
     * Only null falls back to the default; an empty stored string is returned as is.
     */
    public static String getStringOrDefault(Bundle bundle, String key, String defaultValue) {
        String value = bundle.getString(key);
        if (value != null) {
            defaultValue = value;
        }

        return defaultValue;
    }

    /**
     * Types 0, 1 and 6 open the main screen with tab -1, types 2 and 3 open the message and mine
     * tabs, type 4 opens the web page at model.u, and type 5 opens the route in model.u. Other
     * types and a null model do nothing.
     */
    public static void routeModel(PushModel model) {
        if (model == null) {
            return;
        }
        switch (model.a) {
            case 0:
            case 1:
            case 6:
                AppRouter.navigateRoute("/main/main",
                        BundleFactory.tabBundle(-1));
                break;
            case 2:
                AppRouter.navigateRoute("/main/main",
                        BundleFactory.tabBundle(MainBottomTabHelper.TAB_MESSAGE));
                break;
            case 3:
                AppRouter.navigateRoute("/main/main",
                        BundleFactory.tabBundle(MainBottomTabHelper.TAB_MINE));
                break;
            case 4:
                // Web页面
                AppRouter.navigateRoute("/web/activity",
                        BundleFactory.webBundle(model.u));
                break;
            case 5:
                AppRouter.openRoute(model.u);
                break;
            default:
                break;
        }

    }
}
